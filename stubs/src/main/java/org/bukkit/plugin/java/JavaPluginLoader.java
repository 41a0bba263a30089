/* Stand-in for the Bukkit API: loads a plug-in as a server does. It reads plugin.yml from the jar,
 * declares its commands and permissions, creates the main class and enables it. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    @SuppressWarnings("unchecked")
    public static JavaPlugin loadPlugin(Server server, File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
            // Only usage is read; Bukkit also applies a command's aliases, description and
            // permission, which are dropped here.
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            server.registerCommand(new PluginCommand(command.getKey().toLowerCase(), usage == null ? "" : String.valueOf(usage)));
        }
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Collections.emptyMap());
        for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet()) {
            // A permission with no default passes the text null, where Bukkit falls back to op.
            server.setPermissionDefault(permission.getKey(), String.valueOf(permission.getValue().get("default")));
        }

        JavaPlugin.loadingServer = server;
        JavaPlugin.loadingDataFolder = new File(server.getPluginsFolder(), String.valueOf(description.get("name")));
        JavaPlugin.loadingClassLoader = loader;
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }
}

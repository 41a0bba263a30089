/* Stand-in for the Bukkit API: a plug-in's main class. JavaPluginLoader sets what it is given
 * before its constructor runs, so getDataFolder() already works in field initialisers. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    static Server loadingServer;
    static File loadingDataFolder;
    static URLClassLoader loadingClassLoader;

    private final Server server = loadingServer;
    private final File dataFolder = loadingDataFolder;
    private final URLClassLoader classLoader = loadingClassLoader;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    /** A file of the plug-in's own jar, or null. */
    public InputStream getResource(String filename) {
        URL url = classLoader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }
}

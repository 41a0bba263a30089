/* Stand-in for the Bukkit API: the server's online players, plug-in commands, permission defaults
 * and event dispatch. */
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();

    /** A server whose working folder is root; plug-ins keep their data under root/plugins/. */
    public Server(File root) {
        this.pluginsFolder = new File(root, "plugins");
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public List<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public void addPlayer(Player player) {
        players.put(player.getName().toLowerCase(), player);
    }

    public void removePlayer(Player player) {
        players.remove(player.getName().toLowerCase());
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Declares a permission's default as plugin.yml gives it: true, false, op or not op. */
    public void setPermissionDefault(String permission, String value) {
        permissionDefaults.put(permission, value);
    }

    /** What a player holds of a permission that nothing set for them; undeclared ones are for operators. */
    public boolean hasDefaultPermission(String permission, boolean op) {
        switch (permissionDefaults.getOrDefault(permission, "op")) {
        case "true":
            return true;
        case "false":
            return false;
        case "not op":
            return !op;
        default:
            return op;
        }
    }

    /** Runs a plug-in's command, sending its usage when the executor returns false; other lines are only printed. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            System.out.println("[server] command run, no plug-in handles it: " + commandLine);
            return false;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                    && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
        } catch (RuntimeException e) {
            System.out.println("[server] Unhandled exception executing command '" + commandLine + "': " + e);
            e.printStackTrace();
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }
}

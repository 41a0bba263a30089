/* Stand-in for a Bukkit server, which can't be had here: a console that loads one plug-in's jar
 * through the stand-in API and plays players' joins, commands, clicks and quits from typed lines.
 *
 *   join NAME            a player connects (the same name always gets the same UUID)
 *   op NAME              the player becomes an operator
 *   chat NAME /LINE      the player types that command line
 *   click NAME SLOT      the player clicks that slot of the inventory open before them
 *   quit NAME            the player leaves
 *   stop                 players still online leave, then the plug-in is disabled
 *   any other line       a console command
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class ConsoleServer {

    private final Server server;
    private final JavaPlugin plugin;

    /** Starts a server in the folder root, with the plug-in of that jar (or classes folder) enabled. */
    public ConsoleServer(File root, File pluginFile) throws Exception {
        server = new Server(root);
        plugin = JavaPluginLoader.loadPlugin(server, pluginFile);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    /** Runs one console line; false once the line is stop. */
    public boolean line(String line) {
        String[] words = line.trim().split(" ", 3);
        Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
        if (player == null && words.length > 1 && words[0].matches("op|chat|click|quit")) {
            System.out.println("[server] " + words[1] + " is not online");
            return true;
        }
        switch (words[0]) {
        case "":
            break;
        case "join":
            player = new Player(words[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)));
            server.addPlayer(player);
            server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            break;
        case "op":
            player.setOp(true);
            break;
        case "chat":
            server.dispatchCommand(player, words[2].substring(1));
            break;
        case "click":
            click(player, Integer.parseInt(words[2]));
            break;
        case "quit":
            server.getPluginManager().callEvent(new PlayerQuitEvent(player));
            server.removePlayer(player);
            break;
        case "stop":
            return false;
        default:
            Bukkit.dispatchCommand(server.getConsoleSender(), line.trim());
        }
        return true;
    }

    /** Players still online leave, as at a server's shutdown, then the plug-in is disabled. */
    public void stop() {
        for (Player player : server.getOnlinePlayers()) {
            line("quit " + player.getName());
        }
        plugin.onDisable();
    }

    private void click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            System.out.println("[server] " + player.getName() + " has no inventory open");
            return;
        }
        ItemStack item = inventory.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(inventory, slot, player,
                item == null ? new ItemStack(Material.AIR, 0, (short) 0) : item);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            System.out.println("[" + player.getName() + "] click on slot " + slot + " cancelled; the slot holds " + inventory.getItem(slot));
        } else {
            inventory.setItem(slot, null);
            System.out.println("[" + player.getName() + "] takes " + item + " out of slot " + slot);
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer console = new ConsoleServer(new File("."), new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            if (!console.line(line)) {
                break;
            }
        }
        console.stop();
    }
}

/*
 * Writes a player's record to data/<uuid>.json when they leave, stamping today's date as the last
 * connection first, then drops it from the shared map.
 */
package fr.pelrelio.excalia.excalianoel.listener;

import fr.pelrelio.excalia.excalianoel.Excalianoel;
import fr.pelrelio.excalia.excalianoel.utils.data;
import fr.pelrelio.excalia.excalianoel.utils.dataSerializationManager;
import fr.pelrelio.excalia.excalianoel.utils.date;
import fr.pelrelio.excalia.excalianoel.utils.fileUtils;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class quitEvent implements Listener {

    private Excalianoel plugin;
    private File saveDir;
    private Map<UUID, data> dataPlayers;

    public quitEvent(Excalianoel plugin) {
        this.plugin = plugin;
        this.saveDir = new File(plugin.getDataFolder(), "/data/");
        this.dataPlayers = plugin.getDataPlayers();
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        File file = new File(saveDir, player.getUniqueId() + ".json");
        // The map is fetched again from the plugin on each quit instead of using the one taken in
        // the constructor.
        this.dataPlayers = plugin.getDataPlayers();
        dataSerializationManager serializer = plugin.getDataSerializationManager();
        data playerData = dataPlayers.get(player.getUniqueId());
        // joinEvent later reads the third "-" field of this value as the day of the last
        // connection.
        playerData.setLastConnection(date.getTodayDate());
        String json = serializer.serialize(playerData);
        fileUtils.save(file, json);
        // The record is removed only after its JSON is saved. The next join rebuilds it from that
        // file.
        dataPlayers.remove(player.getUniqueId());
    }
}

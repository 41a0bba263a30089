/*
 * Loads or creates a player's per-day record when they join and puts it into the plugin's shared
 * map keyed by UUID. A saved JSON file is read and, only in month "12", past days found in neither
 * take nor miss are added to miss. A player with no file gets a new record whose earlier days, up
 * to day 25, are all marked missed.
 */
package fr.pelrelio.excalia.excalianoel.listener;

import fr.pelrelio.excalia.excalianoel.Excalianoel;
import fr.pelrelio.excalia.excalianoel.utils.customConfig;
import fr.pelrelio.excalia.excalianoel.utils.data;
import fr.pelrelio.excalia.excalianoel.utils.dataSerializationManager;
import fr.pelrelio.excalia.excalianoel.utils.date;
import fr.pelrelio.excalia.excalianoel.utils.fileUtils;
import fr.pelrelio.excalia.excalianoel.utils.utils;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class joinEvent implements Listener {

    private Excalianoel plugin;
    private File saveDir;
    private Map<UUID, data> dataPlayers;

    public joinEvent(Excalianoel plugin) {
        this.plugin = plugin;
        // Each player's record is stored as data/<uuid>.json under the plugin's data folder, and
        // quitEvent builds the same path.
        this.saveDir = new File(plugin.getDataFolder(), "/data/");
        this.dataPlayers = plugin.getDataPlayers();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        File file = new File(saveDir, player.getUniqueId() + ".json");
        if (file.exists()) {
            dataSerializationManager serializer = plugin.getDataSerializationManager();
            String json = fileUtils.loadContent(file);
            data dataReader = serializer.deserialize(json);
            // The loaded record is filled in and put into the map only in month "12". In other
            // months it is read and then not kept.
            if (date.getTodayMonth().equals("12")) {
                customConfig config = plugin.getCustomConfig();
                config.reload();
                // The stored last connection is split on "-", and its third field is read as a day
                // number, so a third field of "03" gives 3.
                int lastConnection = Integer.parseInt(dataReader.getLastConnection().split("-")[2]);
                int today = Integer.parseInt(date.getTodayDay());
                // With a last connection on day 3 and today 7, index runs from 2 to 5 and adds
                // days 3 to 6, skipping any already in take or miss.
                if (lastConnection < today - 1) {
                    for (int index = lastConnection - 1; index < today - 1; index++) {
                        if (!ArrayUtils.contains(dataReader.getMiss(), index + 1) && !ArrayUtils.contains(dataReader.getTake(), index + 1)) {
                            dataReader.setMiss(utils.addElement(dataReader.getMiss(), index + 1));
                        }
                    }
                }
                // Every day from 1 to today-1 that is not yet taken or missed goes into miss, so
                // on day 1 nothing is added.
                for (int index = 1; index < today; index++) {
                    if (!ArrayUtils.contains(dataReader.getTake(), index) && !ArrayUtils.contains(dataReader.getMiss(), index)) {
                        dataReader.setMiss(utils.addElement(dataReader.getMiss(), index));
                    }
                }
                dataPlayers.put(player.getUniqueId(), dataReader);
                plugin.setDataPlayers(dataPlayers);
            }
        } else {
            data newData = data.create(player, saveDir, plugin);
            int today = Integer.parseInt(date.getTodayDay());
            // Integer.min caps the range: on day 30 the loop stops after day 25, and on day 4 it
            // marks days 1 to 3.
            for (int index = 1; index < Integer.min(today, 26); index++) {
                if (!ArrayUtils.contains(newData.getTake(), index) && !ArrayUtils.contains(newData.getMiss(), index)) {
                    newData.setMiss(utils.addElement(newData.getMiss(), index));
                }
            }
            dataPlayers.put(player.getUniqueId(), newData);
            plugin.setDataPlayers(dataPlayers);
        }
    }
}

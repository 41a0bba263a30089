/*
 * Holds one player's saved record (UUID, name, last connection date string and two int arrays) and
 * builds a fresh record for a player. The fresh record is written as JSON to a file named after
 * the player's UUID in the given directory. Writing goes through the plugin's
 * dataSerializationManager, so Gson uses these field names as the JSON keys.
 */
package fr.pelrelio.excalia.excalianoel.utils;

import fr.pelrelio.excalia.excalianoel.Excalianoel;

import java.io.File;
import java.util.UUID;

import org.bukkit.entity.Player;

public class data {

    private UUID uuid;

    private String playerName;
    private String lastConnection;
    private int[] take;
    private int[] miss;

    public data(UUID uuid, String playerName, String lastConnection, int[] take, int[] miss) {
        this.uuid = uuid;
        this.playerName = playerName;
        this.lastConnection = lastConnection;
        this.take = take;
        this.miss = miss;
    }

    public static data create(Player player, File dir, Excalianoel plugin) {
        UUID uuid = player.getUniqueId();
        String playerName = player.getName();
        String lastConnection = date.getTodayDate();
        // Both arrays start empty rather than null, so the saved JSON holds [] for them. The
        // returned object is the same one that was serialized.
        int[] take = new int[0];
        int[] miss = new int[0];

        File file = new File(dir, player.getUniqueId() + ".json");

        dataSerializationManager manager = plugin.getDataSerializationManager();
        data data = new data(uuid, playerName, lastConnection, take, miss);
        String jsonData = manager.serialize(data);
        fileUtils.save(file, jsonData);

        return data;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getLastConnection() {
        return lastConnection;
    }

    public void setLastConnection(String lastConnection) {
        this.lastConnection = lastConnection;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this record
     * too.
     */
    public int[] getTake() {
        return take;
    }

    public void setTake(int[] take) {
        this.take = take;
    }

    public int[] getMiss() {
        return miss;
    }

    public void setMiss(int[] miss) {
        this.miss = miss;
    }
}

/* Stand-in for the Bukkit API: an online player, with the messages sent to them and the inventory
 * open before them. Both are printed as the player would see them. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

    private final String name;
    private final UUID uuid;
    private boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private Inventory openInventory;

    public Player(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Gives or takes a permission from this player, over its default. */
    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        return set != null ? set : Bukkit.getServer().hasDefaultPermission(permission, op);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[" + name + "] opens \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                System.out.println("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}

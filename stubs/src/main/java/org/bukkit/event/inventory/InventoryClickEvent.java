/* Stand-in for the Bukkit API: a player clicks a slot of the inventory open before them. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Inventory inventory;
    private final int slot;
    private final Player whoClicked;
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(Inventory inventory, int slot, Player whoClicked, ItemStack currentItem) {
        this.inventory = inventory;
        this.slot = slot;
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Bukkit's getWhoClicked returns a HumanEntity; this stub returns a Player, so callers need no
     * cast.
     */
    public Player getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}

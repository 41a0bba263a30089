/* Stand-in for the Bukkit API: a titled inventory of slots. */
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    /**
     * Bukkit.createInventory needs a multiple of nine; no size check here.
     */
    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}

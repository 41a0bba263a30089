/* Stand-in for the Bukkit API: what may own an inventory (the plug-in passes none). */
package org.bukkit.inventory;

public interface InventoryHolder {
}

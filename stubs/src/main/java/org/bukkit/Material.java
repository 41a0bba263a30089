/* Stand-in for the Bukkit API: the materials that Excalianoel and its default config name. */
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    BOOK,
    CHEST,
    ENDER_CHEST,
    SAPLING,
    SKULL_ITEM,
    STAINED_GLASS_PANE;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}

package fr.pelrelio.excalia.excalianoel.utils;

import org.apache.commons.lang3.ArrayUtils;
import org.bukkit.ChatColor;

public class utils {

    /**
     * Turns & colour codes into the server's § codes.
     */
    public static String chat(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Returns a new array with the value appended.
     */
    public static int[] addElement(int[] array, int value) {
        return ArrayUtils.add(array, value);
    }
}

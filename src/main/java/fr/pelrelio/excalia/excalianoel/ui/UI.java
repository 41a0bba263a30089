/*
 * Builds the 54-slot advent-calendar inventory shown to a player, with 24 day cells for days 1 to
 * 24 of December laid out in rows of 5, 7, 7 and 5. Each cell shows one of four config-driven item
 * styles (success, miss, get, wait), chosen from the caller's take and miss day arrays and from
 * today's day and month. Everything else is stained-glass-pane decoration plus a sapling item and
 * a book item on the bottom row. Item types, amounts, data values, names, lores and skull textures
 * all come from the "gui.items" section of the supplied config. The static switchColor flag is
 * read and written on every call, so its value is shared between calls.
 */
package fr.pelrelio.excalia.excalianoel.ui;

import fr.pelrelio.excalia.excalianoel.Excalianoel;
import fr.pelrelio.excalia.excalianoel.utils.customConfig;
import fr.pelrelio.excalia.excalianoel.utils.date;
import fr.pelrelio.excalia.excalianoel.utils.itemBuilder;
import fr.pelrelio.excalia.excalianoel.utils.utils;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * All members are static, so every caller shares the same title, row-size and colour-toggle state.
 */
public class UI {
    /**
     * Filled only by initialise(); GUI() declares a local inventory of the same name and never
     * touches this field.
     */
    public static Inventory inv;
    /**
     * Overwritten with the configured "gui.title" each time GUI() runs.
     */
    public static String inventory_name;
    /**
     * Passed to Bukkit.createInventory as the slot count, so it is a number of slots (6 rows of
     * 9), not a number of rows.
     */
    public static int inv_rows = 54;
    /**
     * Decides which pane colour (data 0 or 14) the next alternating pane gets in rows 1 and 6.
     * Starting from false, a full GUI() call flips it 9 times in row 1 and 7 times in row 6, so it
     * ends false again and repeated calls draw the same pattern.
     */
    public static boolean switchColor = false;

    /**
     * Builds an untitled 54-slot inventory and stores it in the static inv field.
     */
    public static void initialise() {
        inv = Bukkit.createInventory(null, inv_rows);
    }

    /**
     * Returns a new inventory on every call; take and miss are arrays of day numbers (1 to 24 for
     * the grid, 25 for the sapling), and take is checked before miss, so a day found in both shows
     * as success.
     */
    public static Inventory GUI(customConfig config, Player player, File saveDir, Excalianoel plugin, UUID uuid, String playerName, String lastConnection, int[] take, int[] miss) {
        Inventory inv;

        // Get inventory name
        inventory_name = config.getConfig().getString("gui.title");

        // Both date parts arrive as strings and are parsed to int, so a non-numeric value throws
        // NumberFormatException before any slot is filled.
        int day = Integer.parseInt(date.getTodayDay());
        int month = Integer.parseInt(date.getTodayMonth());

        // The title is read from the config just above, so a missing "gui.title" key reaches
        // createInventory as null.
        inv = Bukkit.createInventory(null, inv_rows, inventory_name);

        // Each line_N map turns a 1-based column (1 to 9) into the raw slot index of row N.
        Map<Integer, Integer> line_1 = new HashMap<>();
        Map<Integer, Integer> line_2 = new HashMap<>();
        Map<Integer, Integer> line_3 = new HashMap<>();
        Map<Integer, Integer> line_4 = new HashMap<>();
        Map<Integer, Integer> line_5 = new HashMap<>();
        Map<Integer, Integer> line_6 = new HashMap<>();

        // Each day_line_N map turns a 0-based cell position within row N into the day number that
        // cell shows; rows 1 and 6 hold no days.
        Map<Integer, Integer> day_line_2 = new HashMap<>();
        Map<Integer, Integer> day_line_3 = new HashMap<>();
        Map<Integer, Integer> day_line_4 = new HashMap<>();
        Map<Integer, Integer> day_line_5 = new HashMap<>();

        // Déclaration des slots
        for (int i = 0; i < 9; i++) {
            // Slot = (row - 1) * 9 + (column - 1); for example, row 3 column 4 gives 18 + 3 = 21.
            line_1.put(i + 1, i);
            line_2.put(i + 1, i + 9);
            line_3.put(i + 1, i + 18);
            line_4.put(i + 1, i + 27);
            line_5.put(i + 1, i + 36);
            line_6.put(i + 1, i + 45);
        }

        // Numéros des jours affichés sur chaque ligne (5, 7, 7, 5)
        int dayNumber = 1;

        // Row 2 gets days 1 to 5 at positions 0 to 4.
        for (int i = 0; i < 5; i++) {
            day_line_2.put(i, dayNumber++);
        }

        // Row 3 continues with days 6 to 12.
        for (int i = 0; i < 7; i++) {
            day_line_3.put(i, dayNumber++);
        }

        // Row 4 holds days 13 to 19.
        for (int i = 0; i < 7; i++) {
            day_line_4.put(i, dayNumber++);
        }

        // Row 5 holds days 20 to 24, leaving dayNumber at 25 when the loop ends.
        for (int i = 0; i < 5; i++) {
            day_line_5.put(i, dayNumber++);
        }

        // Reset because the drawing loops below reuse dayNumber as the "N/12" label counter. It
        // counts up in the same order as the day_line maps, so it always equals the day number of
        // the cell being drawn.
        dayNumber = 1;

        // Ajout des vitres alternées blanches et rouges
        for (int i = 0; i < 9; i++) {

            // Row 1 is all decoration: slots 0 to 8 alternate between data 0 and data 14 panes,
            // starting from whatever switchColor holds on entry.
            if (switchColor){
                inv.setItem(line_1.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 0).setName(utils.chat("&c")).build());
                switchColor = false;
            } else {
                inv.setItem(line_1.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).setName(utils.chat("&c")).build());
                switchColor = true;
            }
        }

        // Row 2: slots 9 and 17 get data 0 panes, slots 10 and 16 stay empty, and columns 3 to 7
        // (slots 11 to 15) hold days 1 to 5.
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                inv.setItem(line_2.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 0).setName(utils.chat("&c")).build());
            }
            if (i == 8) {
                inv.setItem(line_2.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 0).setName(utils.chat("&c")).build());
            }

            // i runs 2 to 6 here, so i - 2 gives day_line_2 positions 0 to 4.
            if (((i>1) && (i<7))){
                // Cell state is chosen in a fixed order: claimed (take), missed (miss), today's
                // open day (only in December), otherwise waiting. Example on 8 December with take
                // {1, 2} and miss {3}: days 1 and 2 show success, day 3 shows miss, day 8 shows
                // get, and all others show wait.
                if(ArrayUtils.contains(take, day_line_2.get(i - 2))) {
                    inv.setItem(line_2.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.success.type")),
                                    config.getConfig().getInt("gui.items.success.amount"),
                                    (byte) config.getConfig().getInt("gui.items.success.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.success.skull_data.texture"))
                                    .setName(utils.chat(config.getConfig().getString("gui.items.success.name")))
                                    .setLore(config.getConfig().getStringList("gui.items.success.lore")).build());
                } else if (ArrayUtils.contains(miss, day_line_2.get(i - 2))) {
                    // Unlike the success style, the miss, get and wait names are run through
                    // MessageFormat with "dayNumber/12" as argument {0}, so day 4 yields "4/12".
                    inv.setItem(line_2.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.miss.type")),
                                    config.getConfig().getInt("gui.items.miss.amount"), (byte) config.getConfig().getInt("gui.items.miss.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.miss.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.miss.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.miss.lore")).build());
                } else if (day == day_line_2.get(i - 2) && month == 12){
                    inv.setItem(line_2.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.get.type")),
                                    config.getConfig().getInt("gui.items.get.amount"),
                                    (byte) config.getConfig().getInt("gui.items.get.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.get.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.get.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.get.lore")).build());
                } else {
                    inv.setItem(line_2.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.wait.type")),
                                    config.getConfig().getInt("gui.items.wait.amount"),
                                    (byte) config.getConfig().getInt("gui.items.wait.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.wait.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.wait.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.wait.lore")).build());
                }
                // Counts only day cells, not border panes, so dayNumber stays in step with the
                // day_line values.
                dayNumber++;
            }
        }

        // Row 3: slots 18 and 26 get data 14 borders, and columns 2 to 8 (slots 19 to 25) hold
        // days 6 to 12.
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                inv.setItem(line_3.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).setName(utils.chat("&c")).build());
            }
            if (i == 8) {
                inv.setItem(line_3.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).setName(utils.chat("&c")).build());
            }
            // i runs 1 to 7 here, so the offset is i - 1 rather than i - 2, because this row has 7
            // day cells instead of 5.
            if (((i>0) && (i<8))){
                if (ArrayUtils.contains(take, day_line_3.get(i - 1))){
                    inv.setItem(line_3.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.success.type")),
                                    config.getConfig().getInt("gui.items.success.amount"),
                                    (byte) config.getConfig().getInt("gui.items.success.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.success.skull_data.texture"))
                                    .setName(utils.chat(config.getConfig().getString("gui.items.success.name")))
                                    .setLore(config.getConfig().getStringList("gui.items.success.lore")).build());
                } else if (ArrayUtils.contains(miss, day_line_3.get(i - 1))) {
                    inv.setItem(line_3.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.miss.type")),
                                    config.getConfig().getInt("gui.items.miss.amount"), (byte) config.getConfig().getInt("gui.items.miss.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.miss.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.miss.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.miss.lore")).build());
                } else if (day == day_line_3.get(i - 1) && month == 12){
                    // Day 8 in December lands here through position 2 of day_line_3 (i = 3), so it
                    // is drawn into slot 18 + 3 = 21.
                    inv.setItem(line_3.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.get.type")),
                                    config.getConfig().getInt("gui.items.get.amount"),
                                    (byte) config.getConfig().getInt("gui.items.get.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.get.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.get.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.get.lore")).build());
                } else {
                    inv.setItem(line_3.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.wait.type")),
                                    config.getConfig().getInt("gui.items.wait.amount"),
                                    (byte) config.getConfig().getInt("gui.items.wait.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.wait.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.wait.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.wait.lore")).build());
                }
                dayNumber++;
            }
        }

        // Row 4 mirrors row 3 with data 0 borders (slots 27 and 35) and days 13 to 19 in slots 28
        // to 34.
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                inv.setItem(line_4.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 0).setName(utils.chat("&c")).build());
            }
            if (i == 8) {
                inv.setItem(line_4.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 0).setName(utils.chat("&c")).build());
            }
            // Same 1-to-7 column range and i - 1 offset as row 3.
            if (((i>0) && (i<8))) {
                if (ArrayUtils.contains(take, day_line_4.get(i - 1))){
                    inv.setItem(line_4.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.success.type")),
                                    config.getConfig().getInt("gui.items.success.amount"),
                                    (byte) config.getConfig().getInt("gui.items.success.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.success.skull_data.texture"))
                                    .setName(utils.chat(config.getConfig().getString("gui.items.success.name")))
                                    .setLore(config.getConfig().getStringList("gui.items.success.lore")).build());
                } else if (ArrayUtils.contains(miss, day_line_4.get(i - 1))) {
                    inv.setItem(line_4.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.miss.type")),
                                    config.getConfig().getInt("gui.items.miss.amount"), (byte) config.getConfig().getInt("gui.items.miss.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.miss.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.miss.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.miss.lore")).build());
                } else if (day == day_line_4.get(i - 1) && month == 12){
                    inv.setItem(line_4.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.get.type")),
                                    config.getConfig().getInt("gui.items.get.amount"),
                                    (byte) config.getConfig().getInt("gui.items.get.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.get.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.get.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.get.lore")).build());
                } else {
                    inv.setItem(line_4.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.wait.type")),
                                    config.getConfig().getInt("gui.items.wait.amount"),
                                    (byte) config.getConfig().getInt("gui.items.wait.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.wait.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.wait.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.wait.lore")).build());
                }
                dayNumber++;
            }
        }

        // Row 5 mirrors row 2 with data 14 borders at slots 36 and 44, empty slots 37 and 43, and
        // days 20 to 24 in slots 38 to 42.
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                inv.setItem(line_5.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).setName(utils.chat("&c")).build());
            }
            if (i == 8) {
                inv.setItem(line_5.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).setName(utils.chat("&c")).build());
            }
            // Same 2-to-6 range and i - 2 offset as row 2; dayNumber reaches 25 after this loop.
            if (((i>1) && (i<7))){
                if(ArrayUtils.contains(take, day_line_5.get(i - 2))) {
                    inv.setItem(line_5.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.success.type")),
                                    config.getConfig().getInt("gui.items.success.amount"),
                                    (byte) config.getConfig().getInt("gui.items.success.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.success.skull_data.texture"))
                                    .setName(utils.chat(config.getConfig().getString("gui.items.success.name")))
                                    .setLore(config.getConfig().getStringList("gui.items.success.lore")).build());
                } else if (ArrayUtils.contains(miss, day_line_5.get(i - 2))) {
                    inv.setItem(line_5.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.miss.type")),
                                    config.getConfig().getInt("gui.items.miss.amount"), (byte) config.getConfig().getInt("gui.items.miss.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.miss.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.miss.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.miss.lore")).build());
                } else if (day == day_line_5.get(i - 2) && month == 12){
                    inv.setItem(line_5.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.get.type")),
                                    config.getConfig().getInt("gui.items.get.amount"),
                                    (byte) config.getConfig().getInt("gui.items.get.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.get.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.get.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.get.lore")).build());
                } else {
                    inv.setItem(line_5.get(i + 1),
                            new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.wait.type")),
                                    config.getConfig().getInt("gui.items.wait.amount"),
                                    (byte) config.getConfig().getInt("gui.items.wait.data"))
                                    .setSkullTextures(config.getConfig().getString("gui.items.wait.skull_data.texture"))
                                    .setName(utils.chat(MessageFormat.format(config.getConfig().getString("gui.items.wait.name"), dayNumber + "/12")))
                                    .setLore(config.getConfig().getStringList("gui.items.wait.lore")).build());

                }
                dayNumber++;
            }
        }

        // Bottom row (slots 45 to 53): column 5 (slot 49) is the sapling, column 9 (slot 53) is
        // the book, and the other seven slots alternate panes using switchColor.
        for (int i = 0; i < 9; i++) {
            // The i != 4 and i != 8 guards keep a true switchColor from painting over the sapling
            // or book slots. When i is 4 or 8, control falls to those branches and the flag is
            // left unchanged.
            if (switchColor && i != 4 && i != 8) {
                inv.setItem(line_6.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 0).setName(utils.chat("&c")).build());
                switchColor = false;
            } else if (i == 4) {
                // Day 25 has no grid cell; whether it appears in take only changes the sapling's
                // display name, switching from the sapling name to the success name.
                if(ArrayUtils.contains(take, 25)){
                    inv.setItem(line_6.get(i + 1), new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.sapling.type")),
                            config.getConfig().getInt("gui.items.sapling.amount"),
                            (byte) config.getConfig().getInt("gui.items.sapling.data"))
                            .setName(utils.chat(config.getConfig().getString("gui.items.success.name")))
                            .setLore(config.getConfig().getStringList("gui.items.sapling.lore")).build());
                } else {
                    // The sapling and book are built without skull textures, unlike the day cells.
                    inv.setItem(line_6.get(i + 1), new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.sapling.type")),
                            config.getConfig().getInt("gui.items.sapling.amount"),
                            (byte) config.getConfig().getInt("gui.items.sapling.data"))
                            .setName(utils.chat(config.getConfig().getString("gui.items.sapling.name")))
                            .setLore(config.getConfig().getStringList("gui.items.sapling.lore")).build());
                }
            } else if (i == 8) {
                // The book is drawn the same way on every call; it depends on no day state.
                inv.setItem(line_6.get(i + 1),
                        new itemBuilder(Material.getMaterial(config.getConfig().getString("gui.items.book.type")),
                                config.getConfig().getInt("gui.items.book.amount"),
                                (byte) config.getConfig().getInt("gui.items.book.data"))
                                .setName(utils.chat(config.getConfig().getString("gui.items.book.name")))
                                .setLore(config.getConfig().getStringList("gui.items.book.lore")).build());
            } else {
                // Reached for non-special columns when switchColor is false, and sets it so the
                // next non-special column gets a data 0 pane. Starting row 6 with true gives
                // columns 1, 3, 6 and 8 data 0 and columns 2, 4 and 7 data 14.
                inv.setItem(line_6.get(i + 1), new itemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).setName(utils.chat("&c")).build());
                switchColor = true;
            }
        }
        // The caller receives the freshly built inventory; the static inv field is not updated.
        return inv;
    }
}

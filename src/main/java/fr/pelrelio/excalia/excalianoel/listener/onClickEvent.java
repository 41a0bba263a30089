/*
 * Handles clicks inside the gift GUI, recognised by its window title from gui.title, and cancels
 * every click there so no item can be moved. Clicking the book item sends the first book lore line
 * plus today's second gift message. Clicking a get item sends today's first two gift messages and
 * swaps that slot for the configured success item. It then appends today to the player's take list
 * in the plugin's shared map and runs today's gift commands from the console with the player's
 * name filled in. The record must already be in that map, which joinEvent does on join.
 */
package fr.pelrelio.excalia.excalianoel.listener;

import fr.pelrelio.excalia.excalianoel.Excalianoel;
import fr.pelrelio.excalia.excalianoel.utils.customConfig;
import fr.pelrelio.excalia.excalianoel.utils.data;
import fr.pelrelio.excalia.excalianoel.utils.date;
import fr.pelrelio.excalia.excalianoel.utils.itemBuilder;
import fr.pelrelio.excalia.excalianoel.utils.utils;

import java.text.MessageFormat;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class onClickEvent implements Listener {


    private Excalianoel plugin;
    private customConfig customConfig;
    /**
     * This is kept from the constructor, but the handler reads the map from the plugin through a
     * local of the same name.
     */
    private Map<UUID, data> dataPlayers;

    public onClickEvent(Excalianoel plugin, customConfig customConfig, Map<UUID, data> dataPlayers) {
        this.plugin = plugin;
        this.customConfig = customConfig;
        this.dataPlayers = dataPlayers;
    }


    @EventHandler
    public void onClick(InventoryClickEvent event) {

        // This is the open inventory whose clicked slot gets replaced once a gift is taken.
        Inventory gui = event.getInventory();
        Player player = (Player) event.getWhoClicked();
        ItemStack current = event.getCurrentItem();
        String title = event.getInventory().getTitle();

        // A click that yields no current item does nothing.
        if (current == null) {
            return;
        }

        if (title.equals(customConfig.getConfig().getString("gui.title"))) {
            // Cancelling before any item check blocks taking or moving every item in this window,
            // including items that trigger no action.
            event.setCancelled(true);

            // Air and items whose meta has no display name have no action. The book and get checks
            // below compare that name, so it must not be null here.
            if ((current.getType().toString().equals("AIR")) || (current.getType().toString() == "STAINED_GLASS_PANE") || (current.getItemMeta().getDisplayName() == null)) {
                return;
            }

            // Needs gui.items.book.lore to have at least one entry, or get(0) throws;
            // today's second gift message follows it when there is one.
            if (current.getItemMeta().getDisplayName().contentEquals(utils.chat(customConfig.getConfig().getString("gui.items.book.name")))) {
                String messages = Stream.concat(Stream.of(customConfig.getConfig().getStringList("gui.items.book.lore").get(0)), customConfig.getConfig().getStringList("gifts." + date.getTodayDay() + ".messages").stream().skip(1).limit(1)).collect(Collectors.joining("\n"));
                player.sendMessage(utils.chat(messages));
            }

            // A get item is recognised only by its display name. That name is gui.items.get.name
            // formatted by MessageFormat with "1/12" up to "25/12" as its first argument, then
            // passed through utils.chat. Everything in this branch uses today's date, not the
            // number shown in the clicked name.
            if (current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "1/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "2/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "3/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "4/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "5/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "6/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "7/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "8/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "9/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "10/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "11/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "12/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "13/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "14/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "15/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "16/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "17/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "18/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "19/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "20/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "21/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "22/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "23/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "24/12"))) ||
                    current.getItemMeta().getDisplayName().contentEquals(utils.chat(MessageFormat.format(customConfig.getConfig().getString("gui.items.get.name"), "25/12")))) {
                // The day string parsed as an int is used both to pick the gift messages here and
                // as the value added to the take list.
                int today = Integer.parseInt(date.getTodayDay());
                // Only the first two of today's gift messages are sent, joined by a newline.
                String messages = customConfig.getConfig().getStringList("gifts." + today + ".messages").stream().limit(2).collect(Collectors.joining("\n"));
                player.sendMessage(utils.chat(messages));
                // The clicked slot is replaced with the item built from gui.items.success.*.
                // Material.getMaterial returns null for a type name it does not know, and the
                // configured data value is narrowed to a byte.
                gui.setItem(event.getSlot(), new itemBuilder(Material.getMaterial(customConfig.getConfig().getString("gui.items.success.type")),
                        customConfig.getConfig().getInt("gui.items.success.amount"),
                        (byte) customConfig.getConfig().getInt("gui.items.success.data"))
                        .setSkullTextures(customConfig.getConfig().getString("gui.items.success.skull_data.texture"))
                        .setName(utils.chat(customConfig.getConfig().getString("gui.items.success.name")))
                        .setLore(customConfig.getConfig().getStringList("gui.items.success.lore"))
                        .build());
                // The record comes from the plugin's current map, not from the field. Today is
                // appended to its take list, and the map is handed back to the plugin.
                Map<UUID, data> dataPlayers = plugin.getDataPlayers();
                data dataReader =  dataPlayers.get(player.getUniqueId());
                dataReader.setTake(utils.addElement(dataReader.getTake(), today));
                // The three-argument replace only swaps when the current value equals the second
                // argument. Here that is the same record just changed, so the mapping keeps
                // pointing to it.
                dataPlayers.replace(player.getUniqueId(), plugin.getDataPlayers().get(player.getUniqueId()), dataReader);
                plugin.setDataPlayers(dataPlayers);
                // Each command under gifts.<day>.commands is run as the console after
                // String.format, so a %s in it becomes the player's name. The list is read again
                // from the config on each pass of the loop.
                for (int index = 0; index < customConfig.getConfig().getStringList("gifts." + date.getTodayDay() + ".commands").size(); index++) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(customConfig.getConfig().getStringList("gifts." + date.getTodayDay() + ".commands").get(index), player.getName()));
                }
            }
        }
    }
}

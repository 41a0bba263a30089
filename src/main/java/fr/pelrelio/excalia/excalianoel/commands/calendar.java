/*
 * Player command that opens the calendar inventory built by UI.GUI. After the permission check,
 * the sender's saved file under the data folder only gates access. The values shown come from the
 * plugin's in-memory map entry for the sender; they are unpacked and passed to UI.GUI together
 * with the config, folder and plugin.
 */
package fr.pelrelio.excalia.excalianoel.commands;

import fr.pelrelio.excalia.excalianoel.Excalianoel;
import fr.pelrelio.excalia.excalianoel.ui.UI;
import fr.pelrelio.excalia.excalianoel.utils.customConfig;
import fr.pelrelio.excalia.excalianoel.utils.data;
import fr.pelrelio.excalia.excalianoel.utils.utils;

import java.io.File;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class calendar implements CommandExecutor {

	private Excalianoel plugin;
	private File saveDir;
	private customConfig customConfig;

	public calendar(Excalianoel plugin, customConfig customConfig) {
		this.saveDir = new File(plugin.getDataFolder(), "/data/");
		this.plugin = plugin;
		this.customConfig = customConfig;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		File file = new File(saveDir, player.getUniqueId() + ".json");

		if (!player.hasPermission("calendar.use")) {
			player.sendMessage(utils.chat("&cYou do not have permission"));
			return false;
		}

		// Without a saved file the command returns false and sends no message of its own, so the
		// player sees only Bukkit's usage text.
		if (!file.exists()) {
			return false;
		}

		data dataReader = plugin.getDataPlayers().get(player.getUniqueId());
		final UUID uuid = dataReader.getUuid();
		final String playerName = dataReader.getPlayerName();
		final String lastConnection = dataReader.getLastConnection();
		final int take[] = dataReader.getTake();
		final int miss[] = dataReader.getMiss();
		
		player.openInventory(UI.GUI(customConfig, player, saveDir, plugin, uuid, playerName, lastConnection, take, miss));

		return true;
	}

}

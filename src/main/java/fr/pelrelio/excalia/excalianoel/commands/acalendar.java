/*
 * Admin command that inspects and edits per-player calendar records stored as UUID-named JSON
 * files under the data folder. Each subcommand that touches a record follows one path: build the
 * file from the target's UUID, load and deserialize it with the plugin's dataSerializationManager,
 * change the take or miss day arrays, serialize and save it, then mirror the object into the
 * plugin's in-memory player map. The give subcommand also reads gift messages and console commands
 * for the day from customConfig. add and give do nothing for a player whose file is missing.
 */
package fr.pelrelio.excalia.excalianoel.commands;

import fr.pelrelio.excalia.excalianoel.Excalianoel;
import fr.pelrelio.excalia.excalianoel.utils.customConfig;
import fr.pelrelio.excalia.excalianoel.utils.data;
import fr.pelrelio.excalia.excalianoel.utils.dataSerializationManager;
import fr.pelrelio.excalia.excalianoel.utils.fileUtils;
import fr.pelrelio.excalia.excalianoel.utils.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class acalendar implements CommandExecutor {

	private Excalianoel plugin;
	private File saveDir;
	private customConfig customConfig;

	public acalendar(Excalianoel plugin, customConfig customConfig) {
		this.plugin = plugin;
		// Same folder and naming scheme as calendar, so both commands work on the same per-player
		// files.
		this.saveDir = new File(plugin.getDataFolder(), "/data/");
		this.customConfig = customConfig;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		// This denial and a bare command with no arguments both return false, which makes Bukkit
		// also send the command's usage text; every other path returns true.
		if (!player.hasPermission("calendar.admin")) {
			player.sendMessage(utils.chat("&cYou do not have permission"));
			return false;
		}

		if (args.length == 0) {
			return false;
		}

		switch(args[0]) {

		case "info":
			if(args.length == 2) {

				Player playerCmd = Bukkit.getPlayer(args[1]);
				// Throws NullPointerException when the player is not online
				try {
					if(playerCmd.getDisplayName().length() > 0) {
					}
				} catch (NullPointerException e) {
					player.sendMessage(utils.chat("&c\nThere is an error in the nickname or the player does not exist"));
					return false;
				}
				// The record is read from disk rather than from the in-memory map, so info shows
				// what was last saved.
				File file = new File(saveDir, playerCmd.getUniqueId() + ".json");
				if (file.exists()) {
					dataSerializationManager dataSerializationManager = plugin.getDataSerializationManager();
					String json = fileUtils.loadContent(file);
					data dataReader = dataSerializationManager.deserialize(json);
					// Arrays.toString already yields one string, so join with a single element
					// returns it unchanged: a take array of {1, 3} prints as [1, 3].
					String take = String.join("/", Arrays.toString(dataReader.getTake()));
					String miss = String.join("/", Arrays.toString(dataReader.getMiss()));
					player.sendMessage(utils.chat("&6Days to miss: " + miss + "\n&6Days taken: " + take + "\n&6Last connection: " + dataReader.getLastConnection() + " (year-month-day)"));
				} else {
					player.sendMessage(utils.chat("&cThe player has never connected since 1/12"));
				}
			} else {
				player.sendMessage(utils.chat("&cThe order is incorrect\n&c/acalendar info <player>"));
			}
			break;
		case "add":
			// Needs add <type> <player> <day>; extra arguments are ignored and a day that is not
			// a number gets the same message as a missing one.
			if(args.length > 3 && NumberUtils.isDigits(args[3])) {
				// isDigits rejects empty strings and signs, so day is never negative here.
				int day = Integer.parseInt(args[3]);
				Player playerCmd = Bukkit.getPlayer(args[2]);
				Map<UUID, data> dataPlayers = plugin.getDataPlayers();
				// Throws NullPointerException when the player is not online
				try {
					if(playerCmd.getDisplayName().length() > 0) {
					}
				} catch (NullPointerException e) {
					player.sendMessage(utils.chat("&cThere is an error in the nickname or the player does not exist"));
					return false;
				}
				File file = new File(saveDir, playerCmd.getUniqueId() + ".json");

				// Each branch reloads the record from disk and saves only when an array actually
				// changes, but still pushes the object into the map and reports success whenever
				// the file exists.
				switch(args[1]) {
				case "miss":
					if (file.exists()) {
						dataSerializationManager dataSerializationManager = plugin.getDataSerializationManager();
						String json = fileUtils.loadContent(file);
						data dataReader = dataSerializationManager.deserialize(json);
						// The contains check keeps miss free of duplicates: adding day 5 twice
						// leaves a single 5.
						if(ArrayUtils.contains(dataReader.getMiss(), day) == false) {
							dataReader.setMiss(utils.addElement(dataReader.getMiss(), day));
							String jsonSave = dataSerializationManager.serialize(dataReader);
							fileUtils.save(file, jsonSave);
						}
						// Only players already in the map are updated; the map came from
						// getDataPlayers, so setDataPlayers stores the same instance back.
						if(dataPlayers.containsKey(playerCmd.getUniqueId())) {
							dataPlayers.replace(playerCmd.getUniqueId(), plugin.getDataPlayers().get(playerCmd.getUniqueId()), dataReader);
							plugin.setDataPlayers(dataPlayers);
						}
						player.sendMessage(utils.chat("&6Addition of " + day + " in days \"miss\""));
					}
					return true;
				case "get":
					if (file.exists()) {
						dataSerializationManager dataSerializationManager = plugin.getDataSerializationManager();
						String json = fileUtils.loadContent(file);
						data dataReader = dataSerializationManager.deserialize(json);
						// Removes the day from take if present, otherwise from miss, never from
						// both in one call: with take {5} and miss {5}, one call leaves take {}
						// and miss {5}. indexOf finds the first occurrence, so only one copy goes.
						if(ArrayUtils.contains(dataReader.getTake(), day) == true) {
							dataReader.setTake(ArrayUtils.remove(dataReader.getTake(), ArrayUtils.indexOf(dataReader.getTake(), day)));
							String jsonSave = dataSerializationManager.serialize(dataReader);
							fileUtils.save(file, jsonSave);
						} else if(ArrayUtils.contains(dataReader.getMiss(), day) == true) {
							dataReader.setMiss(ArrayUtils.remove(dataReader.getMiss(), ArrayUtils.indexOf(dataReader.getMiss(), day)));
							String jsonSave = dataSerializationManager.serialize(dataReader);
							fileUtils.save(file, jsonSave);
						}
						if(dataPlayers.containsKey(playerCmd.getUniqueId())) {
							dataPlayers.replace(playerCmd.getUniqueId(), plugin.getDataPlayers().get(playerCmd.getUniqueId()), dataReader);
							plugin.setDataPlayers(dataPlayers);
						}
						player.sendMessage(utils.chat("&6Addition of " + day + " in days \"get\""));
					}
					return true;
				case "success":
					if (file.exists()) {
						dataSerializationManager dataSerializationManager = plugin.getDataSerializationManager();
						String json = fileUtils.loadContent(file);
						data dataReader = dataSerializationManager.deserialize(json);
						// The take counterpart of the miss branch: the day is appended only when
						// absent.
						if(ArrayUtils.contains(dataReader.getTake(), day) == false) {
							dataReader.setTake(utils.addElement(dataReader.getTake(), day));
							String jsonSave = dataSerializationManager.serialize(dataReader);
							fileUtils.save(file, jsonSave);
						}
						if(dataPlayers.containsKey(playerCmd.getUniqueId())) {
							dataPlayers.replace(playerCmd.getUniqueId(), plugin.getDataPlayers().get(playerCmd.getUniqueId()), dataReader);
							plugin.setDataPlayers(dataPlayers);
						}
						player.sendMessage(utils.chat("&6Addition of " + day + " in days \"success\""));
					}
					return true;
				default:
					player.sendMessage(utils.chat("&cThe order is incorrect\n&c/acalendar add <miss,get,success> <player> <day>"));
					return true;
				}
			} else {
				player.sendMessage(utils.chat("&cThe order is incorrect\n&c/acalendar add <miss,get,success> <player> <day>"));
			}
			break;
		case "give":
			// With only a day the reward goes to the sender; with a day and a name it goes to that
			// online player. A day already in take gives nothing and sends no message.
			if(args.length == 2 && NumberUtils.isDigits(args[1])) {
				File file = new File(saveDir, player.getUniqueId() + ".json");
				int day = Integer.parseInt(args[1]);
				if(file.exists()) {
					dataSerializationManager dataSerializationManager = plugin.getDataSerializationManager();
					String json = fileUtils.loadContent(file);
					data dataReader = dataSerializationManager.deserialize(json);
					if(ArrayUtils.contains(dataReader.getTake(), day) == false) {
						// Messages beyond the second are ignored.
						String messages = customConfig.getConfig().getStringList("gifts." + day + ".messages").stream().limit(2).collect(Collectors.joining("\n"));
						player.sendMessage(utils.chat(messages));
						Map<UUID, data> dataPlayers = plugin.getDataPlayers();
						dataReader.setTake(utils.addElement(dataReader.getTake(), day));
						// Map.replace with the current value as the expected old value only takes
						// effect when the UUID is already a key; otherwise the map is left
						// unchanged while the file below is still written.
						dataPlayers.replace(player.getUniqueId(), plugin.getDataPlayers().get(player.getUniqueId()), dataReader);
						plugin.setDataPlayers(dataPlayers);
						// Each configured command is passed through String.format with the player
						// name as the argument, so a %s in the template becomes that name, then
						// runs as the console; the list is read from config again on every
						// iteration.
						for(int i = 0; i < customConfig.getConfig().getStringList("gifts." + day + ".commands").size(); i++) {
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(customConfig.getConfig().getStringList("gifts." + day + ".commands").get(i), player.getName()));
						}
						String jsonSave = dataSerializationManager.serialize(dataReader);
						fileUtils.save(file, jsonSave);
						player.sendMessage(utils.chat("&6Reward of the day " + day + " give to " + player.getName()));
					}
				}	
			} else if(args.length == 3 && NumberUtils.isDigits(args[1])){

				Player playerCmd = Bukkit.getPlayer(args[2]);
				// Throws NullPointerException when the player is not online
				try {
					if(playerCmd.getDisplayName().length() > 0) {
					}
				} catch (NullPointerException e) {
					player.sendMessage(utils.chat("&cThere is an error in the nickname or the player does not exist"));
					return false;
				}
				File file = new File(saveDir, playerCmd.getUniqueId() + ".json");
				int day = Integer.parseInt(args[1]);
				if(file.exists()) {
					dataSerializationManager dataSerializationManager = plugin.getDataSerializationManager();
					String json = fileUtils.loadContent(file);
					data dataReader = dataSerializationManager.deserialize(json);
					if(ArrayUtils.contains(dataReader.getTake(), day) == false) {
						String messages = customConfig.getConfig().getStringList("gifts." + day + ".messages").stream().limit(2).collect(Collectors.joining("\n"));
						// Gift messages go to the target, while the confirmation below goes to the
						// sender.
						playerCmd.sendMessage(utils.chat(messages));
						Map<UUID, data> dataPlayers = plugin.getDataPlayers();
						dataReader.setTake(utils.addElement(dataReader.getTake(), day));
						dataPlayers.replace(playerCmd.getUniqueId(), plugin.getDataPlayers().get(playerCmd.getUniqueId()), dataReader);
						plugin.setDataPlayers(dataPlayers);
						for(int i = 0; i < customConfig.getConfig().getStringList("gifts." + day + ".commands").size(); i++) {
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(customConfig.getConfig().getStringList("gifts." + day + ".commands").get(i), playerCmd.getName()));
						}
						String jsonSave = dataSerializationManager.serialize(dataReader);
						fileUtils.save(file, jsonSave);
						player.sendMessage(utils.chat("&6Reward of the day " + day + " give to " + playerCmd.getName()));
					}
				}
			} else {
				player.sendMessage(utils.chat("&cThe order is incorrect\n&c/acalendar give <day> <player>"));
			}
			break;
		case "reload":
			// Later give calls read gift entries through this same customConfig instance, so they
			// see whatever the reload leaves there.
			customConfig.reload();
			player.sendMessage(utils.chat("&6Config reloaded !"));
			break;
		default:
			player.sendMessage(utils.chat("&cIncorrect command\n&c/acalendar add <miss,get,success> <player> <day>\n&c/acalendar info <player>\n&c/acalendar give <day> <player> "));
			break;
		}
		// Paths that break out of the switch return true, including usage errors, so Bukkit sends
		// no extra usage text for them.
		return true;
	}

}

/*
 * Plugin entry point: on enable it wires the calendar and acalendar command executors, initialises
 * the UI, registers the join, quit and click listeners plus the plugin itself, creates the JSON
 * serialization manager, then initialises and saves the custom config. It holds two pieces of
 * shared state that commands and listeners reach through it: the per-player data map keyed by UUID
 * and the single customConfig instance.
 */
package fr.pelrelio.excalia.excalianoel;

import fr.pelrelio.excalia.excalianoel.commands.acalendar;
import fr.pelrelio.excalia.excalianoel.commands.calendar;
import fr.pelrelio.excalia.excalianoel.listener.joinEvent;
import fr.pelrelio.excalia.excalianoel.listener.onClickEvent;
import fr.pelrelio.excalia.excalianoel.listener.quitEvent;
import fr.pelrelio.excalia.excalianoel.ui.UI;
import fr.pelrelio.excalia.excalianoel.utils.customConfig;
import fr.pelrelio.excalia.excalianoel.utils.data;
import fr.pelrelio.excalia.excalianoel.utils.dataSerializationManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class Excalianoel extends JavaPlugin implements Listener {

	private dataSerializationManager dataSerializationManager;
	/**
	 * Starts empty; the click listener receives this instance at enable time, and commands fetch
	 * it through getDataPlayers and write entries back into it.
	 */
	private Map<UUID, data> dataPlayers = new HashMap<>();
	customConfig customConfig = new customConfig(this, new File(this.getDataFolder(), "/customconfig.yml"), "config.yml");

	@Override
	public void onEnable() {
		this.getCommand("calendar").setExecutor(new calendar(this, customConfig));
		this.getCommand("acalendar").setExecutor(new acalendar(this, customConfig));
		UI.initialise();
		this.getServer().getPluginManager().registerEvents(new joinEvent(this), this);
		this.getServer().getPluginManager().registerEvents(new quitEvent(this), this);
		this.getServer().getPluginManager().registerEvents(new onClickEvent(this, customConfig, dataPlayers), this);
		this.getServer().getPluginManager().registerEvents(this, this);
		dataSerializationManager = new dataSerializationManager();

		// An IOException from init or save is only printed, so enable still finishes with commands
		// and listeners already registered.
		try {
			customConfig.init();
			customConfig.save();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	public dataSerializationManager getDataSerializationManager() {
		return dataSerializationManager;
	}

	public void setDataPlayers(Map<UUID, data> dataPlayers) {
		this.dataPlayers = dataPlayers;
	}

	public Map<UUID, data> getDataPlayers() {

		return dataPlayers;
	}

	public customConfig getCustomConfig() {
		return customConfig;
	}

}

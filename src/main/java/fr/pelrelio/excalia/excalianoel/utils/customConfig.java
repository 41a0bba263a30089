package fr.pelrelio.excalia.excalianoel.utils;

import fr.pelrelio.excalia.excalianoel.Excalianoel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the data folder, first written from a resource bundled in the plugin jar.
 */
public class customConfig {

    private Excalianoel plugin;
    private File file;
    private String resource;
    private FileConfiguration config;

    public customConfig(Excalianoel plugin, File file, String resource) {
        this.plugin = plugin;
        this.file = file;
        this.resource = resource;
    }

    /**
     * Writes the bundled resource to the file when the file is missing, then loads the file.
     */
    public void init() throws IOException {
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = plugin.getResource(resource)) {
                Files.copy(in, file.toPath());
            }
        }
        reload();
    }

    public void save() throws IOException {
        config.save(file);
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }
}

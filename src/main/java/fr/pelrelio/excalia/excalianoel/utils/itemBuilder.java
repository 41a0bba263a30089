/*
 * Builds an ItemStack step by step: each setter reads the item's meta, changes it, stores it back
 * and returns the same builder, so calls can be chained before build() hands the stack over. The
 * stack is created once in the constructor and build() returns that same object, so a setter
 * called after build() still changes the stack already returned.
 */
package fr.pelrelio.excalia.excalianoel.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class itemBuilder {

    private ItemStack item;

    /**
     * The byte is widened to the stack's durability (damage) value, which setSkullTextures later
     * checks for 3.
     */
    public itemBuilder(Material material, int amount, byte data) {
        this.item = new ItemStack(material, amount, data);
    }

    public itemBuilder setName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    public itemBuilder setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    /**
     * On a player head (SKULL_ITEM, data 3) given a non-empty texture, sets that skin through a game
     * profile placed in the skull meta's profile field. Anything else is left unchanged.
     */
    public itemBuilder setSkullTextures(String texture) {
        // All three conditions must hold, so a head with another data value, or a null or empty
        // texture, returns the builder untouched.
        if (item.getType() != Material.SKULL_ITEM || item.getDurability() != 3 || texture == null || texture.isEmpty()) {
            return this;
        }
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        // A new random id on every call, with no name; only the "textures" property carries the
        // skin.
        GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        profile.getProperties().put("textures", new Property("textures", texture));
        try {
            // getDeclaredField looks only at the meta's own runtime class, not its superclasses;
            // when that class has no "profile" field, the trace is printed and the meta is stored
            // back without a skin.
            Field field = meta.getClass().getDeclaredField("profile");
            field.setAccessible(true);
            field.set(meta, profile);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        item.setItemMeta(meta);
        return this;
    }

    public ItemStack build() {
        return item;
    }
}

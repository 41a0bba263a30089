/* Stand-in for the Bukkit API: a player head's meta. As on the servers of this generation, its game
 * profile is a private field named profile, which plug-ins set by reflection to give the head a skin. */
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class SkullMeta extends ItemMeta {

    private GameProfile profile;

    @Override
    public String toString() {
        Property textures = profile == null ? null : profile.getProperties().get("textures");
        return super.toString() + (textures == null ? "" : " texture " + textures.getValue());
    }
}

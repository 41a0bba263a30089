/* Stand-in for authlib, which no registry here serves: a game profile's properties by name. */
package com.mojang.authlib.properties;

import java.util.HashMap;

public class PropertyMap extends HashMap<String, Property> {
}

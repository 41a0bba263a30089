/* Stand-in for the Bukkit API: a loaded configuration, read by dotted paths through nested sections.
 * Keys are matched as text, so a number key such as 7: is read as "7". */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

    protected Map<Object, Object> root = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            Object child = null;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                if (String.valueOf(entry.getKey()).equals(key)) {
                    child = entry.getValue();
                }
            }
            node = child;
        }
        return node;
    }

    /** The value as text, or null. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The list's values as text, or an empty list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                list.add(String.valueOf(element));
            }
        }
        return list;
    }

    /** The number, or 0. */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}

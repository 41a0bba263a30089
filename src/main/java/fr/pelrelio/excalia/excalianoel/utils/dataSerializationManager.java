/*
 * Converts data records to and from JSON with one Gson instance built at construction. Null fields
 * are written as explicit nulls, and characters such as < stay unescaped.
 */
package fr.pelrelio.excalia.excalianoel.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class dataSerializationManager {

    private Gson gson;

    public dataSerializationManager() {
        this.gson = createGsonInstance();
    }

    private Gson createGsonInstance() {
        return new GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .create();
    }

    public String serialize(data data) {
        return gson.toJson(data);
    }

    public data deserialize(String json) {
        return gson.fromJson(json, data.class);
    }
}

package fr.pelrelio.excalia.excalianoel.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class fileUtils {

    /**
     * Returns the file's UTF-8 text; an IOException is only printed and gives "".
     */
    public static String loadContent(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the text in UTF-8, creating the folder when it is missing; an IOException is only
     * printed.
     */
    public static void save(File file, String text) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

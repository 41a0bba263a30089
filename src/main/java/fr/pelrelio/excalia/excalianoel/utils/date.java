package fr.pelrelio.excalia.excalianoel.utils;

import java.time.Clock;
import java.time.LocalDate;

/**
 * Today's date as the plugin reads it: day "7", month "12", date "2026-12-07".
 */
public class date {

    /**
     * Only tests set another clock.
     */
    public static Clock clock = Clock.systemDefaultZone();

    public static String getTodayDay() {
        return String.valueOf(LocalDate.now(clock).getDayOfMonth());
    }

    public static String getTodayMonth() {
        return String.valueOf(LocalDate.now(clock).getMonthValue());
    }

    public static String getTodayDate() {
        return LocalDate.now(clock).toString();
    }
}

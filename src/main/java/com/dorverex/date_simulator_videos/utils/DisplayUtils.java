package com.dorverex.date_simulator_videos.utils;

import java.util.Locale;

public class DisplayUtils {

    /**
     * The device's current language as a two-letter code, such as "de".
     */
    public static String getDisplayLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}

/*
 * Builds the JSON page URL of a weekday wallpaper feed.
 */
package com.melmevel.wallpapers;

import java.util.Date;

public class UrlFactory {

    private static final String BASE_URL = "";

    public static String recent(int page, int selectedOffset) {
        final String[] BASE = new String[] { "sun", "mon", "tue", "wed", "thu", "fri", "sat" };
        final Date date = new Date();
        // getDay() is 0 for Sunday; on Wednesday (3) with offset 0, (3-1-0+7)%7 = 2 picks "tue",
        // so offset 0 means yesterday's folder; an offset above 6 gives a negative index.
        int day = ((date.getDay() - 1 - selectedOffset + 7) % 7);
        return "https://content-host.example/wallpapers/straykids/" + BASE[day] + "/" + page + ".json";
    }

    private static String getBaseUrl() {
        return BASE_URL;
    }
}

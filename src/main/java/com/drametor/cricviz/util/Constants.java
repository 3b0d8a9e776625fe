/*
 * Shared app-wide values: preference keys, channel names, a default page size, update spans and
 * intervals, a precision factor, an analytics category and a mutable test flag.
 */
package com.drametor.cricviz.util;

public class Constants {

    public static final String PREF_CACHE_SETTINGS = "cached_settings";
    public final static String PREF_LAST_ANNOUNCED_TOURNAMENT = "last_announced_tournament";
    public final static String PREF_LAST_ACTIVE_TOURNAMENT = "last_active_mode_2";
    /**
     * Null, unlike the other preference keys, so callers that read it get no key.
     */
    public final static String PREF_DEFAULT_TOURNAMENT = null;
    public static final String GENERAL_CHANNEL = "general";
    public static final String PARSE_TEAM_CHANNEL_PREFIX = "id_";
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * The spans are int products that stay within int range: 4 * 60 * 60 * 1000 is 14,400,000 and
     * 5 * 60 * 60 * 1000 is 18,000,000.
     */
    public static final int HOME_SLIDER_LIVE_MATCH_SPAN = 4 * 60 * 60 * 1000;
    public static final int HOME_SLIDER_COMPLETE_MATCH_SPAN = 5 * 60 * 60 * 1000;
    public static final int MATCH_HISTORY_UPDATE_TIME = 1 * 60 * 1000;
    public static final int MATCH_DETAIL_COMMENTARY_UPDATE = 20000;
    public static final int LIVE_MATCH_ACTION_UPDATE_TIME = 20 * 1000;
    public static final int HIGHLIGHTS_SCHEDULE_UPDATE = 3 * 60 * 1000;
    /**
     * Evaluates to 10,000.
     */
    public static final int GAME_HISTORY_PRECISION = 100 * 100;
    //Analytics
    public static final String ANALYTICS_CATEGORY_TEAM = "Team";
    /**
     * Not final, so any code can change it at runtime.
     */
    public static boolean TEST_MODE = false;
}

/*
 * Distinct integer IDs, one per kind of loaded data. The values run from 1 to 17 with 3 absent;
 * they are plain numbers rather than bit flags, so combining them with OR gives a different ID,
 * for example 4 | 1 equals LOADER_SQUAD_PLAYER_BIO.
 */
package com.drametor.cricviz.util;

public class Loaders {
    public static final int LOADER_SCHEDULE = 0x00000001;
    public static final int LOADER_SQUADS = 0x00000002;
    public static final int LOADER_SQUAD_PLAYER_STATS = 0x00000004;
    public static final int LOADER_SQUAD_PLAYER_BIO = 0x00000005;
    public static final int LOADER_GALLERIES = 0x00000006;
    public static final int LOADER_GALLERY_DETAIL = 0x00000007;
    public static final int LOADER_SCORING = 0x00000008;
    public static final int LOADER_GLOBAL_SETTINGS = 0x00000009;
    public static final int LOADER_SCORING_LIVE_MATCH_CENTER = 0x0000000A;
    public static final int LOADER_MATCH_CURRENT_STATE = 0x0000000B;
    public static final int LOADER_BLOG = 0x0000000C;
    public static final int LOADER_GAME_HISTORY = 0x0000000D;
    public static final int LOADER_VIZ_INFO = 0x0000000E;
    public static final int LOADER_CMS_LIVE_BLOG_BELOW = 0x0000000F;
    public static final int LOADER_CMS_LIVE_BLOG = 0x00000010;
    public static final int LOADER_CMS_BLOG_LIST_BLOG = 0x00000011;
}

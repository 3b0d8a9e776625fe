/*
 * Maps short team codes to flag or badge drawables, and commentary tag strings to icon drawables,
 * using two lookup tables the constructor builds. The static getters create the shared instance on
 * first use, look the key up, and return a default resource when it is missing. The public
 * constructor builds a separate copy that the getters never read.
 */
package com.drametor.cricviz.util;

import com.drametor.cricviz.R;

import java.util.HashMap;

public class ResourceMatcher {

    private static ResourceMatcher instance;

    /**
     * Lookups are exact and case-sensitive, so "ind" gets the placeholder rather than the IND
     * flag.
     */
    private HashMap<String,Integer> teamBadges;
    private HashMap<String,Integer> commentaryIcons;

    public ResourceMatcher() {
        teamBadges = new HashMap<>();
        teamBadges.put("SL",R.drawable.flag_sl);
        teamBadges.put("NZ",R.drawable.flag_nz);
        teamBadges.put("AUS",R.drawable.flag_aus);
        teamBadges.put("ENG",R.drawable.flag_eng);
        teamBadges.put("SA",R.drawable.flag_sa);
        teamBadges.put("ZIM",R.drawable.flag_zim);
        teamBadges.put("IND",R.drawable.flag_ind);
        teamBadges.put("PAK",R.drawable.flag_pak);
        teamBadges.put("WI",R.drawable.flag_wi);
        teamBadges.put("SCO",R.drawable.flag_sco);
        teamBadges.put("BAN",R.drawable.flag_ban);
        teamBadges.put("AFG",R.drawable.flag_afg);
        teamBadges.put("UAE",R.drawable.flag_uae);
        teamBadges.put("IRE",R.drawable.flag_ire);
        teamBadges.put("NEP",R.drawable.flag_nep);
        // HK and HKO share one drawable, as do NED and NET below, so either code resolves to the
        // same flag.
        teamBadges.put("HK",R.drawable.flag_hk);
        teamBadges.put("HKO",R.drawable.flag_hk);
        teamBadges.put("NED",R.drawable.flag_net);
        teamBadges.put("NET",R.drawable.flag_net);
        teamBadges.put("OMA",R.drawable.flag_oma);

        // Club badges share the table with national flags, so every code must be unique across all
        // groups or a later put overwrites an earlier one.
        teamBadges.put("KKR", R.drawable.badge_kkr);
        teamBadges.put("MI", R.drawable.badge_mi);
        teamBadges.put("PER", R.drawable.badge_per);
        teamBadges.put("CSK", R.drawable.badge_csk);
        teamBadges.put("DD", R.drawable.badge_dd);
        teamBadges.put("KXIP", R.drawable.badge_kxip);
        teamBadges.put("RCB", R.drawable.badge_rcb);
        teamBadges.put("RR", R.drawable.badge_rr);
        teamBadges.put("SRH", R.drawable.badge_srh);

        teamBadges.put("COB", R.drawable.badge_cob);
        teamBadges.put("DOL", R.drawable.badge_dol);
        teamBadges.put("HOB", R.drawable.badge_hob);
        teamBadges.put("LIO", R.drawable.badge_lio);
        teamBadges.put("NK", R.drawable.badge_nk);
        teamBadges.put("SE", R.drawable.badge_se);
        teamBadges.put("GL", R.drawable.badge_gl);
        teamBadges.put("RPS", R.drawable.badge_rps);
        teamBadges.put("WAR", R.drawable.badge_war);

        teamBadges.put("DER", R.drawable.badge_der);
        teamBadges.put("DUR", R.drawable.badge_dur);
        teamBadges.put("ESS", R.drawable.badge_ess);
        teamBadges.put("GLA", R.drawable.badge_gla);
        teamBadges.put("GLO", R.drawable.badge_glo);
        teamBadges.put("HAM", R.drawable.badge_ham);
        teamBadges.put("KEN", R.drawable.badge_ken);
        teamBadges.put("LAN", R.drawable.badge_lan);
        teamBadges.put("LEI", R.drawable.badge_lei);
        teamBadges.put("MID", R.drawable.badge_mid);
        teamBadges.put("NOR", R.drawable.badge_nor);
        teamBadges.put("NOT", R.drawable.badge_not);
        teamBadges.put("SOM", R.drawable.badge_som);
        teamBadges.put("SUR", R.drawable.badge_sur);
        teamBadges.put("SUS", R.drawable.badge_sus);
        teamBadges.put("WOR", R.drawable.badge_wor);
        teamBadges.put("YOR", R.drawable.badge_yor);

        commentaryIcons = new HashMap<>();
        // Keys include the full "COMMENTARYTAG:" prefix, so "COMMENTARYTAG:Wicket" matches while a
        // bare "Wicket" gets the transparent fallback.
        commentaryIcons.put("COMMENTARYTAG:Wicket",R.drawable.ic_commentary_wicket);
        commentaryIcons.put("COMMENTARYTAG:Milestone-50",R.drawable.ic_commentary_50);
        commentaryIcons.put("COMMENTARYTAG:Milestone-100",R.drawable.ic_commentary_100);
        commentaryIcons.put("COMMENTARYTAG:Review",R.drawable.ic_commentary_review);
        commentaryIcons.put("COMMENTARYTAG:Appeal",R.drawable.ic_commentary_appeal);
        commentaryIcons.put("COMMENTARYTAG:Dropped",R.drawable.ic_commentary_dropped);
        commentaryIcons.put("COMMENTARYTAG:SessionEnd",R.drawable.ic_commentary_end);
        commentaryIcons.put("COMMENTARYTAG:FieldingError",R.drawable.ic_commentary_fielding_error);
        commentaryIcons.put("COMMENTARYTAG:EndInning",R.drawable.ic_commentary_end_of_inning);
        commentaryIcons.put("COMMENTARYTAG:Rain",R.drawable.ic_commentary_rain);
        commentaryIcons.put("COMMENTARYTAG:Twitter",R.drawable.ic_commentary_twitter);
        commentaryIcons.put("COMMENTARYTAG:Milestone-General",R.drawable.ic_commentary_milestone);
    }

    /**
     * Private, so the shared instance is reached only through the static getters.
     */
    private static ResourceMatcher getInstance() {
        if(instance != null)
            return instance;

        instance = new ResourceMatcher();
        return instance;
    }

    public static int getTeamBadge(String key) {
        // Called so that instance exists before the next line reads the field directly.
        getInstance();
        // The containsKey check keeps a null Integer from being unboxed for an unknown key,
        // returning the placeholder drawable instead; a null key also gets the placeholder.
        return instance.teamBadges.containsKey(key)?instance.teamBadges.get(key):R.drawable.team_placeholder;
    }

    public static int getCommentaryIcon(String key) {
        getInstance();
        // The fallback is a colour resource ID rather than a drawable, so an unknown tag yields
        // the transparent colour resource.
        return instance.commentaryIcons.containsKey(key)?instance.commentaryIcons.get(key):R.color.transparent;
    }
}

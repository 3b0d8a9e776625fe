/*
 * Downloads the games feed and fills the app-wide GlobalSettings with one tournament per
 * competition, each holding its games. It reuses the existing settings object when the application
 * has one. The settings are published to CricvizApplication, and then the current tournament is
 * chosen. That choice is the tournament name last saved in default shared preferences, or the
 * feed's default name when none is saved. If that name is not in the list, the highest-priority
 * tournament whose minimum version fits the installed version code is used instead. A feed without
 * "competitions", or any exception, returns null.
 */
package com.drametor.cricviz.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.internal.LinkedTreeMap;
import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.globalsetttings.GlobalSettings;
import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournament;
import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournamentGame;
import com.drametor.cricviz.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalSettingsLoader extends AsyncTaskLoader {
    /**
     * Needed after parsing for the package manager and default shared preferences.
     */
    private Context context;

    public GlobalSettingsLoader(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Settings are published before the version and preference lookups, so an exception in those
     * returns null even though the new settings are already in place.
     */
    @Override
    public Object loadInBackground() {
        try {
            final ConnectionManager cM = ConnectionManager.getInstance();
            final GlobalSettings globalSettings;

            // The existing settings object is changed in place when one exists; its tournament
            // list is replaced by a new one once that is complete.
            if (!CricvizApplication.getInstance().hasGlobalSettings()) {
                globalSettings = new GlobalSettings();
            } else {
                globalSettings = CricvizApplication.getInstance().getGlobalSettings();
            }

            String resultString = cM.getResultString("http://dataapi.scores.example/mobile/v3/games");

            // A response body that is not a JSON object throws here and the load returns null.
            JSONObject jsonObject = new JSONObject(resultString);

            globalSettings.defaultTournamentName = jsonObject.optString("primary_pulse_comp_name", null);

            if (jsonObject.has("competitions")) {
                JSONArray jsonArray = null;

                // Filled apart and put in place only once every competition has parsed, so readers
                // never see the shared list empty or partial, and a response without competitions
                // or with one that fails leaves the previous list untouched, though
                // defaultTournamentName has already been overwritten.
                List<GlobalSettingsTournament> tournaments = new ArrayList<>();

                jsonArray = jsonObject.getJSONArray("competitions");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject comp = jsonArray.getJSONObject(i);
                    final GlobalSettingsTournament tournament = new GlobalSettingsTournament();
                    // optInt and optString fall back to 0 and an empty string, so a competition
                    // without comp_pulse_id gets id 0.
                    tournament.setId(comp.optInt("comp_pulse_id"));
                    tournament.setName(comp.optString("comp_short_name"));
                    tournament.setTournamentId(comp.optString("comp_pulse_name"));
                    tournament.setMode("generic");
                    tournament.setStatus(comp.optString("comp_status"));

                    // A format counts only when both the id and name objects have it, and later
                    // checks overwrite earlier ones: with Test, ODI and Twenty20 all present, the
                    // Twenty20 name wins. Either key holding a non-object throws and aborts the
                    // load.
                    if (comp.has("comp_opta_id") && comp.has("comp_name")) {
                        JSONObject idObject = comp.getJSONObject("comp_opta_id");
                        JSONObject nameObject = comp.getJSONObject("comp_name");

                        if (idObject.has("Test") && nameObject.has("Test")) {
                            tournament.setFullName(nameObject.optString("Test"));
                        }

                        if (idObject.has("ODI") && nameObject.has("ODI")) {
                            tournament.setFullName(nameObject.optString("ODI"));
                        }

                        if (idObject.has("Twenty20") && nameObject.has("Twenty20")) {
                            tournament.setFullName(nameObject.optString("Twenty20"));
                        }
                    }

                    // Keeps games in insertion order; a later game with the same game_pulse_id
                    // replaces the earlier value, and a game without that key is stored under 0.
                    LinkedTreeMap<Integer, GlobalSettingsTournamentGame> matches = new LinkedTreeMap<Integer, GlobalSettingsTournamentGame>();

                    Date startDate = null;
                    if (comp.has("games")) {
                        JSONObject gameObject = comp.getJSONObject("games");
                        Iterator<?> gameKeys = gameObject.keys();

                        while (gameKeys.hasNext()) {
                            final String gameKey = (String) gameKeys.next();

                            // Non-array values under "games" are skipped, and every array is read
                            // as game objects whatever its key is.
                            if (gameObject.get(gameKey) instanceof JSONArray) {
                                JSONArray gameArray = gameObject.getJSONArray(gameKey);
                                for (int j = 0; j < gameArray.length(); j++) {
                                    JSONObject game = gameArray.getJSONObject(j);

                                    final GlobalSettingsTournamentGame match = new GlobalSettingsTournamentGame();
                                    match.setId(game.optInt("game_id"));
                                    match.setPulseId(game.optInt("game_pulse_id"));
                                    // Without include_viz the setters are not called, so the match
                                    // keeps its own defaults; inside it, a missing flag reads as
                                    // false.
                                    if (game.has("include_viz")) {
                                        JSONObject jsonObjectVizIncluded = game.getJSONObject("include_viz");
                                        match.setBatVizSupported(jsonObjectVizIncluded.optBoolean("bat_viz"));
                                        match.setPlayerVizSupported(jsonObjectVizIncluded.optBoolean("player_viz"));
                                        match.setPredictVizSupported(jsonObjectVizIncluded.optBoolean("predict_viz"));
                                        match.setTeamVizSupported(jsonObjectVizIncluded.optBoolean("team_viz"));
                                        match.setWinVizSupported(jsonObjectVizIncluded.optBoolean("win_viz"));
                                    }

                                    matches.put(game.optInt("game_pulse_id"), match);

                                    // The tournament starts with its earliest game
                                    if (game.has("game_date")) {
                                        Date matchDate = DateUtils.getRealDate(game.optString("game_date"), "yyyy-MM-dd HH:mm:ss");

                                        // While startDate is null any matchDate is taken, even a
                                        // null one, so an unparseable first date is replaced by
                                        // the next game's date. After that only a non-null earlier
                                        // date wins, so the minimum does not depend on key order.
                                        if ((startDate == null) || (matchDate != null && matchDate.before(startDate))) {
                                            startDate = matchDate;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Stays null when no game carries a parseable date.
                    tournament.setStartDate(startDate);
                    tournament.setMatchInfo(matches);
                    tournaments.add(tournament);
                }
                globalSettings.tournaments = tournaments;
            } else {
                return null;
            }

            CricvizApplication.getInstance().updateGlobalSettings(globalSettings);

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            // The -1 start means a tournament needs priority of at least 0 to be picked; if none
            // qualifies, currentTournament stays -1 and that id is what gets looked up.
            int maxPriority = -1;
            int currentTournament = -1;

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // A saved name wins over the feed default; a saved name missing from the new list
            // falls through to the priority rule even when the default name exists.
            String lastActiveMode = pref.getString("last_active_mode_2", globalSettings.defaultTournamentName);

            if (lastActiveMode != null && globalSettings.hasTournament(lastActiveMode)) {
                CricvizApplication.getInstance().setCurrentTournament(globalSettings.getTournamentByName(lastActiveMode));
            } else {
                // Pick the highest-priority tournament this app version supports
                for (GlobalSettingsTournament tournament : globalSettings.tournaments) {
                    // The strict comparison keeps the first of equal priorities: with priorities
                    // 3, 5, 5 all allowed by version, the second tournament in the list is chosen.
                    if ((tournament.getPriority() > maxPriority) && (tournament.getMinVersion() <= versionCode)) {
                        maxPriority = tournament.getPriority();
                        currentTournament = tournament.getId();
                    }
                }
                CricvizApplication.getInstance().setCurrentTournament(globalSettings.getTournament(currentTournament));
            }


            return globalSettings;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}

/*
 * Application singleton holding state for the whole process: analytics trackers, global settings,
 * the current tournament and per-tournament preferences. onCreate sets the static instance first,
 * starts the SDKs, and installs a Picasso singleton that downloads through the shared OkHttp
 * client. It then restores the last settings JSON from shared preferences and resolves the current
 * tournament from the saved name. Settings restored from cache are flagged, so hasGlobalSettings
 * stays false until settings without that flag are supplied. The favourite-team keys end in the
 * current tournament id, so those methods need a current tournament.
 */
package com.drametor.cricviz;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.globalsetttings.GlobalSettings;
import com.drametor.cricviz.data.globalsetttings.GlobalSettingsTournament;
import com.drametor.cricviz.util.Constants;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class CricvizApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate and null before it runs.
     */
    private static CricvizApplication instance;
    /**
     * Static, so it is shared by every caller; it stays null until the cache load or
     * updateGlobalSettings supplies a value.
     */
    private static GlobalSettings globalSettings = null;

    private Locale locale;
    private GlobalSettingsTournament currentTournament;

    /**
     * Holds one tracker per enum key, created lazily by getTracker.
     */
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    public static CricvizApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so that getInstance, both below and in other classes, returns
        // this object.
        instance = this;

        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.TWITTER_KEY), getString(R.string.TWITTER_SECRET));
        Fabric.with(this, new Twitter(authConfig), new Crashlytics(), new TweetComposer());

        // Creating the app tracker here also turns on automatic activity reports for the whole
        // app.
        getInstance().getTracker(CricvizApplication.TrackerName.APP_TRACKER);

        // Picasso.setSingletonInstance throws if a singleton already exists; any exception here is
        // only printed and startup goes on.
        try {
            Picasso.Builder builder = new Picasso.Builder(this);
            builder.downloader(new OkHttp3Downloader(ConnectionManager.getInstance().getOKHttpClient()));
            Picasso.setSingletonInstance(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        globalSettings = loadCachedSettings();

        // With no cached settings, the current tournament stays null until setCurrentTournament is
        // called.
        if (globalSettings != null) {
            // Falls back to Constants.PREF_DEFAULT_TOURNAMENT when nothing was saved; the result
            // is null if no tournament matches.
            currentTournament = getTournamentByName(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("last_active_mode_2", Constants.PREF_DEFAULT_TOURNAMENT));
        }

        AppEventsLogger.activateApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("general");
    }


    /**
     * Returns null when nothing is cached or the JSON cannot be parsed; parsed settings are marked
     * as cached so hasGlobalSettings can tell them from fresh ones.
     */
    private GlobalSettings loadCachedSettings() {
        try {
            String cachedSettingsString = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cached_settings", null);
            if (cachedSettingsString != null) {
                GlobalSettings cachedSettings = new Gson().fromJson(cachedSettingsString, GlobalSettings.class);
                cachedSettings.setCachedSettings(true);
                return cachedSettings;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker per key. Every key is
     * built from the same XML configuration, so the keys differ only as separate map entries.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {

        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.enableAutoActivityReports(this);
            int tracker_resource_id = R.xml.app_analytics_tracker;

            Tracker tracker = analytics.newTracker(tracker_resource_id);
            tracker.enableAutoActivityTracking(true);

            mTrackers.put(trackerId, tracker);
        }

        return mTrackers.get(trackerId);
    }

    /**
     * A null label or a value of -1 means that field is left out. For example, trackEvent("Team",
     * "open", null) sends only the category and the action.
     */
    public void trackEvent(String category, String action, String label, int value) {

        Tracker tracker = getTracker(
                CricvizApplication.TrackerName.APP_TRACKER);

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory(category);
        eventBuilder.setAction(action);

        if (label != null) {
            eventBuilder.setLabel(label);
        }

        if (value != -1) {
            eventBuilder.setValue(value);
        }

        tracker.send(eventBuilder.build());
    }

    /**
     * Any failure is logged to Crashlytics instead of being thrown to the caller.
     */
    public void sendScreenView(String screen) {
        try {
            Tracker tracker = getTracker(
                    CricvizApplication.TrackerName.APP_TRACKER);
            tracker.setScreenName(screen);
            tracker.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void trackEvent(String category, String action, String label) {
        trackEvent(category, action, label, -1);
    }

    /**
     * Read from the resource configuration on the first call and kept for the rest of the process.
     */
    public Locale getLocale() {

        if (locale != null) {
            return locale;
        } else {
            this.locale = getApplicationContext().getResources().getConfiguration().locale;
            return locale;
        }
    }

    /**
     * Keys join the prefix and the tournament id directly; for example, id "abc" gives
     * "fav_team_idabc".
     */
    public boolean hasFavoriteTeam() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).contains("fav_team_id" + getInstance().getCurrentTournament().getTournamentId());
    }

    /**
     * The three values are written in one asynchronous apply, and then a "Team"/"favorite" event
     * is sent with the name as its label and the id as its value.
     */
    public void saveFavoriteTeam(int teamId, String teamName, String teamAbbreviation) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        editor.putInt("fav_team_id" + getInstance().getCurrentTournament().getTournamentId(), teamId);
        editor.putString("fav_team_name" + getInstance().getCurrentTournament().getTournamentId(), teamName);
        editor.putString("fav_team_abbr" + getInstance().getCurrentTournament().getTournamentId(), teamAbbreviation);

        editor.apply();

        getTracker(CricvizApplication.TrackerName.APP_TRACKER)
                .send(new HitBuilders.EventBuilder()
                        .setCategory("Team")
                        .setAction("favorite")
                        .setLabel(teamName)
                        .setValue(teamId)
                        .build());
    }

    /**
     * Returns -1 when no favourite is stored for the current tournament; the name and abbreviation
     * getters return "" in that case.
     */
    public int getFavoriteTeamId() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("fav_team_id" + getInstance().getCurrentTournament().getTournamentId(), -1);
    }

    public String getFavoriteTeamName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("fav_team_name" + getInstance().getCurrentTournament().getTournamentId(), "");
    }

    public String getFavoriteTeamAbbreviation() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("fav_team_abbr" + getInstance().getCurrentTournament().getTournamentId(), "");
    }

    /**
     * Not per tournament; returns -1 when unset.
     */
    public int getFavoriteVideoQuality() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("fav_video_format", -1);
    }

    public void saveFavoriteVideoQuality(int favoriteFormat) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putInt("fav_video_format", favoriteFormat);
        editor.apply();
    }

    /**
     * A null argument clears the settings in memory but leaves the cached JSON in place; a
     * non-null one replaces both.
     */
    public void updateGlobalSettings(GlobalSettings globalSettings) {
        Timber.i("updating global settings");
        CricvizApplication.globalSettings = globalSettings;
        if (globalSettings != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("cached_settings", new Gson().toJson(globalSettings));
            editor.apply();
        }
    }

    public String getLastActiveTournamentName() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("last_active_mode_2", Constants.PREF_DEFAULT_TOURNAMENT);
    }

    /**
     * A null argument is ignored; otherwise the tournament id is saved under the key that onCreate
     * reads at the next launch.
     */
    public void setCurrentTournament(GlobalSettingsTournament tournament) {
        if (tournament != null) {
            currentTournament = tournament;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putString("last_active_mode_2", currentTournament.getTournamentId());
            editor.apply();
        }
    }

    /**
     * Both lookups return null while no settings or no tournament list are loaded.
     */
    public GlobalSettingsTournament getTournament(int id) {
        if (globalSettings != null && globalSettings.tournaments != null) {
            return globalSettings.getTournament(id);
        }
        return null;
    }

    public GlobalSettingsTournament getTournamentByName(String tournamentName) {
        if (globalSettings != null && globalSettings.tournaments != null) {
            return globalSettings.getTournamentByName(tournamentName);
        }
        return null;
    }

    public GlobalSettingsTournament getCurrentTournament() {
        return currentTournament;
    }

    /**
     * Settings restored by loadCachedSettings carry the cached flag, so they alone never make this
     * true.
     */
    public boolean hasGlobalSettings() {
        return globalSettings != null && !globalSettings.isCachedSettings();
    }

    /**
     * Needs globalSettings to be loaded, because it reads the tournament list directly. A
     * tournament is kept when its minimum version is at most the installed versionCode; with
     * versionCode 12, minimum 15 is dropped and 12 is kept. If the package lookup fails,
     * versionCode stays 1.
     */
    public List<GlobalSettingsTournament> getAvailableTournaments() {
        List<GlobalSettingsTournament> availableTournaments = new ArrayList<>();
        int versionCode = 1;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        for (GlobalSettingsTournament tournament : globalSettings.tournaments) {
            if (tournament.getMinVersion() <= versionCode) {
                availableTournaments.add(tournament);
            }
        }

        return availableTournaments;
    }

    /**
     * Returns -1 when nothing has been stored yet.
     */
    public int getLastAnnouncedTournament() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("last_announced_tournament", -1);
    }

    /**
     * After this call, shouldAnnounceNewTournament returns false for the same announcement id.
     */
    public void storeLastAnnouncedTournament() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("last_announced_tournament", globalSettings.announceTournamentId);
        editor.apply();
    }

    public GlobalSettingsTournament getAnnounceTournament() {
        return globalSettings.getTournament(globalSettings.announceTournamentId);
    }

    /**
     * True only when no default tournament name is set, announcing is enabled, an earlier id has
     * been stored, and that id differs from the current one. For example, stored 3 with announce
     * id 4 gives true; stored -1 gives false.
     */
    public boolean shouldAnnounceNewTournament() {
        return globalSettings.defaultTournamentName == null &&
                globalSettings.announceTournamentEnabled &&
                getLastAnnouncedTournament() >= 0 && getLastAnnouncedTournament() != globalSettings.announceTournamentId;
    }

    public String getDefaultTournamentName() {
        return globalSettings.defaultTournamentName;
    }

    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }
}

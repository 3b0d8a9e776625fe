/*
 * Describes one tournament from the global settings: its identity, display names, start date, a
 * one-letter status code, a mode string and a map from match key to per-match settings. The status
 * helpers compare the code with the STATUS constants. The mode drives both the standings-group
 * rule and which URL builder getUrlManager creates. Match lookups go through the matchInfo map.
 * Instances are Serializable, but the URL builder is transient and is rebuilt lazily on first use
 * after deserialization.
 */
package com.drametor.cricviz.data.globalsetttings;

import com.google.gson.internal.LinkedTreeMap;
import com.drametor.cricviz.connection.url.BaseUrls;
import com.drametor.cricviz.connection.url.GenericUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class GlobalSettingsTournament implements Serializable {

    /**
     * The mode values that isStandingsGroupValid and getUrlManager compare against mode.
     */
    public static final String MODE_GENERIC = "generic";

    public static final String MODE_IPL = "ipl";

    public static final String MODE_CLT20 = "clt20";

    /**
     * Single-letter status codes; isLive, isCompleted and isUpcoming each test for one of them.
     */
    public static final String STATUS_LIVE = "L";
    public static final String STATUS_COMPLETED = "C";
    public static final String STATUS_UPCOMING = "U";

    private int id;
    private String name;
    private String fullName;
    private Date startDate;
    private String status;

    private String mode;
    private String type;

    private int minVersion;

    private String tournamentId;

    private int priority;

    /**
     * Created lazily by getUrlManager. Because it is transient, it is not part of the serialized
     * form and is null again after deserialization until getUrlManager rebuilds it.
     */
    private transient BaseUrls urlInstance;

    /**
     * Keyed by the int passed to getMatchInfo, which is autoboxed to Integer for the lookup.
     */
    private LinkedTreeMap<Integer, GlobalSettingsTournamentGame> matchInfo = new LinkedTreeMap<>();
    /**
     * A comma-separated list kept as one string; getMatchTypes splits it on each call.
     */
    private String matchTypes;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMode() {
        return mode;
    }

    public String getType() {
        return type;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public int getPriority() {
        return priority;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public void setMatchInfo(LinkedTreeMap<Integer, GlobalSettingsTournamentGame> matchInfo) {
        this.matchInfo = matchInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A null status makes all three status checks false.
     */
    public boolean isLive() {
        return status != null && status.equals(STATUS_LIVE);
    }

    public boolean isCompleted() {
        return status != null && status.equals(STATUS_COMPLETED);
    }

    public boolean isUpcoming() {
        return status != null && status.equals(STATUS_UPCOMING);
    }

    public LinkedTreeMap<Integer, GlobalSettingsTournamentGame> getMatchesInfo() {
        return matchInfo;
    }

    /**
     * Returns null when the key has no entry.
     */
    public GlobalSettingsTournamentGame getMatchInfo(int pulseMatchId) {
        return matchInfo.get(pulseMatchId);
    }

    /**
     * Splits on commas and trims each piece, so "T20, ODI " gives ["T20", "ODI"]. Returns null,
     * not an empty list, when matchTypes is null, and an empty string gives a one-element list
     * holding "". A new list is built on each call, so callers may modify it.
     */
    public ArrayList<String> getMatchTypes() {
        ArrayList<String> matchTypesArray = null;
        if (matchTypes != null){
            String[] matchTypes = this.matchTypes.split(",");
            for (int i = 0; i < matchTypes.length; i++) {
                matchTypes[i] = matchTypes[i].trim();
            }

            matchTypesArray = new ArrayList<>(Arrays.asList(matchTypes));
        }

        return matchTypesArray;
    }

    public void setMatchTypes(String matchTypes) {
        this.matchTypes = matchTypes;
    }

    /**
     * A group is valid in ipl mode when it is empty or contains "pool" in any case, and in clt20
     * mode when it is empty or contains "knockouts"; every other mode gives false. Because &&
     * binds tighter than ||, each mode check pairs with its own group test. Example: "Pool A"
     * lowercases to "pool a", which is valid under ipl but not under clt20.
     */
    public boolean isStandingsGroupValid(String group) {
        if (group == null) {
            return false;
        }

        return mode.equals(MODE_IPL) && (group.isEmpty() || group.toLowerCase().contains("pool"))
            || mode.equals(MODE_CLT20) && (group.isEmpty() || group.toLowerCase().contains("knockouts"));
    }

    /**
     * Builds the URL builder on the first call. Only generic mode creates a GenericUrls for this
     * tournamentId, so other modes and a null mode leave the field null and each call returns
     * null. Once built, the same instance is returned.
     */
    public BaseUrls getUrlManager() {
        if (urlInstance == null && mode != null) {
            switch (mode) {
                case MODE_GENERIC:
                    urlInstance = new GenericUrls(tournamentId);
                    break;
                default:
                    break;
            }
        }

        return urlInstance;
    }

    /**
     * Maps a local match key to the id stored in its matchInfo entry. Returns 0 when no entry
     * exists, so 0 also serves as the not-found value.
     */
    public int getRealMatchId(int localId) {
        GlobalSettingsTournamentGame tgMatch = getMatchInfo(localId);
        return tgMatch != null ? tgMatch.getId() : 0;
    }

    /**
     * Returns false for every tournament, whatever its mode.
     */
    public boolean shouldUseGenericImage() {
        return false;
    }
}

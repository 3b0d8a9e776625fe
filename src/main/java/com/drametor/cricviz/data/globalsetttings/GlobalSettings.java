/*
 * Holds the app-wide settings and its list of tournaments, with linear lookups over that list by
 * numeric id or by string tournament id. Each lookup walks tournaments in list order and stops at
 * the first match, so with duplicate ids the earliest entry wins. The class is Serializable, so
 * the tournament objects in the list are serialized with it.
 */
package com.drametor.cricviz.data.globalsetttings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GlobalSettings implements Serializable {

    public String defaultTournamentName;
    public int schemaVersion;
    public long announceVersion;
    public boolean announceVersionEnabled;
    public boolean announceTournamentEnabled;
    public int announceTournamentId;
    public List<GlobalSettingsTournament> tournaments = new ArrayList<>();

    /**
     * Private flag, read and written only through the two accessors below; nothing else in this
     * class reads it.
     */
    private boolean cachedSettings;

    public boolean isCachedSettings() {
        return cachedSettings;
    }

    public void setCachedSettings(boolean cachedSettings) {
        this.cachedSettings = cachedSettings;
    }

    public boolean hasTournament(int tournamentId) {
        for (GlobalSettingsTournament globalSettingsTournament : tournaments) {
            if (globalSettingsTournament.getId() == tournamentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * String variant: it matches against getTournamentId rather than the numeric getId.
     */
    public boolean hasTournament(String tournamentId) {
        for (GlobalSettingsTournament globalSettingsTournament : tournaments) {
            if (globalSettingsTournament.getTournamentId().equals(tournamentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first tournament whose getId equals the argument, or null when none does, so
     * callers must check the result.
     */
    public GlobalSettingsTournament getTournament(int tournamentId) {
        for (GlobalSettingsTournament tournament : tournaments) {
            if (tournament.getId() == tournamentId) {
                return tournament;
            }
        }
        return null;
    }

    /**
     * The argument is compared with getTournamentId, the same field hasTournament(String) checks,
     * not with getName; returns null when nothing matches.
     */
    public GlobalSettingsTournament getTournamentByName(String tournamentName) {
        for (GlobalSettingsTournament tournament : tournaments) {
            if (tournament.getTournamentId().equals(tournamentName)) {
                return tournament;
            }
        }
        return null;
    }

    /**
     * Orders tournaments by ascending priority: priority 1 sorts before priority 3 because 1 - 3
     * is negative.
     */
    class TournamentComparator implements Comparator<GlobalSettingsTournament> {
        @Override
        public int compare(GlobalSettingsTournament t1, GlobalSettingsTournament t2) {
            return t1.getPriority() - t2.getPriority();
        }
    }
}

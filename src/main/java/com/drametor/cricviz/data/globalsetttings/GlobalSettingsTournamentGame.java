/*
 * A plain per-match settings record: two ids and five flags, one per visualisation kind, each
 * reachable through a setter and getter pair. GlobalSettingsTournament stores these in its
 * matchInfo map and returns getId from getRealMatchId. Being Serializable, it travels with the
 * tournament that owns it when that tournament is serialized.
 */
package com.drametor.cricviz.data.globalsetttings;

import java.io.Serializable;

public class GlobalSettingsTournamentGame implements Serializable {
    /**
     * GlobalSettingsTournament.getRealMatchId returns this value for the map entry that holds this
     * object.
     */
    private int id;
    private int pulseId;
    /**
     * Each flag stays false until its setter is called, so the matching isXSupported getter
     * returns false by default.
     */
    private boolean batVizSupported;
    private boolean playerVizSupported;
    private boolean predictVizSupported;
    private boolean teamVizSupported;
    private boolean winVizSupported;

    public void setId(int id) {
        this.id = id;
    }

    public void setPulseId(int pulseId) {
        this.pulseId = pulseId;
    }

    public void setBatVizSupported(boolean batVizSupported) {
        this.batVizSupported = batVizSupported;
    }

    public void setPlayerVizSupported(boolean playerVizSupported) {
        this.playerVizSupported = playerVizSupported;
    }

    public void setPredictVizSupported(boolean predictVizSupported) {
        this.predictVizSupported = predictVizSupported;
    }

    public void setTeamVizSupported(boolean teamVizSupported) {
        this.teamVizSupported = teamVizSupported;
    }

    public void setWinVizSupported(boolean winVizSupported) {
        this.winVizSupported = winVizSupported;
    }

    public int getId() {
        return id;
    }

    public int getPulseId() {
        return pulseId;
    }

    public boolean isBatVizSupported() {
        return batVizSupported;
    }

    public boolean isPlayerVizSupported() {
        return playerVizSupported;
    }

    public boolean isPredictVizSupported() {
        return predictVizSupported;
    }

    public boolean isTeamVizSupported() {
        return teamVizSupported;
    }

    public boolean isWinVizSupported() {
        return winVizSupported;
    }
}

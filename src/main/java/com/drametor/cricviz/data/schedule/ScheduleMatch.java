/*
 * Parcelable schedule entry for one match: teams with innings, state and result, venue, and a
 * start time kept as a string that getRealDate parses on demand. Display helpers turn these fields
 * into score strings, localized state labels and colours, GMT start times and a calendar insert
 * intent, using Android resources and the application instance. Equality rests only on matchId.id.
 * getTournamentId prefers the tournament string set on the match and falls back to the current
 * tournament's URL manager.
 */
package com.drametor.cricviz.data.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.venue.Venue;
import com.drametor.cricviz.util.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ScheduleMatch implements Parcelable {

    public static final String TYPE_ODI = "ODI";
    public static final String TYPE_T20 = "T20";
    public static final String TYPE_T20I = "T20I";
    public static final String TYPE_IPLT20 = "IPLT20";
    public static final String TYPE_TEST = "TEST";
    /**
     * Values of matchState; getMatchState, getMatchStateColor and Schedule's filters compare
     * against these.
     */
    public static final String MATCH_UPCOMING = "U";
    public static final String MATCH_LIVE = "L";
    public static final String MATCH_COMPLETED = "C";

    /**
     * Codes returned by getPool; 0 means neither pool.
     */
    public static final int POOL_A = 1;
    public static final int POOL_B = 2;

    public static final Parcelable.Creator<ScheduleMatch> CREATOR = new Parcelable.Creator<ScheduleMatch>() {
        public ScheduleMatch createFromParcel(Parcel source) {
            return new ScheduleMatch(source);
        }

        public ScheduleMatch[] newArray(int size) {
            return new ScheduleMatch[size];
        }
    };
    public String description;
    public String matchType;
    public String matchDate;
    public String matchState;
    public MatchStatus matchStatus;
    public ScheduleMatchId matchId;
    public ScheduleTeam team1;
    public ScheduleTeam team2;
    public String groupName;
    public Venue venue;
    public String tournamentId;
    public String tournamentLabel;
    /**
     * Defaults to true and survives parcelling as a single byte.
     */
    private boolean isVisible = true;

    /**
     * Reads fields in exactly the order writeToParcel writes them; isVisible sits between venue
     * and tournamentId, so moving either side breaks every later field.
     */
    protected ScheduleMatch(Parcel in) {
        this.description = in.readString();
        this.matchType = in.readString();
        this.matchDate = in.readString();
        this.matchState = in.readString();
        this.matchStatus = in.readParcelable(MatchStatus.class.getClassLoader());
        this.matchId = in.readParcelable(ScheduleMatchId.class.getClassLoader());
        this.team1 = in.readParcelable(ScheduleTeam.class.getClassLoader());
        this.team2 = in.readParcelable(ScheduleTeam.class.getClassLoader());
        this.groupName = in.readString();
        this.venue = in.readParcelable(Venue.class.getClassLoader());
        this.isVisible = in.readByte() != 0;
        this.tournamentId = in.readString();
        this.tournamentLabel = in.readString();
    }

    public ScheduleMatch() {
    }

    public Date getRealDate() {
        // Date format = yyyy-MM-dd'T'HH:mm:ssZ, ex: 2015-02-12T20:50:31+0000
        return DateUtils.getRealDate(matchDate, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    /**
     * Formats the start time with the device's time format forced to GMT, e.g. "(18:30 GMT)" on a
     * 24-hour device when parentheses is true; any exception returns an empty string.
     */
    public String getVenueMatchOffset(boolean parentheses) {
        String venueMatchOffset = "";
        try {
            DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(CricvizApplication.getInstance());
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            if (parentheses) {
                venueMatchOffset = "(" + dateFormat.format(getRealDate()) + " GMT)";
            } else {
                venueMatchOffset = dateFormat.format(getRealDate()) + " GMT";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return venueMatchOffset;
    }

    /**
     * The first part uses the default time zone, so on a device two hours ahead of GMT, a start at
     * 18:30 GMT reads "20:30 (18:30 GMT)".
     */
    public String getLongDateText() {
        return android.text.format.DateFormat.getTimeFormat(CricvizApplication.getInstance()).format(this.getRealDate()) + " " + this.getVenueMatchOffset(true);
    }

    /**
     * Maps the three state codes to localized strings; any other state returns null, and a null
     * matchState throws NullPointerException from the switch.
     */
    public String getMatchState(Context context) {
        String matchStateText = null;
        switch (this.matchState) {
            case MATCH_COMPLETED:
                matchStateText = context.getString(R.string.txt_match_state_completed);
                break;
            case MATCH_UPCOMING:
                matchStateText = context.getString(R.string.txt_match_state_upcoming);
                break;
            case MATCH_LIVE:
                matchStateText = context.getString(R.string.txt_match_state_live);
                break;
        }
        return matchStateText;
    }

    /**
     * Joins team abbreviations as "AAA - BBB"; with team1 null the result starts with " - ", and
     * with both null it is empty.
     */
    public String getMatchTeams() {
        String matchTeams = "";
        if (team1 != null) {
            matchTeams = team1.team.abbreviation;
        }
        if (team2 != null) {
            matchTeams += " - " + team2.team.abbreviation;
        }
        return matchTeams;
    }

    /**
     * Like getMatchState, but with R.color.primary as the fallback for unknown states; a null
     * matchState still throws from the switch.
     */
    public int getMatchStateColor(Context context) {
        int backgroundColor;
        switch (this.matchState) {
            case MATCH_COMPLETED:
                backgroundColor = context.getResources().getColor(R.color.match_state_completed);
                break;
            case MATCH_UPCOMING:
                backgroundColor = context.getResources().getColor(R.color.match_state_upcoming);
                break;
            case MATCH_LIVE:
                backgroundColor = context.getResources().getColor(R.color.match_state_live);
                break;
            default:
                backgroundColor = context.getResources().getColor(R.color.primary);
        }
        return backgroundColor;
    }

    /**
     * Exact, case-sensitive match on groupName; anything else, including null, yields 0.
     */
    public int getPool() {
        if (groupName != null) {
            if (groupName.equals("Pool A")) {
                return POOL_A;
            } else if (groupName.equals("Pool B")) {
                return POOL_B;
            }
        }
        return 0;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * The title is "team1 VS team2" from full names, the location is venue name, city and country,
     * and the begin time is the parsed start in epoch milliseconds. Any exception, including no
     * activity to handle the intent, shows a short toast instead.
     */
    public void addToCalendar(Context context) {
        try {
            String eventName = "";
            if (team1 != null) {
                eventName += team1.team.fullName;
            }
            if (team2 != null) {
                eventName += " VS " + team2.team.fullName;
            }
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, eventName);
            if (venue != null) {
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, venue.getFullName() + ", " + venue.city + ", " + venue.country);
            }
            intent.putExtra(CalendarContract.Events.ALL_DAY, false);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, getRealDate().getTime());
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.txt_no_available_intent), Toast.LENGTH_SHORT).show();
        }
    }

    public void launchBuyTicketIntent(Context context) {

    }

    /**
     * First-innings score: runs (omitted when negative), then "/wkts" only for 1 to 9 wickets,
     * then "d" if declared. So 245 runs, 7 wickets, declared gives "245/7d", and 180 runs with 10
     * wickets gives "180"; no innings gives "".
     */
    public String getTeam1Score() {
        return team1 != null && team1.innings != null && team1.innings.length > 0 ?
                (team1.innings[0].runs >= 0 ? team1.innings[0].runs : "") +
                        (team1.innings[0].wkts > 0 && team1.innings[0].wkts < 10 ? "/" + team1.innings[0].wkts : "") +
                        (team1.innings[0].declared ? "d" : "") : "";
    }

    /**
     * Same rules as getTeam1Score, applied to team2's first innings.
     */
    public String getTeam2Score() {
        return team2 != null && team2.innings != null && team2.innings.length > 0 ?
                (team2.innings[0].runs >= 0 ? team2.innings[0].runs : "") +
                        (team2.innings[0].wkts > 0 && team2.innings[0].wkts < 10 ? "/" + team2.innings[0].wkts : "") +
                        (team2.innings[0].declared ? "d" : "") : "";
    }

    /**
     * Second-innings version; it needs at least two innings, otherwise it returns an empty string.
     */
    public String getTeam1Score2() {
        return team1 != null && team1.innings != null && team1.innings.length > 1 ?
                (team1.innings[1].runs >= 0 ? team1.innings[1].runs : "") +
                        (team1.innings[1].wkts > 0 && team1.innings[1].wkts < 10 ? "/" + team1.innings[1].wkts : "") +
                        (team1.innings[1].declared ? "d" : "") : "";
    }

    /**
     * Same as getTeam1Score2, for team2.
     */
    public String getTeam2Score2() {
        return team2 != null && team2.innings != null && team2.innings.length > 1 ?
                (team2.innings[1].runs >= 0 ? team2.innings[1].runs : "") +
                        (team2.innings[1].wkts > 0 && team2.innings[1].wkts < 10 ? "/" + team2.innings[1].wkts : "") +
                        (team2.innings[1].declared ? "d" : "") : "";
    }

    /**
     * True only when the outcome code equals OUTCOME_FIRST_TEAM_WON; a missing status or outcome
     * gives false.
     */
    public boolean hasTeam1Won() {
        return matchStatus != null && matchStatus.outcome != null &&
                matchStatus.outcome.equals(MatchStatus.OUTCOME_FIRST_TEAM_WON);
    }

    public boolean hasTeam2Won() {
        return matchStatus != null && matchStatus.outcome != null &&
                matchStatus.outcome.equals(MatchStatus.OUTCOME_SECOND_TEAM_WON);
    }

    /**
     * Matches are equal when both have a matchId with the same numeric id; names and all other
     * fields are ignored, and a missing matchId on either side gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null && o instanceof ScheduleMatch) {
            ScheduleMatch match = (ScheduleMatch) o;
            if (match.matchId != null && this.matchId != null) {
                if (match.matchId.id == this.matchId.id) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * Returns null whenever the current tournament has no URL manager, even if tournamentId is
     * set; otherwise the match's own tournamentId wins over the manager's.
     */
    public String getTournamentId() {
        String tournamentId = null;
        if (CricvizApplication.getInstance().getCurrentTournament().getUrlManager() != null) {
            if (this.tournamentId != null) {
                tournamentId = this.tournamentId;
            } else {
                tournamentId = CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getTournamentId();
            }
        }
        return tournamentId;
    }

    /**
     * Stores the given string as tournamentId, which getTournamentId then prefers; MetadataHeader
     * passes a tournament name here.
     */
    public void setTournament(String name) {
        this.tournamentId = name;
    }

    /**
     * Status text, or an empty string when the status or its text is missing.
     */
    public String getMatchStatus() {
        String status = "";
        if (matchStatus != null) {
            if (matchStatus.text != null) {
                status = matchStatus.text;
            }
        }
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor; nested Parcelables are written
     * with flags 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.matchType);
        dest.writeString(this.matchDate);
        dest.writeString(this.matchState);
        dest.writeParcelable(this.matchStatus, 0);
        dest.writeParcelable(this.matchId, 0);
        dest.writeParcelable(this.team1, 0);
        dest.writeParcelable(this.team2, 0);
        dest.writeString(this.groupName);
        dest.writeParcelable(this.venue, 0);
        dest.writeByte(isVisible ? (byte) 1 : (byte) 0);
        dest.writeString(this.tournamentId);
        dest.writeString(this.tournamentLabel);
    }
}

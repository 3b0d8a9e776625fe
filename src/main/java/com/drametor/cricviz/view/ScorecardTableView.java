/*
 * Renders one innings as three tables (batting, bowling, fall of wickets), each inflated from a
 * template whose first child is a header row. setData walks the innings' stat arrays in order and
 * resolves each player id against the two squads. It writes each entry through addStripedRow into
 * bindRow, which reuses an existing row at the same position or inflates and appends a new one.
 * recycleTable then trims rows left over from an earlier, longer binding, so the same view can be
 * rebound repeatedly. Each table is hidden when only its header remains.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.scoring.ScoringBattingStats;
import com.drametor.cricviz.data.scoring.ScoringBowlingStats;
import com.drametor.cricviz.data.scoring.ScoringCardFow;
import com.drametor.cricviz.data.scoring.ScoringInnings;
import com.drametor.cricviz.data.squad.Squad;

/**
 * A vertical LinearLayout whose content comes from the inflated template; the tables are filled
 * only by calling setData after construction.
 */
public class ScorecardTableView extends LinearLayout{

    private TableLayout battingTable;
    private TableLayout bowlingTable;
    private TableLayout fowTable;

    private TextView bowlingHeader1;
    private TextView bowlingHeader2;
    private TextView bowlingHeader3;
    private TextView bowlingHeader4;
    private TextView bowlingHeader5;
    private TextView bowlingHeader6;

    /**
     * Selects the bowling column layout: false gives overs, maidens, runs, wickets, economy; true
     * drops maidens and appends dots. Only the boolean constructor sets it, so every other
     * constructor uses the default layout.
     */
    private boolean altBowlingColumns;

    public ScorecardTableView(Context context) {
        super(context);
        initViews(context);
    }

    public ScorecardTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScorecardTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ScorecardTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public ScorecardTableView(Context context, boolean altFlag){
        super(context);
        // Assigned before initViews because initViews reads this flag to label the bowling
        // headers; reversing the two lines would always produce the default headers.
        altBowlingColumns = altFlag;
        initViews(context);
    }

    /**
     * Must run once per instance before setData, since the table and header fields are looked up
     * here and are null until then.
     */
    private void initViews(Context context){

        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.template_scorecard_table, this);

        battingTable = (TableLayout) findViewById(R.id.table_team1_batting);
        bowlingTable = (TableLayout) findViewById(R.id.table_team1_bowling);
        fowTable = (TableLayout) findViewById(R.id.table_team1_fow);

        bowlingHeader1 = (TextView) findViewById(R.id.txt_bowling_header_1);
        bowlingHeader2 = (TextView) findViewById(R.id.txt_bowling_header_2);
        bowlingHeader3 = (TextView) findViewById(R.id.txt_bowling_header_3);
        bowlingHeader4 = (TextView) findViewById(R.id.txt_bowling_header_4);
        bowlingHeader5 = (TextView) findViewById(R.id.txt_bowling_header_5);
        bowlingHeader6 = (TextView) findViewById(R.id.txt_bowling_header_6);

        // Only headers three to six are relabelled, so their order must match the value order
        // passed to addStripedRow in the bowling loop.
        if(!altBowlingColumns) {
            bowlingHeader3.setText("M");
            bowlingHeader4.setText("R");
            bowlingHeader5.setText("W");
            bowlingHeader6.setText("E");
        }
        else {
            bowlingHeader3.setText("R");
            bowlingHeader4.setText("W");
            bowlingHeader5.setText("E");
            bowlingHeader6.setText("D");
        }

    }

    /**
     * Expects squads to hold at least two entries (home first, visitor second); both are read even
     * when inningsData is null, in which case every table is emptied down to its header.
     */
    public void setData(ScoringInnings inningsData, Squad[] squads) {

        int battingRowIndex = 0;
        int bowlingRowIndex = 0;
        int fowRowIndex = 0;

        Squad homeSquad = squads[0];
        Squad visitorSquad = squads[1];
        if(inningsData != null) {
            if(inningsData.scorecard.battingStats != null) {
                for (int i = 0; i < inningsData.scorecard.battingStats.length; i++) {
                    ScoringBattingStats batsman = inningsData.scorecard.battingStats[i];
                    Player batsmanPlayer = null;

                    // The home squad is checked first and any id not found there is looked up in
                    // the visitor squad; an unresolved player shows as "-".
                    if(homeSquad.isPlayerinTeam(batsman.playerId)) {
                        batsmanPlayer = homeSquad.getPlayer(batsman.playerId);
                    }
                    else {
                        batsmanPlayer = visitorSquad.getPlayer(batsman.playerId);
                    }

                    String playerName = "-";
                    String modText = "";
                    String batsmanRuns = String.valueOf(batsman.r);
                    String batsmanBalls = String.valueOf(batsman.b);
                    String batsmanSr = batsman.sr != null ? batsman.sr : "-";
                    String numFo = String.valueOf(batsman._4s);
                    String numSix = String.valueOf(batsman._6s);
                    if(batsmanPlayer != null)
                        playerName = batsmanPlayer.fullName;
                    if(batsman.mod != null) {
                        modText = batsman.mod.text;
                    }

                    // The row index counts data rows only; bindRow adds one to skip the table's
                    // header child.
                    addStripedRow(battingRowIndex, battingTable, playerName, modText, batsmanRuns, batsmanBalls, batsmanSr, numFo, numSix, false);
                    battingRowIndex++;
                }
            }

            if(inningsData.scorecard.bowlingStats != null) {
                for (int i = 0; i < inningsData.scorecard.bowlingStats.length; i++) {
                    ScoringBowlingStats bowler = inningsData.scorecard.bowlingStats[i];
                    Player bowlerPlayer = null;

                    if(homeSquad.isPlayerinTeam(bowler.playerId)) {
                        bowlerPlayer = homeSquad.getPlayer(bowler.playerId);
                    }
                    else {
                        bowlerPlayer = visitorSquad.getPlayer(bowler.playerId);
                    }

                    String playerName = "-";
                    String overs = bowler.ov != null ? bowler.ov : "-";
                    String maidens = String.valueOf(bowler.maid);
                    String runs = String.valueOf(bowler.r);
                    String wickets = String.valueOf(bowler.w);
                    String economyRate = String.valueOf(bowler.e != null ? bowler.e : "-");

                    String dots = String.valueOf(bowler.d);

                    if(bowlerPlayer != null)
                        playerName = bowlerPlayer.fullName;

                    // The value order here must stay aligned with the header labels chosen in
                    // initViews for the same flag.
                    if(!altBowlingColumns)
                        addStripedRow(bowlingRowIndex, bowlingTable, playerName, "", overs, maidens, runs, wickets, economyRate, false);

                    else
                        addStripedRow(bowlingRowIndex, bowlingTable, playerName, "", overs, runs, wickets, economyRate, dots, false);


                    bowlingRowIndex++;
                }
            }

            if(inningsData.scorecard.fow != null) {
                for (int i = 0; i < inningsData.scorecard.fow.length; i++) {
                    ScoringCardFow fow = inningsData.scorecard.fow[i];
                    Player fowPlayer = null;

                    if(homeSquad.isPlayerinTeam(fow.playerId)) {
                        fowPlayer = homeSquad.getPlayer(fow.playerId);
                    }
                    else {
                        fowPlayer = visitorSquad.getPlayer(fow.playerId);
                    }

                    String wktScore = fow.w + "-" + fow.r;
                    String open = "(";
                    String name = fowPlayer != null ? fowPlayer.fullName : "";
                    String comma = name + ", ";
                    // The ball position's over is reduced by one for display, so over 13, ball 4
                    // becomes "12.4". A full entry reads, for example, "(Name, 12.4 ov)" beside
                    // "3-87".
                    String over = String.valueOf(fow.bp.over - 1);
                    String dot = ".";
                    String ball = String.valueOf(fow.bp.ball);
                    String overText = " ov)";
                    String fowDescription = open + comma + over + dot + ball + overText;

                    // Passing true spans the description over five columns; the five remaining
                    // values are empty.
                    addStripedRow(fowRowIndex, fowTable, wktScore, fowDescription, "", "", "", "", "", true);
                    fowRowIndex++;
                }
            }
            // Extras and total rows are appended only after at least one batsman row, so an
            // innings with no batting stats gets neither.
            if(battingTable.getChildCount() > 1 && battingRowIndex > 0) {
                if(inningsData.scorecard != null && inningsData.scorecard.extras != null) {
                    // Extras occupy the next striped slot directly after the last batsman, so
                    // their shade continues the alternation.
                    addStripedRow(battingRowIndex, battingTable, "EXTRAS", inningsData.scorecard.extras.getFormattedExtras(), String.valueOf(inningsData.scorecard.extras.getTotalValue()), "", "", "", "", false);
                    battingRowIndex++;
                }

                // The total row bypasses striping: black background, white text and a grey second
                // column.
                int black = getResources().getColor(R.color.black);
                int white = Color.WHITE;
                int darkGrey = Color.GRAY;
                String totalTitle = "TOTAL";
                String wktText = "(" + inningsData.scorecard.wkts + " wickets, ";
                String oversText = inningsData.overProgress != null ? inningsData.overProgress + " overs)" : "";
                String totalScore = wktText + oversText;

                // A negative run count is shown as an empty cell rather than a number.
                String totalRuns = String.valueOf(inningsData.scorecard.runs >= 0 ? inningsData.scorecard.runs : "");

                bindRow(battingRowIndex, battingTable, black, white, darkGrey, totalTitle, totalScore, totalRuns, "", "", "", "", false);
                battingRowIndex++;
            }
        }

        // Trimming runs after all binding, using the final row counts, so rows from a previous
        // longer innings are removed while reused rows keep their position.
        recycleTable(battingTable, battingRowIndex);
        recycleTable(bowlingTable, bowlingRowIndex);
        recycleTable(fowTable, fowRowIndex);

        // A child count of one means only the header is left, which hides the table.
        battingTable.setVisibility(battingTable.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        bowlingTable.setVisibility(bowlingTable.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        fowTable.setVisibility(fowTable.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * rowIndex is the number of data rows to keep. With 10 children (header plus 9 rows) and
     * rowIndex 6, views 7 to 9 are removed (10 - 6 - 1 = 3 views). With rowIndex 0 everything but
     * the header goes. When no surplus exists, nothing changes.
     */
    public void recycleTable(TableLayout tableView, int rowIndex) {
        if(tableView.getChildCount() - 1 > rowIndex && rowIndex > 0) {
            tableView.removeViews(rowIndex + 1, tableView.getChildCount() - rowIndex - 1);
        }
        else if(rowIndex == 0) {
            tableView.removeViews(1, tableView.getChildCount() - 1);
        }
    }

    /**
     * Data row n lives at child n + 1 because child 0 is the header. A row already at that
     * position is rebound in place; otherwise a fresh row is inflated and appended. Callers
     * therefore must bind indices in ascending order with no gaps, or new rows land out of
     * position.
     */
    private synchronized void bindRow(int rowIndex, TableLayout tableView, int rowColor, int col1Color, int col2Color, String val1, String val2, String val3, String val4, String val5, String val6, String val7, boolean span){

        View row;
        boolean addedStatically = false;
        if(rowIndex + 1 < tableView.getChildCount() && tableView.getChildAt(rowIndex + 1) != null) {
            row = tableView.getChildAt(rowIndex + 1);
            addedStatically = true;
        }
        else {
            row = LayoutInflater.from(getContext()).inflate(R.layout.template_scorecard_row, null);
            addedStatically = false;
        }

        TextView txtVal1 = (TextView) row.findViewById(R.id.txt_val1);
        TextView txtVal2 = (TextView) row.findViewById(R.id.txt_val2);
        TextView txtVal3 = (TextView) row.findViewById(R.id.txt_val3);
        TextView txtVal4 = (TextView) row.findViewById(R.id.txt_val4);
        TextView txtVal5 = (TextView) row.findViewById(R.id.txt_val5);
        TextView txtVal6 = (TextView) row.findViewById(R.id.txt_val6);
        TextView txtVal7 = (TextView) row.findViewById(R.id.txt_val7);

        View firstColumnLayout = row.findViewById(R.id.layout_first_column);

        txtVal1.setText(val1);
        txtVal2.setText(val2);
        // The second column collapses when its text is null or empty, such as a batsman without a
        // dismissal text or the extras row without a formatted value.
        txtVal2.setVisibility(val2 != null && !val2.equals("") ? View.VISIBLE : View.GONE);
        txtVal3.setText(val3);
        txtVal4.setText(val4);
        txtVal5.setText(val5);
        txtVal6.setText(val6);
        txtVal7.setText(val7);

        txtVal1.setTextColor(col1Color);
        // The second column takes its own colour so the total row can show it in grey; striped
        // rows pass black for both.
        txtVal2.setTextColor(col2Color);
        txtVal3.setTextColor(col1Color);
        txtVal4.setTextColor(col1Color);
        txtVal5.setTextColor(col1Color);
        txtVal6.setTextColor(col1Color);
        txtVal7.setTextColor(col1Color);

        // Widens the first cell to five columns for fall-of-wicket rows; when false, the span
        // already on the row's first cell is left as it is.
        if(span) {
            TableRow.LayoutParams params =
                    (TableRow.LayoutParams) firstColumnLayout.getLayoutParams();
            params.span = 5;
            firstColumnLayout.setLayoutParams(params);
        }

        row.setBackgroundColor(rowColor);
        // Only newly inflated rows are added; reused rows are already children of the table.
        if(!addedStatically)
            tableView.addView(row);
    }

    /**
     * Even-indexed rows get a white background and odd ones grey, with black text throughout.
     */
    private void addStripedRow(int rowIndex, TableLayout tableView, String val1, String val2, String val3, String val4, String val5, String val6, String val7, boolean span){

        bindRow(rowIndex, tableView, rowIndex % 2 == 0? Color.WHITE : this.getResources().getColor(R.color.grey), Color.BLACK, Color.BLACK, val1, val2, val3, val4, val5, val6, val7, span);

    }

}

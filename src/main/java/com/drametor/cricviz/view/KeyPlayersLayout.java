/*
 * Shows the current bowler and the two current batsmen in three PlayerStatsView slots, plus the
 * current partnership in a coloured circle, all taken from one ScoringRoot update. Each slot
 * resolves a player id through the match squads; when the id, squad or player is missing, the slot
 * is cleared and dimmed to half alpha. Circle colours follow the batting team: batsmen and
 * partnership use its primary colour, the bowler the other team's, with a default blue when the
 * batting team or its entry in the teams array is not available.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.scoring.ScoringBattingStats;
import com.drametor.cricviz.data.scoring.ScoringBowlingStats;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.util.ColorUtils;

public class KeyPlayersLayout extends LinearLayout
{

    private PlayerStatsView player1View;
    private PlayerStatsView player2View;
    private PlayerStatsView player3View;
    private TextView partnershipText;
    private CircleView partnershipCircle;


    public KeyPlayersLayout(Context context)
    {
        super(context);

        initViews();
    }

    public KeyPlayersLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews();
    }

    public KeyPlayersLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KeyPlayersLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    private void initViews()
    {
        inflate(getContext(), R.layout.template_player_layout, this);

        player1View = (PlayerStatsView) findViewById(R.id.player1);
        player2View = (PlayerStatsView) findViewById(R.id.player2);
        player3View = (PlayerStatsView) findViewById(R.id.player3);
        partnershipText = (TextView) findViewById(R.id.txt_partnership);
        partnershipCircle = (CircleView) findViewById(R.id.circle_partnership);
    }

    public void updateData(ScoringRoot scoringRoot)
    {
        // A null root or current state leaves every view unchanged; when current batsmen or match
        // info is missing, only the partnership text is updated.
        if (scoringRoot != null && scoringRoot.currentState!=null) {
            if (scoringRoot.currentState.currentBatsmen != null && scoringRoot.matchInfo != null) {

                // A bowler id of 0 is treated as no bowler.
                if (scoringRoot.currentState.currentBowler != 0) {

                    Squad squad = scoringRoot.matchInfo.getPlayerSquad(scoringRoot.currentState.currentBowler);

                    Player player = null;

                    if (squad != null) {
                        player = squad.getPlayer(scoringRoot.currentState.currentBowler);
                    }

                    if (player != null) {

                        player1View.setPlayerName(player.shortName);
                        player1View.setPlayerImage(player.getPictureUrl(Player.IMAGE_SIZE_NORMAL));
                        player1View.setAlpha(1);

                        ScoringBowlingStats bowlingStats = scoringRoot.getBowlingStatsForPlayer(player.id);
                        if (bowlingStats != null) {
                            // Shows wickets/runs with overs in brackets, e.g. "2/35" and "(7.4)";
                            // a bowler without figures yet gets the placeholders.
                            player1View.setStats(bowlingStats.w + "/" + bowlingStats.r, "(" + bowlingStats.ov + ")");
                        } else {
                            player1View.setStats("-", "-");
                        }
                    } else {
                        disablePlayer1Views();
                    }
                } else {
                    disablePlayer1Views();
                }

                // Slot 3 gets the first batsman and slot 2 the second, in the order this call
                // leaves the list.
                scoringRoot.currentState.sortBatsmanByStriker();


                if (scoringRoot.currentState.currentBatsmen.size() > 0) {

                    Squad squad = scoringRoot.matchInfo.getPlayerSquad(scoringRoot.currentState.currentBatsmen.get(0));

                    Player player = null;

                    if (squad != null) {
                        player = squad.getPlayer(scoringRoot.currentState.currentBatsmen.get(0));
                    }

                    if (player != null) {

                        player3View.setPlayerImage(player.getPictureUrl(Player.IMAGE_SIZE_NORMAL));
                        player3View.setPlayerName(player.shortName);
                        player3View.setAlpha(1);

                        setBattingStats(scoringRoot, player.id, player3View);
                    } else {
                        disablePlayer3Views();
                    }
                } else {
                    disablePlayer3Views();
                }

                if (scoringRoot.currentState.currentBatsmen.size() > 1) {

                    Squad squad = scoringRoot.matchInfo.getPlayerSquad(scoringRoot.currentState.currentBatsmen.get(1));

                    Player player = null;

                    if (squad != null) {
                        player = squad.getPlayer(scoringRoot.currentState.currentBatsmen.get(1));
                    }

                    if (player != null) {

                        player2View.setPlayerName(player.shortName);
                        player2View.setPlayerImage(player.getPictureUrl(Player.IMAGE_SIZE_NORMAL));
                        player2View.setAlpha(1);

                        setBattingStats(scoringRoot, player.id, player2View);
                    } else {
                        disablePlayer2Views();
                    }
                } else {
                    disablePlayer2Views();
                }

                ScoringRoot.SCORING_BATTING_TEAM team = scoringRoot.getCurrentBattingTeam();

                // Index 0 of matchInfo.teams is used as TEAM1 and index 1 as TEAM2, and the length
                // checks guard each index read. With TEAM1 batting and only one team entry, the
                // bowler circle keeps its previous colour.
                if (team == ScoringRoot.SCORING_BATTING_TEAM.TEAM1 && scoringRoot.matchInfo!=null && scoringRoot.matchInfo.teams.length > 0) {

                    if (scoringRoot.matchInfo.teams.length > 1)
                    {
                        player1View.setCircleColour(scoringRoot.matchInfo.teams[1].team.getPrimaryColor());
                    }

                    player2View.setCircleColour(scoringRoot.matchInfo.teams[0].team.getPrimaryColor());
                    player3View.setCircleColour(scoringRoot.matchInfo.teams[0].team.getPrimaryColor());

                    partnershipCircle.setColor(ColorUtils.lightenColor(scoringRoot.matchInfo.teams[0].team.getPrimaryColor(), 0.7f));

                } else if (team == ScoringRoot.SCORING_BATTING_TEAM.TEAM2 && scoringRoot.matchInfo!=null && scoringRoot.matchInfo.teams.length > 1) {

                    player1View.setCircleColour(scoringRoot.matchInfo.teams[0].team.getPrimaryColor());
                    player2View.setCircleColour(scoringRoot.matchInfo.teams[1].team.getPrimaryColor());
                    player3View.setCircleColour(scoringRoot.matchInfo.teams[1].team.getPrimaryColor());

                    partnershipCircle.setColor(ColorUtils.lightenColor(scoringRoot.matchInfo.teams[1].team.getPrimaryColor(), 0.7f));
                }
                else
                {
                    player1View.setCircleColour(getResources().getColor(R.color.player_stats_blue));
                    player2View.setCircleColour(getResources().getColor(R.color.player_stats_blue));
                    player3View.setCircleColour(getResources().getColor(R.color.player_stats_blue));

                    partnershipCircle.setColor(ColorUtils.lightenColor(getResources().getColor(R.color.player_stats_blue), 0.7f));
                }
            }

            // Runs whenever currentState exists, even when the player slots were skipped, and
            // shows the partnership as a plain number.
            partnershipText.setText(String.valueOf(scoringRoot.currentState.currentPartnership));
        }

    }

    /**
     * The bowler placeholder is "-" and "-", unlike the batsmen's "-/-" and "(-)"; a found bowler
     * with no figures shows the same dashes but stays at full alpha.
     */
    public void disablePlayer1Views()
    {
        player1View.setPlayerName(null);
        player1View.setStats("-", "-");
        player1View.clearPlayerImage();
        player1View.setAlpha(0.5f);
    }

    /**
     * updateData restores alpha 1 once a player is found for this slot.
     */
    public void disablePlayer2Views()
    {
        player2View.setPlayerName(null);
        player2View.setStats("-/-","(-)");
        player2View.clearPlayerImage();
        player2View.setAlpha(0.5f);
    }

    public void disablePlayer3Views()
    {
        player3View.setPlayerName(null);
        player3View.setStats("-/-","(-)");
        player3View.clearPlayerImage();
        player3View.setAlpha(0.5f);
    }

    /**
     * Batting figures are runs, then balls in brackets, e.g. "45" and "(32)"; a batter without
     * stats gets the same placeholders as an empty slot.
     */
    private static void setBattingStats(ScoringRoot scoringRoot, int batterId, PlayerStatsView view) {
        ScoringBattingStats batsmanStats = scoringRoot.getBattingStatsForPlayer(batterId);
        if (batsmanStats != null)
        {
            view.setStats(String.valueOf(batsmanStats.r), "("+ String.valueOf(batsmanStats.b) +")");
        }
        else
        {
            view.setStats("-/-","(-)");
        }
    }

}

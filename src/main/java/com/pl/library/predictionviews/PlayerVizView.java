/*
 * Custom team card for predictions. Every constructor inflates the template_playerviz layout into
 * this view and keeps references to the child views, then lets XML attributes override text,
 * colours, badge and panel visibility. Callers fill the card with the setters, and the fielding
 * colours set up at construction decide how setTeamFielding tints the panel. The share task
 * toggles the view-more button off around a snapshot so the button is left out of shared images.
 */
package com.pl.library.predictionviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Team card: badge and name, the team's fielding figure on a panel coloured by its sign, and the
 * batting, bowling and overall values of its two top players, with a button to see them all.
 */
public class PlayerVizView extends FrameLayout {
    /**
     * All view references are assigned in initFromAttributes and refer into the inflated template.
     */
    private ImageView teamBadge;
    private TextView teamName;
    private LinearLayout fieldingLayout;
    private TextView fieldingValue;
    private TextView player1Name;
    private TextView player1Batting;
    private TextView player1Bowling;
    private TextView player1Overall;
    private LinearLayout player2Row;
    private TextView player2Name;
    private TextView player2Batting;
    private TextView player2Bowling;
    private TextView player2Overall;
    private Button viewMoreButton;

    /**
     * Defaults used unless the fieldingPositivecolor and fieldingNegativecolor attributes replace
     * them.
     */
    private int fieldingPositiveColor = Color.rgb(46, 125, 50);
    private int fieldingNegativeColor = Color.rgb(198, 40, 40);

    public PlayerVizView(Context context) {
        super(context);
        // Passing null still inflates the template; only the attribute overrides are skipped.
        initFromAttributes(null);
    }

    public PlayerVizView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public PlayerVizView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    public PlayerVizView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        // With this as the root, the template is attached as a child and the returned view is this
        // card, so the lookups below search the template.
        View view = inflate(getContext(), R.layout.template_playerviz, this);
        teamBadge = (ImageView) view.findViewById(R.id.img);
        teamName = (TextView) view.findViewById(R.id.txt_team_name);
        fieldingLayout = (LinearLayout) view.findViewById(R.id.layout_fielding);
        TextView fieldingTitle = (TextView) view.findViewById(R.id.txt_fielding_title);
        fieldingValue = (TextView) view.findViewById(R.id.txt_fielding_value);
        TextView topPlayersTitle = (TextView) view.findViewById(R.id.txt_top_players_title);
        TextView battingTitle = (TextView) view.findViewById(R.id.txt_batting_title);
        TextView bowlingTitle = (TextView) view.findViewById(R.id.txt_bowling_title);
        TextView overallTitle = (TextView) view.findViewById(R.id.txt_overall_title);
        player1Name = (TextView) view.findViewById(R.id.txt_player1_name);
        player1Batting = (TextView) view.findViewById(R.id.txt_player1_batting);
        player1Bowling = (TextView) view.findViewById(R.id.txt_player1_bowling);
        player1Overall = (TextView) view.findViewById(R.id.txt_player1_overall);
        player2Row = (LinearLayout) view.findViewById(R.id.row_player2);
        player2Name = (TextView) view.findViewById(R.id.txt_player2_name);
        player2Batting = (TextView) view.findViewById(R.id.txt_player2_batting);
        player2Bowling = (TextView) view.findViewById(R.id.txt_player2_bowling);
        player2Overall = (TextView) view.findViewById(R.id.txt_player2_overall);
        viewMoreButton = (Button) view.findViewById(R.id.btn_view_more);

        // The template holds the default titles; attributes only replace what they set.
        if (attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerVizView);

            if (styledAttrs != null) {
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_textNameColor)) {
                    // One colour covers the team name and both player names.
                    int nameColor = styledAttrs.getColor(R.styleable.PlayerVizView_textNameColor, Color.BLACK);
                    teamName.setTextColor(nameColor);
                    player1Name.setTextColor(nameColor);
                    player2Name.setTextColor(nameColor);
                }
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_fieldingTitleText))
                    fieldingTitle.setText(styledAttrs.getString(R.styleable.PlayerVizView_fieldingTitleText));
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_topPlayersTitleText))
                    topPlayersTitle.setText(styledAttrs.getString(R.styleable.PlayerVizView_topPlayersTitleText));
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_battingTitleText))
                    battingTitle.setText(styledAttrs.getString(R.styleable.PlayerVizView_battingTitleText));
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_bowlingTitleText))
                    bowlingTitle.setText(styledAttrs.getString(R.styleable.PlayerVizView_bowlingTitleText));
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_overallTitleText))
                    overallTitle.setText(styledAttrs.getString(R.styleable.PlayerVizView_overallTitleText));
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_teamBadge))
                    teamBadge.setImageDrawable(styledAttrs.getDrawable(R.styleable.PlayerVizView_teamBadge));
                // Read on every styled inflation with a default of true, so the panel hides only
                // when the attribute is explicitly false.
                setFieldingPanelVisible(styledAttrs.getBoolean(R.styleable.PlayerVizView_fieldingPanelVisible, true));
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_viewMoreButtonText))
                    viewMoreButton.setText(styledAttrs.getString(R.styleable.PlayerVizView_viewMoreButtonText));
                if (styledAttrs.hasValue(R.styleable.PlayerVizView_viewMoreButtonBackground))
                    viewMoreButton.setBackground(styledAttrs.getDrawable(R.styleable.PlayerVizView_viewMoreButtonBackground));
                // The current defaults serve as the fallback, so a missing attribute keeps them.
                fieldingPositiveColor = styledAttrs.getColor(R.styleable.PlayerVizView_fieldingPositivecolor, fieldingPositiveColor);
                fieldingNegativeColor = styledAttrs.getColor(R.styleable.PlayerVizView_fieldingNegativecolor, fieldingNegativeColor);
                styledAttrs.recycle();
            }
        }
    }

    /**
     * The three values are shown as plain decimal integers with no formatting.
     */
    public void setPlayer1Data(String name, int batting, int bowling, int overall) {
        player1Name.setText(name);
        player1Batting.setText(String.valueOf(batting));
        player1Bowling.setText(String.valueOf(bowling));
        player1Overall.setText(String.valueOf(overall));
    }

    /**
     * The second row stays hidden until this is called.
     */
    public void setPlayer2Data(String name, int batting, int bowling, int overall) {
        player2Name.setText(name);
        player2Batting.setText(String.valueOf(batting));
        player2Bowling.setText(String.valueOf(bowling));
        player2Overall.setText(String.valueOf(overall));
        // No method of this class hides the row again once it is shown.
        player2Row.setVisibility(VISIBLE);
    }

    /**
     * Negative values take the negative colour, zero and above the positive one. For example, 1.5
     * shows "+1.50%" and -2.3 shows "-2.30%".
     */
    public void setTeamFielding(float value) {
        // SRC_IN recolours the panel's shape and keeps its corners.
        fieldingLayout.getBackground().setColorFilter(value < 0f ? fieldingNegativeColor : fieldingPositiveColor, PorterDuff.Mode.SRC_IN);
        // The "+" is added only above zero, so 0 shows "0.00%" in the positive colour.
        // String.format uses the default locale, so the decimal separator can be a comma.
        fieldingValue.setText((value > 0f ? "+" : "") + String.format("%.2f%%", value));
    }

    public void setFieldingPanelVisible(boolean visible) {
        // GONE also removes the panel's space from the layout.
        fieldingLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTeamBadge(int drawableRes) {
        teamBadge.setImageResource(drawableRes);
    }

    public void setTeamName(String name) {
        teamName.setText(name);
    }

    /**
     * The share task turns this off just before capturing the card and back on right after.
     */
    public void setShowViewMoreButton(boolean show) {
        viewMoreButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setViewMoreClickListener(OnClickListener listener) {
        // Setting a listener replaces any earlier one on the button.
        viewMoreButton.setOnClickListener(listener);
    }
}

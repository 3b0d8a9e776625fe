/*
 * Renders a two-team cricket scorecard from two sources: a schedule record (ScheduleMatch)
 * supplies team names, badges, venue and the initial match state, and a live scoring tree
 * (ScoringRoot) supplies scores, run rates, overs, the batting-team marker and outcome dimming.
 * Construction inflates the template, finds the child views, reads the styled attributes, prepares
 * the marker drawable and then applies sizes and visibility flags, in that order.
 * updateCurrentMatch and updateCurrentScore may arrive in either order; both keep their input in
 * fields and share matchState, which updateMatchInfo uses to pick the teams layout or the upcoming
 * layout. Each update returns early when given the same object reference it already holds, so a
 * changed result must come as a new object to be redrawn.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringInnings;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.util.DateUtils;
import com.drametor.cricviz.util.ResourceMatcher;
import com.drametor.cricviz.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ScorecardView extends FrameLayout
{
    private static final String TAG = ScorecardView.class.getSimpleName();

    /**
     * The five show flags default to true and change only when the matching attribute is present
     * or a setter runs.
     */
    private boolean showBattingTeamIndicator = true;
    private boolean showMatchStateTicker = true;
    private boolean showMatchName = true;
    private boolean showLiveLabel = true;
    private boolean showLinkButton = true;
    /**
     * Transparent is the "no tint" value: initViews then uses the circle drawable unchanged as the
     * batting marker.
     */
    private int tintColor = Color.TRANSPARENT;
    /**
     * Only stored and returned by its getter and setter; nothing else in this class reads it.
     */
    private int activeTeamDotColor;
    private ImageView homeTeamBadge;
    private ImageView awayTeamBadge;
    private ImageView upcomingHomeBadge;
    private ImageView upcomingAwayBadge;
    private TextView homeTeamName;
    private TextView awayTeamName;
    private TextView liveLabel;
    private TextView homeRunRate;
    private TextView awayRunRate;
    private TextView homeOversText;
    private TextView awayOversText;
    private TextView homeTeamScore;
    private TextView awayTeamScore;
    private TextView outcomeText;
    private TextView matchNameText;
    private TextView matchNameText2;
    private TextView homeTeamNameText2;
    private TextView awayTeamNameText2;
    private View teamsLayout;
    private View upcomingLayout;
    private ImageButton linkButton;
    /**
     * Comes from the circleDrawable attribute, or from the default shape resource when the
     * attribute is absent.
     */
    private Drawable circleDrawable;
    /**
     * The drawable placed beside the batting team's score; it is the same instance as
     * circleDrawable when no tint is set.
     */
    private Drawable tintedCircleDrawable;
    /**
     * The four sizes are pixel values from getDimensionPixelSize; they stay 0 when their attribute
     * is absent.
     */
    private int teamsLineTextSize;
    private int firstLineScoreTextSize;
    private int secondLineScoreTextSize;
    private int thirdLineScoreTextSize;

    /**
     * Last scoring tree accepted by updateCurrentScore; updateMatchInfo reads it to decide whether
     * schedule status text may fill the ticker.
     */
    private ScoringRoot scoringRoot;
    private ScheduleMatch scheduleMatch;
    /**
     * Seeded from the schedule only while still null, then replaced whenever the scoring feed
     * reports a different state, so the feed's state wins once it arrives.
     */
    private String matchState;

    public ScorecardView(Context context)
    {
        super(context);
        initViews(context, null, 0);
    }

    public ScorecardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public ScorecardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public ScorecardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * Every child view must be found before applyTextSizes runs at the end, because it writes to
     * those views.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr)
    {
        View view = inflate(context, R.layout.template_scorecard_view, this);

        homeTeamBadge = (ImageView) view.findViewById(R.id.img_home_team);
        awayTeamBadge = (ImageView) view.findViewById(R.id.img_away_team);
        upcomingHomeBadge = (ImageView) view.findViewById(R.id.img_upcoming_home_team);
        upcomingAwayBadge = (ImageView) view.findViewById(R.id.img_upcoming_away_team);
        homeTeamName = (TextView) view.findViewById(R.id.txt_home_team_name);
        awayTeamName = (TextView) view.findViewById(R.id.txt_away_team_name);
        liveLabel = (TextView) view.findViewById(R.id.txt_live);
        outcomeText = (TextView) view.findViewById(R.id.txt_outcome);
        homeTeamScore = (TextView) view.findViewById(R.id.txt_home_team_score);
        awayTeamScore = (TextView) view.findViewById(R.id.txt_away_team_score);
        homeRunRate = (TextView) view.findViewById(R.id.txt_home_team_run_rate);
        awayRunRate = (TextView) view.findViewById(R.id.txt_away_team_run_rate);
        homeOversText = (TextView) view.findViewById(R.id.txt_home_team_number_of_overs);
        awayOversText = (TextView) view.findViewById(R.id.txt_away_team_number_of_overs);
        matchNameText = (TextView) view.findViewById(R.id.txt_match_name);
        matchNameText2 = (TextView) view.findViewById(R.id.txt_match_name_2);
        homeTeamNameText2 = (TextView) view.findViewById(R.id.txt_team_home_2);
        awayTeamNameText2 = (TextView) view.findViewById(R.id.txt_team_away_2);
        teamsLayout = view.findViewById(R.id.layout_teams);
        upcomingLayout = view.findViewById(R.id.layout_upcoming);
        linkButton = (ImageButton) view.findViewById(R.id.btn_link);

        // Only defStyleAttr is passed and the style resource is 0, so each constructor resolves
        // attributes the same way.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScorecardView, defStyleAttr, 0);
        if (typedArray != null)
        {
            // Each attribute is read only when present, so an absent one keeps the field's default
            // instead of being overwritten with the fallback.
            if (typedArray.hasValue(R.styleable.ScorecardView_circleDrawable))
                circleDrawable = typedArray.getDrawable(R.styleable.ScorecardView_circleDrawable);

            if (typedArray.hasValue(R.styleable.ScorecardView_tintColor))
                tintColor = typedArray.getColor(R.styleable.ScorecardView_tintColor, Color.TRANSPARENT);

            if (typedArray.hasValue(R.styleable.ScorecardView_showBattingTeamIndicator))
                showBattingTeamIndicator = typedArray.getBoolean(R.styleable.ScorecardView_showBattingTeamIndicator, true);

            if (typedArray.hasValue(R.styleable.ScorecardView_showMatchName))
                showMatchName = typedArray.getBoolean(R.styleable.ScorecardView_showMatchName, true);

            if (typedArray.hasValue(R.styleable.ScorecardView_showLiveLabel))
                showLiveLabel = typedArray.getBoolean(R.styleable.ScorecardView_showLiveLabel, true);

            if (typedArray.hasValue(R.styleable.ScorecardView_showMatchStateTicker))
                showMatchStateTicker = typedArray.getBoolean(R.styleable.ScorecardView_showMatchStateTicker, true);

            if (typedArray.hasValue(R.styleable.ScorecardView_showLinkButton))
                showLinkButton = typedArray.getBoolean(R.styleable.ScorecardView_showLinkButton, true);

            // With no teamsLineTextSize attribute the field stays 0, which applyTextSizes treats
            // as leaving the name views alone; the same holds for the three score sizes below.
            if (typedArray.hasValue(R.styleable.ScorecardView_teamsLineTextSize))
                teamsLineTextSize = typedArray.getDimensionPixelSize(R.styleable.ScorecardView_teamsLineTextSize, UiUtils.getPixels(TypedValue.COMPLEX_UNIT_SP, 12));

            if (typedArray.hasValue(R.styleable.ScorecardView_firstLineScoreTextSize))
                firstLineScoreTextSize = typedArray.getDimensionPixelSize(R.styleable.ScorecardView_firstLineScoreTextSize, UiUtils.getPixels(TypedValue.COMPLEX_UNIT_SP, 20));

            if (typedArray.hasValue(R.styleable.ScorecardView_secondLineScoreTextSize))
                secondLineScoreTextSize = typedArray.getDimensionPixelSize(R.styleable.ScorecardView_secondLineScoreTextSize, UiUtils.getPixels(TypedValue.COMPLEX_UNIT_SP, 10));

            if (typedArray.hasValue(R.styleable.ScorecardView_thirdLineScoreTextSize))
                thirdLineScoreTextSize = typedArray.getDimensionPixelSize(R.styleable.ScorecardView_thirdLineScoreTextSize, UiUtils.getPixels(TypedValue.COMPLEX_UNIT_SP, 10));

            // Returns the array to the system pool; it must not be read after this line.
            typedArray.recycle();
        }

        if (circleDrawable == null)
            circleDrawable = getResources().getDrawable(R.drawable.shape_overs_circle);

        // Tinting only when a color was given keeps the default look when the attribute is
        // missing.
        if (tintColor != Color.TRANSPARENT)
        {
            // A fresh drawable from the constant state, then mutate, gives an instance with its
            // own state, so the color filter does not leak into circleDrawable or other drawables
            // sharing that state. SRC_IN keeps the shape and paints it in tintColor.
            tintedCircleDrawable = circleDrawable.getConstantState().newDrawable();
            tintedCircleDrawable.mutate();
            tintedCircleDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        } else
            tintedCircleDrawable = circleDrawable;

        applyTextSizes();
    }

    /**
     * Draws scores for both teams from the scoring tree: team index 0 fills the home views and
     * index 1 the away views.
     */
    public void updateCurrentScore(ScoringRoot scoringRoot)
    {
        // Compares references, so the same object mutated in place is not redrawn.
        if (this.scoringRoot == scoringRoot)
            return;

        this.scoringRoot = scoringRoot;

        // A null root clears the stored reference but leaves every view showing its previous
        // values.
        if (this.scoringRoot == null)
            return;

        List<ScoringInnings> teamAInnings = scoringRoot.getInningsForTeam(0);
        List<ScoringInnings> teamBInnings = scoringRoot.getInningsForTeam(1);

        // While the schedule state is "U" the ticker holds the date text from updateMatchInfo, so
        // the live outcome text must not replace it.
        if (scheduleMatch == null || scheduleMatch.matchState == null || !scheduleMatch.matchState.equals("U"))
            outcomeText.setText(scoringRoot.getLiveOutcomeText());

        // A new state from the feed triggers a full match-info redraw; for example a schedule
        // state of "U" followed by a feed state of "L" swaps the upcoming layout for the teams
        // layout and shows the live label.
        if (scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState != null && !scoringRoot.matchInfo.matchState.equals(matchState))
        {
            matchState = scoringRoot.matchInfo.matchState;
            updateMatchInfo();
        }

        // The marker sits to the right of the home score and to the left of the away score; when
        // neither team is batting both sides are cleared so an old marker does not remain.
        if (scoringRoot.getCurrentBattingTeam() == ScoringRoot.SCORING_BATTING_TEAM.TEAM1)
        {
            homeTeamScore.setCompoundDrawablesWithIntrinsicBounds(null, null, tintedCircleDrawable, null);
            awayTeamScore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (scoringRoot.getCurrentBattingTeam() == ScoringRoot.SCORING_BATTING_TEAM.TEAM2)
        {
            homeTeamScore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            awayTeamScore.setCompoundDrawablesWithIntrinsicBounds(tintedCircleDrawable, null, null, null);
        } else
        {
            homeTeamScore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            awayTeamScore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Limited-overs layout: one innings per team, a large bold score, a run-rate line and an
        // overs line. These fixed sp sizes replace any attribute size for those views until
        // applyTextSizes runs again.
        if (scoringRoot.matchInfo != null && scoringRoot.matchInfo.isLimitedOvers)
        {
            homeTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            awayTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            homeRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            awayRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            homeTeamScore.setTypeface(null, Typeface.BOLD);
            awayTeamScore.setTypeface(null, Typeface.BOLD);
            homeOversText.setTypeface(null, Typeface.NORMAL);
            awayOversText.setTypeface(null, Typeface.NORMAL);
            // Only the first innings of each team is shown in this layout.
            if (teamAInnings != null && teamAInnings.size() > 0)
            {
                ScoringInnings currentInnings = teamAInnings.get(0);
                homeTeamScore.setText(currentInnings.getScore());
                // A null or empty run rate shows "RR -" so the line never reads "RR null" or "RR
                // ".
                if (currentInnings.runRate != null && !currentInnings.runRate.isEmpty())
                    homeRunRate.setText("RR " + currentInnings.runRate);
                else
                    homeRunRate.setText("RR -");
                // The innings' own rodl.overs limit takes priority over the match oversLimit; for
                // example if getNumberOfOvers gives 12.3 and rodl.overs is 45, the line reads
                // "12.3/45". With neither rodl.overs nor overProgress, "-/-" is shown.
                if (currentInnings.rodl != null && currentInnings.rodl.overs != null)
                    homeOversText.setText(currentInnings.getNumberOfOvers() + "/" + currentInnings.rodl.overs);
                else if (currentInnings.overProgress != null)
                    homeOversText.setText(currentInnings.getNumberOfOvers() + "/" + scoringRoot.matchInfo.oversLimit);
                else
                    homeOversText.setText("-/-");
            } else
            {
                // Clearing all three lines keeps text from an earlier match or update from
                // lingering when this team has no innings yet.
                homeTeamScore.setText(null);
                homeRunRate.setText(null);
                homeOversText.setText(null);
            }

            // Same rules as the home side, applied to team index 1 and the away views.
            if (teamBInnings != null && teamBInnings.size() > 0)
            {
                ScoringInnings currentInnings = teamBInnings.get(0);
                awayTeamScore.setText(currentInnings.getScore());
                if (currentInnings.runRate != null && !currentInnings.runRate.isEmpty())
                    awayRunRate.setText("RR " + currentInnings.runRate);
                else
                    awayRunRate.setText("RR -");
                if (currentInnings.rodl != null && currentInnings.rodl.overs != null)
                    awayOversText.setText(currentInnings.getNumberOfOvers() + "/" + currentInnings.rodl.overs);
                else if (currentInnings.overProgress != null)
                    awayOversText.setText(currentInnings.getNumberOfOvers() + "/" + scoringRoot.matchInfo.oversLimit);
                else
                    awayOversText.setText("-/-");
            } else
            {
                awayTeamScore.setText(null);
                awayRunRate.setText(null);
                awayOversText.setText(null);
            }
        } else
        {
            // Multi-innings layout: the three lines are reused, so the score view holds the first
            // innings, the run-rate view the second innings, and the overs view the run rate.
            // Smaller normal scores and a bold third line mark the change.
            homeTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            awayTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            homeRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            awayRunRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            homeTeamScore.setTypeface(null, Typeface.NORMAL);
            awayTeamScore.setTypeface(null, Typeface.NORMAL);
            homeOversText.setTypeface(null, Typeface.BOLD);
            awayOversText.setTypeface(null, Typeface.BOLD);
            if (teamAInnings != null && teamAInnings.size() > 0)
            {
                // Each innings line reads "score (overProgress)", built from the innings at index
                // 0 here and index 1 below.
                homeTeamScore.setText(String.format("%s (%s)", teamAInnings.get(0).getScore(), teamAInnings.get(0).overProgress));
                if (teamAInnings.size() > 1)
                    homeRunRate.setText(String.format("%s (%s)", teamAInnings.get(1).getScore(), teamAInnings.get(1).overProgress));
                else
                    homeRunRate.setText("-");
                // The run rate comes from the last innings in the list, so with two innings it is
                // taken from index 1; a null rate shows "RR: -".
                homeOversText.setText("RR: " + (teamAInnings.get(teamAInnings.size() - 1).runRate != null ? teamAInnings.get(teamAInnings.size() - 1).runRate : "-"));
            } else
            {
                homeTeamScore.setText(null);
                homeOversText.setText(null);
                homeRunRate.setText(null);
            }

            // Same layout for the away team, built from team index 1.
            if (teamBInnings != null && teamBInnings.size() > 0)
            {
                awayTeamScore.setText(String.format("%s (%s)", teamBInnings.get(0).getScore(), teamBInnings.get(0).overProgress));
                if (teamBInnings.size() > 1)
                    awayRunRate.setText(String.format("%s (%s)", teamBInnings.get(1).getScore(), teamBInnings.get(1).overProgress));
                else
                    awayRunRate.setText("-");
                awayOversText.setText("RR: " + (teamBInnings.get(teamBInnings.size() - 1).runRate != null ? teamBInnings.get(teamBInnings.size() - 1).runRate : "-"));
            } else
            {
                awayTeamScore.setText(null);
                awayOversText.setText(null);
                awayRunRate.setText(null);
            }
        }

        // Outcome "A" dims the away side to 0.6 and "B" dims the home side; any other outcome, or
        // none, resets both to full opacity so earlier dimming is undone.
        if (scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchStatus != null && scoringRoot.matchInfo.matchStatus.outcome != null)
        {
            switch (scoringRoot.matchInfo.matchStatus.outcome)
            {
                case "A":
                    applyAlphas(1, 0.6f);
                    break;

                case "B":
                    applyAlphas(0.6f, 1);
                    break;

                default:
                    applyAlphas(1, 1);
                    break;
            }
        } else
            applyAlphas(1, 1);
    }

    /**
     * Stores the schedule record and redraws the match info; a repeated reference returns without
     * drawing.
     */
    public void updateCurrentMatch(ScheduleMatch scheduleMatch)
    {
        if (this.scheduleMatch == scheduleMatch)
            return;

        this.scheduleMatch = scheduleMatch;

        // Only fills matchState when scoring has not set it yet, so a schedule arriving after the
        // feed does not roll the state back.
        if (matchState == null)
            matchState = scheduleMatch.matchState;

        updateMatchInfo();
    }

    /**
     * Besides text sizes, this also reapplies the visibility flags, which is why the setters for
     * those flags call it. A size of 0 means the layout's own size is kept. Sizes are in pixels, as
     * the attributes were read.
     */
    private void applyTextSizes()
    {
        if (teamsLineTextSize != 0)
        {
            homeTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamsLineTextSize);
            homeTeamNameText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamsLineTextSize);
            awayTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamsLineTextSize);
            awayTeamNameText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamsLineTextSize);
        }

        if (firstLineScoreTextSize != 0)
        {
            homeTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstLineScoreTextSize);
            awayTeamScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstLineScoreTextSize);
        }

        if (secondLineScoreTextSize != 0)
        {
            homeRunRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondLineScoreTextSize);
            awayRunRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondLineScoreTextSize);
        }

        if (thirdLineScoreTextSize != 0)
        {
            homeOversText.setTextSize(TypedValue.COMPLEX_UNIT_PX, thirdLineScoreTextSize);
            awayOversText.setTextSize(TypedValue.COMPLEX_UNIT_PX, thirdLineScoreTextSize);
        }

        outcomeText.setVisibility(showMatchStateTicker ? VISIBLE : GONE);
        matchNameText.setVisibility(showMatchName ? VISIBLE : GONE);
        matchNameText2.setVisibility(showMatchName ? VISIBLE : GONE);
        linkButton.setVisibility(showLinkButton ? VISIBLE : GONE);
    }

    /**
     * Draws everything that depends on the schedule and state. It does nothing until both a
     * schedule record and a state exist, so scoring that arrives first only shows its match info
     * once a schedule is supplied.
     */
    private void updateMatchInfo()
    {
        if (scheduleMatch != null && matchState != null)
        {
            // The live label needs both the showLiveLabel flag and the "L" state.
            liveLabel.setVisibility(showLiveLabel && matchState.equals("L") ? VISIBLE : GONE);

            // The badge loads asynchronously through Picasso; a missing team or team record shows
            // the placeholder image instead.
            if (scheduleMatch.team1 != null && scheduleMatch.team1.team != null)
            {
                Picasso.with(getContext()).load(ResourceMatcher.getTeamBadge(scheduleMatch.team1.team.abbreviation)).into(homeTeamBadge);
                homeTeamName.setText(scheduleMatch.team1.team.shortName);
            } else
                homeTeamBadge.setImageResource(R.drawable.team_placeholder);

            if (scheduleMatch.team2 != null && scheduleMatch.team2.team != null)
            {
                Picasso.with(getContext()).load(ResourceMatcher.getTeamBadge(scheduleMatch.team2.team.abbreviation)).into(awayTeamBadge);
                awayTeamName.setText(scheduleMatch.team2.team.shortName);
            } else
                awayTeamBadge.setImageResource(R.drawable.team_placeholder);

            // The away badge's alpha is the marker for both badges, so the pair animates together
            // at most while that badge is still at alpha 0.
            if (awayTeamBadge.getAlpha() == 0) // only animate when view is in initial state
            {
                UiUtils.animateBadge(awayTeamBadge, 500);
                UiUtils.animateBadge(homeTeamBadge, 500);
            }

            // Any state other than "U" uses the teams layout with a venue line; "U" uses the
            // upcoming layout with a date ticker.
            if (!matchState.equals("U"))
            {
                // Schedule status text fills the ticker only when there is no live scoring or it
                // has no outcome text. marquee scrolling needs setSelected(true).
                if (scoringRoot == null || scoringRoot.getLiveOutcomeText().isEmpty())
                {
                    outcomeText.setText(scheduleMatch.matchStatus != null ? scheduleMatch.matchStatus.text : "");
                    outcomeText.setSelected(true);
                }

                // Joins the description with the venue's short name, city and country, skipping
                // null parts; for example description "Final" with a null short name, city "C" and
                // country "D" gives "Final, C, D".
                StringBuilder stringBuilder = new StringBuilder(scheduleMatch.description);
                if (scheduleMatch.venue != null)
                {
                    if (scheduleMatch.venue.short_name != null)
                    {
                        stringBuilder.append(", ").append(scheduleMatch.venue.short_name);
                    }

                    if (scheduleMatch.venue.city != null)
                    {
                        // The comma is added only after existing text, so an empty description
                        // with city "C" yields "C" rather than ", C".
                        if (!TextUtils.isEmpty(stringBuilder))
                            stringBuilder.append(", ");
                        stringBuilder.append(scheduleMatch.venue.city);
                    }

                    if (scheduleMatch.venue.country != null)
                    {
                        if (!TextUtils.isEmpty(stringBuilder))
                            stringBuilder.append(", ");
                        stringBuilder.append(scheduleMatch.venue.country);
                    }
                }

                matchNameText.setText(stringBuilder.toString());

                // Exactly one of the two layouts is visible after each branch.
                upcomingLayout.setVisibility(GONE);
                teamsLayout.setVisibility(VISIBLE);

            } else
            {
                // A missing team shows "-" in the upcoming layout's name fields.
                homeTeamNameText2.setText(scheduleMatch.team1 != null && scheduleMatch.team1.team != null ? scheduleMatch.team1.team.shortName : "-");
                awayTeamNameText2.setText(scheduleMatch.team2 != null && scheduleMatch.team2.team != null ? scheduleMatch.team2.team.shortName : "-");
                matchNameText2.setText(scheduleMatch.description);

                if (scheduleMatch.team1 != null && scheduleMatch.team1.team != null)
                    Picasso.with(getContext()).load(ResourceMatcher.getTeamBadge(scheduleMatch.team1.team.abbreviation)).into(upcomingHomeBadge);
                else
                    upcomingHomeBadge.setImageResource(R.drawable.team_placeholder);

                if (scheduleMatch.team2 != null && scheduleMatch.team2.team != null)
                    Picasso.with(getContext()).load(ResourceMatcher.getTeamBadge(scheduleMatch.team2.team.abbreviation)).into(upcomingAwayBadge);
                else
                    upcomingAwayBadge.setImageResource(R.drawable.team_placeholder);

                // The ticker joins the localized long date of getRealDate with the schedule's long
                // date text, separated by a comma; setSelected(true) starts the marquee scroll.
                outcomeText.setText(DateUtils.getLocalizedLongDateText(getContext(), scheduleMatch.getRealDate(), true) + ", " + scheduleMatch.getLongDateText());
                outcomeText.setSelected(true);

                upcomingLayout.setVisibility(VISIBLE);
                teamsLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * The first alpha applies to the home name and score lines and the second to the away ones;
     * badges and the ticker are not affected.
     */
    private void applyAlphas(float alpha1, float alpha2)
    {
        homeTeamName.setAlpha(alpha1);
        homeOversText.setAlpha(alpha1);
        homeRunRate.setAlpha(alpha1);
        homeTeamScore.setAlpha(alpha1);

        awayTeamName.setAlpha(alpha2);
        awayOversText.setAlpha(alpha2);
        awayRunRate.setAlpha(alpha2);
        awayTeamScore.setAlpha(alpha2);
    }

    /**
     * Temporary: any later setter that calls applyTextSizes sets the ticker's visibility from the
     * flag again.
     */
    public void hideOutcomeText()
    {
        outcomeText.setVisibility(GONE);
    }

    /**
     * The showMatchStateTicker flag wins, so a ticker disabled by attribute or setter stays
     * hidden.
     */
    public void showOutcomeText()
    {
        if (showMatchStateTicker)
            outcomeText.setVisibility(VISIBLE);
    }

    public int getActiveTeamDotColor()
    {
        return activeTeamDotColor;
    }

    public void setActiveTeamDotColor(int activeTeamDotColor)
    {
        this.activeTeamDotColor = activeTeamDotColor;
    }

    public boolean isShowMatchStateTicker()
    {
        return showMatchStateTicker;
    }

    /**
     * The new flag takes effect right away because applyTextSizes resets the ticker's visibility.
     */
    public void setShowMatchStateTicker(boolean showMatchStateTicker)
    {
        this.showMatchStateTicker = showMatchStateTicker;
        applyTextSizes();
    }

    public boolean isShowBattingTeamIndicator()
    {
        return showBattingTeamIndicator;
    }

    /**
     * The flag is stored and visibility is reapplied; the marker placement in updateCurrentScore
     * does not read it.
     */
    public void setShowBattingTeamIndicator(boolean showBattingTeamIndicator)
    {
        this.showBattingTeamIndicator = showBattingTeamIndicator;
        applyTextSizes();
    }

    /**
     * The value is in pixels. Setting 0 after a nonzero size leaves the views at their current
     * size rather than restoring an earlier one; the same holds for the three setters below.
     */
    public void setThirdLineScoreTextSize(int thirdLineScoreTextSize)
    {
        this.thirdLineScoreTextSize = thirdLineScoreTextSize;
        applyTextSizes();
    }

    /**
     * Applies to both name lines of each team, in the teams layout and in the upcoming layout.
     */
    public void setTeamsLineTextSize(int teamsLineTextSize)
    {
        this.teamsLineTextSize = teamsLineTextSize;
        applyTextSizes();
    }

    /**
     * In the limited-overs layout, updateCurrentScore's fixed 18sp score size replaces this value
     * on the next score update.
     */
    public void setFirstLineScoreTextSize(int firstLineScoreTextSize)
    {
        this.firstLineScoreTextSize = firstLineScoreTextSize;
        applyTextSizes();
    }

    /**
     * The same views show the run rate in the limited-overs layout and the second innings in the
     * multi-innings layout, so this size applies to both uses.
     */
    public void setSecondLineScoreTextSize(int secondLineScoreTextSize)
    {
        this.secondLineScoreTextSize = secondLineScoreTextSize;
        applyTextSizes();
    }
}

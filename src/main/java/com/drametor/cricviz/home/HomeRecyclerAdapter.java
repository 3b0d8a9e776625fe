/*
 * Shows a list of cricket matches in a RecyclerView, optionally topped by a header row for one
 * featured match and a separator row. The header combines three inputs: live scoring data, a
 * current state holding win-probability values, and the featured match's schedule entry. The
 * remaining rows are the schedule matches held in items. When showFeaturedMatch is true, adapter
 * positions 0 and 1 belong to the header and separator, so getItemViewType, getItem and
 * getItemCount all shift list positions by two. The setters for scoring data, current state and
 * the featured match notify only when asked, while add, clear and setItems never notify. Clicks go
 * to one optional listener: the win-viz area and the analysis button call predictionsClick, the
 * scorecard and the match-centre button call scoreClick, and a match card calls itemClick.
 */
package com.drametor.cricviz.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.data.venue.Venue;
import com.drametor.cricviz.util.ResourceMatcher;
import com.drametor.cricviz.view.ScorecardView;
import com.drametor.cricviz.view.TriProgressBarView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.HomeViewHolder> {

    /**
     * View-type codes produced by getItemViewType and turned into holders by onCreateViewHolder;
     * TYPE_NO_RESULTS builds a MatchViewHolder from a different layout.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_NO_RESULTS = 3;
    /**
     * SimpleDateFormat is not thread-safe; this shared instance is only used from binding on the
     * main thread. The UK locale fixes day and month names regardless of device language. "EEEE"
     * gives the same day name as Android's stand-alone "cccc", which the JVM's formatter lacks.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd MMM yyyy", Locale.UK);

    /**
     * Live scoring feed for the featured match; its matchInfo.matchState is checked alongside
     * featuredMatch.matchState when the header is bound.
     */
    private ScoringRoot scoringData;
    /**
     * Win-probability data for the header; a non-null value enables the analysis button and fills
     * the tri-bar.
     */
    private CurrentState currentState;
    private ScheduleMatch featuredMatch;
    /**
     * Matches shown after the header rows, in the order callers add them.
     */
    private ArrayList<ScheduleMatch> items = new ArrayList<ScheduleMatch>();
    private HomeRecyclerEventsClickInterface eventsListener;
    /**
     * Defaults to true, so the no-argument constructor reserves positions 0 and 1 for the header
     * and separator.
     */
    private boolean showFeaturedMatch = true;
    /**
     * Applied only when non-null, so otherwise the separator keeps whatever text it already shows.
     */
    private String separatorText;
    private boolean showMatchResult;

    public void setShowMatchResult(boolean showMatchResult) {
        this.showMatchResult = showMatchResult;
    }

    public void setShowFeaturedMatch(boolean showFeaturedMatch) {
        this.showFeaturedMatch = showFeaturedMatch;
    }

    public HomeRecyclerAdapter() { }

    public HomeRecyclerAdapter(boolean loadFeaturedMatch) {
        super();
        showFeaturedMatch = loadFeaturedMatch;
    }

    public ScheduleMatch getFeaturedMatch() {
        return featuredMatch;
    }

    public interface HomeRecyclerEventsClickInterface {
        void predictionsClick();

        void scoreClick();

        /**
         * The position is the adapter position and includes the two header rows when they are
         * shown; convert it with getItem rather than indexing items directly.
         */
        void itemClick(int position);
    }

    public void setEventsListener(HomeRecyclerEventsClickInterface eventsListener) {
        this.eventsListener = eventsListener;
    }

    /**
     * Rebinds only position 0, which is the header only when showFeaturedMatch is true; otherwise
     * position 0 is the first match row.
     */
    public void setScoringData(ScoringRoot scoringData, boolean notify) {
        this.scoringData = scoringData;
        if(notify) {
            notifyItemChanged(0);
        }
    }

    public void setSeparatorText(String separatorText) {
        this.separatorText = separatorText;
    }

    /**
     * Removes the match from items using ScheduleMatch.equals so it is not listed below the header
     * as well; if it is absent, nothing is removed. A full refresh follows because the item count
     * may drop by one.
     */
    public void setFeaturedMatch(ScheduleMatch featuredMatch, boolean notify) {
        this.featuredMatch = featuredMatch;
        items.remove(featuredMatch);

        if(notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header, normal or no-results, which includes TYPE_SEPARATOR, gets
        // the separator layout and holder.
        return (viewType == TYPE_HEADER) ? new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_home_header, parent, false))
                :
                (viewType == TYPE_NORMAL) ? new MatchViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.template_home_normal, parent, false))
                        :
                        (viewType == TYPE_NO_RESULTS) ? new MatchViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.template_no_results, parent, false))
                        : new SeparatorViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.template_home_list_separator, parent, false))
                ;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with the header shown and three items: positions 0 to 4 map to header,
        // separator, normal, normal, normal; with no items, position 2 maps to no-results.
        int type;
        if (showFeaturedMatch) {
            type = (position == 0) ? TYPE_HEADER :
                    (position == 1) ? TYPE_SEPARATOR :
                            items.size() > 0 ? TYPE_NORMAL : TYPE_NO_RESULTS;
        } else {
            type = items.size() > 0 ? TYPE_NORMAL : TYPE_NO_RESULTS;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        boolean isMatchComplete = false;
        boolean isMatchUpcoming = false;
        boolean isMatchLive = false;

        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The state codes "C", "U" and "L" are read from both sources, and either one matching
            // sets the flag, so two flags can both be true when the sources disagree.
            isMatchComplete =
                    (scoringData != null && scoringData.matchInfo != null && scoringData.matchInfo.matchState != null && scoringData.matchInfo.matchState.equals("C")) ||
                            (featuredMatch != null && featuredMatch.matchState.equals("C"));

            isMatchUpcoming =
                    (scoringData != null && scoringData.matchInfo != null && scoringData.matchInfo.matchState != null && scoringData.matchInfo.matchState.equals("U")) ||
                            (featuredMatch != null && featuredMatch.matchState.equals("U"));

            isMatchLive =
                    (scoringData != null && scoringData.matchInfo != null && scoringData.matchInfo.matchState != null && scoringData.matchInfo.matchState.equals("L")) ||
                            (featuredMatch != null && featuredMatch.matchState.equals("L"));

            headerHolder.buttonAnalysis.setEnabled(currentState != null);

            // The bar is filled only for an unfinished match that has state: the outer bars take
            // each team's primary colour and the middle bar is grey for the draw or tie share.
            if (currentState != null && !isMatchComplete) {
                if (currentState.teamOne != null) {
                    headerHolder.winVizBar.setBar1Color(currentState.teamOne.getPrimaryColor());
                }
                if (currentState.teamTwo != null) {
                    headerHolder.winVizBar.setBar3Color(currentState.teamTwo.getPrimaryColor());
                }
                headerHolder.winVizBar.setBar2Color(Color.GRAY);
                if (currentState.winViz != null) {
                    headerHolder.winVizBar.setValue1(currentState.winViz.getTeamOne());
                    headerHolder.winVizBar.setValue2(currentState.winViz.getTeamDraw());
                    headerHolder.winVizBar.setValue3(currentState.winViz.getTeamTwo());

                    if (currentState.teamOne != null) {
                        // Each label carries <b> markup around its percentage, for example the
                        // team abbreviation followed by the bolded display value and a percent
                        // sign.
                        headerHolder.winVizBar.setText1(currentState.teamOne.abbreviation + " <b>" + currentState.winViz.getTeamOneDisplay() + "%</b>");
                    }

                    // ODI matches label the middle share as a tie; every other match type labels
                    // it as a draw.
                    String winVizText = headerHolder.itemView.getResources().getString(featuredMatch.matchType.equals("ODI") ?
                            R.string.txt_winviz_tie
                            : R.string.txt_winviz_draw);
                    headerHolder.winVizBar.setText2(winVizText + " <b>" + currentState.winViz.getDrawDisplay() + "%</b>");

                    if (currentState.teamTwo != null) {
                        headerHolder.winVizBar.setText3(currentState.teamTwo.abbreviation + " <b>" + currentState.winViz.getTeamTwoDisplay() + "%</b>");
                    }
                }
                headerHolder.winVizContainer.setVisibility(View.VISIBLE);
            } else {
                headerHolder.winVizBar.resetState();
            }
            // Called on both branches, so the bar shows either the values set above or its reset
            // state.
            headerHolder.winVizBar.updateViews();
            headerHolder.winVizContainer.setOnClickListener(v -> onWinVizClick(HomeRecyclerAdapter.this));

            headerHolder.scorecardView.updateCurrentScore(scoringData);
            headerHolder.scorecardView.updateCurrentMatch(featuredMatch);
            headerHolder.scorecardView.setOnClickListener(v -> onMatchCentreClick(HomeRecyclerAdapter.this));

            headerHolder.buttonAnalysis.setOnClickListener(v -> onAnalysisClick(HomeRecyclerAdapter.this));
            headerHolder.buttonMC.setOnClickListener(v -> onScorecardClick(HomeRecyclerAdapter.this));

            // Display cases in priority order: a complete match shows outcome text and hides the
            // bar; an upcoming match without state shows centred "to be determined" text; a live
            // match, or any match with state, shows the bar and hides the outcome. If no case
            // matches, the views keep what a previous bind left.
            if (isMatchComplete) {
                // Prefers the live outcome text from scoring data and falls back to the schedule
                // entry's status.
                headerHolder.txtOutcome.setText((scoringData != null) ? scoringData.getLiveOutcomeText() : featuredMatch.getMatchStatus());
                headerHolder.txtOutcome.setGravity(Gravity.LEFT);
                headerHolder.winVizBar.resetState();
                headerHolder.winVizBar.setVisibility(View.GONE);
                headerHolder.txtOutcome.setVisibility(View.VISIBLE);
                headerHolder.scorecardView.hideOutcomeText();
            } else if (isMatchUpcoming && currentState == null) {
                headerHolder.txtOutcome.setText(R.string.txt_to_be_determined);
                headerHolder.txtOutcome.setGravity(Gravity.CENTER_HORIZONTAL);
                headerHolder.winVizBar.resetState();
                headerHolder.winVizBar.setVisibility(View.GONE);
                headerHolder.txtOutcome.setVisibility(View.VISIBLE);
                headerHolder.scorecardView.showOutcomeText();
            } else if (isMatchLive || currentState != null) {
                headerHolder.txtOutcome.setGravity(Gravity.LEFT);
                headerHolder.txtOutcome.setVisibility(View.GONE);
                headerHolder.winVizBar.setVisibility(View.VISIBLE);
                headerHolder.scorecardView.showOutcomeText();
            }
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            // getItem turns the adapter position into an index into items, allowing for the header
            // offset.
            ScheduleMatch match = getItem(position);
            MatchViewHolder normalHolder = (MatchViewHolder) holder;
            // The click reports the position captured when this row was bound.
            normalHolder.cardHeader.setOnClickListener((v) -> onItemClick(HomeRecyclerAdapter.this, position));

            Context context = normalHolder.imgTeam1.getContext();
            // Each badge drawable is looked up from the team abbreviation; a missing team or team
            // entry loads the placeholder badge.
            Picasso.with(context).load(match.team1 != null && match.team1.team != null ? ResourceMatcher.getTeamBadge(match.team1.team.abbreviation) : R.drawable.team_placeholder).into(normalHolder.imgTeam1);
            Picasso.with(context).load(match.team2 != null && match.team2.team != null ? ResourceMatcher.getTeamBadge(match.team2.team.abbreviation) : R.drawable.team_placeholder).into(normalHolder.imgTeam2);

            // Example: team1 with short name "lions" and no team2 gives "<b>LIONS</b> v
            // <b>TBD</b>", which Html.fromHtml renders with both names bold.
            String matchHtml = "<b>" + (match.team1 != null && match.team1.team != null ? match.team1.team.shortName.toUpperCase() : "TBD")
                    + "</b> v "
                    + "<b>" + (match.team2 != null && match.team2.team != null ? match.team2.team.shortName.toUpperCase() : "TBD")
                    + "</b>";
            normalHolder.titleText.setText(Html.fromHtml(matchHtml));
            // A null status becomes an empty string so a recycled card does not keep an earlier
            // match's result.
            normalHolder.resultText.setText(match.getMatchStatus() == null ? "" : match.getMatchStatus());
            normalHolder.resultText.setVisibility(showMatchResult ? View.VISIBLE : View.GONE);
            normalHolder.liveIndicator.setVisibility(match.matchState.equals("L") ? View.VISIBLE : View.GONE);

            // Uses the shared UK-locale formatter on the main thread during binding.
            holder.txtDate.setText(dateFormat.format(match.getRealDate()));

            Venue venue = match.venue;
            // Builds "description, short name, city, country" and skips empty parts; the ", "
            // separator is added only when something precedes it. For example, an empty
            // description with short name A and city B gives "A, B".
            StringBuilder venueStringBuilder = new StringBuilder(match.description);
            if(venue != null) {
                if(!TextUtils.isEmpty(venue.short_name)) {
                    if(venueStringBuilder.length() > 0) {
                        venueStringBuilder.append(", ");
                    }

                    venueStringBuilder.append(venue.short_name);
                }
                if(!TextUtils.isEmpty(venue.city)) {
                    if(venueStringBuilder.length() > 0) {
                        venueStringBuilder.append(", ");
                    }

                    venueStringBuilder.append(venue.city);
                }
                if(!TextUtils.isEmpty(venue.country)) {
                    if(venueStringBuilder.length() > 0) {
                        venueStringBuilder.append(", ");
                    }

                    venueStringBuilder.append(venue.country);
                }
            }
            holder.venue.setText(venueStringBuilder.toString());
        } else if (holder instanceof SeparatorViewHolder) {
            SeparatorViewHolder separatorHolder = (SeparatorViewHolder) holder;
            if (separatorText != null) {
                separatorHolder.titleText.setText(separatorText);
            }
        }
    }

    /**
     * The click helpers are static and take the adapter explicitly; each does nothing when no
     * listener is set.
     */
    private static void onWinVizClick(HomeRecyclerAdapter self) {
        if (self.eventsListener != null) {
            self.eventsListener.predictionsClick();
        }
    }

    private static void onMatchCentreClick(HomeRecyclerAdapter self) {
        if (self.eventsListener != null) {
            self.eventsListener.scoreClick();
        }
    }

    /**
     * The match-centre button raises the same scoreClick callback as the scorecard view.
     */
    private static void onScorecardClick(HomeRecyclerAdapter self) {
        if (self.eventsListener != null) {
            self.eventsListener.scoreClick();
        }
    }

    private static void onAnalysisClick(HomeRecyclerAdapter self) {
        if (self.eventsListener != null) {
            self.eventsListener.predictionsClick();
        }
    }

    private static void onItemClick(HomeRecyclerAdapter self, int position) {
        if (self.eventsListener != null) {
            self.eventsListener.itemClick(position);
        }
    }

    /**
     * Does not notify, so callers must refresh the adapter after adding.
     */
    public void add(ScheduleMatch object) {
        items.add(object);
    }

    /**
     * Precondition: when the header is shown, position must be at least 2, because positions 0 and
     * 1 give a negative index. An index past the end returns null, for example position 2 with an
     * empty list.
     */
    public ScheduleMatch getItem(int position) {
        ScheduleMatch item;
        if (showFeaturedMatch) {
            // the header and the separator take the first two positions
            item = items.size() > position - 2 ? items.get(position - 2) : null;
        } else {
            item = items.size() > position ? items.get(position) : null;

        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id refers to a different match whenever the list
        // changes.
        return position;
    }


    /**
     * Looks up every view used by any row type; views missing from a given layout leave their
     * field null. txtOutcome is assigned only by HeaderViewHolder.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgTeam1;
        public ImageView imgTeam2;
        public TextView txtDate;
        public TextView venue;
        public LinearLayout layoutWinVizTitle;
        public LinearLayout layoutWinVizContent;
        public TextView txtOutcome;
        public View buttonAnalysis;
        public View buttonMC;

        public HomeViewHolder(View v) {
            super(v);
            imgTeam1 = (ImageView) v.findViewById(R.id.img_match1_team1);
            imgTeam2 = (ImageView) v.findViewById(R.id.img_match1_team2);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            venue = (TextView) v.findViewById(R.id.txtVenue);

            layoutWinVizTitle = (LinearLayout) v.findViewById(R.id.layout_winviz_title);
            layoutWinVizContent = (LinearLayout) v.findViewById(R.id.layout_winviz_content);
            buttonAnalysis = v.findViewById(R.id.analysis_button);
            buttonMC = v.findViewById(R.id.mc_button);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 items give 6 rows with the header and 4 without. An empty list gives 3 rows
        // with the header (header, separator, no-results) and 0 rows without it.
        return (items.size() > 0 ? items.size() + (showFeaturedMatch ? 2 : 0) : (showFeaturedMatch ? 3 : 0));
    }

    /**
     * Used both for match cards and for the no-results row; the no-results row is never bound as a
     * normal row because its view type differs.
     */
    final class MatchViewHolder extends HomeViewHolder {
        public CardView cardHeader;
        public View liveIndicator;
        public TextView titleText;
        public TextView resultText;

        public MatchViewHolder(View v) {
            super(v);
            cardHeader = (CardView) v.findViewById(R.id.card_header);
            titleText = (TextView) v.findViewById(R.id.txt_match_title);
            liveIndicator = v.findViewById(R.id.txt_match_title_live);
            resultText = (TextView) v.findViewById(R.id.txt_match_result);
        }
    }

    public void clear() {
        items.clear();
    }

    /**
     * Returns the adapter's own list, so changes made through it take effect without any
     * notification.
     */
    public ArrayList<ScheduleMatch> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list object itself and does not notify.
     */
    public void setItems(ArrayList<ScheduleMatch> items) {
        this.items = items;
    }

    final class SeparatorViewHolder extends HomeViewHolder {
        public TextView titleText;

        public SeparatorViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.txt_separator);
        }
    }

    /**
     * Like setScoringData, this rebinds position 0 only.
     */
    public void setCurrentState(CurrentState currentState, boolean notify) {
        this.currentState = currentState;
        if(notify) {
            notifyItemChanged(0);
        }
    }

    /**
     * An inner class, so it can reach the adapter's listener when it is constructed.
     */
    public class HeaderViewHolder extends HomeViewHolder {
        ScorecardView scorecardView;
        TriProgressBarView winVizBar;
        LinearLayout winVizContainer;

        public HeaderViewHolder(View v) {
            super(v);
            scorecardView = (ScorecardView) v.findViewById(R.id.layout_scorecard);
            winVizBar = (TriProgressBarView) v.findViewById(R.id.layout_winviz);
            winVizContainer = (LinearLayout) v.findViewById(R.id.layout_winviz_container);
            txtOutcome = (TextView) v.findViewById(R.id.live_outcome_text);

            // Runs only when the holder is created, so the listener must already be set at that
            // time for the home fragment's handler to receive the scorecard view.
            if(HomeRecyclerAdapter.this.eventsListener != null && HomeRecyclerAdapter.this.eventsListener instanceof HomeFragment.HomeRecycleEventsClick) {
                ((HomeFragment.HomeRecycleEventsClick) HomeRecyclerAdapter.this.eventsListener).setScorecardView(scorecardView);
            }
        }
    }
}

/*
 * Shows a live match page as one scrolling list. Row 0 is always a match header with the score,
 * current over, win-probability bar and action buttons. Row 1 is an optional key-events summary.
 * Every later row is one live blog item drawn by a MarkdownView. Callers push data through the
 * setters, and each setter decides whether to refresh row 0. onBindViewHolder reads the shared
 * match, scoring and state fields to set the header's visibility and contents. Header buttons
 * report clicks through the static handle methods to the CommentaryRecyclerEvents listener.
 */
package com.drametor.cricviz.markdown;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringOver;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.home.HomeRecyclerAdapter;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogItem;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogOverview;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.KeyPlayersLayout;
import com.drametor.cricviz.view.MarkdownView;
import com.drametor.cricviz.view.ScorecardView;
import com.drametor.cricviz.view.TriProgressBarView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class MarkdownAdapter extends RecyclerView.Adapter {

    /**
     * View type for the header row at position 0; key events use -1, and blog rows use their item
     * id as view type.
     */
    private final int headerViewType = -2;
    /**
     * Becomes true once comments have loaded, so the "no comments" text in the header stays hidden
     * until a load has finished, even though the list starts empty.
     */
    private boolean commentsInitialized;
    /**
     * When true, position 1 holds the key-events row and blog items start at position 2; when
     * false they start at position 1.
     */
    private boolean keyEventsEnabled = true;

    /**
     * Rebinds only the header, which is where the "no comments" text depends on this flag.
     */
    public void setCommentsInitialized(boolean commentsInitialized) {
        this.commentsInitialized = commentsInitialized;
        notifyItemChanged(0);
    }


    public interface CommentaryRecyclerEvents {

        void itemClick(int position);

        void explainThisClick();

        void onAnalysisClick();

        void onTeamsClick();

        void onScoreCardClick(ScoringRoot rootObject);
    }

    public interface OnArticleClickListener {
        void onCommentClick();
    }


    /**
     * Blog items in display order. Null until the first setBlogItems call, and getItemCount then
     * reports the header alone.
     */
    private ArrayList<LiveBlogItem> blogItems;
    private LiveBlogOverview keyEvents;
    private String title;
    private String subtitle;
    private String description;
    private String headerImageUrl;
    private CommentaryRecyclerEvents eventsListener;
    private HomeRecyclerAdapter.HomeRecyclerEventsClickInterface homeEventsListener;
    /**
     * Taken from the header holder each time the header binds, so it stays null until row 0 has
     * been shown once.
     */
    private ScorecardView scorecardView;
    private CurrentState currentState;
    private ScoringRoot scoringRoot;
    private ScheduleMatch match;

    public void setKeyEventsEnabled(boolean keyEventsEnabled) {
        this.keyEventsEnabled = keyEventsEnabled;
    }

    public void setEventsListener(CommentaryRecyclerEvents eventsListener) {
        this.eventsListener = eventsListener;
    }


    /**
     * Copies the incoming items into a fresh list, so later changes to the caller's list do not
     * reach the adapter. Only the header is notified, and only when the list goes from empty to
     * non-empty, so its "no comments" text can be hidden.
     */
    public void setBlogItems(ArrayList<LiveBlogItem> blogItems) {
        final int previousBlogItems = this.blogItems != null ? this.blogItems.size() : 0;
        this.blogItems = new ArrayList<>();
        this.blogItems.addAll(blogItems);
        // For example, 0 items before and 4 now notifies row 0; 4 before and 6 now notifies
        // nothing.
        if (previousBlogItems == 0 && this.blogItems.size() > 0) {
            notifyItemChanged(0);
        }
    }

    public void setKeyEvents(LiveBlogOverview keyEvents) {
        this.keyEvents = keyEvents;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    /**
     * Resets only the blog and text content; match, scoring and state data are kept. No change is
     * notified, and getItemCount returns 1 afterwards.
     */
    public void clearData() {
        blogItems = null;
        keyEvents = null;
        title = null;
        subtitle = null;
        description = null;
        headerImageUrl = null;
    }

    public void setEventsListener(HomeRecyclerAdapter.HomeRecyclerEventsClickInterface homeEventsListener) {
        this.homeEventsListener = homeEventsListener;
    }

    /**
     * Returns the position field of the last loaded item rather than its adapter index, or -1 when
     * nothing is loaded.
     */
    public int getBlogLastPosition() {
        return blogItems != null && blogItems.size() > 0 ? blogItems.get(blogItems.size() - 1).position : -1;
    }

    /**
     * setBlogItems must have run first, because the items are appended to the existing list.
     */
    public void addMoreBlogItems(ArrayList<LiveBlogItem> moreItems) {
        // The count is read before appending. Blog rows are last, so it equals the adapter
        // position of the first new row: 3 items with key events gives 5, and new rows start at 5.
        int currentSize = getItemCount();

        if (moreItems.size() > 0) {
            final List<LiveBlogItem> addedItems = new ArrayList<>();
            for (LiveBlogItem item : moreItems) {
                addedItems.add(item);
            }
            blogItems.addAll(addedItems);
            // An empty batch changes nothing and sends no notification.
            notifyItemRangeInserted(currentSize, addedItems.size());
        }

    }

    public void setMatch(ScheduleMatch match) {
        this.match = match;
    }

    public void setCurrentState(CurrentState currentState) {
        this.currentState = currentState;
        notifyItemChanged(0);
    }

    /**
     * A null argument is ignored, so earlier scoring data stays on screen.
     */
    public void setScoringData(ScoringRoot scoringRoot) {
        if (scoringRoot != null) {
            this.scoringRoot = scoringRoot;
            notifyItemChanged(0);
        }

    }

    /**
     * Unlike setScoringData, this accepts nulls for both values and always rebinds the header.
     */
    public void setScoringAndCurrentStateData(ScoringRoot scoringRoot, CurrentState currentState) {
        this.scoringRoot = scoringRoot;
        this.currentState = currentState;
        notifyItemChanged(0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            // The header's case label needs a compile-time constant, which the final int field
            // with its literal initializer is.
            case headerViewType:
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.template_live_match_header, parent, false));
                break;
            case -1:
                holder = new KeyEventsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.template_matchday_keyevents, parent, false));
                break;
            // Every blog item id other than -2 and -1 reaches this branch. RecyclerView pools
            // holders by view type, so a MarkdownView is only reused for items that share an id.
            default:
                final MarkdownView view = new MarkdownView(parent.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = UiUtils.dpToPx(parent.getContext(), 5);
                view.setLayoutParams(params);
                holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position 1 is key events when they are enabled. Every other
        // position maps to a blog item, whose id is returned as the view type.
        return position == 0 ? headerViewType :
                keyEventsEnabled && position == 1 ? -1 :
                        blogItems.get(getBlogIndex(position)).id;
    }

    /**
     * Converts an adapter position to a blogItems index by skipping the fixed rows: with key
     * events, position 5 is index 3; without them it is index 4.
     */
    private int getBlogIndex(int position) {
        return keyEventsEnabled ? position - 2 : position - 1;
    }

    /**
     * Returns 1 when the key-events row exists and 0 otherwise, which is the last fixed row before
     * the blog items.
     */
    public int getUpdatablePositionIndex() {
        return keyEventsEnabled ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Key-events row: fills one event line per header event, reusing child views left over
        // from a previous bind.
        if (getItemViewType(position) == -1) {
            final KeyEventsViewHolder keyEventsHolder = (KeyEventsViewHolder) holder;
            // A missing overview, header or event array counts as zero events, so every existing
            // line is passed to the clean-up below.
            final int numberOfEvents = keyEvents != null && keyEvents.header != null && keyEvents.header.headerEvents != null ? keyEvents.header.headerEvents.length : 0;

            for (int i = 0; i < numberOfEvents; i++) {

                TextView eventText;
                // Reuses an existing child where one exists, and inflates and appends a new event
                // view only once the existing children run out.
                if (i < keyEventsHolder.eventsLayout.getChildCount()) {
                    final View childAt = keyEventsHolder.eventsLayout.getChildAt(i);
                    eventText = (TextView) childAt.findViewById(R.id.event_text);
                } else {
                    final View eventView = LayoutInflater.from(keyEventsHolder.itemView.getContext()).inflate(R.layout.template_liveblog_event, keyEventsHolder.eventsLayout, false);
                    keyEventsHolder.eventsLayout.addView(eventView);

                    eventText = (TextView) eventView.findViewById(R.id.event_text);
                }
                eventText.setText(keyEvents.header.headerEvents[i].title);
            }

            // Called with the event count after the first numberOfEvents children have been
            // filled.
            UiUtils.removeUnusedViews(keyEventsHolder.eventsLayout, numberOfEvents);


            keyEventsHolder.titleText.setText(title);
            keyEventsHolder.subtitleText.setText(subtitle);
            keyEventsHolder.descriptionText.setText(description);
            // The subtitle and description rows are hidden when null or empty; the title is always
            // shown.
            keyEventsHolder.subtitleText.setVisibility(subtitle != null && !subtitle.isEmpty() ? View.VISIBLE : View.GONE);
            keyEventsHolder.descriptionText.setVisibility(description != null && !description.isEmpty() ? View.VISIBLE : View.GONE);

            return;
        }

        if (getItemViewType(position) == headerViewType) {

            // The type check guards the cast, because this branch is chosen by position rather
            // than by holder class.
            if (holder instanceof HeaderViewHolder) {
                try {
                    final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

                    // True when either data source reports a state other than "U". It is the same
                    // test as started below, and it is captured for the win-probability click.
                    final boolean hasResults = scoringRoot != null && scoringRoot.matchInfo != null && !scoringRoot.matchInfo.matchState.equals("U") || match != null && !match.matchState.equals("U");
                    headerHolder.winvizContent.setOnClickListener(v -> handleAnalysisClickWhenLive(MarkdownAdapter.this, hasResults));

                    headerHolder.teamsButton.setOnClickListener(v -> handleTeamsClick(MarkdownAdapter.this));

                    headerHolder.scoreButton.setOnClickListener(v -> handleScoreCardClick(MarkdownAdapter.this));

                    headerHolder.analysisButton.setOnClickListener(v -> handleAnalysisClick(MarkdownAdapter.this));


                    // Exposes the header's scorecard through getScorecardView for callers outside
                    // the adapter.
                    scorecardView = headerHolder.scorecardView;

                    // Shown only after comments have been initialised and the list is still null
                    // or empty.
                    headerHolder.noCommentsText.setVisibility((blogItems == null || blogItems.size() <= 0) && commentsInitialized ? View.VISIBLE : View.GONE);


                    // Each flag is true if either scoringRoot.matchInfo or match reports the
                    // state, so both live and completed can be true at once when the two sources
                    // disagree.
                    final boolean live = scoringRoot != null && scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState.equals("L") || match != null && match.matchState.equals("L");
                    final boolean started = scoringRoot != null && scoringRoot.matchInfo != null && !scoringRoot.matchInfo.matchState.equals("U") || match != null && !match.matchState.equals("U");
                    final boolean completed = scoringRoot != null && scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState != null && scoringRoot.matchInfo.matchState.equals("C") || match != null && match.matchState.equals("C");
                    final boolean upcoming = scoringRoot != null && scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState != null && scoringRoot.matchInfo.matchState.equals("U") || match != null && match.matchState.equals("U");

                    // The progress bar under the score shows only while the match is live.
                    headerHolder.scoreProgressBar.setVisibility(live ? View.VISIBLE : View.GONE);

                    // All score, player and over content below is updated only when a
                    // ScheduleMatch has been set; otherwise only the buttons and the outcome area
                    // below change.
                    if (match != null) {
                        headerHolder.scorecardView.updateCurrentMatch(match);

                        // live can come from match alone while scoringRoot is still null.
                        headerHolder.keyPlayersLayout.setVisibility(live && scoringRoot != null && scoringRoot.currentState != null && (scoringRoot.currentState.nonFacingBatsman != -1 || scoringRoot.currentState.facingBatsman != -1 || scoringRoot.currentState.currentBowler != -1) ? View.VISIBLE : View.GONE);
                        // The divider follows the same rule as the key-players layout: live, with
                        // at least one of facing batsman, non-facing batsman or bowler set to
                        // something other than -1.
                        headerHolder.divider.setVisibility(live && scoringRoot != null && scoringRoot.currentState != null && (scoringRoot.currentState.nonFacingBatsman != -1 || scoringRoot.currentState.facingBatsman != -1 || scoringRoot.currentState.currentBowler != -1) ? View.VISIBLE : View.GONE);

                        // The over row is first shown whenever the match has started, and the
                        // scoring data below can hide it again.
                        headerHolder.overLayout.setVisibility(started ? View.VISIBLE : View.GONE);


                        if (scoringRoot != null) {

                            headerHolder.keyPlayersLayout.updateData(scoringRoot);
                            headerHolder.scorecardView.updateCurrentScore(scoringRoot);


                            // The last entry of recentOvers is treated as the current over.
                            if (scoringRoot.currentState != null && scoringRoot.currentState.recentOvers != null && scoringRoot.currentState.recentOvers.length > 0) {
                                final ScoringOver scoringOver = scoringRoot.currentState.recentOvers[scoringRoot.currentState.recentOvers.length - 1];


                                if (scoringOver.ovBalls != null && scoringOver.ovBalls.length != 0) {

                                    // Shrinks the reused ball row when the new over has fewer
                                    // balls than the views already shown.
                                    if (headerHolder.currentOverLayout.getChildCount() > scoringOver.ovBalls.length) {
                                        headerHolder.currentOverLayout.removeViews(scoringOver.ovBalls.length - 1, headerHolder.currentOverLayout.getChildCount() - scoringOver.ovBalls.length);
                                    }
                                } else {
                                    // An over with no balls, or a null ball array, clears the row
                                    // entirely.
                                    headerHolder.currentOverLayout.removeAllViews();
                                }


                                if (scoringOver.ovBalls != null) {
                                    headerHolder.overNumberText.setText("Over " + scoringOver.ovNo);

                                    for (int i = 0; i < scoringOver.ovBalls.length; i++) {

                                        final String t = scoringOver.ovBalls[i];

                                        AutofitTextView ball = null;
                                        boolean newBall = false;

                                        // Balls beyond the existing child count get new views, and
                                        // earlier balls reuse the child at the same index, so only
                                        // balls added since the last bind animate in.
                                        if (i > headerHolder.currentOverLayout.getChildCount() - 1) {
                                            ball = new AutofitTextView(headerHolder.itemView.getContext());
                                            newBall = true;
                                        } else {
                                            ball = (AutofitTextView) headerHolder.currentOverLayout.getChildAt(i);
                                        }

                                        ball.setSingleLine();
                                        final TableRow.LayoutParams ballLP = new TableRow.LayoutParams(UiUtils.dpToPx(headerHolder.itemView.getContext(), 25), UiUtils.dpToPx(headerHolder.itemView.getContext(), 25));
                                        // The margins are raw pixels, while the 25 x 25 size above
                                        // is converted from dp.
                                        ballLP.setMargins(5, 0, 5, 0);
                                        ball.setLayoutParams(ballLP);
                                        ball.setGravity(Gravity.CENTER);
                                        ball.setText(t);
                                        ball.setTypeface(null, Typeface.BOLD);
                                        ball.setTextColor(Color.WHITE);

                                        // The lookup uses the trimmed text, while the view shows
                                        // the untrimmed text set above, unless the case replaces
                                        // it.
                                        switch (t.trim()) {
                                            case "W":
                                                ball.setBackgroundResource(R.drawable.shape_action_circle_wicket);
                                                break;
                                            case ".":
                                                // A dot ball shows a middle dot in place of "."; any
                                                // value without its own case, such as "2" or "1lb",
                                                // gets the generic square.
                                                ball.setText("·");
                                                ball.setBackgroundResource(R.drawable.shape_action_circle_dot);
                                                break;
                                            case "6":
                                                ball.setBackgroundResource(R.drawable.shape_action_circle_6);
                                                break;
                                            case "4":
                                                ball.setBackgroundResource(R.drawable.shape_action_circle_4);
                                                break;
                                            case "1":
                                                ball.setBackgroundResource(R.drawable.shape_action_circle_1);
                                                break;
                                            default:
                                                ball.setBackgroundResource(R.drawable.shape_action_square_generic);
                                                break;
                                        }

                                        // Only newly created balls are added to the layout and
                                        // grown from zero scale and transparency to full size.
                                        if (newBall) {
                                            ball.setVisibility(View.VISIBLE);
                                            headerHolder.currentOverLayout.addView(ball);

                                            AnimatorSet animatorSet = new AnimatorSet();
                                            animatorSet.playTogether(
                                                    ObjectAnimator.ofFloat(ball, "scaleX", 0f, 1f),
                                                    ObjectAnimator.ofFloat(ball, "scaleY", 0f, 1f),
                                                    ObjectAnimator.ofFloat(ball, "alpha", 0f, 1f));
                                            animatorSet.start();

                                        }
                                    }
                                } else {
                                    headerHolder.overNumberText.setText(null);

                                }

                                headerHolder.overLayout.setVisibility(View.VISIBLE);

                            } else {
                                // With no recent overs the over label is cleared and the whole
                                // over row is hidden, overriding the started-based visibility set
                                // above.
                                headerHolder.overNumberText.setText(null);
                                headerHolder.overLayout.setVisibility(View.GONE);
                            }
                        }

                    }


                    scorecardView.hideOutcomeText();
                    // Teams and scorecard can be tapped once the match has started; analysis also
                    // needs a CurrentState.
                    headerHolder.teamsButton.setEnabled(started);
                    headerHolder.scoreButton.setEnabled(started);

                    final int enabledTextColor = headerHolder.analysisButtonText.getContext().getResources().getColor(R.color.white);
                    final int disabledTextColor = headerHolder.analysisButtonText.getContext().getResources().getColor(R.color.white_transparent_80);
                    // A disabled analysis button is signalled by switching its text to the
                    // translucent white colour.
                    headerHolder.analysisButtonText.setTextColor(started && currentState != null ? enabledTextColor : disabledTextColor);
                    headerHolder.analysisButton.setEnabled(started && currentState != null);


                    // The win-probability bar is filled only for a match that is not completed and
                    // has a CurrentState. Team one's colour goes to bar 1, grey to the middle bar
                    // and team two's colour to bar 3.
                    if (currentState != null && !completed) {

                        if (currentState.teamOne != null) {
                            headerHolder.winvizBar.setBar1Color(currentState.teamOne.getPrimaryColor());
                        }


                        if (currentState.teamTwo != null) {
                            headerHolder.winvizBar.setBar3Color(currentState.teamTwo.getPrimaryColor());
                        }

                        headerHolder.winvizBar.setBar2Color(Color.GRAY);


                        if (currentState.winViz != null) {
                            headerHolder.winvizBar.setValue1(currentState.winViz.getTeamOne());
                            headerHolder.winvizBar.setValue2(currentState.winViz.getTeamDraw());
                            headerHolder.winvizBar.setValue3(currentState.winViz.getTeamTwo());

                            if (currentState.teamOne != null) {
                                headerHolder.winvizBar.setText1(currentState.teamOne.abbreviation + " <b>" + currentState.winViz.getTeamOneDisplay() + "%</b>");
                            }

                            // For an "ODI" match the middle label uses the tie string; any other
                            // match type uses the draw string.
                            final String baseMarkValueText = match.matchType.equals("ODI") ? headerHolder.itemView.getResources().getString(R.string.txt_winviz_tie) : headerHolder.itemView.getResources().getString(R.string.txt_winviz_draw);
                            headerHolder.winvizBar.setText2(baseMarkValueText + " <b>" + currentState.winViz.getDrawDisplay() + "%</b>");

                            if (currentState.teamTwo != null) {
                                headerHolder.winvizBar.setText3(currentState.teamTwo.abbreviation + " <b>" + currentState.winViz.getTeamTwoDisplay() + "%</b>");
                            }
                        }


                    }


                    // Runs on every header bind, whether or not new values were set above.
                    headerHolder.winvizBar.updateViews();

                    // Completed shows the result text, taken from scoringRoot when present and
                    // from the match status otherwise, and hides the bar. Upcoming with no state
                    // shows centred "to be determined" text. Live, or any state present, shows the
                    // bar.
                    if (completed) {
                        headerHolder.liveOutcomeText.setText(scoringRoot != null ? scoringRoot.getLiveOutcomeText() : match.getMatchStatus());
                        headerHolder.liveOutcomeText.setGravity(Gravity.LEFT);
                        headerHolder.winvizBar.resetState();
                        headerHolder.winvizBar.setVisibility(View.GONE);
                        headerHolder.liveOutcomeText.setVisibility(View.VISIBLE);
                        scorecardView.hideOutcomeText();
                    } else if (upcoming && currentState == null) {
                        headerHolder.liveOutcomeText.setText(R.string.txt_to_be_determined);
                        headerHolder.liveOutcomeText.setGravity(Gravity.CENTER);
                        headerHolder.winvizBar.resetState();
                        headerHolder.winvizBar.setVisibility(View.GONE);
                        headerHolder.liveOutcomeText.setVisibility(View.VISIBLE);
                        scorecardView.showOutcomeText();
                    } else if (live || currentState != null) {
                        headerHolder.winvizBar.setVisibility(View.VISIBLE);
                        headerHolder.liveOutcomeText.setVisibility(View.GONE);
                        scorecardView.showOutcomeText();
                    }

                } catch (Exception e) {
                    // An exception anywhere in the header bind is logged, and the header is left
                    // partly updated from the step that threw.
                    Crashlytics.logException(e);
                }
            }
        } else {
            // Blog rows are always created as a bare MarkdownView in onCreateViewHolder, so the
            // holder's item view can be cast directly.
            final MarkdownView markdownView = (MarkdownView) holder.itemView;

            final int index = getBlogIndex(position);

            // The tag holds the id and update time of the item last rendered into this view, which
            // lets a recycled view skip re-rendering unchanged content.
            final Pair<Integer, Long> tag = markdownView.getTag() != null ? (Pair<Integer, Long>) markdownView.getTag() : null;

            // Re-render only when the item id or its update time changed
            if (tag == null || tag.first != blogItems.get(index).id || tag.second != blogItems.get(index).updateTime) {
                markdownView.setMarkdown(blogItems.get(index), blogItems.get(index).renderWidgets);
                markdownView.setTag(new Pair<>(blogItems.get(index).id, blogItems.get(index).updateTime));
            }
        }
    }

    /**
     * The captured started flag and a non-null CurrentState are both required, so taps on the
     * win-probability area before analysis data exists do nothing.
     */
    public static void handleAnalysisClickWhenLive(MarkdownAdapter adapter, boolean started) {
        if (started && adapter.currentState != null && adapter.eventsListener != null) {
            adapter.eventsListener.onAnalysisClick();
        }
    }

    public static void handleTeamsClick(MarkdownAdapter adapter) {
        if (adapter.eventsListener != null) {
            adapter.eventsListener.onTeamsClick();
        }
    }

    public static void handleAnalysisClick(MarkdownAdapter adapter) {
        if (adapter.eventsListener != null) {
            adapter.eventsListener.onAnalysisClick();
        }
    }

    /**
     * The current scoring data is passed to the listener, and taps are dropped while it is null.
     */
    public static void handleScoreCardClick(MarkdownAdapter adapter) {
        if (adapter.eventsListener != null && adapter.scoringRoot != null) {
            adapter.eventsListener.onScoreCardClick(adapter.scoringRoot);
        }
    }


    @Override
    public int getItemCount() {
        // The count is the blog item count plus 2 with key events, or plus 1 without them. Null
        // items give 1, the header alone, even when key events are enabled.
        return blogItems != null ?
                keyEventsEnabled ? blogItems.size() + 2 : blogItems.size() + 1
                : 1;
    }

    /**
     * Looks up every header view once when the holder is created, so binds do not search the view
     * tree again.
     */
    final class HeaderViewHolder extends ViewHolder {
        private LinearLayout currentOverLayout;
        private TextView overNumberText;
        private TextView noCommentsText;
        private LinearLayout overLayout;
        private ProgressBar scoreProgressBar;
        private TriProgressBarView winvizBar;
        private Button teamsButton;
        private Button scoreButton;
        private TextView liveOutcomeText;
        private LinearLayout winvizContent;
        private TextView analysisButtonText;
        private KeyPlayersLayout keyPlayersLayout;
        private View analysisButton;
        private View divider;

        /**
         * Package-visible, and copied into the adapter's scorecardView field on each header bind.
         */
        ScorecardView scorecardView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            scorecardView = ((ScorecardView) itemView.findViewById(R.id.layout_scorecard));
            currentOverLayout = (LinearLayout) itemView.findViewById(R.id.layout_current_over);
            overLayout = (LinearLayout) itemView.findViewById(R.id.layout_over);
            scoreProgressBar = (ProgressBar) itemView.findViewById(R.id.pb_score);
            overNumberText = (TextView) itemView.findViewById(R.id.txt_over_number);
            winvizBar = (TriProgressBarView) itemView.findViewById(R.id.layout_winviz);
            keyPlayersLayout = (KeyPlayersLayout) itemView.findViewById(R.id.key_players_layout);
            analysisButton = itemView.findViewById(R.id.analysis_button);
            teamsButton = (Button) itemView.findViewById(R.id.btn_teams);
            scoreButton = (Button) itemView.findViewById(R.id.score_button);
            winvizContent = (LinearLayout) itemView.findViewById(R.id.layout_winviz_content);
            noCommentsText = (TextView) itemView.findViewById(R.id.txt_no_comments_available);
            liveOutcomeText = (TextView) itemView.findViewById(R.id.live_outcome_text);
            divider = itemView.findViewById(R.id.divider);
            analysisButtonText = (TextView) itemView.findViewById(R.id.analysis_button_text);
        }
    }

    /**
     * Holds the event list container and the title, subtitle and description texts for the
     * key-events row.
     */
    public class KeyEventsViewHolder extends ViewHolder {
        private final LinearLayout eventsLayout;
        private final TextView titleText;
        private final TextView subtitleText;
        private final TextView descriptionText;
        private final ImageView headerImage;

        public KeyEventsViewHolder(View itemView) {
            super(itemView);
            eventsLayout = (LinearLayout) itemView.findViewById(R.id.layout_events);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            subtitleText = (TextView) itemView.findViewById(R.id.txt_subtitle);
            descriptionText = (TextView) itemView.findViewById(R.id.txt_description);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header);
        }
    }


    /**
     * Common base for all three row types, so onCreateViewHolder can return any of them through
     * one variable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * True only when at least one blog item is loaded; null and empty lists both return false.
     */
    public boolean hasComments() {
        return blogItems != null && blogItems.size() > 0;
    }

    /**
     * Null until the header row has been bound at least once.
     */
    public ScorecardView getScorecardView() {
        return scorecardView;
    }
}

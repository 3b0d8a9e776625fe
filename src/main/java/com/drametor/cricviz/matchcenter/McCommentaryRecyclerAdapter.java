/*
 * Drives a RecyclerView for one match. Position 0 is always a scorecard header. The positions
 * after it map to the commentary items in cmsItems, and one loading row is added at the end while
 * loadingMore is set. Callers push match data through setMatch, setScoringData, setCurrentState or
 * setScoringAndCurrentStateData; the last three store it in shared fields and refresh only the
 * header row. addCmsNews and clear change the list and refresh every row. onBindViewHolder builds
 * the header from the state codes of scoringRoot and scheduleMatch. Click listeners call back into
 * the static notify methods, which pass each event to the CommentaryRecyclerEvents listener when
 * one is set.
 */
package com.drametor.cricviz.matchcenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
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
import com.drametor.cricviz.data.cms.ContentItem;
import com.drametor.cricviz.data.cms.ContentTag;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringOver;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.home.HomeRecyclerAdapter;
import com.drametor.cricviz.util.DateUtils;
import com.drametor.cricviz.util.ResourceMatcher;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.KeyPlayersLayout;
import com.drametor.cricviz.view.ScorecardView;
import com.drametor.cricviz.view.TriProgressBarView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

import me.grantland.widget.AutofitTextView;

import unnamed.CommentaryItemClickListener;
import unnamed.CommentaryWinVizClickListener;
import unnamed.CommentaryTeamsClickListener;
import unnamed.CommentaryAnalysisClickListener;
import unnamed.CommentaryScoreCardClickListener;

/**
 * Every holder extends LoadingViewHolder, so onBindViewHolder uses instanceof checks rather than
 * the view type to pick what to bind.
 */
public class McCommentaryRecyclerAdapter extends RecyclerView.Adapter<McCommentaryRecyclerAdapter.LoadingViewHolder> {


    private final String logTag = McCommentaryRecyclerAdapter.class.getSimpleName();
    private final Context context;
    /**
     * The header and loading types are negative so they can never equal messageViewType, which is
     * 0. Any unknown type falls through to the message layout in onCreateViewHolder.
     */
    private final int headerViewType = -2;
    private final int loadingViewType = -3;
    private final int messageViewType = 0;
    /**
     * When true, getItemCount adds one row and getItemViewType marks the last position as the
     * loading row.
     */
    private boolean loadingMore;
    /**
     * Adapter positions are offset by one from this list because of the header, so adapter
     * position 1 reads index 0.
     */
    private ArrayList<ContentItem> cmsItems = new ArrayList<>();
    private CommentaryRecyclerEvents eventsListener;
    private HomeRecyclerAdapter.HomeRecyclerEventsClickInterface homeEventsListener;
    /**
     * Holds the ScorecardView of the most recently bound header, so getScorecardView returns null
     * until the header has been bound once.
     */
    private ScorecardView scorecardView;
    private ScoringRoot scoringRoot;
    private ScheduleMatch scheduleMatch;
    /**
     * Together with an empty cmsItems this shows the no-comments text in the header. The setter
     * does not notify the adapter, so the text changes only on the next header bind.
     */
    private boolean commentsInitialized;

    /**
     * A non-null state enables the analysis button and fills the win viz bar. It is checked again
     * in notifyAnalysisClickIfEnabled.
     */
    private CurrentState currentState;


    public McCommentaryRecyclerAdapter(Context context, ScheduleMatch scheduleMatch) {
        this.context = context;
        this.scheduleMatch = scheduleMatch;
    }

    public void setCommentsInitialized(boolean b) {
        commentsInitialized = b;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Refreshes every row because both the item count and the type of the last position depend on
     * this flag.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    public void setEventsListener(CommentaryRecyclerEvents eventsListener) {
        this.eventsListener = eventsListener;
    }

    @Override
    public LoadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LoadingViewHolder vh;
        switch (viewType) {
            case loadingViewType:
                View view = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.template_live_match_loading, parent, false);
                vh = new LoadingViewHolder(view);
                break;
            case headerViewType:
                View header = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.template_live_match_header, parent, false);
                vh = new ScorecardViewHolder(header);
                break;
            case messageViewType:
                View article = LayoutInflater.from(parent.getContext())
                                             .inflate(R.layout.template_live_match_message, parent, false);
                vh = new MessageViewHolder(article);

                break;
            default:
                View message = LayoutInflater.from(parent.getContext())
                                             .inflate(R.layout.template_live_match_message, parent, false);
                vh = new MessageViewHolder(message);
                break;
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(LoadingViewHolder holder, final int position) {

        if (holder instanceof CardViewHolder) {
            CardViewHolder vh = (CardViewHolder) holder;
            // The listener captures the adapter position at bind time, header offset included.
            vh.card.setOnClickListener(CommentaryItemClickListener.create(this, position));
        }

        if (holder instanceof MessageViewHolder) {
            MessageViewHolder mVh = (MessageViewHolder) holder;
            // getItem subtracts one for the header, so position 1 reads cmsItems[0].
            ArticleItem item = (ArticleItem) getItem(position);
            String tagName = "";
            int icon = R.color.transparent;
            // The first tag that ResourceMatcher maps to a non-transparent icon sets both icon and
            // tagName. If no tag matches, or there are no tags, icon ends up transparent and
            // tagName stays empty.
            for (ContentTag tag : item.tags) {
                icon = ResourceMatcher.getCommentaryIcon(tag.label);
                if (icon != R.color.transparent) {
                    tagName = tag.label;
                    break;
                }
            }

            boolean isWicketBall = tagName.equals("COMMENTARYTAG:Wicket");

            // Both branches set every colour, because recycled holders would otherwise keep the
            // wicket styling of an earlier row.
            if (isWicketBall) {
                mVh.card.setBackgroundColor(mVh.itemView.getResources()
                                                        .getColor(R.color.primary));
                mVh.timeText.setTextColor(Color.WHITE);
                mVh.messageText.setTextColor(Color.WHITE);
                mVh.titleText.setTextColor(Color.WHITE);
            } else {
                mVh.card.setBackgroundColor(Color.WHITE);
                mVh.timeText.setTextColor(mVh.itemView.getResources()
                                                      .getColor(R.color.timestamp));
                mVh.messageText.setTextColor(mVh.itemView.getResources()
                                                         .getColor(R.color.article_title));
                mVh.titleText.setTextColor(mVh.itemView.getResources()
                                                       .getColor(R.color.article_title));
            }

            {
                // The icon and the image are cleared explicitly for the same reason, so a reused
                // row never shows the previous item's pictures.
                if (icon != R.color.transparent) {
                    mVh.iconImage.setImageResource(icon);
                } else {
                    mVh.iconImage.setImageDrawable(null);
                }
            }


            {
                // Only photo lead media loads a thumbnail; the cast to PhotoItem relies on the
                // type being "photo".
                if (item.leadMedia != null && item.leadMedia.getType()
                                                            .equals("photo")) {
                    PhotoItem photoItem = (PhotoItem) (item.leadMedia);

                    Picasso.with(context)
                           .load(photoItem.getPhotoByType("THUMBNAIL").url)
                           .into(mVh.detailImage);
                } else {
                    mVh.detailImage.setImageDrawable(null);
                }
            }

            {
                String commentaryTimeText = "";

                // If the date does not parse with this pattern, tagTime is null and the time text
                // is left empty.
                final Date tagTime = DateUtils.getRealDate(item.date, "dd/MM/yyyy HH:mm");

                if (tagTime != null) {
                    commentaryTimeText = DateUtils.getTimeAgo(context, tagTime);
                }
                mVh.timeText.setText(commentaryTimeText);
            }

            mVh.titleText.setText(item.title);
            mVh.messageText.setText(item.description);
        }

        if (holder instanceof ScorecardViewHolder) {
            ScorecardViewHolder sVh = (ScorecardViewHolder) holder;


            // Any exception during the header bind is logged to Crashlytics, and the rest of that
            // bind is skipped.
            try {
                // The state of either source counts: scoringRoot is tested first, and
                // scheduleMatch can make this true on its own. "U" is the only state that leaves
                // the scorecard unavailable.
                boolean showScorecard =
                        (scoringRoot != null && scoringRoot.matchInfo != null && !scoringRoot.matchInfo.matchState
                                                                                                         .equals(
                                                                                                                 "U"))

                        || (scheduleMatch != null && !scheduleMatch.matchState.equals(
                        "U"));

                // The listeners are rebuilt on every bind, so the win viz listener always carries
                // the current showScorecard value.
                sVh.winVizContent.setOnClickListener(
                        CommentaryWinVizClickListener.create(this, showScorecard));

                sVh.teamsButton.setOnClickListener(CommentaryTeamsClickListener.create(this));
                sVh.analysisButton.setOnClickListener(CommentaryAnalysisClickListener.create(this));
                sVh.scoreButton.setOnClickListener(CommentaryScoreCardClickListener.create(this));
                this.scorecardView = sVh.scorecardView;
                sVh.noCommentsText.setVisibility(cmsItems.size() <= 0 && commentsInitialized ? View.VISIBLE : View.GONE);

                // isLive is true when either source reports "L". It controls the progress bar, the
                // key players and the divider.
                boolean isLive = (scoringRoot != null && scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState.equals(
                        "L"))
                        || (scheduleMatch != null && scheduleMatch.matchState.equals("L"));

                boolean showData =
                        (scoringRoot != null && scoringRoot.matchInfo != null && !scoringRoot.matchInfo.matchState.equals(
                                "U"))
                                || (scheduleMatch != null && !scheduleMatch.matchState.equals(
                                "U"));

                // isFinished is true when either source reports "C". It selects the outcome text
                // branch below and skips the win viz bar setup.
                boolean isFinished =
                        (scoringRoot != null && scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState != null && scoringRoot.matchInfo.matchState.equals(
                                "C"))
                                || (scheduleMatch != null && scheduleMatch.matchState.equals("C"));

                // isCarryingOn is true when scoringRoot reports "U" or scheduleMatch reports "C".
                // It is read only for the to-be-determined branch.
                boolean isCarryingOn =
                        (scoringRoot != null && scoringRoot.matchInfo != null && scoringRoot.matchInfo.matchState != null && scoringRoot.matchInfo.matchState.equals(
                                "U"))
                                || (scheduleMatch != null && scheduleMatch.matchState.equals("C"));


                sVh.scoreProgress.setVisibility(isLive ? View.VISIBLE : View.GONE);
                // The whole current-over and key-players section is updated only when
                // scheduleMatch is present.
                if (scheduleMatch != null) {
                    sVh.scorecardView.updateCurrentMatch(scheduleMatch);

                    // The key players and the divider appear only while the match is live and at
                    // least one of the two batsmen or the bowler differs from -1.
                    sVh.keyPlayersLayout.setVisibility(isLive && scoringRoot != null && scoringRoot.currentState != null && (scoringRoot.currentState.nonFacingBatsman != -1 || scoringRoot.currentState.facingBatsman != -1 || scoringRoot.currentState.currentBowler != -1) ? View.VISIBLE : View.GONE);
                    sVh.divider.setVisibility(isLive && scoringRoot != null && scoringRoot.currentState != null && (scoringRoot.currentState.nonFacingBatsman != -1 || scoringRoot.currentState.facingBatsman != -1 || scoringRoot.currentState.currentBowler != -1) ? View.VISIBLE : View.GONE);
                    sVh.overLayout.setVisibility(showData ? View.VISIBLE : View.GONE);

                    if (scoringRoot != null) {
                        sVh.keyPlayersLayout.updateData(scoringRoot);
                        sVh.scorecardView.updateCurrentScore(scoringRoot);

                        if (scoringRoot.currentState != null && scoringRoot.currentState.recentOvers != null && scoringRoot.currentState.recentOvers.length > 0) {
                            // The last entry of recentOvers is treated as the over in progress.
                            ScoringOver lastOver = scoringRoot.currentState.recentOvers[scoringRoot.currentState.recentOvers.length - 1];

                            // Ball views are reused across binds. An over without balls clears
                            // them all, and a layout with more children than balls has the extras
                            // removed so that the count left equals the number of balls.
                            if (lastOver.ovBalls == null || lastOver.ovBalls.length == 0) {
                                sVh.currentOverLayout.removeAllViews();
                            } else {
                                if (sVh.currentOverLayout.getChildCount() > lastOver.ovBalls.length) {
                                    sVh.currentOverLayout.removeViews(lastOver.ovBalls.length - 1, sVh.currentOverLayout.getChildCount() - lastOver.ovBalls.length);
                                }
                            }

                            if (lastOver.ovBalls != null) {
                                sVh.overNumberText.setText("Over " + lastOver.ovNo);


                                // Indexes within the existing child count reuse that child. Any
                                // index beyond it gets a new AutofitTextView, so a third ball
                                // arriving after two creates only one new view.
                                for (int i=0; i < lastOver.ovBalls.length; i++) {
                                    String over = lastOver.ovBalls[i];
                                    boolean newBall = false;
                                    AutofitTextView overTxt;
                                    if (i > sVh.currentOverLayout.getChildCount() - 1) {
                                        newBall = true;
                                        overTxt = new AutofitTextView(context);
                                    } else {
                                        overTxt = (AutofitTextView) sVh.currentOverLayout.getChildAt(i);
                                    }

                                    overTxt.setSingleLine();
                                    // Each ball is a 25dp square, converted to pixels, with 5px
                                    // side margins and bold white centred text.
                                    TableRow.LayoutParams linearParams = new TableRow.LayoutParams(UiUtils.dpToPx(context, 25), UiUtils.dpToPx(context, 25));
                                    linearParams.setMargins(5, 0, 5, 0);
                                    overTxt.setLayoutParams(linearParams);
                                    overTxt.setGravity(Gravity.CENTER);
                                    overTxt.setText(over);
                                    overTxt.setTypeface(null, Typeface.BOLD);
                                    overTxt.setTextColor(Color.WHITE);
                                    // The background is chosen from the trimmed ball string. "."
                                    // is shown as a middle dot, and any symbol not listed falls
                                    // back to the square shape.
                                    switch (over.trim()) {
                                        case ".":
                                            overTxt.setText("\u00b7");
                                            overTxt.setBackgroundResource(R.drawable.shape_action_circle_dot);
                                            break;
                                        case "1":
                                            overTxt.setBackgroundResource(R.drawable.shape_action_circle_1);
                                            break;
                                        case "4":
                                            overTxt.setBackgroundResource(R.drawable.shape_action_circle_4);
                                            break;
                                        case "6":
                                            overTxt.setBackgroundResource(R.drawable.shape_action_circle_6);
                                            break;
                                        case "W":
                                            overTxt.setBackgroundResource(R.drawable.shape_action_circle_wicket);
                                            break;
                                        default:
                                            overTxt.setBackgroundResource(R.drawable.shape_action_square_generic);
                                            break;
                                    }


                                    // Only newly added balls are appended and animated, scaling
                                    // and fading in from 0 to 1. Rebinding the same over does not
                                    // replay the animation for existing balls.
                                    if (newBall) {
                                        overTxt.setVisibility(View.VISIBLE);
                                        sVh.currentOverLayout.addView(overTxt);
                                        AnimatorSet scaler = new AnimatorSet();
                                        scaler.playTogether(
                                                ObjectAnimator.ofFloat(overTxt, "scaleX",
                                                                       0f, 1f),
                                                ObjectAnimator.ofFloat(overTxt, "scaleY",
                                                                       0f, 1f),
                                                ObjectAnimator.ofFloat(overTxt, "alpha",
                                                                       0f, 1f));
                                        scaler.start();
                                    }
                                }
                            } else {
                                sVh.overNumberText.setText(null);
                            }

                            sVh.overLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            // With no recent overs the over row is hidden and its label cleared.
                            sVh.overNumberText.setText(null);
                            sVh.overLayout.setVisibility(View.GONE);
                        }
                    }
                }

                // This runs through the field set earlier in this bind, so it reaches the same
                // view as sVh.scorecardView.
                scorecardView.hideOutcomeText();

                // Disable buttons if we dont have score yet
                sVh.teamsButton.setEnabled(showData);
                sVh.scoreButton.setEnabled(showData);

                // Set text colour of the analysis button depending on whether it is enabled
                int enabledColor = sVh.analysisButtonText.getContext()
                                                         .getResources()
                                                         .getColor(R.color.white);
                int disabledColor = sVh.analysisButtonText.getContext()
                                                          .getResources()
                                                          .getColor(R.color.white_transparent_80);
                // The analysis label is dimmed whenever the button is disabled by the check below:
                // that is, when there is no data or no current state.
                sVh.analysisButtonText.setTextColor(
                        !showData || currentState == null ? disabledColor
                                                          : enabledColor);

                // For analysis button - first check if show data - if not disable
                // If enabled, check if current state - if not, disable
                sVh.analysisButton.setEnabled(showData && currentState != null);

                // The win viz bar is set up only while a current state exists and the match is not
                // finished. The outer bars take each team's primary colour and the middle bar is
                // grey.
                if (currentState != null && !isFinished) {
                    if (currentState.teamOne != null) {
                        sVh.winVizBar.setBar1Color(
                                currentState.teamOne.getPrimaryColor());
                    }

                    if (currentState.teamTwo != null) {
                        sVh.winVizBar.setBar3Color(
                                currentState.teamTwo.getPrimaryColor());
                    }

                    // Draw colour
                    {
                        sVh.winVizBar.setBar2Color(
                                Color.GRAY);
                    }

                    if (currentState.winViz != null) {
                        sVh.winVizBar.setValue1(currentState.winViz.getTeamOne());
                        sVh.winVizBar.setValue2(currentState.winViz.getTeamDraw());
                        sVh.winVizBar.setValue3(currentState.winViz.getTeamTwo());

                        if (currentState.teamOne != null) {
                            sVh.winVizBar.setText1(
                                    currentState.teamOne.abbreviation + " <b>" + currentState.winViz.getTeamOneDisplay() + "%</b>");
                        }

                        // An "ODI" match type labels the middle value as a tie, and any other type
                        // labels it as a draw.
                        String drawTxt = sVh.itemView.getResources()
                                                     .getString(
                                                             scheduleMatch.matchType.equals(
                                                                     "ODI")
                                                             ? R.string.txt_winviz_tie :
                                                             R.string.txt_winviz_draw);
                        sVh.winVizBar.setText2(
                                drawTxt +
                                        " <b>" + currentState.winViz.getDrawDisplay() + "%</b>");

                        if (currentState.teamTwo != null) {
                            sVh.winVizBar.setText3(
                                    currentState.teamTwo.abbreviation + " <b>" + currentState.winViz.getTeamTwoDisplay() + "%</b>");
                        }
                    }

                }

                // Applies the colours, values and texts set above to the bar.
                sVh.winVizBar.updateViews();

                // A finished match replaces the win viz bar with the result text. scoringRoot's
                // live outcome text is preferred, and scheduleMatch's status is used only when
                // there is no scoring data.
                if (isFinished == true) {
                    String result = "";

                    if (scoringRoot != null) {
                        result = scoringRoot.getLiveOutcomeText();
                    } else {
                        result = scheduleMatch.getMatchStatus();
                    }

                    // Hide winviz and show the outcome text instead
                    sVh.liveOutcomeText.setText(result);
                    sVh.liveOutcomeText.setGravity(Gravity.LEFT);
                    sVh.winVizBar.resetState();
                    sVh.winVizBar.setVisibility(View.GONE);
                    sVh.liveOutcomeText.setVisibility(View.VISIBLE);
                    sVh.scorecardView.hideOutcomeText();
                } else if (isCarryingOn == true && currentState == null) {
                    // Hide winviz and show the outcome text instead
                    sVh.liveOutcomeText.setText(R.string.txt_to_be_determined);
                    sVh.liveOutcomeText.setGravity(Gravity.CENTER);
                    sVh.winVizBar.resetState();
                    sVh.winVizBar.setVisibility(View.GONE);
                    sVh.liveOutcomeText.setVisibility(View.VISIBLE);
                    sVh.scorecardView.showOutcomeText();
                } else if (isLive == false && currentState == null) {
                } else {
                    sVh.winVizBar.setVisibility(View.VISIBLE);
                    sVh.liveOutcomeText.setVisibility(View.GONE);
                    sVh.scorecardView.showOutcomeText();
                }


            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

    }



    /**
     * Called from the item click listener with the adapter position, which still includes the
     * header offset.
     */
    public static void onItemClick(McCommentaryRecyclerAdapter source, int position) {
        if (source.eventsListener != null) {
            source.eventsListener.itemClick(position);
        }
    }



    /**
     * Forwards the click only when the caller says it is enabled and a current state exists,
     * matching the rule used to enable the analysis button.
     */
    public static void notifyAnalysisClickIfEnabled(McCommentaryRecyclerAdapter source, boolean enabled) {
        if (enabled && source.currentState != null
            && source.eventsListener != null) {
            source.eventsListener.onAnalysisClick();
        }
    }



    public void setEventsListener(HomeRecyclerAdapter.HomeRecyclerEventsClickInterface eventsListener) {
        this.homeEventsListener = eventsListener;
    }

    public ScorecardView getScorecardView() {
        return scorecardView;
    }

    /**
     * Position 0 is the header, so calling this with 0 would index -1 and throw.
     */
    public ContentItem getItem(int position) {
        return cmsItems.get(position - 1);
    }

    public void clear() {
        cmsItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items and loadingMore set, the count is 5. Position 0 is the header,
        // positions 1 to 3 are messages and position 4 is the loading row.
        return position == 0 ? headerViewType : (position == getItemCount() - 1 && loadingMore)
                                                ? loadingViewType : messageViewType;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header is always counted, so an empty list still shows the
        // scorecard.
        int c = cmsItems.size() + 1;
        c += (loadingMore ? 1 : 0);
        return c;
    }

    public void removeItem(Object item) {
        int position = cmsItems.indexOf(item);
        if (position < 0)
            return;
        cmsItems.remove(position);
        // The header row comes first, so the item's row is one below its list index.
        notifyItemRemoved(position + 1);
    }

    public static void notifyTeamsClick(McCommentaryRecyclerAdapter source) {
        if (source.eventsListener != null) {
            source.eventsListener.onTeamsClick();
        }
    }

    public static void notifyAnalysisClick(McCommentaryRecyclerAdapter source) {
        if (source.eventsListener != null) {
            source.eventsListener.onAnalysisClick();
        }
    }

    /**
     * The score card event is sent only once scoring data has arrived, since the listener receives
     * that data.
     */
    public static void notifyScoreCardClick(McCommentaryRecyclerAdapter source) {
        if (source.eventsListener != null && source.scoringRoot != null) {
            source.eventsListener.onScoreCardClick(source.scoringRoot);
        }
    }

    /**
     * Stores the match without notifying the adapter; it takes effect on the next header bind.
     */
    public void setMatch(ScheduleMatch match) {
        this.scheduleMatch = match;
    }



    public void setCurrentState(CurrentState state) {
        this.currentState = state;
        notifyItemChanged(0);
    }

    /**
     * A null root is ignored, keeping the previous scoring data and skipping the refresh.
     */
    public void setScoringData(ScoringRoot root) {
        if (root != null) {
            scoringRoot = root;
            notifyItemChanged(0);
        }
    }

    /**
     * Unlike setScoringData, this accepts null for either value and still refreshes the header.
     */
    public void setScoringAndCurrentStateData(ScoringRoot scoringRoot, CurrentState currentState) {
        this.scoringRoot = scoringRoot;
        this.currentState = currentState;
        notifyItemChanged(0);
    }

    /**
     * Appends to the existing items rather than replacing them, then refreshes every row.
     */
    public void addCmsNews(ArrayList<ContentItem> contentItems) {
        cmsItems.addAll(contentItems);
        notifyDataSetChanged();
    }


    public interface CommentaryRecyclerEvents {
        void itemClick(int i);
        void explainThisClick();
        void onTeamsClick();
        void onAnalysisClick();
        void onScoreCardClick(ScoringRoot root);
    }


    /**
     * Used as-is for the loading row, whose layout needs no bound views.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {


        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the header's child views once per inflation so each bind can update them without
     * further lookups.
     */
    static final class ScorecardViewHolder extends LoadingViewHolder {
        private LinearLayout overLayout;
        private LinearLayout currentOverLayout;
        private ProgressBar scoreProgress;
        private TextView overNumberText;
        private TriProgressBarView winVizBar;
        ScorecardView scorecardView;
        private KeyPlayersLayout keyPlayersLayout;
        private View analysisButton;
        private Button teamsButton;
        private Button scoreButton;
        private LinearLayout winVizContent;
        private TextView noCommentsText;
        private TextView liveOutcomeText;
        private View divider;
        private TextView analysisButtonText;

        public ScorecardViewHolder(View itemView) {
            super(itemView);


            this.scorecardView = (ScorecardView) itemView.findViewById(R.id.layout_scorecard);
            this.currentOverLayout = (LinearLayout) itemView.findViewById(R.id.layout_current_over);
            this.overLayout = (LinearLayout) itemView.findViewById(R.id.layout_over);
            this.scoreProgress = (ProgressBar) itemView.findViewById(R.id.pb_score);
            this.overNumberText = (TextView) itemView.findViewById(R.id.txt_over_number);
            this.winVizBar = (TriProgressBarView) itemView.findViewById(R.id.layout_winviz);
            this.keyPlayersLayout = (KeyPlayersLayout) itemView.findViewById(R.id.key_players_layout);
            this.analysisButton = itemView.findViewById(R.id.analysis_button);
            this.teamsButton = (Button) itemView.findViewById(R.id.btn_teams);
            this.scoreButton = (Button) itemView.findViewById(R.id.score_button);
            this.winVizContent = (LinearLayout) itemView.findViewById(R.id.layout_winviz_content);
            this.noCommentsText = (TextView) itemView.findViewById(R.id.txt_no_comments_available);
            this.liveOutcomeText = (TextView) itemView.findViewById(R.id.live_outcome_text);
            this.divider = itemView.findViewById(R.id.divider);
            this.analysisButtonText = (TextView) itemView.findViewById(R.id.analysis_button_text);

        }
    }

    /**
     * Any holder whose layout has a card view gets the item click listener in onBindViewHolder.
     */
    static class CardViewHolder extends LoadingViewHolder {
        View card;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.card = itemView.findViewById(R.id.card);
        }
    }

    static final class MessageViewHolder extends CardViewHolder {
        public TextView timeText;
        public TextView titleText;
        public TextView messageText;
        public ImageView detailImage;
        public ImageView iconImage;

        public MessageViewHolder(View view) {
            super(view);
            this.timeText = (TextView) view.findViewById(R.id.txt_time);
            this.titleText = (TextView) view.findViewById(R.id.txt_title);
            this.messageText = (TextView) view.findViewById(R.id.txt_message);
            this.detailImage = (ImageView) view.findViewById(R.id.img_detail);
            this.iconImage = (ImageView) view.findViewById(R.id.img_icon);
        }
    }
}

/*
 * Shows one cricket match's analysis screens: win chances, team and player ratings, batting
 * difficulty and score predictions. It also shows a scorecard and lets the user share any section
 * as an image. Live data comes from MatchService through local broadcasts. History and help texts
 * come from two JSON loaders. Dragging the history slider (TEST) or the prediction seek bar (other
 * formats) sets historyState and historyScoring, which take precedence over liveState and
 * liveScoring. refreshViz and refreshScore redraw from whichever is selected. Sharing first asks
 * for storage permission, then composes bitmaps from views, stores them in MediaStore and opens a
 * chooser.
 */
package com.drametor.cricviz.matchcenter;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pl.library.predictionviews.PlayerVizView;
import com.pl.library.predictionviews.TickSeekBarView;
import com.pl.library.predictionviews.jchart.JChartSerie;
import com.pl.library.predictionviews.jchart.JChartView;
import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.game.GameHistory;
import com.drametor.cricviz.data.game.GameHistoryScore;
import com.drametor.cricviz.data.game.HistoryItem;
import com.drametor.cricviz.data.info.InfoItem;
import com.drametor.cricviz.data.info.VizInfo;
import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.match.Inning;
import com.drametor.cricviz.data.match.InningOverScore;
import com.drametor.cricviz.data.match.PlayerVizTeamItem;
import com.drametor.cricviz.data.match.TeamForm;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.data.squad.SquadTeam;
import com.drametor.cricviz.loader.GenericJsonLoader;
import com.drametor.cricviz.service.MatchService;
import com.drametor.cricviz.util.Constants;
import com.drametor.cricviz.util.ResourceMatcher;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.BatVizView;
import com.drametor.cricviz.view.PlayingGridView;
import com.drametor.cricviz.view.ScorecardView;
import com.drametor.cricviz.view.TriProgressBarView;
import com.drametor.cricviz.view.prediction.JPredictionView;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ExplainBatVizClick;
import unnamed.LiveModeClick;
import unnamed.BatVizDetailsClick;
import unnamed.PlayerVizOneMoreClick;
import unnamed.PlayerVizTwoMoreClick;
import unnamed.ExplainPlayVizClick;
import unnamed.ExplainWinVizClick;
import unnamed.ExplainPredictClick;
import unnamed.ShareBatVizClick;
import unnamed.SharePlayVizClick;
import unnamed.ShareWinVizClick;
import unnamed.SharePredictClick;
import unnamed.MatchServiceTryAgainClick;

/**
 * Handles two loader ids. Id 13 fetches the game history that fills the slider ticks. Id 14
 * fetches the help texts (VizInfo) used by the explain buttons.
 */
public class MatchAnalysisActivity extends CoreActivity implements LoaderManager.LoaderCallbacks<Object> {

    static final String TAG = MatchAnalysisActivity.class.getSimpleName();
    JPredictionView predictionView;
    /**
     * Holds the share task for pages 2 and 4 so that onPause can cancel it and close its progress
     * dialog.
     */
    private AsyncTask<Void, Void, List<Bitmap>> shareTask;
    TriProgressBarView winVizView;
    PlayingGridView playingGrid;
    BatVizView batVizView;
    ScorecardView scorecardView;
    private TextView liveText;
    View batVizContainer;
    View playVizContainer;
    View predictVizContainer;
    private View winVizContainer;
    TextView liveOutcomeText;
    /**
     * Last known match state code. Only refreshScore sets it. The polling runnable in onResume
     * reads it, and "C" keeps the live mode button visible.
     */
    private String matchState = null;
    private Button predictDetailsButton;

    LinearLayout winVizTitle;
    LinearLayout predictVizTitle;
    LinearLayout playVizTitle;
    LinearLayout batVizTitle;

    private NestedScrollView scrollView;
    private TickSeekBarView seekBar;
    private TextView dragForHistoryText;
    private RelativeLayout seekHintLayout;
    private Button liveModeButton;
    private LinearLayout predictActionsLayout;
    /**
     * Stays null until loader 13 delivers. Its items supply both the slider tick positions and the
     * states shown while browsing history.
     */
    private GameHistory gameHistory;
    private Button batVizDetailsButton;
    /**
     * Created in onResume and emptied in onPause, so the history poller and the button refresher
     * run only while the activity is resumed.
     */
    Handler handler;
    private ProgressBar loadingProgress;
    private VizInfo vizInfo;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Latest task started by the prediction seek bar. It is cancelled before a replacement is
     * started and again in onDestroy.
     */
    private SeekPositionTask seekPositionTask;

    /**
     * The state currently drawn. refreshViz sets it to historyState when one is chosen, else to
     * liveState. The share, details and player screens read it.
     */
    CurrentState currentState;
    /**
     * Set from the launch or saved bundle in onCreate, and then replaced by each CurrentState that
     * scoringReceiver gets for this match.
     */
    private CurrentState liveState;
    /**
     * Non-null only while a past moment is selected. goLive and SeekPositionTask clear it to
     * return to live data.
     */
    private CurrentState historyState;
    private ScoringRoot liveScoring;
    private ScoringRoot historyScoring;
    /**
     * Chosen by refreshScore: historyScoring if present, else liveScoring. refreshViz reads it to
     * decide completed, upcoming or live.
     */
    private ScoringRoot displayedScoring;
    private ScheduleMatch scheduleMatch;

    /**
     * Points of the current innings as (over, runs) pairs for the non-test chart. The list is
     * cleared and rebuilt on every refreshViz.
     */
    private ArrayList<Pair<Integer, Integer>> predictOverHistory = new ArrayList<>();
    /**
     * Points of the first innings, filled only when a later innings is being drawn, so the chart
     * can show the earlier innings for comparison.
     */
    private ArrayList<Pair<Integer, Integer>> previousOverHistory = new ArrayList<>();
    JChartView predictChart;
    FrameLayout predictVizFrame;
    private SeekBar predictionSeekBar;
    LinearLayout playerVizNonTestContainer;
    private LinearLayout predictVizNonTest;
    PlayerVizView playerVizOne;
    PlayerVizView playerVizTwo;
    private TextView playerVizNoDataText;
    private View secondInningIndicator;

    private ImageButton explainBatVizButton;
    private ImageButton explainPlayVizButton;
    private ImageButton explainWinVizButton;
    private ImageButton explainPredictButton;

    private ImageButton shareBatVizButton;
    private ImageButton sharePlayVizButton;
    private ImageButton shareWinVizButton;
    private ImageButton sharePredictButton;

    // Draws the app name as a header above the given bitmap
    static Bitmap addBrandingHeader(MatchAnalysisActivity activity, Bitmap bitmap) {
        String firstWord = "Score";
        String secondWord = "Lens";
        // Both paints share the 30dp text size but differ in colour, so the two words read as one
        // title in two colours.
        Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setColor(Color.WHITE);
        firstPaint.setTextSize(UiUtils.dpToPx(activity, 30));
        Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(Color.RED);
        secondPaint.setTextSize(UiUtils.dpToPx(activity, 30));
        Rect firstBounds = new Rect();
        Rect secondBounds = new Rect();
        // Measuring real glyph bounds lets the header height and the second word's x offset follow
        // the rendered text rather than the font size.
        firstPaint.getTextBounds(firstWord, 0, firstWord.length(), firstBounds);
        secondPaint.getTextBounds(secondWord, 0, secondWord.length(), secondBounds);
        // The new height is the source height plus the first word's text height plus the 20dp and
        // 10dp gaps. For example, a 1000px source with 60px text and gaps converting to 40px and
        // 20px gives 1120px.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight() + firstBounds.height() + UiUtils.dpToPx(activity, 20) + UiUtils.dpToPx(activity, 10),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The whole canvas is filled black first, so the header area behind the words is black.
        canvas.drawColor(Color.BLACK);
        // drawText takes a baseline, and bounds.top is negative. Subtracting left and top puts the
        // glyph box's top-left corner exactly at the 10dp inset.
        canvas.drawText(firstWord, -firstBounds.left + UiUtils.dpToPx(activity, 10),
                -firstBounds.top + UiUtils.dpToPx(activity, 10), firstPaint);
        // The second word starts where the first word's measured width ends and shares its
        // baseline, so the two words touch.
        canvas.drawText(secondWord, firstBounds.width() - secondBounds.left + UiUtils.dpToPx(activity, 10),
                -firstBounds.top + UiUtils.dpToPx(activity, 10), secondPaint);
        UiUtils.writeTextToTopRightCanvas(currentTimestamp(), canvas, Color.WHITE, UiUtils.dpToPx(activity, 13),
                UiUtils.dpToPx(activity, 20), UiUtils.dpToPx(activity, 15));
        // The source image is drawn at the same offset that was added to the height, so it fills
        // the bitmap below the header.
        canvas.drawBitmap(bitmap, 0.0F,
                firstBounds.height() + UiUtils.dpToPx(activity, 20) + UiUtils.dpToPx(activity, 10), null);
        return result;
    }

    // Moves the drag hint to the side of the seek bar away from the current position
    static void moveDragHint(MatchAnalysisActivity activity, int position) {
        ChangeBounds changeBounds = new ChangeBounds();
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) activity.dragForHistoryText.getLayoutParams();
        // The threshold is half the slider range. With a max of 10000, position 3000 sends the
        // hint to the right edge and 7000 sends it to the left.
        if (position < activity.seekBar.getMax() / 2) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Setting a rule to 0 removes it. Clearing the opposite alignment stops both left and
            // right rules from applying at once and stretching the text.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        activity.dragForHistoryText.setLayoutParams(layoutParams);
        // A Scene built on the existing parent with ChangeBounds animates the hint from its old
        // bounds to the new side.
        TransitionManager.go(new Scene((ViewGroup) activity.dragForHistoryText.getParent()), changeBounds);
    }

    /**
     * Ends any running transition on the actions row first, so a half-finished hide started by
     * goLive cannot override this show. Then it re-applies the button's params and animates it
     * into view.
     */
    static void showLiveModeButton(MatchAnalysisActivity activity) {
        TransitionManager.endTransitions(activity.predictActionsLayout);
        LinearLayout.LayoutParams initParams = (LinearLayout.LayoutParams) activity.liveModeButton.getLayoutParams();
        activity.liveModeButton.setVisibility(View.VISIBLE);
        activity.liveModeButton.setLayoutParams(initParams);
        TransitionManager.go(new Scene(activity.predictActionsLayout),
                new AutoTransition());
    }

    /**
     * The keys written here are the ones onCreate reads back with getParcelable. The match extra
     * is required, because onCreate dereferences scheduleMatch without a null check.
     */
    public static Intent createIntent(Context context, ScheduleMatch match, ScoringRoot gameScoring,
                                      CurrentState currentState) {
        Intent i = new Intent(context, MatchAnalysisActivity.class);
        i.putExtra("key_match", match);
        i.putExtra("key_scoring", gameScoring);
        i.putExtra("key_current_state", currentState);
        return i;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (vizInfo == null) {
            getSupportLoaderManager().restartLoader(14, null, this).forceLoad();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // These run before super.onCreate and setContentView so the window and transition settings
        // are in place before any views are created.
        prepareForChangeTransformTransitions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            animation = ANIMATION_DEFAULT;
        // Keeps the display on while this window is visible, since the screen updates on its own
        // as broadcasts arrive.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_analysis);
        // A saved bundle wins over the launch extras, so after recreation the screen resumes from
        // the saved data, not the data it was launched with.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {
            if (bundle.containsKey("key_current_state")) {
                this.currentState = bundle.getParcelable("key_current_state");
            }
            if (bundle.containsKey("key_match")) {
                this.scheduleMatch = bundle.getParcelable("key_match");
            }
            if (bundle.containsKey("key_scoring")) {
                this.liveScoring = bundle.getParcelable("key_scoring");
            }
            // Only onSaveInstanceState writes this key, so it can be present only on recreation.
            // This is what lets onStart skip reloading the help texts.
            if (bundle.containsKey("key_vizinfo")) {
                this.vizInfo = bundle.getParcelable("key_vizinfo");
            }
        }

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        predictDetailsButton = (Button) findViewById(R.id.btn_predict_details);
        winVizView = (TriProgressBarView) findViewById(R.id.layout_winviz);
        playingGrid = (PlayingGridView) findViewById(R.id.grid_playviz);
        batVizView = (BatVizView) findViewById(R.id.layout_batviz);
        scorecardView = (ScorecardView) findViewById(R.id.layout_scorecard);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loader);
        predictionView = (JPredictionView) findViewById(R.id.layout_predict);
        liveText = (TextView) findViewById(R.id.txt_live);
        winVizTitle = (LinearLayout) findViewById(R.id.winviz_title);
        predictVizTitle = (LinearLayout) findViewById(R.id.predictviz_title);
        playVizTitle = (LinearLayout) findViewById(R.id.playviz_title);
        batVizTitle = (LinearLayout) findViewById(R.id.batviz_title);
        liveOutcomeText = (TextView) findViewById(R.id.live_outcome_text);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        seekBar = (TickSeekBarView) findViewById(R.id.layout_seek);
        liveModeButton = (Button) findViewById(R.id.btn_live_mode);
        predictActionsLayout = (LinearLayout) findViewById(R.id.layout_predict_actions);
        batVizDetailsButton = (Button) findViewById(R.id.btn_batviz_details);
        batVizContainer = findViewById(R.id.layout_batviz_container);
        playVizContainer = findViewById(R.id.layout_playviz_container);
        predictVizContainer = findViewById(R.id.layout_predictviz_container);
        winVizContainer = findViewById(R.id.layout_winviz_container);
        dragForHistoryText = (TextView) findViewById(R.id.txt_drag_for_history);
        seekHintLayout = (RelativeLayout) findViewById(R.id.layout_seek_hint);

        predictChart = (JChartView) findViewById(R.id.layout_predict_chart);
        predictVizFrame = (FrameLayout) findViewById(R.id.layout_predictviz);
        predictionSeekBar = (SeekBar) findViewById(R.id.seekbar_prediction);
        playerVizNonTestContainer = (LinearLayout) findViewById(R.id.layout_playerviz_non_test_container);
        predictVizNonTest = (LinearLayout) findViewById(R.id.layout_predictviz_non_test);
        playerVizOne = (PlayerVizView) findViewById(R.id.layout_playviz_one);
        playerVizTwo = (PlayerVizView) findViewById(R.id.layout_playviz_two);
        playerVizNoDataText = (TextView) findViewById(R.id.txt_playerviz_nodata);

        secondInningIndicator = findViewById(R.id.indicator_second_inning);

        explainBatVizButton = (ImageButton) findViewById(R.id.explain_batviz);
        explainPlayVizButton = (ImageButton) findViewById(R.id.explain_playviz);
        explainWinVizButton = (ImageButton) findViewById(R.id.explain_winviz);
        explainPredictButton = (ImageButton) findViewById(R.id.explain_predict);

        shareBatVizButton = (ImageButton) findViewById(R.id.share_batviz);
        sharePlayVizButton = (ImageButton) findViewById(R.id.share_playviz);
        shareWinVizButton = (ImageButton) findViewById(R.id.share_winviz);
        sharePredictButton = (ImageButton) findViewById(R.id.share_predict);

        // showHelpDialog dereferences vizInfo, so the four explain buttons stay disabled until
        // onLoadFinished for id 14 enables them.
        if (vizInfo == null) {
            explainBatVizButton.setEnabled(false);
            explainPlayVizButton.setEnabled(false);
            explainWinVizButton.setEnabled(false);
            explainPredictButton.setEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBar.setElevation(0);
        }

        setSupportActionBar(toolbar);

        // Bind listeners
        explainBatVizButton.setOnClickListener(ExplainBatVizClick.create(this));
        explainPlayVizButton.setOnClickListener(ExplainPlayVizClick.create(this));
        explainWinVizButton.setOnClickListener(ExplainWinVizClick.create(this));
        explainPredictButton.setOnClickListener(ExplainPredictClick.create(this));

        shareBatVizButton.setOnClickListener(ShareBatVizClick.create(this));
        sharePlayVizButton.setOnClickListener(SharePlayVizClick.create(this));
        shareWinVizButton.setOnClickListener(ShareWinVizClick.create(this));
        sharePredictButton.setOnClickListener(SharePredictClick.create(this));

        // Both the details button and the prediction view open the same dialog through one shared
        // listener.
        predictDetailsButton.setOnClickListener(predictDetailsClickListener);
        predictionView.setOnClickListener(predictDetailsClickListener);

        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        // Section visibility follows the match's support flags from the current tournament. When
        // no match info exists, the sections keep their layout defaults.
        if (CricvizApplication.getInstance().getCurrentTournament().getMatchInfo(scheduleMatch.matchId.id) != null) {
            batVizContainer.setVisibility(
                    CricvizApplication.getInstance().getCurrentTournament().getMatchInfo(scheduleMatch.matchId.id).isBatVizSupported() ? View.VISIBLE : View.GONE);
            // The player section shows when either player ratings or team ratings are supported,
            // since it hosts both.
            playVizContainer.setVisibility(
                    CricvizApplication.getInstance().getCurrentTournament().getMatchInfo(scheduleMatch.matchId.id).isPlayerVizSupported() || CricvizApplication.getInstance
                            ().getCurrentTournament().getMatchInfo(scheduleMatch.matchId.id).isTeamVizSupported() ? View.VISIBLE : View.GONE);
            predictVizContainer.setVisibility(
                    CricvizApplication.getInstance().getCurrentTournament().getMatchInfo(scheduleMatch.matchId.id).isPredictVizSupported() ? View.VISIBLE : View.GONE);
            winVizView.setVisibility(
                    CricvizApplication.getInstance().getCurrentTournament().getMatchInfo(scheduleMatch.matchId.id).isWinVizSupported() ? View.VISIBLE : View.GONE);
        }

        // liveState is still null here, so this call sets currentState to null and draws nothing.
        // refreshScore still shows any liveScoring from the bundle.
        refreshViz();
        refreshScore();

        if (scheduleMatch != null) {
            scorecardView.updateCurrentMatch(scheduleMatch);
        }

        this.predictionView.setTotalMatchDays(5);
        this.findViewById(R.id.btn_try_again).setOnClickListener(MatchServiceTryAgainClick.create(this));
        // Without liveScoring the scorecard and scroll content are hidden and the error layout
        // with its retry button is shown. scoringReceiver calls this again on each update.
        showErrorIfNoScoring();

        // The history slider works on a 0 to 10000 scale. Each history item's getIntTimeValue is
        // placed as a tick on that scale.
        seekBar.setMax(10000);

        seekBar.setEventsListener(new TickSeekBarView.EventsListener() {

            @Override
            public void onPositionChanged(int presentScale, int distanceToLeft, boolean isNearTick) {
                // Only an item whose integer time equals the reported scale value exactly is
                // picked. Positions between ticks leave item null.
                if (gameHistory != null && gameHistory.history != null) {
                    HistoryItem item = null;
                    for (int i = 0; i < gameHistory.history.size(); i++) {
                        if (gameHistory.history.get(i).getIntTimeValue() == presentScale) {
                            item = gameHistory.history.get(i);
                            break;
                        }
                    }

                    // Landing on the first history item while more than 200dp from the left edge
                    // counts as returning to live, and the rest of the callback is skipped.
                    if (item != null && gameHistory.history.size() > 0 && item.equals(gameHistory.history.get(0)) &&
                            distanceToLeft > UiUtils.dpToPx(MatchAnalysisActivity.this, 200)) {
                        goLive();
                        return;
                    }

                    // The shown state changes only when the thumb is near a tick. Other positions
                    // change nothing on screen.
                    if (isNearTick) {
                        historyState = item;
                        if (historyState != null) {
                            // The innings number is 1-based, so innings 2 reads
                            // predictViz.innings.get(1).totalOvers. Without predictions, a score,
                            // or enough innings entries, 0 is used.
                            int totalOvers = (historyState.predictViz != null && historyState.currentScore != null &&
                                    historyState.currentScore.innings - 1 < historyState.predictViz.innings.size() ?
                                    historyState.predictViz.innings.get(historyState.currentScore.innings - 1).totalOvers : 0);
                            historyScoring = item.getPulseScoring(scheduleMatch, totalOvers);
                        }
                        // Scores are refreshed before the visualisations here, so refreshViz sees
                        // the history scoring just chosen.
                        refreshScore();
                        refreshViz();
                        showLiveModeButton(MatchAnalysisActivity.this);
                        moveDragHint(MatchAnalysisActivity.this, presentScale);

                        // The slider label shows innings, over and ball of the chosen item, and
                        // only when an exact match was found.
                        if (item != null)
                            seekBar.setCurrentPositionText(getString(R.string.txt_history_current_position,
                                    item.currentScore.innings,
                                    item.currentScore.over,
                                    item.currentScore.ballNumber));
                    }
                }
            }

            @Override
            public void isMoving(int presentScale) {

            }
        });

        liveModeButton.setOnClickListener(LiveModeClick.create(this));
        batVizDetailsButton.setOnClickListener(BatVizDetailsClick.create(this));

        // Only "TEST" takes the first branch, which shows the grid and the multi-day prediction
        // view. Every other match type, listed or not, uses the single-chart layout.
        switch (scheduleMatch.matchType) {
            case "TEST":
                predictVizNonTest.setVisibility(View.GONE);
                playerVizNonTestContainer.setVisibility(View.GONE);
                playingGrid.setVisibility(View.VISIBLE);
                predictVizFrame.setVisibility(View.VISIBLE);
                predictDetailsButton.setVisibility(View.VISIBLE);
                break;
            case "T20I":
            case "T20":
            case "ODI":
            case "IPLT20":
            default:
                predictVizNonTest.setVisibility(View.VISIBLE);
                playerVizNonTestContainer.setVisibility(View.VISIBLE);
                playingGrid.setVisibility(View.GONE);
                predictVizFrame.setVisibility(View.GONE);
                predictDetailsButton.setVisibility(View.GONE);
                break;
        }

        // The same listener is detached and reattached around refreshViz's programmatic progress
        // updates.
        predictionSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // The x axis carries overs and the y axis runs, as refreshViz later feeds them, with ticks
        // every 5 and 50.
        predictChart.setIntervalX(5);
        predictChart.setIntervalY(50);
        // The ids "low", "mid" and "upper" must match the getSerieById lookups in refreshViz, or
        // those lookups return nothing to update.
        JChartSerie lowSerie = new JChartSerie();
        lowSerie.setId("low");
        lowSerie.setColor(getResources().getColor(R.color.predictviz_least_color));
        // The low band uses alpha 100 and the other two use alpha 150, so the lowest range is
        // drawn lighter.
        lowSerie.setFillColor(Color.argb(100, 255, 0, 0));
        lowSerie.setTitle(getString(R.string.predictviz_serie_low));
        predictChart.addSerie(lowSerie);
        JChartSerie midSerie = new JChartSerie();
        midSerie.setId("mid");
        midSerie.setColor(getResources().getColor(R.color.predictviz_predicted_color));
        midSerie.setFillColor(Color.argb(150, 255, 0, 0));
        midSerie.setTitle(getString(R.string.predictviz_serie_mid));
        predictChart.addSerie(midSerie);
        JChartSerie upperSerie = new JChartSerie();
        upperSerie.setId("upper");
        upperSerie.setColor(getResources().getColor(R.color.predictviz_most_color));
        upperSerie.setFillColor(Color.argb(150, 255, 0, 0));
        upperSerie.setTitle(getString(R.string.predictviz_serie_high));
        predictChart.addSerie(upperSerie);
        predictChart.setShowVerticalDivider(true);

        playerVizOne.setViewMoreClickListener(PlayerVizOneMoreClick.create(this));
        playerVizTwo.setViewMoreClickListener(PlayerVizTwoMoreClick.create(this));

        // The state passed in or restored is the live one until the match service sends another.
        if (bundle != null && bundle.containsKey("key_current_state")) {
            // Now that liveState is set, this second refreshViz draws the passed-in state. The
            // first call had only the scores to show.
            this.liveState = bundle.getParcelable("key_current_state");
            refreshViz();
        }
    }

    public static void showBatVizHelp(MatchAnalysisActivity activity) {
        // Each help method passes the match type, so vizInfo can return format-specific text for
        // the given key.
        activity.showHelpDialog(activity.scheduleMatch.matchType, "bat_viz");
    }

    public static void showPlayerVizHelp(MatchAnalysisActivity activity) {
        // Two keys are passed so the player and team explanations are combined in one dialog, with
        // the second appended under its own headline.
        activity.showHelpDialog(activity.scheduleMatch.matchType, "player_viz", "team_viz");
    }

    public static void showWinVizHelp(MatchAnalysisActivity activity) {
        activity.showHelpDialog(activity.scheduleMatch.matchType, "win_viz");
    }

    public static void showPredictVizHelp(MatchAnalysisActivity activity) {
        activity.showHelpDialog(activity.scheduleMatch.matchType, "predict_viz");
    }

    public static void shareBatVizImage(MatchAnalysisActivity activity) {
        // The numbers are page codes shared with shareImages and onRequestPermissionsResult: 4
        // bat, 3 player, 5 win and 2 predict.
        activity.requestPermissionAndShareImages(4);
    }

    public static void sharePlayVizImage(MatchAnalysisActivity activity) {
        activity.requestPermissionAndShareImages(3);
    }

    public static void shareWinVizImage(MatchAnalysisActivity activity) {
        activity.requestPermissionAndShareImages(5);
    }

    public static void sharePredictVizImage(MatchAnalysisActivity activity) {
        activity.requestPermissionAndShareImages(2);
    }

    public static void startMatchService(MatchAnalysisActivity activity) {
        // Builds the same service intent as onResume. The current-state and scoring URLs come from
        // the tournament's URL manager for this match.
        activity.startService(MatchService.getCallingIntent(activity,
                CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getCurrentStateUrl(activity.scheduleMatch),
                CricvizApplication.getInstance().getCurrentTournament().getUrlManager()
                        .getScoringUrl(activity.scheduleMatch.getTournamentId(), activity.scheduleMatch.matchId.name),
                activity.scheduleMatch.matchId.id, true));
    }

    public static void goLiveFromButton(MatchAnalysisActivity activity) {
        activity.goLive();
    }

    public static void openBatVizDetails(MatchAnalysisActivity activity) {
        // Does nothing until a state with batting difficulty data is shown. The details screen
        // gets the data of the displayed state, history or live.
        if (activity.currentState != null && activity.currentState.batViz != null) {
            activity.startActivity(BatVizDetailsActivity.getCallingIntent(activity, activity.currentState.batViz));
        }
    }

    public static void openPlayerVizTeamOne(MatchAnalysisActivity activity) {
        if (activity.currentState != null && activity.currentState.playerViz != null &&
                activity.currentState.playerViz.hasTeam1()) {
            // The index passed selects the team: 0 here and 1 in openPlayerVizTeamTwo. Both send
            // both teams and the team ratings.
            activity.startActivity(PlayerVizActivity.getCallingIntent(activity, activity.currentState.playerViz, 0,
                    activity.currentState.teamOne, activity.currentState.teamTwo, activity.currentState.teamViz));
        }
    }

    public static void openPlayerVizTeamTwo(MatchAnalysisActivity activity) {
        if (activity.currentState != null && activity.currentState.playerViz != null &&
                activity.currentState.playerViz.hasTeam2()) {
            activity.startActivity(PlayerVizActivity.getCallingIntent(activity, activity.currentState.playerViz, 1,
                    activity.currentState.teamOne, activity.currentState.teamTwo, activity.currentState.teamViz));
        }
    }

    private void goLive() {
        // History fields are cleared before refreshing, so refreshViz falls back to liveState and
        // refreshScore to liveScoring.
        this.historyState = null;
        this.historyScoring = null;
        this.displayedScoring = liveScoring;
        // Mirrors showLiveModeButton. It ends running transitions, hides the button and animates
        // the row closing.
        TransitionManager.endTransitions(predictActionsLayout);
        LinearLayout.LayoutParams initParams = (LinearLayout.LayoutParams) liveModeButton.getLayoutParams();
        liveModeButton.setVisibility(View.GONE);
        liveModeButton.setLayoutParams(initParams);
        TransitionManager.go(new Scene(predictActionsLayout),
                new AutoTransition());
        refreshViz();
        refreshScore();
    }

    @Override
    public Loader<Object> onCreateLoader(int i, Bundle bundle) {
        GenericJsonLoader loader = null;
        switch (i) {
            case 13:
                String historyUrl = "http://dataapi.sportstats.example/mobile/v3/history/" + CricvizApplication.getInstance().getCurrentTournament()
                        .getRealMatchId(scheduleMatch.matchId.id);
                loader = new GenericJsonLoader(this, null, historyUrl, GameHistory.class, false);
                break;
            case 14:
                String vizInfoUrl = "http://dataapi.sportstats.example/mobile/v3/viz_info";
                loader = new GenericJsonLoader(this, null, vizInfoUrl, VizInfo.class, false);
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object obj) {
        switch (loader.getId()) {
            case 13:
                // A null or wrongly typed result is ignored, so an earlier gameHistory and its
                // ticks remain in place.
                if (obj != null && obj instanceof GameHistory) {
                    this.gameHistory = ((GameHistory) obj);

                    seekBar.clearIntervals();

                    // Game history
                    List<Integer> ticks = new ArrayList<>();
                    for (HistoryItem item : this.gameHistory.history) {
                        ticks.add(item.getIntTimeValue());
                    }
                    // The skip flag is on only around this setIntervals call and refreshViz's
                    // goToExactPosition, the two programmatic slider changes in this file.
                    seekBar.setSkipProgressChangeListener(true);
                    seekBar.setIntervals(ticks, false);
                    seekBar.setSkipProgressChangeListener(false);
                    // The slider and its hint appear only after the first successful history load.
                    if (seekBar.getVisibility() != View.VISIBLE) {
                        seekBar.setVisibility(View.VISIBLE);
                        seekHintLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 14:
                if (obj != null && obj instanceof VizInfo) {
                    // Enables the explain buttons that onCreate disabled, now that showHelpDialog
                    // has data to read.
                    this.vizInfo = ((VizInfo) obj);
                    explainBatVizButton.setEnabled(true);
                    explainPlayVizButton.setEnabled(true);
                    explainWinVizButton.setEnabled(true);
                    explainPredictButton.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }

    /**
     * Redraws every section from one chosen state. It syncs the TEST slider, works out completed,
     * upcoming or live, fills the win bars and team grid, then draws the non-test chart and player
     * cards or the TEST prediction view, and finally sets the outcome area. It is synchronized
     * because SeekPositionTask's onPostExecute and many UI callbacks call it.
     */
    private synchronized void refreshViz() {
        if (this.historyState != null)
            this.currentState = historyState;
        else
            this.currentState = liveState;

        // In a TEST match, while the live state is shown, the slider thumb is moved to the live
        // time and labelled accordingly.
        if (currentState != null && currentState != historyState && scheduleMatch.matchType.equals("TEST")) {
            seekBar.setSkipProgressChangeListener(true);
            if (currentState.predictViz != null && currentState.predictViz.innings.size() > 0) {
                // The live time is rounded after scaling by GAME_HISTORY_PRECISION, so it lands on
                // the slider's integer scale.
                int predictPosition = Math.round(currentState.time.value * Constants.GAME_HISTORY_PRECISION);
                if (currentState.currentScore != null && currentState == historyState)
                    seekBar.setCurrentPositionText(getString(R.string.txt_history_current_position,
                            currentState.currentScore.innings,
                            currentState.currentScore.over,
                            currentState.currentScore.ballNumber));
                else
                    seekBar.setCurrentPositionText(getString(R.string.slider_now));
                seekBar.goToExactPosition(predictPosition, false);
            }
            seekBar.setSkipProgressChangeListener(false);
        }

        if (this.currentState != null) {
            boolean isCompleted = false;
            // && binds tighter than ||. The match counts as completed if the displayed scoring
            // says "C", or if no history scoring is chosen and the schedule says "C". The upcoming
            // and live checks follow the same pattern.
            if (this.displayedScoring != null && this.displayedScoring.matchInfo != null &&
                    this.displayedScoring.matchInfo.matchState != null &&
                    this.displayedScoring.matchInfo.matchState.equals("C") ||
                    this.historyScoring == null && this.scheduleMatch != null &&
                            this.scheduleMatch.matchState.equals("C")) {
                isCompleted = true;
            }

            boolean isUpcoming = false;
            if (this.displayedScoring != null && this.displayedScoring.matchInfo != null &&
                    this.displayedScoring.matchInfo.matchState != null &&
                    this.displayedScoring.matchInfo.matchState.equals("U") ||
                    this.historyScoring == null && this.scheduleMatch != null &&
                            this.scheduleMatch.matchState.equals("U")) {
                isUpcoming = true;
            }

            boolean isLive = false;
            if (this.displayedScoring != null && this.displayedScoring.matchInfo != null &&
                    this.displayedScoring.matchInfo.matchState != null &&
                    this.displayedScoring.matchInfo.matchState.equals("L") ||
                    this.historyScoring == null && this.scheduleMatch != null &&
                            this.scheduleMatch.matchState.equals("L")) {
                isLive = true;
            }

            if (this.currentState.winViz != null) {
                // The three bars hold team one, draw and team two in that order, which is why the
                // middle bar gets the draw label and gray colour.
                this.winVizView.setValue1(this.currentState.winViz.getTeamOne());
                this.winVizView.setValue2(this.currentState.winViz.getTeamDraw());
                this.winVizView.setValue3(this.currentState.winViz.getTeamTwo());
            }

            if (this.currentState.teamOne != null) {
                this.winVizView.setBar1Color(this.currentState.teamOne.getPrimaryColor());
                // The percentage is wrapped in b tags, and it is empty when there are no win
                // numbers, leaving only the abbreviation.
                this.winVizView.setText1(this.currentState.teamOne.abbreviation + " <b>" +
                        (this.currentState.winViz != null ? this.currentState.winViz.getTeamOneDisplay() + "%" : "") + "</b>");
            }

            // "ODI" uses the tie label, and every other match type uses the draw label.
            String drawText = getString(scheduleMatch.matchType.equals("ODI") ? R.string.txt_winviz_tie : R.string
                    .txt_winviz_draw);
            this.winVizView.setText2(drawText + " <b>" + (this.currentState.winViz != null
                    ? this.currentState.winViz.getDrawDisplay() + "%" : "") + "</b>");

            if (this.currentState.teamTwo != null) {
                this.winVizView.setBar3Color(this.currentState.teamTwo.getPrimaryColor());
                this.winVizView.setText3(this.currentState.teamTwo.abbreviation + " <b>" +
                        (this.currentState.winViz != null ? this.currentState.winViz.getTeamTwoDisplay() + "%" : "") + "</b>");
            }

            this.winVizView.setBar2Color(Color.GRAY);

            // The bars are recomputed only when win numbers exist. Otherwise they keep their
            // previous values.
            if (this.currentState.winViz != null)
                this.winVizView.updateViews();

            if (this.currentState.teamViz != null) {
                TeamForm homeTeam = this.currentState.teamViz.teamOne;
                TeamForm awayTeam = this.currentState.teamViz.teamTwo;
                // Ratings are rounded to whole numbers. The names line reads teamOne and teamTwo,
                // so both must be set whenever team ratings are.
                this.playingGrid.setHomeTeamStats(Math.round(homeTeam.batting), Math.round(homeTeam.bowling),
                        Math.round(homeTeam.fielding))
                        .setAwayTeamStats(Math.round(awayTeam.batting), Math.round(awayTeam.bowling), Math.round(awayTeam.fielding))
                        .setTeamNames(this.currentState.teamOne.shortName, this.currentState.teamTwo.shortName);
                this.playingGrid.updateGrid();
            }

            int overToPredict;
            if (!scheduleMatch.matchType.equals("TEST")) {
                // The chart is drawn only if predictViz has an entry for the current innings. For
                // example, innings 2 needs at least two entries.
                if (this.currentState.predictViz != null && this.currentState.predictViz.innings != null &&
                        this.currentState.predictViz.innings != null && currentState.currentScore != null &&
                        this.currentState.predictViz.innings.size() > currentState.currentScore.innings - 1) {
                    int index = currentState.currentScore.innings - 1;
                    Inning currentInning = this.currentState.predictViz.innings.get(index);
                    Inning firstInning = this.currentState.predictViz.innings.size() > 0 ?
                            this.currentState.predictViz.innings.get(0) : null;
                    Inning secondInning = this.currentState.predictViz.innings.size() > 1 ?
                            this.currentState.predictViz.innings.get(1) : null;
                    // Starts at the score's current over. It is replaced below by the last over
                    // recorded in scoreByOver when that list is not empty.
                    overToPredict = currentState.currentScore.over;
                    // Runs come from the last score entry, meaning the innings in progress, and
                    // default to 0 with no entries.
                    int runsToPredict = currentState.currentScore.score != null && !currentState.currentScore.score.isEmpty() ?
                            currentState.currentScore.score.get(currentState.currentScore.score.size() - 1).runs : 0;
                    if (currentState.currentScore.score != null && currentState.currentScore.score.size() > 1) {
                        GameHistoryScore score1 = currentState.currentScore.score.get(0);
                        GameHistoryScore score2 = currentState.currentScore.score.get(currentState.currentScore.score.size() - 1);
                        // With two or more entries, the first-innings value is first runs minus
                        // latest runs plus one, floored at 0. For example, 180 and 120 give 61,
                        // while 120 and 150 give 0.
                        predictChart.setFirstInningValue(score1.runs - score2.runs + 1 > 0 ? score1.runs - score2.runs + 1 : 0);
                        predictChart.setSecondInningValue(score1.runs);
                        if (this.currentState.teamOne != null) {
                            // When the first entry's battingTeam is 1, the chart's two team labels
                            // are swapped, so each label follows the entry's battingTeam value
                            // rather than the fixed team order.
                            predictChart.setTeam1Name(currentState.currentScore.score.get(0).battingTeam == 1 ? this.currentState
                                    .teamTwo.abbreviation : this.currentState.teamOne.abbreviation);
                        }
                        if (this.currentState.teamTwo != null) {
                            predictChart.setTeam2Name(currentState.currentScore.score.get(0).battingTeam == 1 ? this.currentState
                                    .teamOne.abbreviation : this.currentState.teamTwo.abbreviation);
                        }
                    }
                    predictOverHistory.clear();
                    if (currentInning.scoreByOver != null && currentInning.scoreByOver.length > 0) {
                        for (InningOverScore score : currentInning.scoreByOver) {
                            Pair<Integer, Integer> position = new Pair<>(score.over, score.runs);
                            predictOverHistory.add(position);
                        }
                        overToPredict = currentInning.scoreByOver[currentInning.scoreByOver.length - 1].over;
                    }

                    int maxY = 0;
                    previousOverHistory.clear();
                    // The earlier innings is added only when a later innings is shown. maxY
                    // becomes the runs at that innings' last recorded over.
                    if (firstInning != null && secondInning != null && currentInning != firstInning &&
                            firstInning.scoreByOver != null) {
                        for (int i = 0; i < firstInning.scoreByOver.length; i++) {

                            InningOverScore score = firstInning.scoreByOver[i];
                            Pair<Integer, Integer> position = new Pair<>(score.over, score.runs);
                            previousOverHistory.add(position);
                            if (i == firstInning.scoreByOver.length - 1) {
                                maxY = score.runs;
                            }
                        }
                    }

                    predictChart.setCurrentPosition(overToPredict, runsToPredict);
                    predictChart.setHistory(predictOverHistory);
                    predictChart.setPreviousHistory(previousOverHistory);
                    predictChart.setMaxX(currentInning.totalOvers);
                    if (currentInning.predictions != null && currentInning.predictions.upper != null)
                        predictChart.setMaxY(maxY <= currentInning.predictions.upper.runs ?
                                currentInning.predictions.upper.runs : maxY);
                    else
                        predictChart.setMaxY(maxY);

                    // The next-innings bars are cleared first. Each prediction band present then
                    // adds one (prediction value, colour) pair.
                    predictChart.getNextInningBarLayout().clearSeries();
                    if (currentInning.predictions != null) {
                        if (currentInning.predictions.lower != null) {
                            JChartSerie serie = predictChart.getSerieById("low");
                            serie.setStartX(overToPredict);
                            serie.setStartY(runsToPredict);
                            serie.setValue(currentInning.predictions.lower.runs);
                            // The low band's dashed line is hidden once actual runs at this
                            // innings index pass the low prediction. For example, low 150 and 160
                            // scored hides it.
                            if (this.currentState.currentScore != null && this.currentState
                                    .currentScore.score != null && index
                                    < this.currentState.currentScore.score.size() && currentInning.predictions.lower.runs <
                                    this.currentState.currentScore.score.get(index).runs) {
                                serie.setShowPredictLine(false);
                            } else {
                                serie.setShowPredictLine(true);
                            }

                            // A next-innings value is shown only while the first innings is
                            // current and the second innings has predictions. Otherwise it is -1.
                            serie.setPredictionValue(index == 0 && secondInning != null && secondInning.predictions != null ?
                                    secondInning.predictions.lower.runs : -1);
                            serie.setMaxXValue(currentInning.predictions.lower.overs);

                            predictChart.getNextInningBarLayout().addSerie(new Pair<>(serie.getPredictionValue(), serie.getColor()));
                        }

                        if (currentInning.predictions.mid != null) {
                            JChartSerie serie = predictChart.getSerieById("mid");
                            serie.setStartX(overToPredict);
                            serie.setStartY(runsToPredict);
                            serie.setValue(currentInning.predictions.mid.runs);
                            serie.setPredictionValue(index == 0 && secondInning != null && secondInning.predictions != null ?
                                    secondInning.predictions.mid.runs : -1);
                            serie.setMaxXValue(currentInning.predictions.mid.overs);
                            predictChart.getNextInningBarLayout().addSerie(new Pair<>(serie.getPredictionValue(), serie.getColor()));
                        }

                        if (currentInning.predictions.upper != null) {
                            JChartSerie serie = predictChart.getSerieById("upper");

                            serie.setStartX(overToPredict);
                            serie.setStartY(runsToPredict);
                            serie.setValue(currentInning.predictions.upper.runs);
                            serie.setPredictionValue(index == 0 && secondInning != null && secondInning.predictions != null ?
                                    secondInning.predictions.upper.runs : -1);
                            serie.setMaxXValue(currentInning.predictions.upper.overs);
                            predictChart.getNextInningBarLayout().addSerie(new Pair<>(serie.getPredictionValue(), serie.getColor()));
                        }

                        // These final chart updates run only when the current innings has
                        // predictions.
                        predictChart.getNextInningBarLayout().updateSeries();
                        predictChart.setCurrentInning(index + 1);

                        predictChart.setTotalInnings(this.currentState.predictViz.innings.size());
                        predictChart.updateChart();
                    }

                    // battingTeam 1 means teamOne, and any other value means teamTwo. The title
                    // uses the upper-cased abbreviation.
                    SquadTeam battingTeam = currentInning.battingTeam == 1 ? this.currentState
                            .teamOne : this.currentState.teamTwo;
                    predictChart.setTitle(getString(R.string.txt_next_inning_prediction, battingTeam.abbreviation.toUpperCase()));
                    predictChart.setSubtitle(currentInning.info);
                    if (secondInning != null) {
                        SquadTeam nextBattingTeam = secondInning.battingTeam == 1 ? this.currentState
                                .teamOne : this.currentState.teamTwo;
                        predictChart.setNextInningText(nextBattingTeam != null ? getString(R.string.txt_next_inning_prediction,
                                nextBattingTeam.abbreviation.toUpperCase()) : null);
                    } else {
                        predictChart.setNextInningText(null);
                    }

                    // setProgress fires onProgressChanged, so the listener is removed first.
                    // Otherwise this redraw would start a SeekPositionTask and loop back into
                    // refreshViz.
                    predictionSeekBar.setOnSeekBarChangeListener(null);
                    // Progress is the state's time times 1000. For example, 0.42 gives 420, and
                    // SeekPositionTask divides by 1000 to compare with time values.
                    predictionSeekBar.setProgress((int) (this.currentState.time.value * 1000));
                    if (this.currentState.predictViz.innings.size() > 0) {
                        predictionSeekBar.setSecondaryProgress((int) (this.currentState.predictViz.innings.get(0).endTime * 1000));

                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                                secondInningIndicator.getLayoutParams();
                        float parentSize = ((View) secondInningIndicator.getParent()).getWidth();
                        // The marker's left margin is the first innings' end time times the
                        // parent's width. For example, 0.5 on an 800px parent gives 400px, and a
                        // parent not yet laid out gives 0.
                        params.leftMargin = (int) (this.currentState.predictViz.innings.get(0).endTime * parentSize);
                        secondInningIndicator.setLayoutParams(params);
                        secondInningIndicator.setVisibility(View.VISIBLE);
                    } else {
                        secondInningIndicator.setVisibility(View.GONE);
                    }
                    predictionSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
                }

                // Sorting happens before the cards take the first two entries of each team list.
                if (this.currentState.playerViz != null)
                    this.currentState.playerViz.sortByOverall();

                // A card shows when its team has at least one player. The fielding panel appears
                // only when a second player is also shown.
                if (currentState.playerViz != null && currentState.playerViz.hasTeam1() &&
                        this.currentState.playerViz.getTeam1().size() > 0) {
                    PlayerVizTeamItem item = (PlayerVizTeamItem) this.currentState.playerViz.getTeam1().get(0);
                    this.playerVizOne.setVisibility(View.VISIBLE);
                    playerVizOne.setPlayer1Data(item.getFullName(), item.getBatting(), item.getBowling(), item.getOverall());

                    if (currentState.teamViz != null && this.currentState.teamViz.teamOne != null) {
                        playerVizOne.setTeamFielding(currentState.teamViz.teamOne.fielding);
                    }

                    if (this.currentState.playerViz.getTeam1().size() > 1) {
                        PlayerVizTeamItem item2 = (PlayerVizTeamItem) this.currentState.playerViz.getTeam1().get(1);
                        playerVizOne.setPlayer2Data(item2.getFullName(), item2.getBatting(), item2.getBowling(), item2.getOverall());
                        playerVizOne.setFieldingPanelVisible(true);
                    } else {
                        playerVizOne.setFieldingPanelVisible(false);
                    }

                    playerVizOne.setTeamBadge(ResourceMatcher.getTeamBadge(currentState.teamOne.abbreviation));
                    playerVizOne.setTeamName(currentState.teamOne.fullName.toUpperCase());
                } else {
                    this.playerVizOne.setVisibility(View.GONE);
                }

                if (currentState.playerViz != null && this.currentState.playerViz.hasTeam2() &&
                        this.currentState.playerViz.getTeam2().size() > 0) {
                    PlayerVizTeamItem item = (PlayerVizTeamItem) this.currentState.playerViz.getTeam2().get(0);
                    this.playerVizTwo.setVisibility(View.VISIBLE);
                    playerVizTwo.setPlayer1Data(item.getFullName(), item.getBatting(), item.getBowling(), item.getOverall());

                    if (currentState.teamViz != null && this.currentState.teamViz.teamTwo != null) {
                        playerVizTwo.setTeamFielding(currentState.teamViz.teamTwo.fielding);
                    }

                    if (this.currentState.playerViz.getTeam2().size() > 1) {
                        PlayerVizTeamItem item2 = (PlayerVizTeamItem) currentState.playerViz.getTeam2().get(1);
                        playerVizTwo.setPlayer2Data(item2.getFullName(), item2.getBatting(), item2.getBowling(), item2.getOverall());
                        playerVizTwo.setFieldingPanelVisible(true);
                    } else {
                        playerVizTwo.setFieldingPanelVisible(false);
                    }

                    playerVizTwo.setTeamBadge(ResourceMatcher.getTeamBadge(currentState.teamTwo.abbreviation));
                    playerVizTwo.setTeamName(currentState.teamTwo.fullName.toUpperCase());
                } else {
                    this.playerVizTwo.setVisibility(View.GONE);
                }

                // The no-data text shows when there is no player data at all or neither team has
                // any.
                playerVizNoDataText.setVisibility(
                        (currentState.playerViz != null && (currentState.playerViz.hasTeam1() || currentState.playerViz.hasTeam2())
                                ? View.GONE : View.VISIBLE));
            } else {
                // In TEST matches the non-test player container stays hidden, and the grid filled
                // above is used instead.
                this.playerVizNonTestContainer.setVisibility(View.GONE);
            }

            if (this.currentState.batViz != null)
                this.batVizView.setDifficulties(this.currentState.batViz);

            // The multi-day prediction view is fed only for TEST, with team colours set before
            // updateData.
            if (scheduleMatch.matchType.equals("TEST")) {

                if (this.currentState.teamOne != null)
                    this.predictionView.setTeam1Color(this.currentState.teamOne.getPrimaryColor());
                if (this.currentState.teamTwo != null)
                    this.predictionView.setTeam2Color(this.currentState.teamTwo.getPrimaryColor());
                this.predictionView.updateData(this.currentState.predictViz);
            }

            // A completed match replaces the win bars with the outcome text, taken from the
            // scoring if any, else from the schedule's status.
            if (isCompleted) {
                if (this.displayedScoring != null) {
                    liveOutcomeText.setText(this.displayedScoring.getLiveOutcomeText());
                } else {
                    liveOutcomeText.setText(scheduleMatch.getMatchStatus());
                }

                liveOutcomeText.setGravity(Gravity.LEFT);
                winVizView.resetState();
                winVizView.setVisibility(View.GONE);
                liveOutcomeText.setVisibility(View.VISIBLE);
                scorecardView.hideOutcomeText();
            } else if (isUpcoming && this.currentState == null) {
                liveOutcomeText.setText(R.string.txt_to_be_determined);
                liveOutcomeText.setGravity(Gravity.CENTER);
                winVizView.resetState();
                winVizView.setVisibility(View.GONE);
                liveOutcomeText.setVisibility(View.VISIBLE);
                scorecardView.showOutcomeText();
            } else if (isLive || this.currentState != null) {
                liveOutcomeText.setVisibility(View.GONE);
                winVizView.setVisibility(View.VISIBLE);
                scorecardView.showOutcomeText();
            }
        }
    }

    private void refreshScore() {
        int liveTextVisibility;
        // History scoring takes precedence, and the ticker is hidden while browsing history and
        // shown again for live scoring.
        if (this.historyScoring != null) {
            this.displayedScoring = this.historyScoring;
            scorecardView.setShowMatchStateTicker(false);
        } else {
            this.displayedScoring = this.liveScoring;
            scorecardView.setShowMatchStateTicker(true);
        }

        // When there is no scoring at all, nothing is updated, so the scorecard and live label
        // keep their last state.
        if (this.displayedScoring != null) {
            if (this.displayedScoring.matchInfo != null) {
                this.matchState = this.displayedScoring.matchInfo.matchState;
            } else if (this.scheduleMatch.matchState != null) {
                this.matchState = this.scheduleMatch.matchState;
            }

            // The live label shows only for state "L".
            liveTextVisibility = this.matchState != null && this.matchState.equals("L") ?
                    View.VISIBLE : View.GONE;
            this.liveText.setVisibility(liveTextVisibility);
            this.scorecardView.updateCurrentScore(this.displayedScoring);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Whatever state is displayed, history or live, is saved under the key that onCreate
        // restores into both currentState and liveState.
        if (this.currentState != null) {
            bundle.putParcelable("key_current_state", this.currentState);
        }
        if (this.scheduleMatch != null) {
            bundle.putParcelable("key_match", this.scheduleMatch);
        }
        if (this.displayedScoring != null) {
            // The live scoring is saved, not the history scoring, and the write happens only when
            // some scoring is being displayed.
            bundle.putParcelable("key_scoring", this.liveScoring);
        }
        if (this.vizInfo != null) {
            bundle.putParcelable("key_vizinfo", this.vizInfo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            // Home acts as back. The menu's share item uses page 1 through the permission check.
            // Every item still goes to super.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.share_options:
                requestPermissionAndShareImages(1);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_match_analysis, menu);
        return true;
    }

    public boolean isLoadOK() {
        // True only when a state, the schedule entry and live scoring are all present.
        return this.currentState != null && this.scheduleMatch != null &&
                this.liveScoring != null;
    }

    private void showErrorIfNoScoring() {
        // Toggles between the content and the error layout depending only on live scoring. History
        // scoring does not count.
        if (this.liveScoring == null) {
            this.scorecardView.setVisibility(View.GONE);
            this.scrollView.setVisibility(View.GONE);
            this.findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
        } else {
            this.scorecardView.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.VISIBLE);
            this.findViewById(R.id.layout_error).setVisibility(View.GONE);
        }
    }

    // page: 1 menu, 2 predict viz, 3 player viz, 4 bat viz, 5 win viz
    private void shareImages(int page) {
        // Filled directly by the synchronous pages 3 and 5. The background tasks for pages 1, 2
        // and 4 build their own lists.
        List<Bitmap> bitmaps = new ArrayList<>();
        switch (page) {
            case 1:
                // Views are captured in onPreExecute on the UI thread. The bitmaps are composed in
                // doInBackground. Sharing and turning caches off happen in onPostExecute.
                new AsyncTask<Void, Void, List<Bitmap>>() {
                    ProgressDialog dialog;
                    Bitmap chartBitmap;
                    Bitmap summaryBitmap;
                    Bitmap scoresBitmap;
                    Drawable background;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // A visible prediction frame means the TEST layout, so its view is
                        // captured. Otherwise the non-test chart is captured.
                        chartBitmap = predictVizFrame.getVisibility() == View.VISIBLE ?
                                predictionView.getBitmapFromView() : predictChart.getBitmapFromView();

                        dialog = ProgressDialog.show(MatchAnalysisActivity.this, "",
                                getString(R.string.match_analysis_share));
                        background = predictVizFrame.getVisibility() == View.VISIBLE ?
                                predictionView.getBackground() : predictChart.getBackground();

                        // Drawing caches are enabled before reading and must stay on until the
                        // composed image is shared, so they are disabled only in onPostExecute.
                        predictVizTitle.setDrawingCacheEnabled(true);
                        summaryBitmap = predictVizTitle.getDrawingCache();

                        scorecardView.setDrawingCacheEnabled(true);
                        scoresBitmap = scorecardView.getDrawingCache();
                    }

                    @Override
                    protected List<Bitmap> doInBackground(Void... voids) {
                        List<Bitmap> bitmaps = new ArrayList<>();
                        if (showLegend) {
                            chartBitmap = UiUtils.addLegendToBitmap(chartBitmap,
                                    currentState.teamOne.shortName,
                                    currentState.teamOne.getPrimaryColor(),
                                    currentState.teamTwo.shortName,
                                    currentState.teamTwo.getPrimaryColor(),
                                    Color.BLACK, legendPosition);
                        }

                        // The title goes above the scorecard with a 10dp black gap. The timestamp
                        // is written on that top part, and the chart is then merged below with a
                        // 15dp gap.
                        summaryBitmap = UiUtils.mergeTwoBitmaps(summaryBitmap,
                                scoresBitmap, UiUtils.dpToPx(MatchAnalysisActivity.this, 10),
                                Color.BLACK, false);
                        UiUtils.writeTextToTopRightCanvas(currentTimestamp(), summaryBitmap,
                                Color.WHITE, UiUtils.dpToPx(MatchAnalysisActivity.this, 8),
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10),
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10));

                        summaryBitmap = UiUtils.mergeTwoBitmaps(summaryBitmap,
                                chartBitmap, UiUtils.dpToPx(MatchAnalysisActivity.this, 15),
                                Color.BLACK, true);

                        bitmaps.add(summaryBitmap);

                        return bitmaps;
                    }

                    int legendPosition;
                    boolean showLegend;

                    @Override
                    protected void onPostExecute(List<Bitmap> bitmaps) {
                        super.onPostExecute(bitmaps);
                        shareBitmaps(bitmaps);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        predictVizTitle.setDrawingCacheEnabled(false);
                        scorecardView.setDrawingCacheEnabled(false);
                    }

                    // Runs instead of onPostExecute when the task is cancelled, so the progress
                    // dialog is still closed.
                    @Override
                    protected void onCancelled(List<Bitmap> bitmaps) {
                        super.onCancelled();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }.execute();
                break;
            case 2:
                // Same flow as page 1, but kept in shareTask so onPause can cancel it, and with
                // the legend options set in onPreExecute.
                shareTask = new AsyncTask<Void, Void, List<Bitmap>>() {
                    Bitmap chartBitmap;
                    ProgressDialog dialog;
                    Drawable background;
                    Bitmap summaryBitmap;
                    Bitmap scoresBitmap;
                    int legendPosition;
                    boolean showLegend;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        chartBitmap = predictVizFrame.getVisibility() == View.VISIBLE ?
                                predictionView.getBitmapFromView() : predictChart.getBitmapFromView();

                        dialog = ProgressDialog.show(MatchAnalysisActivity.this, "",
                                getString(R.string.match_analysis_share));
                        background = predictVizFrame.getVisibility() == View.VISIBLE ?
                                predictionView.getBackground() : predictChart.getBackground();
                        // In the TEST layout a legend with both teams' names and colours is added
                        // at position -1. The non-test chart gets no legend.
                        legendPosition = predictVizFrame.getVisibility() == View.VISIBLE ? -1 : 0;
                        showLegend = predictVizFrame.getVisibility() == View.VISIBLE;

                        predictVizTitle.setDrawingCacheEnabled(true);
                        summaryBitmap = predictVizTitle.getDrawingCache();

                        scorecardView.setDrawingCacheEnabled(true);
                        scoresBitmap = scorecardView.getDrawingCache();
                    }

                    @Override
                    protected List<Bitmap> doInBackground(Void... voids) {
                        List<Bitmap> bitmaps = new ArrayList<>();
                        if (showLegend) {
                            chartBitmap = UiUtils.addLegendToBitmap(chartBitmap,
                                    currentState.teamOne.shortName,
                                    currentState.teamOne.getPrimaryColor(),
                                    currentState.teamTwo.shortName,
                                    currentState.teamTwo.getPrimaryColor(),
                                    Color.BLACK, legendPosition);
                        }

                        summaryBitmap = UiUtils.mergeTwoBitmaps(summaryBitmap,
                                scoresBitmap, UiUtils.dpToPx(MatchAnalysisActivity.this, 10),
                                Color.BLACK, false);
                        UiUtils.writeTextToTopRightCanvas(currentTimestamp(), summaryBitmap,
                                Color.WHITE, UiUtils.dpToPx(MatchAnalysisActivity.this, 8),
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10),
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10));

                        bitmaps.add(UiUtils.mergeTwoBitmaps(summaryBitmap,
                                chartBitmap, UiUtils.dpToPx(MatchAnalysisActivity.this, 15),
                                Color.BLACK, true));

                        return bitmaps;
                    }

                    @Override
                    protected void onPostExecute(List<Bitmap> bitmaps) {
                        super.onPostExecute(bitmaps);
                        shareBitmaps(bitmaps);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        predictVizTitle.setDrawingCacheEnabled(false);
                        scorecardView.setDrawingCacheEnabled(false);
                    }

                    @Override
                    protected void onCancelled(List<Bitmap> bitmaps) {
                        super.onCancelled();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }.execute();
                break;
            case 4:
                shareTask = new AsyncTask<Void, Void, List<Bitmap>>() {
                    ProgressDialog dialog;
                    Bitmap chartBitmap;
                    Bitmap summaryBitmap;
                    Bitmap scoresBitmap;
                    Drawable background;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Captures only the chart part of the batting view, and the title and
                        // scorecard are stacked above it.
                        chartBitmap = batVizView.getBitmapOnlyFromView();

                        dialog = ProgressDialog.show(MatchAnalysisActivity.this, "",
                                getString(R.string.match_analysis_share));
                        background = batVizView.getBackground();

                        batVizTitle.setDrawingCacheEnabled(true);
                        summaryBitmap = batVizTitle.getDrawingCache();

                        scorecardView.setDrawingCacheEnabled(true);
                        scoresBitmap = scorecardView.getDrawingCache();
                    }

                    @Override
                    protected List<Bitmap> doInBackground(Void... voids) {
                        List<Bitmap> bitmaps = new ArrayList<>();

                        summaryBitmap = UiUtils.mergeTwoBitmaps(summaryBitmap,
                                scoresBitmap, UiUtils.dpToPx(MatchAnalysisActivity.this,
                                        UiUtils.dpToPx(MatchAnalysisActivity.this, 10)),
                                Color.BLACK, false);
                        // Adds 10dp of black at the bottom so the timestamp block and the chart
                        // below are visually separated.
                        summaryBitmap = UiUtils.addSpaceAtBottom(summaryBitmap,
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10), Color.BLACK);
                        UiUtils.writeTextToTopRightCanvas(currentTimestamp(),
                                summaryBitmap, Color.WHITE,
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10),
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10),
                                UiUtils.dpToPx(MatchAnalysisActivity.this, 10));

                        // Background colour 0 is fully transparent in ARGB, unlike the black gaps
                        // used elsewhere.
                        Bitmap finalBitmap = UiUtils.mergeTwoBitmaps(summaryBitmap,
                                chartBitmap, UiUtils.dpToPx(MatchAnalysisActivity.this, 10),
                                0, true);

                        bitmaps.add(finalBitmap);

                        // The intermediate bitmaps are recycled after merging, and only
                        // finalBitmap goes into the returned list.
                        summaryBitmap.recycle();
                        chartBitmap.recycle();

                        return bitmaps;
                    }

                    @Override
                    protected void onPostExecute(List<Bitmap> bitmaps) {
                        super.onPostExecute(bitmaps);
                        shareBitmaps(bitmaps);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        batVizTitle.setDrawingCacheEnabled(false);
                        scorecardView.setDrawingCacheEnabled(false);
                    }

                    @Override
                    protected void onCancelled(List<Bitmap> bitmaps) {
                        super.onCancelled();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }.execute();
                break;
            case 3:
                // Runs synchronously on the UI thread. The view-more buttons are hidden before
                // capture so they do not appear in the image, then restored.
                playerVizOne.setShowViewMoreButton(false);
                playerVizTwo.setShowViewMoreButton(false);

                playVizTitle.setDrawingCacheEnabled(true);
                Bitmap playVizImage = playVizTitle.getDrawingCache();

                scorecardView.setDrawingCacheEnabled(true);
                Bitmap scorecardBitmap = scorecardView.getDrawingCache();

                playVizImage = UiUtils.mergeTwoBitmaps(playVizImage, scorecardBitmap,
                        UiUtils.dpToPx(this, 10), Color.BLACK, false);
                UiUtils.writeTextToTopRightCanvas(currentTimestamp(), playVizImage, Color.WHITE,
                        UiUtils.dpToPx(this, 10), UiUtils.dpToPx(this, 10),
                        UiUtils.dpToPx(this, 10));

                // A visible grid means the TEST layout. Otherwise the non-test player container is
                // rendered to a bitmap.
                Bitmap playersBackground = playingGrid.getVisibility() == View.VISIBLE ?
                        playingGrid.getBitmapFromView() :
                        UiUtils.getViewBitmap(playerVizNonTestContainer);
                playVizImage = UiUtils.mergeTwoBitmaps(playVizImage,
                        playersBackground, UiUtils.dpToPx(this, 10),
                        Color.BLACK, true);
                bitmaps.add(playVizImage);
                playerVizOne.setShowViewMoreButton(true);
                playerVizTwo.setShowViewMoreButton(true);

                shareBitmaps(bitmaps);
                playVizTitle.setDrawingCacheEnabled(false);
                scorecardView.setDrawingCacheEnabled(false);
                break;
            case 5:
                winVizTitle.setDrawingCacheEnabled(true);
                scorecardView.setDrawingCacheEnabled(true);
                liveOutcomeText.setDrawingCacheEnabled(true);
                Bitmap winVizImage = winVizTitle.getDrawingCache();

                // Captures the win bars when visible, else the outcome text shown for completed
                // matches.
                Bitmap winOutcomeImage = winVizView.getVisibility() == View.VISIBLE ?
                        winVizView.getBitmapFromView() : liveOutcomeText.getDrawingCache();
                // Reuses the variable declared in case 3, since a switch body is one scope, and
                // assigns it here before use.
                scorecardBitmap = scorecardView.getDrawingCache();

                // The scorecard is stacked over the outcome image, and the title is then placed
                // above both, with 10dp black gaps.
                winVizImage = UiUtils.mergeTwoBitmaps(winVizImage,
                        UiUtils.mergeTwoBitmaps(scorecardBitmap, winOutcomeImage,
                                UiUtils.dpToPx(this, 10), Color.BLACK, false),
                        UiUtils.dpToPx(this, 10), Color.BLACK, false);
                UiUtils.writeTextToTopRightCanvas(currentTimestamp(), winVizImage, Color.WHITE,
                        UiUtils.dpToPx(this, 10), UiUtils.dpToPx(this, 10),
                        UiUtils.dpToPx(this, 10));
                bitmaps.add(winVizImage);

                shareBitmaps(bitmaps);
                winVizTitle.setDrawingCacheEnabled(false);
                scorecardView.setDrawingCacheEnabled(false);
                liveOutcomeText.setDrawingCacheEnabled(false);
                break;
            default:
                break;
        }
    }

    private void shareBitmaps(List<Bitmap> bitmaps) {
        Intent shareIntent;
        Uri uri;
        try {
            // An empty list shares nothing. One image uses ACTION_SEND, and several use
            // ACTION_SEND_MULTIPLE with a list of URIs.
            if (!bitmaps.isEmpty()) {
                if (bitmaps.size() == 1) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    // Each image is inserted into MediaStore titled with the app name plus its
                    // index. A null return makes Uri.parse throw, which the catch turns into a
                    // snackbar.
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(
                            getContentResolver(), bitmaps.get(0),
                            getString(R.string.app_name) + 0, null));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < bitmaps.size(); i++) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(
                                getContentResolver(), bitmaps.get(i),
                                getString(R.string.app_name) + i, null));
                        uris.add(uri);
                    }

                    shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                shareIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The snackbar is anchored on winVizView, as any view in the window can host it.
            Snackbar.make(winVizView, R.string.txt_error_performing_operation, Snackbar.LENGTH_LONG).show();
        }
    }

    private void showHelpDialog(String matchType, String... keys) {
        String title = null;
        String text = null;
        // The first key supplies the title and opening text. Each later key found is appended with
        // its headline in bold after two line breaks. Keys without info are skipped.
        for (int i = 0; i < keys.length; i++) {
            InfoItem info = vizInfo.getInfo(keys[i], matchType);
            if (info != null) {
                if (i == 0) {
                    title = info.headline;
                    text = info.infoString;
                } else
                    text += "<br><br> <b>" + info.headline + "</b><br>" + info.infoString;
            }
        }

        // The text is rendered with Html.fromHtml so the br and b tags appended above take effect.
        UiUtils.showHelpDialog(this, title, Html.fromHtml(text));
    }

    // Listeners and tasks
    private View.OnClickListener predictDetailsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing before a state exists. The final flag tells the dialog whether the live
            // state, rather than history, is being shown.
            if (currentState == null)
                return;
            CricPredictDetailsDialogFragment.create(scheduleMatch, currentState.teamOne, currentState.teamTwo,
                    currentState.predictViz, MatchAnalysisActivity.this.currentState == liveState)
                    .show(MatchAnalysisActivity.this.getSupportFragmentManager(), "cric-predict");
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            // Each progress change cancels the earlier task and starts a new one for the new
            // position. A cancelled task never reaches onPostExecute.
            if (seekPositionTask != null)
                seekPositionTask.cancel(true);
            seekPositionTask = new SeekPositionTask(i);
            seekPositionTask.execute();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Maps a prediction seek bar position to a state. Positions at or past the live time select
     * live. Earlier positions select the nearest history item and build scoring for it.
     */
    final class SeekPositionTask extends AsyncTask<Integer, Void, Boolean> {

        private HistoryItem nearestItem;
        private int seekPosition;

        public SeekPositionTask(int seekPosition) {
            this.seekPosition = seekPosition;
        }

        @Override
        protected Boolean doInBackground(Integer... args) {
            if (liveState != null) {
                // Progress is divided by 1000 to match time values. For example, progress 420
                // gives 0.42. Against a live time of 0.6 this picks history, while 0.6 or more
                // picks live.
                if (seekPosition / 1000.0F >= liveState.time
                        .value) {
                    currentState = liveState;
                } else if (gameHistory != null && gameHistory.history != null) {
                    nearestItem = gameHistory.getNearestHistoryItem(seekPosition / 1000.0F);
                    historyState = nearestItem;
                    // totalOvers is computed the same way as in the slider callback in onCreate:
                    // the current innings' total overs, or 0 when unavailable.
                    int totalOvers = (historyState != null && historyState.predictViz != null && historyState.currentScore != null &&
                            historyState.currentScore.innings - 1 < historyState.predictViz.innings.size() ?
                            historyState.predictViz.innings.get(historyState.currentScore.innings - 1).totalOvers : 0);
                    historyScoring = nearestItem.getPulseScoring(scheduleMatch, totalOvers);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // No nearest item means live was selected or no history was available. It goes
                // live and puts the bar back at the live time.
                if (nearestItem == null && currentState != null) {
                    goLive();
                    historyState = null;
                    historyScoring = null;
                    predictionSeekBar.setProgress((int) (currentState.time.value * 1000));
                } else {
                    // A history item was found, so both sections are redrawn from it and the live
                    // mode button is offered.
                    refreshViz();
                    refreshScore();
                    showLiveModeButton(MatchAnalysisActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the share task closes its dialog through onCancelled. The service is told to
        // stop and all handler callbacks are removed until onResume.
        if (shareTask != null)
            shareTask.cancel(true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scoringReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadingReceiver);
        startService(MatchService.getCallingIntentStop(this, true));
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receivers are registered before the service is started, so the first broadcasts are not
        // missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(scoringReceiver,
                new IntentFilter("com.drametor.cricviz.service.action"));
        LocalBroadcastManager.getInstance(this).registerReceiver(loadingReceiver,
                new IntentFilter("com.drametor.cricviz.service.loading"));
        startService(MatchService.getCallingIntent(this, CricvizApplication.getInstance()
                        .getCurrentTournament().getUrlManager().getCurrentStateUrl(scheduleMatch),
                CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getScoringUrl(
                        scheduleMatch.getTournamentId(), scheduleMatch.matchId.name),
                scheduleMatch.matchId.id, true));

        // A new Handler is created on each resume, and onPause clears the old one's queue, so
        // callbacks from earlier resumes do not pile up.
        handler = new Handler();
        handler.post(new MatchAnalysisHistoryPoller(this));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every 500ms, the button is hidden only while live data is shown for a match not
                // in state "C". Otherwise it stays visible.
                if (currentState == liveState &&
                        !"C".equals(MatchAnalysisActivity.this.matchState)) {
                    liveModeButton.setVisibility(View.GONE);
                } else {
                    liveModeButton.setVisibility(View.VISIBLE);
                }
                // The runnable reposts itself and stops only when onPause removes the handler's
                // callbacks.
                handler.postDelayed(this, 500);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (seekPositionTask != null)
            seekPositionTask.cancel(true);
    }

    public void requestPermissionAndShareImages(int page) {
        // Without write permission, both storage permissions are requested with the page number as
        // the request code, so the result handler knows which page to share.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions(
                    new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, page
            );
        } else {
            shareImages(page);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Sharing goes ahead only if exactly two results come back and both are granted. Any other
        // outcome shows a toast.
        if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.txt_permissions_denied), Toast.LENGTH_SHORT).show();
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Request codes 1 to 5 are the share page numbers. Other codes are left to the superclass.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                shareImages(requestCode);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    static String currentTimestamp() {
        // The Calendar's GMT zone does not carry over to the returned Date. The formatter prints
        // that instant in the default time zone, with the zone abbreviation from z.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss z", Locale.getDefault());
        return date.format(currentLocalTime);
    }

    private BroadcastReceiver scoringReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either part may be missing. Only the non-null parts replace the live fields, so an
            // update carrying only scoring keeps the last live state.
            CurrentState state = intent.getParcelableExtra("KEY_CURRENT_STATE");
            ScoringRoot scoringRoot = intent.getParcelableExtra("KEY_SCORING");

            // A missing id reads as 0, and updates for other matches are ignored. The loading
            // spinner is hidden in every case.
            int matchId = intent.getIntExtra("KEY_MATCH_ID", 0);

            if (scheduleMatch.matchId.id == matchId) {
                if (state != null) {
                    liveState = state;
                }

                if (scoringRoot != null) {
                    liveScoring = scoringRoot;
                }

                refreshViz();
                refreshScore();
                showErrorIfNoScoring();
            }

            loadingProgress.setVisibility(View.GONE);
        }
    };

    private BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shown when the service reports it is loading, and hidden by the next scoring
            // broadcast.
            loadingProgress.setVisibility(View.VISIBLE);
        }
    };
}

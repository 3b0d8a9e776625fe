/*
 * Shows one player's header, bio and stats, and fades the host's toolbar background as the content
 * scrolls. The activity calls setCurrentPlayer after the views exist. For a new player it resets
 * the status flags and restarts two loaders, one for the bio and one for the stats. For the player
 * already shown it redraws the cached results. onLoadFinished records whether each load finished
 * and whether it failed. updateVisibility waits until both have finished before it shows a no-data
 * panel or the retry button. onSaveInstanceState stores the fetched data, the player, the squad
 * and the flags, and onCreate restores them.
 */
package com.drametor.cricviz.player;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.fading_entrances.FadeInUpAnimator;
import com.drametor.cricviz.ConnectionFragment;
import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.connection.ConnectionManager;
import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.WsError;
import com.drametor.cricviz.data.player.PlayerBio;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.data.stats.BattingStats;
import com.drametor.cricviz.data.stats.BowlingStats;
import com.drametor.cricviz.data.stats.PlayersStat;
import com.drametor.cricviz.data.stats.Stat;
import com.drametor.cricviz.data.stats.StatsBreakDown;
import com.drametor.cricviz.loader.GenericJsonLoader;
import com.drametor.cricviz.util.ColorUtils;
import com.drametor.cricviz.util.CropCircleTransformation;
import com.drametor.cricviz.util.ToolbarActivity;
import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.view.AnimatedLinearLayout;
import com.drametor.cricviz.view.CustomScrollView;
import com.squareup.picasso.Picasso;

public class SquadPlayerDetailFragment extends ConnectionFragment implements LoaderManager.LoaderCallbacks, Toolbar.OnMenuItemClickListener {

    private final String logTag = "PlayerDetailFragment";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores each value only when its key is present, so a missing key leaves the field's
        // default in place.
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey(bioKey)){
                bio = (PlayerBio) savedInstanceState.getSerializable(bioKey);
            }
            if(savedInstanceState.containsKey(statsKey)){
                stats = (PlayersStat) savedInstanceState.getSerializable(statsKey);
            }
            if(savedInstanceState.containsKey(playerKey)){
                player = savedInstanceState.getParcelable(playerKey);
            }
            if(savedInstanceState.containsKey(statsOptionKey)){
                breakdownStats = savedInstanceState.getBoolean(statsOptionKey);
            }
            // The squad is saved under the activity's own key string, so the same constant names
            // it in both bundles.
            if(savedInstanceState.containsKey(SquadPlayerDetailActivity.KEY_SQUAD)){
                squad = savedInstanceState.getParcelable(SquadPlayerDetailActivity.KEY_SQUAD);
            }
            if (savedInstanceState.containsKey(finishedStatsKey)){
                finishedStats = savedInstanceState.getBoolean(finishedStatsKey);
            }
            if(savedInstanceState.containsKey(finishedBioKey)){
                finishedBio = savedInstanceState.getBoolean(finishedBioKey);
            }
            if(savedInstanceState.containsKey(errorBioKey)){
                errorBio = savedInstanceState.getBoolean(errorBioKey);
            }
            if(savedInstanceState.containsKey(errorStatsKey)){
                errorStats = savedInstanceState.getBoolean(errorStatsKey);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_squad_player_detail, container, false);
        captainView  = (TextView) view.findViewById(R.id.txt_captain);
        bowlsView = (TextView) view.findViewById(R.id.txt_squad_player_bowls);
        roleView = (TextView) view.findViewById(R.id.txt_squad_player_role);
        firstNameView  = (TextView) view.findViewById(R.id.txt_player_first_name);
        surnameView = (TextView) view.findViewById(R.id.txt_player_surname);
        bioView = (TextView) view.findViewById(R.id.txt_squad_player_bio);
        playerImage = (ImageView) view.findViewById(R.id.img_squad_player);
        backgroundImage = (ImageView) view.findViewById(R.id.img_player_background);
        infoLayout = (AnimatedLinearLayout) view.findViewById(R.id.layout_info);
        noStatsLayout = view.findViewById(R.id.layout_no_stats_data);
        noBioLayout = view.findViewById(R.id.layout_no_bio_data);
        statsTable = (LinearLayout) view.findViewById(R.id.layout_table_stats);
        // The stats table starts hidden and becomes visible only when showStats finds batting or
        // bowling figures for it.
        statsTable.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_info);
        runsView = (TextView) view.findViewById(R.id.txt_player_runs);
        strikeRateView = (TextView) view.findViewById(R.id.txt_player_strike_rate);
        bestAverageView = (TextView) view.findViewById(R.id.txt_player_best_average);
        economyRateView = (TextView) view.findViewById(R.id.txt_player_economy_rate);
        retryButton = (Button) view.findViewById(R.id.btn_try_again);
        playerDetailsLayout = (LinearLayout) view.findViewById(R.id.layout_player_details);
        scrollView = (CustomScrollView)view.findViewById(R.id.player_detail_scroll);
        adapter = new SquadPlayerAdapter();
        // Layout changes inside infoLayout animate through this transition, configured by
        // UiUtils.setupAnimations.
        LayoutTransition layoutTransition = new LayoutTransition();
        UiUtils.setupAnimations(getActivity(), layoutTransition);
        infoLayout.setLayoutTransition(layoutTransition);
        // Has no effect on a fresh view, because both finished flags are false; after a restore
        // with both loads finished it shows the right no-data panel straight away.
        updateVisibility();
        // The retry button reloads both the bio and the stats, even if only one of them failed.
        retryButton.setOnClickListener(v -> reloadAll(this));
        return view;
    }

    private void showLoadingState(){
        if(isDetached()) return;
        infoLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        noStatsLayout.setVisibility(View.GONE);
        noBioLayout.setVisibility(View.GONE);
        // All four flags are reset so that updateVisibility waits for a new pair of results and
        // does not act on the previous player's errors.
        finishedBio = finishedStats = errorBio = errorStats = false;
    }

    CustomScrollView scrollView;
    LinearLayout playerDetailsLayout;

    /**
     * Takes a fraction from 0 to 1 and scales it to a 0 to 255 alpha; results of 20 or less become
     * fully transparent. For example, 0.05 gives 12, which becomes 0, and 0.5 gives 127.
     */
    private void applyToolbarAlpha(float alpha){
        if(toolbar == null || toolbarBackground == null) return;
        alpha = (int) (255 * alpha);
        alpha = alpha <= 20? 0 : alpha;
        toolbarBackground.setAlpha((int)alpha);
        // The drawable is set again after its alpha changes, so the toolbar redraws with the new
        // value.
        toolbar.setBackgroundDrawable(toolbarBackground);
    }

    public void setCurrentPlayer(Player player, Squad squad){
        backgroundImage.getHeight();
        playerDetailsLayout.getHeight();
        // The host activity must implement ToolbarActivity, or this cast fails.
        toolbar = ((ToolbarActivity) getActivity()).getToolbar();
        if(toolbar != null){
            toolbarBackground = toolbar.getBackground();
            applyToolbarAlpha(0f);
        }
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // The maximum scroll is computed on the first scroll event rather than here, because
            // view heights are only known after layout. With a 600px background, 200px details, a
            // 16px bottom margin and a 56px toolbar it is 328.
            int maxScroll = -1;
            @Override
            public void onScrollChanged() {
                if(maxScroll == -1){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerDetailsLayout.getLayoutParams();
                    maxScroll = backgroundImage.getHeight() - playerDetailsLayout.getHeight() - layoutParams.bottomMargin - toolbar.getHeight();
                }
                // Clamps scrollY to the range 0 to maxScroll and divides by maxScroll. With
                // maxScroll 328, a scroll of 164 gives 0.5 and an alpha of 127, and any scroll
                // beyond 328 gives a fully opaque toolbar.
                float percentage = (float) Math.min(Math.max(scrollView.getScrollY(), 0), maxScroll)/ maxScroll;
                applyToolbarAlpha(percentage);
                //update the toolbar alpha
            }
        });
        scrollView.setScrollEndListener(new CustomScrollView.ScrollEndListener() {
            int maxScroll = -1;
            @Override
            public void onScrollStart() {
                if(maxScroll == -1){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerDetailsLayout.getLayoutParams();
                    maxScroll = backgroundImage.getHeight() - playerDetailsLayout.getHeight() - layoutParams.bottomMargin - toolbar.getHeight();
                }
            }
            @Override
            public void onScrollEnd() {
                // When scrolling stops, the toolbar snaps to fully clear if the content is above
                // the threshold and to fully opaque otherwise, so it is never left half faded.
                if (scrollView.getScrollY() < maxScroll)
                {
                    applyToolbarAlpha(0);
                } else {
                    applyToolbarAlpha(1f);
                }
            }
        });
        // Players are compared by id. When the fragment's restored player matches the one passed
        // in, as after a rotation, the cached bio and stats are redrawn and no request is made.
        boolean samePlayer = this.player != null && this.player.id == player.id;
        this.player = player;
        this.squad = squad;
        // Tints the background with the team colours: the primary colour is passed to
        // ColorUtils.darker with 0.3f, and the image's drawable is recoloured with the secondary
        // colour in SRC_IN mode.
        backgroundImage.setBackgroundColor(ColorUtils.darker(squad.team.getPrimaryColor(), 0.3f));
        backgroundImage.getDrawable().setColorFilter(squad.team.getSecondaryColor(), PorterDuff.Mode.SRC_IN);
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        if(activity != null && activity.getSupportActionBar() != null){
            activity.getSupportActionBar().setTitle(player.fullName);
        }
        if(samePlayer){
            showPlayerHeader();
            showStats();
            showBio();
        } else {
            // The loading state is shown before the loaders restart, because restarting resets the
            // finished and error flags that the results will set again.
            showLoadingState();
            loadStats();
            loadBio();
            showPlayerHeader();
        }
    }

    /**
     * Used by the retry button; it clears the error state and restarts both loaders for the
     * current player.
     */
    public static void reloadAll(SquadPlayerDetailFragment squadPlayerDetailFragment) {
        squadPlayerDetailFragment.showLoadingState();
        squadPlayerDetailFragment.loadBio();
        squadPlayerDetailFragment.loadStats();
    }

    private void showPlayerHeader(){
        firstNameView.setText(player.getFirstName());
        surnameView.setText(player.getSurname());
        // The captain badge fades in through an alpha animation; for other players it is only made
        // transparent, so it keeps its space in the layout.
        if(player.isCaptain){
            ObjectAnimator.ofFloat(captainView, "alpha", 0f, 1f).start();
        } else {
            captainView.setAlpha(0f);
        }
        // Crops the photo to a circle drawn on the circle_image_background colour; missing_player
        // covers both the loading and the failed case.
        CropCircleTransformation transformer = new CropCircleTransformation(getResources().getColor(R.color.circle_image_background));
        Picasso.with(getActivity())
                .load(player.getPictureUrl(0))
                .placeholder(R.drawable.missing_player)
                .error(R.drawable.missing_player)
                .transform(transformer)
                .into(playerImage);
    }

    private ProgressBar progressBar;
    private TextView runsView;

    private TextView strikeRateView;

    private TextView bestAverageView;

    private TextView economyRateView;

    private boolean finishedStats, finishedBio, errorStats, errorBio;

    private LinearLayout statsTable;

    /**
     * The two loader ids only need to differ from each other within this fragment's LoaderManager,
     * since onLoadFinished tells the results apart by them.
     */
    private static final int LOADER_ID_PLAYER_STATS = 4;

    private static final int LOADER_ID_PLAYER_BIO = 5;

    private void loadStats(){
        // restartLoader replaces any earlier stats loader through onCreateLoader, so a new request
        // uses the current player's id; forceLoad then starts the fetch at once.
        getLoaderManager().restartLoader(LOADER_ID_PLAYER_STATS, new Bundle(), this).forceLoad();
    }

    private void loadBio(){
        getLoaderManager().restartLoader(LOADER_ID_PLAYER_BIO, new Bundle(), this).forceLoad();
    }

    private View noStatsLayout, noBioLayout;

    @Override
    public void connectionStateChange(boolean connected) {
        // Only toggles the button when the connection changes; updateVisibility also checks
        // whether the last bio failure can be retried.
        if(connected){
            if(retryButton != null){
                retryButton.setVisibility(View.VISIBLE);
            }
        } else {
            if(retryButton != null)
                retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        GenericJsonLoader loader = null;
        // When there is no connection the loader is given CACHE_TYPE_FORCE instead of
        // CACHE_TYPE_NORMAL.
        ConnectionManager.cacheType cache = isConnectionAvailable()? ConnectionManager.cacheType.CACHE_TYPE_NORMAL : ConnectionManager.cacheType.CACHE_TYPE_FORCE;
        // Both URLs are built from player.id, so setCurrentPlayer must have set the player before
        // a loader is created. An unknown id returns null.
        switch (id){
            case LOADER_ID_PLAYER_BIO:
                loader = new GenericJsonLoader(
                        getActivity(),
                        args,
                        CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getPlayerBioUrl(player.id),
                        PlayerBio.class,
                        false,
                        cache);
                break;
            case LOADER_ID_PLAYER_STATS:
                loader = new GenericJsonLoader(
                        getActivity(),
                        args,
                        CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getPlayerStatsUrl(player.id),
                        PlayersStat.class,
                        true,
                        cache);
                break;
        }
        return loader;
    }

    private TextView bioView;
    private void showBio(){
        // A missing bio or bio result shows dashes in all three fields, and an empty bowling style
        // also shows a dash.
        if(!isDetached() && bio != null && bio.result != null){
            roleView.setText(bio.result.Role);
            if(!TextUtils.isEmpty(bio.result.Bowls)) {
                bowlsView.setText(bio.result.Bowls);
            } else {
                bowlsView.setText("-");
            }
            bioView.setText(bio.result.Profile);
        } else {
            roleView.setText("-");
            bowlsView.setText("-");
            bioView.setText("-");
        }
        // The info layout is made visible and the spinner hidden in every case, then the bio text
        // and the info block fade in upward one after the other.
        infoLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        FadeInUpAnimator fadeInUpAnimator = new FadeInUpAnimator();
        fadeInUpAnimator.prepare(bioView);
        fadeInUpAnimator.start();
        fadeInUpAnimator.prepare(infoLayout);
        fadeInUpAnimator.start();
    }

    private void showStats(){
        // Stays silent while nothing is loaded, so a null stats object neither shows the table nor
        // marks an error.
        if(isDetached()) return;
        if(stats != null){
            Stat stat = null;
            if(stats.stats != null){
                // The loop does not stop at the first match, so if several entries share the
                // tournament's match type, the last one is used.
                for (Stat s : stats.stats) {
                    String statType = s.matchType;
                    if(statType.equals(CricvizApplication.getInstance().getCurrentTournament().getType())){
                        stat = s;
                    }
                }
            }
            if(stat != null){
                BowlingStats bowlingStats = null;
                BattingStats battingStats = null;
                if(stat.breakdown != null){
                    // Likewise, the last breakdown whose tournament name equals the current
                    // tournament id supplies the figures.
                    for (StatsBreakDown breakDown : stat.breakdown) {
                        if(breakDown.tournamentId.name.equals(CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getTournamentId())){
                            battingStats = breakDown.battingStats;
                            bowlingStats = breakDown.bowlingStats;
                        }
                    }
                }
                // With breakdownStats false the overall figures replace any tournament breakdown.
                // With it true and no matching breakdown, both stay null and the stats count as
                // missing.
                if(!breakdownStats) {
                    battingStats = stat.battingStats;
                    bowlingStats = stat.bowlingStats;
                }
                if(battingStats != null){
                    runsView.setText(String.valueOf(battingStats.r));
                    strikeRateView.setText(String.valueOf(battingStats.sr));
                }
                if(bowlingStats != null){
                    bestAverageView.setText(String.valueOf(bowlingStats.a));
                    economyRateView.setText(String.valueOf(bowlingStats.e));
                }
                // Only when neither batting nor bowling figures exist is the table hidden and the
                // stats marked as failed; one of the two is enough to reveal the table with a
                // circular reveal.
                if(battingStats == null && bowlingStats == null){
                    errorStats = true;
                    statsTable.setVisibility(View.GONE);
                } else {
                    statsTable.setVisibility(View.VISIBLE);
                    UiUtils.doCircularReveal(statsTable);
                }
            } else {
                statsTable.setVisibility(View.GONE);
                errorStats = true;
            }
            updateVisibility();
        }
    }

    private void updateVisibility(){
        // Does nothing until both loads have finished. A bio failure takes priority: if both
        // failed, only the no-bio panel is shown, and the no-stats panel only when the bio
        // succeeded.
        if(!finishedBio || !finishedStats) return;
        if(errorBio) {
            noBioLayout.setVisibility(View.VISIBLE);
            // Retry is offered only when a connection is available and the last bio failure was
            // not a WsError reply.
            if(isConnectionAvailable() && retryable){
                if(retryButton != null){
                    retryButton.setVisibility(View.VISIBLE);
                }
            } else {
                if(retryButton != null){
                    retryButton.setVisibility(View.GONE);
                }
            }
        } else if(errorStats){
            noStatsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()){
            case LOADER_ID_PLAYER_BIO:
                finishedBio = true;
                // Requires the exact PlayerBio class, so a subclass would be treated as a failure.
                if(data != null && data.getClass() == PlayerBio.class){
                    bio = (PlayerBio) data;
                    showBio();
                    retryable = false;
                } else {
                    // A WsError result counts as a failure that cannot be retried; a null result
                    // or any other type counts as one that can be retried.
                    if(data != null && data instanceof WsError){
                        errorBio = true;
                        retryable = false;
                        progressBar.setVisibility(View.GONE);
                    } else {
                        errorBio = true;
                        retryable = true;
                        progressBar.setVisibility(View.GONE);
                    }
                }
                break;
            case LOADER_ID_PLAYER_STATS:
                finishedStats = true;
                if(data != null && data.getClass() == PlayersStat.class){
                    stats = (PlayersStat) data;
                    showStats();
                } else {
                    // A stats failure only sets the flag; the no-stats panel is handled by
                    // updateVisibility once the bio has also finished.
                    errorStats = true;
                }
                break;
            default:
                // Unknown loader ids return early, so they never trigger updateVisibility.
                return;
        }
        updateVisibility();
    }

    /**
     * Set only by bio results: true after a failure that was not a WsError, false after a success
     * or a WsError.
     */
    boolean retryable;

    @Override
    public void onLoaderReset(Loader loader) {

    }

    PlayersStat stats;
    PlayerBio bio;
    private Button retryButton;
    private SquadPlayerAdapter adapter;
    private Player player;
    private final String statsKey = "stats", playerKey = "player", bioKey = "bio", statsOptionKey = "stats_opt";
    private final String finishedStatsKey = "KEY_FINISHED_STATS";
    private final String finishedBioKey = "KEY_FINISHED_BIO";
    private final String errorStatsKey = "KEY_ERROR_STATS";
    private final String errorBioKey = "KEY_ERROR_BIO";
    private boolean breakdownStats = true; //shows the current tournament's breakdown if true, else the overall stats
    ImageView backgroundImage;
    Toolbar toolbar;
    private Drawable toolbarBackground;
    private Squad squad;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bio and stats are stored as Serializable and the player and squad as Parcelable, so
        // a recreated fragment can redraw without fetching again when onCreate reads them back.
        outState.putSerializable(bioKey, bio);
        outState.putSerializable(statsKey, stats);
        outState.putParcelable(playerKey, player);
        outState.putBoolean(statsOptionKey, breakdownStats);
        outState.putParcelable(SquadPlayerDetailActivity.KEY_SQUAD, squad);
        outState.putBoolean(finishedBioKey, finishedBio);
        outState.putBoolean(finishedStatsKey, finishedStats);
        outState.putBoolean(errorStatsKey, errorStats);
        outState.putBoolean(errorBioKey, errorBio);
    }

    private AnimatedLinearLayout infoLayout;
    private TextView bowlsView, roleView, firstNameView, surnameView, captainView;
    private ImageView playerImage;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false, so no toolbar menu click is treated as handled here.
        return false;
    }
}

/*
 * Shows a match's two teams, each with a badge image and a full name, from an inflated template.
 * setTeamInfo fills both sides from a ScheduleMatch, falling back to a placeholder badge and "TBD"
 * when a team is absent, and fades in any badge whose alpha is still 0.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.util.ResourceMatcher;
import com.drametor.cricviz.util.UiUtils;

public class TeamScoreView extends LinearLayout {

    private ImageView homeBadge;
    private ImageView awayBadge;
    private TextView overviewView;
    private TextView team1Title;
    private TextView team2Title;

    public TeamScoreView(final Context context) {
        super(context);
        initViews();
    }

    public TeamScoreView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TeamScoreView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TeamScoreView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the template with this view as its root, so the looked-up children are direct
     * descendants; every constructor runs this before setTeamInfo can use the fields.
     */
    private void initViews() {
        inflate(getContext(), R.layout.template_team_score, this);
        homeBadge = (ImageView)findViewById(R.id.img_home_team);
        awayBadge = (ImageView)findViewById(R.id.img_away_team);
        overviewView = (TextView)findViewById(R.id.overview_info);
        team1Title = (TextView)findViewById(R.id.txt_team1_title);
        team2Title = (TextView)findViewById(R.id.txt_team2_title);
    }

    /**
     * A present team must have a non-null team object, because its abbreviation and full name are
     * read directly. The abbreviation picks the badge resource through ResourceMatcher.
     */
    public void setTeamInfo(final ScheduleMatch match) {
        if(match.team1 != null) {
            homeBadge.setImageResource(ResourceMatcher.getTeamBadge(match.team1.team.abbreviation));
            team1Title.setText(match.team1.team.fullName);
        } else {
            homeBadge.setImageResource(R.drawable.team_placeholder);
            team1Title.setText("TBD");
        }

        if(match.team2 != null) {
            awayBadge.setImageResource(ResourceMatcher.getTeamBadge(match.team2.team.abbreviation));
            team2Title.setText(match.team2.team.fullName);
        } else {
            awayBadge.setImageResource(R.drawable.team_placeholder);
            team2Title.setText("TBD");
        }

        //Animate visibility of both badges in.
        if(homeBadge.getAlpha() == 0.0f) {
            UiUtils.animateBadge(homeBadge, 1000);
            UiUtils.animateBadge(homeBadge, 1000);
        }
        if(awayBadge.getAlpha() == 0.0f) {
            UiUtils.animateBadge(awayBadge, 1000);
            UiUtils.animateBadge(awayBadge, 1000);
        }
    }
}

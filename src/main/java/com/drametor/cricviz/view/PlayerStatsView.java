/*
 * Vertical compound view showing a player's photo, two score lines and a name over a coloured
 * circle. Every constructor routes through applyAttributes, which reads the XML attributes,
 * inflates the template, finds the child views and places the spacing margin. The public setters
 * then fill in content and return this for chaining. The photo can be set from a bitmap or loaded
 * by URL, and the last requested URL is remembered so the same URL is not loaded twice.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.util.CropCircleTransformation;
import com.drametor.cricviz.util.UiUtils;
import com.squareup.picasso.Picasso;

public class PlayerStatsView extends LinearLayout {

    private int circleColour;
    private boolean imageOnRight;
    private int spacing;
    private ImageView playerImage;
    private TextView scoreText;
    private TextView scoreText2;
    private TextView nameText;
    private CircleView circleBackground;
    private FrameLayout statsContainer;
    /**
     * Last URL passed to setPlayerImage(String). It starts empty, so the first non-empty URL
     * always triggers a load.
     */
    private String playerImageUrl = "";

    public PlayerStatsView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public PlayerStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PlayerStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerStatsView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Defaults apply when an attribute is absent, including when attrs is null: a green
        // circle, imageOnRight false and 10dp spacing in pixels. The array is recycled after
        // reading.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PlayerStatsView);
        if (styledAttributes != null) {
            circleColour = styledAttributes
                    .getColor(R.styleable.PlayerStatsView_circleColour, getResources().getColor(R.color.green));
            imageOnRight = styledAttributes.getBoolean(R.styleable.PlayerStatsView_imageOnRight, false);
            spacing = styledAttributes
                    .getDimensionPixelSize(R.styleable.PlayerStatsView_statsSpacing, UiUtils.dpToPx(getContext(), 10));
            styledAttributes.recycle();
        }

        inflate(getContext(), R.layout.template_player_stats_layout, this);
        playerImage = (ImageView) findViewById(R.id.img_player);
        statsContainer = (FrameLayout) findViewById(R.id.player_stats);
        scoreText = (TextView) findViewById(R.id.txt_player_score);
        scoreText2= (TextView) findViewById(R.id.txt_player_score2);
        nameText = (TextView) findViewById(R.id.txt_player_name);
        circleBackground = (CircleView) findViewById(R.id.circle_background);
        // Must come after the findViewById calls, since setCircleColour writes to
        // circleBackground.
        setCircleColour(circleColour);
        // Both casts assume the image and the stats container sit directly in a FrameLayout in the
        // inflated template.
        FrameLayout.LayoutParams statsLayoutParams = (FrameLayout.LayoutParams) statsContainer.getLayoutParams();
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) playerImage.getLayoutParams();
        // Exactly one of the two views gets the spacing as its left margin: with imageOnRight the
        // image gets it, otherwise the stats container does. The other margin is reset to 0.
        if(imageOnRight) {
            imageLayoutParams.leftMargin = spacing;
            statsLayoutParams.leftMargin = 0;
        } else {
            imageLayoutParams.leftMargin = 0;
            statsLayoutParams.leftMargin = spacing;
        }
        playerImage.setLayoutParams(imageLayoutParams);
        statsContainer.setLayoutParams(statsLayoutParams);
    }

    public PlayerStatsView setCircleColour(int color) {
        circleBackground.setColor(color);
        return this;
    }

    public PlayerStatsView setStats(String score, String score2) {
        scoreText.setText(score);
        scoreText2.setText(score2);
        return this;
    }

    public PlayerStatsView setPlayerName(String text) {
        nameText.setText(text);
        return this;
    }

    public PlayerStatsView setPlayerImage(Bitmap bitmap) {
        playerImage.setImageBitmap(bitmap);
        return this;
    }

    public PlayerStatsView clearPlayerImage() {
        playerImage.setImageBitmap(null);
        return this;
    }

    public PlayerStatsView setPlayerImage(String streamUrl) {
        // TextUtils.equals treats two nulls as equal, so a repeat call with the same URL, null
        // included, starts no load. A failed load shows missing_player; a successful one is
        // cropped to a circle by CropCircleTransformation with a grey argument.
        if(!TextUtils.equals(playerImageUrl, streamUrl)) {
            Picasso.with(getContext()).load(streamUrl).noFade().error(R.drawable.missing_player)
                    .transform(new CropCircleTransformation(Color.GRAY)).into(playerImage);
        }
        // Recorded whether or not a load ran. setPlayerImage(Bitmap) and clearPlayerImage leave it
        // untouched, so a later call with the same URL does not reload the network image.
        playerImageUrl = streamUrl;
        return this;
    }
}

/*
 * Shows three labelled, coloured bars in a row, with bar widths and label widths set by three
 * float weights. Callers set labels, weights and colours through the setters or resetState, which
 * only store values. They then call updateViews, which posts one UI-thread pass that copies the
 * values into the inflated child views and animates the resulting layout change. getBitmapFromView
 * renders the laid-out view into a bitmap. Every method that touches the child views relies on
 * initViews having inflated the template.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

public class TriProgressBarView extends FrameLayout{

    private static final String logTag = TriProgressBarView.class.getSimpleName();

    private String label1, label2, label3;
    /**
     * These are LinearLayout weights, so only their ratio matters: weights of 1, 1 and 2 share the
     * row's spare space as a quarter, a quarter and a half.
     */
    private float value1Weight, value2Weight, value3Weight;
    /**
     * ARGB colour ints used as bar backgrounds; they start at 0, which is fully transparent, until
     * they are set or reset.
     */
    private int bar1Color, bar2Color, bar3Color;

    TextView value1Text, value2Text, value3Text;
    View bar1View, bar2View, bar3View;

    public float getValue1( ) { return value1Weight; }
    public void setValue1(float value ) { this.value1Weight = value; }

    public float getValue2( ) { return value2Weight; }
    public void setValue2(float value ) { this.value2Weight = value; }

    public float getValue3( ) { return value3Weight; }
    public void setValue3(float value ) { this.value3Weight = value; }

    public String getText1( ) { return label1; }
    public void setText1(String text) { this.label1 = text; }

    public String getText2( ) { return label2; }
    public void setText2(String text ) { this.label2 = text; }

    public String getText3( ) { return label3; }
    public void setText3(String text ) { this.label3 = text; }

    public int getBar1Color() { return bar1Color; }
    public void setBar1Color(int color) { this.bar1Color = color; }

    public int getBar2Color() { return bar2Color; }
    public void setBar2Color(int color) { this.bar2Color = color; }

    public int getBar3Color() { return bar3Color; }
    public void setBar3Color(int color) { this.bar3Color = color; }

    public TriProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TriProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TriProgressBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public TriProgressBarView(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){

        // Inflates the template into this FrameLayout and caches the three bars and three labels.
        // updateViews casts their layout params to LinearLayout.LayoutParams, so the template must
        // place them inside LinearLayouts.
        inflate(getContext(), R.layout.template_triprogressbar_view, this);

        bar1View = findViewById(R.id.bar1);
        bar2View = findViewById(R.id.bar2);
        bar3View = findViewById(R.id.bar3);

        value1Text = (TextView) findViewById(R.id.txt_val1);
        value2Text = (TextView) findViewById(R.id.txt_val2);
        value3Text = (TextView) findViewById(R.id.txt_val3);

    }

    public void updateViews(){

        // Posting queues the work on the UI thread, after any pending layout. The fields are read
        // when the runnable runs, so setters called before then are still picked up.
        this.post(new Runnable() {

            @Override
            public void run() {

                // Labels are parsed as HTML, so markup such as bold tags is rendered; a null label
                // clears the text.
                value1Text.setText(label1 != null ? Html.fromHtml(label1) : "");
                value2Text.setText(label2 != null ? Html.fromHtml(label2) : "");
                value3Text.setText(label3 != null ? Html.fromHtml(label3) : "");

                LinearLayout.LayoutParams textParams1 = (LinearLayout.LayoutParams) value1Text.getLayoutParams();
                LinearLayout.LayoutParams textParams2 = (LinearLayout.LayoutParams) value2Text.getLayoutParams();
                LinearLayout.LayoutParams textParams3 = (LinearLayout.LayoutParams) value3Text.getLayoutParams();

                // Each label gets the same weight as its bar, so it takes the same share of its
                // row as that bar.
                textParams1.weight = value1Weight;
                textParams2.weight = value2Weight;
                textParams3.weight = value3Weight;

                value1Text.setLayoutParams(textParams1);
                value2Text.setLayoutParams(textParams2);
                value3Text.setLayoutParams(textParams3);

                bar1View.setBackgroundColor(bar1Color);
                bar2View.setBackgroundColor(bar2Color);
                bar3View.setBackgroundColor(bar3Color);

                LinearLayout.LayoutParams barParams1 = (LinearLayout.LayoutParams) bar1View.getLayoutParams();
                LinearLayout.LayoutParams barParams2 = (LinearLayout.LayoutParams) bar2View.getLayoutParams();
                LinearLayout.LayoutParams barParams3 = (LinearLayout.LayoutParams) bar3View.getLayoutParams();

                barParams1.weight = value1Weight;
                barParams2.weight = value2Weight;
                barParams3.weight = value3Weight;

                bar1View.setLayoutParams(barParams1);
                bar2View.setLayoutParams(barParams2);
                bar3View.setLayoutParams(barParams3);

                // Ending any running transition first makes a quick second update start from the
                // finished state, not mid-animation. The new params only move bounds at the next
                // layout, so go() records the old bounds as start values and animates to the new
                // ones.
                TransitionManager.endTransitions(TriProgressBarView.this);
                AutoTransition transition = new AutoTransition();
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
                TransitionManager.go(new Scene(TriProgressBarView.this), transition);

            }

        });

    }

    /**
     * Sets equal thirds, placeholder labels and grey bars. Like the setters, it changes nothing on
     * screen until updateViews is called.
     */
    public void resetState(){

        value1Weight = 0.33f;
        value2Weight = 0.33f;
        value3Weight = 0.33f;

        label1 = "-";
        label2 = "-";
        label3 = "-";

        bar1Color = Color.GRAY;
        bar2Color = Color.GRAY;
        bar3Color = Color.GRAY;

    }

    /**
     * The view must already be laid out, because a zero width or height makes Bitmap.createBitmap
     * throw IllegalArgumentException.
     */
    public Bitmap getBitmapFromView() {

        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Drawable bgDrawable = getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // Without a background the bitmap would keep transparent pixels, so they are filled
            // white.
            canvas.drawColor(Color.WHITE);
        }

        draw(canvas);
        return result;
    }

}

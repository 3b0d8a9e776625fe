/*
 * A day column for prediction charts: a 1dp vertical divider followed by a title, in a
 * LinearLayout that fills its parent. setShowDivider takes effect at once. The colour, padding and
 * centring setters only store values, and updateViewsState copies them into the children, so
 * callers set them first and then call it. getTextHeight measures the title on demand for callers
 * that size rows around it.
 */
package com.drametor.cricviz.view.prediction;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.util.UiUtils;

public class JPredictionDayView extends LinearLayout{

    TextView titleView;
    View dividerView;
    private int titleColor, titlePadding, dividerColor;
    public String title;
    /**
     * showDivider starts true, so the divider shows until setShowDivider(false) makes it GONE,
     * which also removes its width from the row.
     */
    private boolean showDivider = true, centerText;

    public JPredictionDayView(Context context) {
        super(context);
        init(null, 0);
    }

    public JPredictionDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public JPredictionDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JPredictionDayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attributeSet, int defStyle){

        // MATCH_PARENT in both directions; zero weight stops a weighted parent from resizing it.
        android.widget.LinearLayout.LayoutParams params = new
                android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 0f;
        setLayoutParams(params);

        dividerView = new View(getContext(), attributeSet, defStyle);
        dividerView.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dpToPx(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(getContext(), attributeSet, defStyle);

        addView(dividerView);
        addView(titleView);
        updateViewsState();

    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;

    }

    public void setCenterText(boolean centerText){
        this.centerText = centerText;
    }

    public void setTitle(String title){
        this.title = title;
        this.titleView.setText(this.title);
    }

    public void setShowDivider(boolean show){
        this.showDivider = show;
        this.dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateViewsState(){

        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) titleView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // centerText chooses horizontal centring; otherwise the title is left-aligned.
        titleView.setGravity(centerText ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        titleView.setLayoutParams(params);
        // titleColor and dividerColor start at 0, which is transparent, so the text and divider
        // are invisible until colours are set and this method runs.
        titleView.setTextColor(titleColor);
        titleView.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        dividerView.setBackgroundColor(dividerColor);
    }

    public void setDividerColor(int color){
        dividerColor = color;
    }


    public void setTitlePadding(int padding) {
        titlePadding = padding;
    }

    public int getTextHeight(){

        // Both specs are UNSPECIFIED, so the title is measured with no width limit and does not
        // wrap. The result is its natural height, available even before layout.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = widthMeasureSpec;
        titleView.measure(widthMeasureSpec, heightMeasureSpec);
        return titleView.getMeasuredHeight();

    }

}

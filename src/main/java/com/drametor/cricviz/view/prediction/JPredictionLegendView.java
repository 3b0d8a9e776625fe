/*
 * A legend entry for prediction charts, inflated from a template. It stacks a title, a subtitle
 * and an optional second subtitle vertically, next to a coloured indicator. Each setter writes
 * straight into its child view, with no separate refresh step.
 */
package com.drametor.cricviz.view.prediction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;

public class JPredictionLegendView extends LinearLayout {

    TextView titleView, subtitleView, subtitle2View;
    View indicatorView;

    public JPredictionLegendView(Context context) {
        super(context);
        initViews();
    }

    public JPredictionLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JPredictionLegendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public JPredictionLegendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews(){

        // v is this view, because inflating with this as root returns the root.
        View v = inflate(getContext(), R.layout.template_jprediction_view_legend, this);
        titleView = (TextView) v.findViewById(R.id.txt_title);
        subtitleView = (TextView) v.findViewById(R.id.txt_subtitle);
        subtitle2View = (TextView) v.findViewById(R.id.txt_subtitle2);
        indicatorView = v.findViewById(R.id.layout_indicator);

        android.widget.LinearLayout.LayoutParams params = new
                android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        // Since v is this view, these params make the legend itself wrap its content; a parent
        // that adds it later may replace them.
        v.setLayoutParams(params);

    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle){
        subtitleView.setText(subtitle);
    }

    public void setSubtitle2(String subtitle2){
        // A null or empty second subtitle hides its row with GONE, so it takes no space. Any other
        // text shows the row again.
        if(subtitle2 == null || subtitle2.isEmpty())
            subtitle2View.setVisibility(GONE);
        else {
            subtitle2View.setText(subtitle2);
            subtitle2View.setVisibility(VISIBLE);
        }
    }

    public void setIndicatorColor(int color){
        indicatorView.setBackgroundColor(color);
    }

}

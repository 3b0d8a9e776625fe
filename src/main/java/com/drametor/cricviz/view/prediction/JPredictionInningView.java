/*
 * An innings block for prediction charts, inflated from a template: a coloured content area plus a
 * divider whose width acts as the spacing on its right.
 */
package com.drametor.cricviz.view.prediction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drametor.cricviz.R;

public class JPredictionInningView extends LinearLayout{

    private View contentView, dividerView;
    public String title;

    public JPredictionInningView(Context context) {
        super(context);
        initViews();
    }

    public JPredictionInningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JPredictionInningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public JPredictionInningView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews(){
        // Inflating into this view as root returns this view, so v is the layout itself.
        View v = inflate(getContext(), R.layout.template_jprediction_view_inning, this);
        contentView = v.findViewById(R.id.layout_content);
        dividerView = v.findViewById(R.id.layout_divider);
    }

    public void setContentColor(int color){
        contentView.setBackgroundColor(color);
    }

    /**
     * The spacing comes from setting the divider's width in pixels, not from a layout margin.
     */
    public void setRightMargin(int margin){
        ViewGroup.LayoutParams params = dividerView.getLayoutParams();
        params.width = margin;
        dividerView.setLayoutParams(params);
    }

}

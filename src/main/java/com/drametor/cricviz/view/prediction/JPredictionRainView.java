/*
 * A notice for prediction charts, inflated from a template, that shows one piece of information
 * text in a single TextView.
 */
package com.drametor.cricviz.view.prediction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;

public class JPredictionRainView extends LinearLayout{

    private TextView infoView;
    public String title;

    public JPredictionRainView(Context context) {
        super(context);
        initViews();
    }

    public JPredictionRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JPredictionRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public JPredictionRainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews(){
        View v = inflate(getContext(), R.layout.template_jprediction_view_rain, this);
        infoView = (TextView) v.findViewById(R.id.txt_info);
    }

    public void setInfoText(String info){
        // The text is also kept in the public title field, so callers can read back what is shown
        // without going through the TextView.
        this.title = info;
        infoView.setText(info);
    }

}

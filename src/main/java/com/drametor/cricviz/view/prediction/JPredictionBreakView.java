/*
 * A column marker for prediction charts: a 1dp dashed vertical line with a 12sp title beside it,
 * inside a horizontal LinearLayout. init builds both children in code and applies the stored
 * padding, margin and colours through updateViewsState. The padding and line-colour setters
 * reapply that state at once. setTitleColor only stores its value until the next updateViewsState
 * call.
 */
package com.drametor.cricviz.view.prediction;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.util.UiUtils;
import com.drametor.cricviz.util.Utils;
import com.drametor.cricviz.view.DashedLineView;

public class JPredictionBreakView extends LinearLayout {

    TextView titleView;
    DashedLineView breakLine;
    private int titlePadding, breakLineColor, titleColor = Color.GRAY;
    public String title;
    private int textTopMargin;

    public JPredictionBreakView(Context context) {
        super(context);
        init(null, 0);
    }

    public JPredictionBreakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public JPredictionBreakView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public JPredictionBreakView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attributeSet, int defStyle){

        // The view wraps its content horizontally and fills its parent's height. Zero weight stops
        // a weighted parent from stretching it.
        android.widget.LinearLayout.LayoutParams params = new
                android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 0f;
        setLayoutParams(params);

        // Both children receive this view's attribute set and style, so attributes written on it
        // in XML are also read by them.
        breakLine = new DashedLineView(getContext(), attributeSet, defStyle);
        breakLine.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dpToPx(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT));
        breakLine.setDashWidth(UiUtils.dpToPx(getContext(), 10));

        titleView = new TextView(getContext(), attributeSet, defStyle);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

        addView(breakLine);
        addView(titleView);
        // This call must follow addView, because the title only gets LinearLayout params once it
        // has been added.
        updateViewsState();

    }

    /**
     * The margin is applied at once and also stored, so later updateViewsState calls keep it.
     */
    public void setTextTopMargin(int textTopMargin) {
        this.textTopMargin = textTopMargin;
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) titleView.getLayoutParams();
        params.topMargin = textTopMargin;
        titleView.setLayoutParams(params);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;

    }

    public void setTitle(String title){
        this.title = Utils.capitalizeString(title);
        this.titleView.setText(this.title);
    }

    public void updateViewsState(){

        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) titleView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.topMargin = textTopMargin;
        titleView.setLayoutParams(params);
        titleView.setTextColor(titleColor);
        titleView.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        breakLine.setColor(breakLineColor);
    }

    public void setTitlePadding(int padding) {
        titlePadding = padding;
        updateViewsState();
    }

    /**
     * getHeight is 0 before the first layout, while getTitleHeight returns the measured height as
     * soon as the view has been measured.
     */
    public int getTextHeight(){
        return titleView.getHeight();
    }

    public void setBreakLineColor(int color){
        breakLineColor = color;
        updateViewsState();
    }

    public int getTitleHeight(){
        return titleView.getMeasuredHeight();
    }

}

/*
 * Shows two columns of horizontal bars, one for seam and one for spin conditions, with each row
 * inflated from a layout template. setDifficulties stores a BatViz, and updateBars later fills the
 * bars on the UI thread by posting populateBars. Bar widths are fractions of each row's measured
 * width, so filling waits until the view has a size. Whenever the size becomes positive,
 * onSizeChanged fills them again without animation. Rows are reused by position, and extra rows
 * are inflated when needed.
 */
package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.BatViz;
import com.drametor.cricviz.data.match.TeamCondition;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

import java.util.List;

public class BatVizView extends FrameLayout {

    private static final String TAG = BatVizView.class.getSimpleName();

    /**
     * Current data. It stays null until setDifficulties is first called, and once it is non-null,
     * later updates animate.
     */
    private BatViz batViz;
    /**
     * Column containers from the inflated template; bar rows are added to them as children and
     * reused by position.
     */
    private LinearLayout seamLayout, spinLayout;

    /**
     * One transition shared by every row, so all bars ease in and out the same way.
     */
    private AutoTransition transition;

    public BatVizView(Context context) {
        super(context);
        init(context, null);
    }

    public BatVizView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BatVizView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BatVizView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        // Inflates the template as children of this view; the template must hold LinearLayouts
        // with ids layout_seam and layout_spin, or the casts below fail.
        inflate(getContext(), R.layout.template_batviz_view, this);

        seamLayout = (LinearLayout) findViewById(R.id.layout_seam);
        spinLayout = (LinearLayout) findViewById(R.id.layout_spin);

        transition = new AutoTransition();
        transition.setInterpolator(new AccelerateDecelerateInterpolator());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatVizView);
            a.recycle();
        }
    }

    public void setDifficulties(BatViz batViz) {
        // The first BatViz is shown without animation; every later one animates from the bars
        // already drawn.
        boolean animate = false;

        if(this.batViz!=null)
            animate = true;

        this.batViz = batViz;

        // Before the first measure the height is zero and nothing is drawn here; onSizeChanged
        // later fills the bars from the stored batViz.
        if(getMeasuredHeight() > 0)
            updateBars(animate);
    }

    public synchronized BatVizView updateBars(boolean animate){
        // Filling runs later through the view's message queue, not inside the caller, such as the
        // layout pass that calls onSizeChanged. Returns this for chaining.
        post(() -> populateBars(this, animate));
        return this;
    }

    /**
     * Static, with the view passed in, so the posted lambda can call it; it does nothing while
     * batViz is null.
     */
    public static void populateBars(BatVizView batVizView, boolean animate) {
        if(batVizView.batViz!=null) {
            if(batVizView.batViz.seam!=null) {
                List<TeamCondition> conditions = batVizView.batViz.getHeadlineSeam();

                for (int i = 0; i < conditions.size(); i++) {
                    ViewGroup difficultyLayout;

                    // When there are more conditions than rows, one template row is inflated,
                    // attached, and taken back as the last child. Its bar background is tinted
                    // only once, when it is created.
                    if(i < batVizView.seamLayout.getChildCount()){
                        difficultyLayout = (ViewGroup) batVizView.seamLayout.getChildAt(i);
                    }else{
                        LayoutInflater.from(batVizView.getContext()).inflate(R.layout.template_batviz_details, batVizView.seamLayout, true);
                        difficultyLayout = (ViewGroup) batVizView.seamLayout.getChildAt(batVizView.seamLayout.getChildCount()-1);
                        difficultyLayout.findViewById(R.id.bar).getBackground().setColorFilter(batVizView.getResources().getColor(R.color.batviz_bar_color), PorterDuff.Mode.SRC_IN);
                    }

                    View difficultyBar = difficultyLayout.findViewById(R.id.bar);
                    TextView label = (TextView) difficultyLayout.findViewById(R.id.txt_lower_unit);
                    TextView title = (TextView) difficultyLayout.findViewById(R.id.txt_title);
                    TextView value = (TextView) difficultyLayout.findViewById(R.id.txt_upper_unit);

                    // Width is the condition value taken as a fraction of the row's width; see
                    // computeBarWidth.
                    batVizView.setWidth(computeBarWidth(difficultyBar, conditions.get(i).value), difficultyBar);

                    title.setText(conditions.get(i).name);

                    label.setText(conditions.get(i).lower);

                    value.setText(conditions.get(i).upper);

                    //animate the bar change if requested
                    if(animate) {
                        // Ends any transition still running on the row before starting a new one,
                        // so quick updates do not stack.
                        TransitionManager.endTransitions((ViewGroup) difficultyBar.getParent());
                        TransitionManager.go(new Scene((ViewGroup) difficultyBar.getParent()), batVizView.transition);
                    }
                }
            }else{
                // Without seam data the whole column is cleared.
                batVizView.seamLayout.removeAllViews();
            }

            if(batVizView.batViz.spin!=null) {
                List<TeamCondition> conditions = batVizView.batViz.getHeadlineSpin();

                for (int i = 0; i < conditions.size(); i++) {
                    ViewGroup difficultyLayout;

                    if(i < batVizView.spinLayout.getChildCount()){
                        difficultyLayout = (ViewGroup) batVizView.spinLayout.getChildAt(i);
                    }else{
                        LayoutInflater.from(batVizView.getContext()).inflate(R.layout.template_batviz_details, batVizView.spinLayout, true);
                        difficultyLayout = (ViewGroup) batVizView.spinLayout.getChildAt(batVizView.spinLayout.getChildCount()-1);
                        difficultyLayout.findViewById(R.id.bar).getBackground().setColorFilter(batVizView.getResources().getColor(R.color.batviz_bar_color), PorterDuff.Mode.MULTIPLY);
                    }

                    View difficultyBar = difficultyLayout.findViewById(R.id.bar);
                    TextView label = (TextView) difficultyLayout.findViewById(R.id.txt_lower_unit);
                    TextView title = (TextView) difficultyLayout.findViewById(R.id.txt_title);
                    TextView value = (TextView) difficultyLayout.findViewById(R.id.txt_upper_unit);

                    batVizView.setWidth(computeBarWidth(difficultyBar, conditions.get(i).value), difficultyBar);

                    title.setText(conditions.get(i).name);


                    label.setText(conditions.get(i).lower);

                    value.setText(conditions.get(i).upper);

                    //animate the bar change if requested
                    if(animate) {
                        TransitionManager.endTransitions((ViewGroup) difficultyBar.getParent());
                        TransitionManager.go(new Scene((ViewGroup) difficultyBar.getParent()), batVizView.transition);
                    }else{
                        //redraw immediately when not animating
                        batVizView.invalidate();
                    }
                }
            }else{
                // Without spin data the whole column is cleared.
                batVizView.spinLayout.removeAllViews();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Fills the bars again without animation whenever the view gets a real size, so they match
        // the new row widths.
        if(w>0 && h>0)
            updateBars(false);
    }

    /**
     * A ratio up to 1 scales the parent's measured width and is rounded; a larger ratio is capped
     * at the full width. With a parent 400 px wide, 0.35 gives 140 and 1.2 gives 400. It reads the
     * measured width, so the parent must already be measured.
     */
    private static int computeBarWidth(View view, float ratio){
        if(ratio<=1f) {
            return Math.round(((View)view.getParent()).getMeasuredWidth() * ratio);
        }else{
            return Math.round(((View)view.getParent()).getMeasuredWidth());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Value setters
    //////////////////////////////////////////////////////////////////////////

    public void setWidth(int value, View view)
    {
        // The cast needs the bar's parent to be a LinearLayout; setLayoutParams then requests a
        // new layout with the changed width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams() ;
        params.width = value;
        view.setLayoutParams(params) ;
    }

    public Bitmap getBitmapOnlyFromView() {
        Bitmap bitmap = null;

        // Returns null while the view has no size; otherwise it draws the view into a new
        // ARGB_8888 bitmap of its current width and height.
        if(getWidth()>0 && getHeight()>0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            draw(canvas);
        }

        return bitmap;
    }
}

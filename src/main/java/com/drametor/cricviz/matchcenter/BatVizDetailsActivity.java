/*
 * Shows a screen of horizontal bars for a BatViz, with one table for its seam conditions and one
 * for its spin conditions. The BatViz arrives as a Parcelable through getCallingIntent's extras,
 * or from saved state after recreation. onCreate reads it through restoreInstance before building
 * any rows. Each row's bar is sized only after layout, when the width of its container is known,
 * and the change is animated with a transition.
 */
package com.drametor.cricviz.matchcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.match.BatViz;
import com.drametor.cricviz.data.match.TeamCondition;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;

public class BatVizDetailsActivity extends CoreActivity {

    /**
     * The same key is used for the launch extras and for saved state, so restoreInstance reads
     * either source in the same way.
     */
    private static final String KEY_CONDITIONS = "key_conditions";
    private BatViz batViz;

    private LinearLayout seamTable;
    private LinearLayout spinTable;
    private Toolbar toolbar;

    /**
     * Packs the BatViz as a Parcelable extra, which onCreate later reads back and iterates.
     */
    public static Intent getCallingIntent(Context context, BatViz batViz) {
        Intent i = new Intent(context, BatVizDetailsActivity.class);
        Bundle b = new Bundle();
        b.putParcelable(KEY_CONDITIONS, batViz);

        i.putExtras(b);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batviz_details);

        // A saved bundle takes precedence over the launch extras; both carry the BatViz under
        // KEY_CONDITIONS.
        Bundle b = (savedInstanceState != null) ? savedInstanceState : getIntent().getExtras();
        restoreInstance(b);

        // add back arrow to toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        seamTable = (LinearLayout) findViewById(R.id.table_seam);
        spinTable = (LinearLayout) findViewById(R.id.table_spin);

        // Adds one row per seam condition and then one per spin condition, each appended to its
        // table in list order.
        for (TeamCondition c : batViz.seam) {
            addConditionRow(seamTable, c.name, c.value, c.lower, c.upper);
        }

        for (TeamCondition c : batViz.spin) {
            addConditionRow(spinTable, c.name, c.value, c.lower, c.upper);
        }
    }

    private void addConditionRow(ViewGroup table, final String text, final float value, final String lower, final String upper) {
        // Inflated with the table as parent so the row gets that parent's layout params, but it is
        // attached only by the addView below.
        final View row = LayoutInflater.from(this).inflate(R.layout.template_batviz_details, table, false);
        table.addView(row);

        final TextView txt = (TextView) row.findViewById(R.id.txt_title);
        final View bar = row.findViewById(R.id.bar);
        TextView lowerText = (TextView) row.findViewById(R.id.txt_lower_unit);
        TextView upperText = (TextView) row.findViewById(R.id.txt_upper_unit);

        bar.getBackground().setColorFilter(getResources().getColor(R.color.batviz_bar_color), PorterDuff.Mode.SRC_IN);

        // title with the first letter capitalised
        String boldTxt = text.length() > 0 ? text.substring(0, 1).toUpperCase() + text.substring(1) : "";
        // For example, the name "pace" shows as "v Pace", and an empty name shows as "v ".
        txt.setText("v " + boldTxt);
        lowerText.setText(lower);
        upperText.setText(upper);

        // The bar width depends on the container's measured width, which is unknown until layout.
        // Sizing therefore waits for the first pre-draw pass in which the row has a width.
        row.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        if (row.getWidth() > 0) {
                            // Removing the listener makes the sizing run only once; returning true
                            // lets every pass, including this one, draw.
                            row.getViewTreeObserver().removeOnPreDrawListener(this);

                            // bar width is a fraction (capped at 1) of the width of the bar's grandparent
                            View barContainer = (View) ((View) bar.getParent()).getParent();
                            // For example, a 400px container with value 0.35 gives a 140px bar,
                            // while value 1.7 is capped and fills all 400px.
                            float fraction = (value <= 1) ? value : 1;

                            setWidth(Math.round(barContainer.getMeasuredWidth() * fraction), bar);

                            // Ends any running transition on the row before starting a new one, so
                            // the width change animates from the row's current state.
                            TransitionManager.endTransitions((ViewGroup) row);
                            TransitionManager.go(new Scene((ViewGroup) row),
                                    new AutoTransition().setInterpolator(new AccelerateDecelerateInterpolator()));

                        }
                        return true;
                    }
                });
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws ClassCastException.
     */
    public void setWidth(int w, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = w;
        view.setLayoutParams(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CONDITIONS, batViz);
    }

    /**
     * called from onCreate
     **/
    public void restoreInstance(Bundle b) {
        // A null bundle, or one without the key, leaves batViz unchanged.
        if (b != null) {
            if (b.containsKey(KEY_CONDITIONS)) {
                batViz = b.getParcelable(KEY_CONDITIONS);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes back through onBackPressed, and every item, home included, is still passed to
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Inflates every layout of the app under its theme, so that any layout that fails to inflate fails
 * the test. A second test builds the prediction library's TickSeekBarView in code and checks the
 * view types behind the library's ids.
 */
package com.drametor.cricviz;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pl.library.predictionviews.CircleImageView;
import com.pl.library.predictionviews.TickSeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any inflation, so theme attributes in the layouts resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Layout ids are R.layout's public static int fields, read by reflection, so a new layout
        // is covered without editing this test.
        for (Field layout : R.layout.class.getFields()) {
            // Library layouts share R.layout and are skipped by prefix, so only the app's own
            // layouts are checked.
            if (layout.getName().startsWith("abc_") || layout.getName().startsWith("design_")
                    || layout.getName().startsWith("notification_") || layout.getName().startsWith("select_dialog")
                    || layout.getName().startsWith("support_") || layout.getName().startsWith("mtrl_")
                    || layout.getName().startsWith("com_facebook")
                    // Their static fragments need their screens (extras, drawer callbacks), whose own
                    // tests open them.
                    || layout.getName().equals("activity_squad_player_detail_single")
                    || layout.getName().equals("activity_main")) {
                continue;
            }
            try {
                // getInt(null) reads the static field; attaching to a fresh FrameLayout gives each
                // root a parent for its layout params.
                assertNotNull(inflater.inflate(layout.getInt(null), new FrameLayout(activity), true));
            } catch (RuntimeException e) {
                // Wraps the failure with the layout's name, which the inflater's exception alone
                // does not give.
                throw new AssertionError("layout " + layout.getName(), e);
            }
        }
    }

    @Test
    public void tickSeekBarInflatesItsTemplateThroughTheLibraryIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built in code with an empty attribute set, so its children come from its own template.
        TickSeekBarView seekBar = new TickSeekBarView(activity, Robolectric.buildAttributeSet().build());

        // Checking the type behind each library id catches an id that resolves to a different
        // view.
        assertTrue(seekBar.findViewById(com.pl.library.predictionviews.R.id.img_slider) instanceof CircleImageView);
        assertTrue(seekBar.findViewById(com.pl.library.predictionviews.R.id.slider) instanceof LinearLayout);
        assertTrue(seekBar.findViewById(com.pl.library.predictionviews.R.id.layout_content) instanceof FrameLayout);
        assertTrue(seekBar.findViewById(com.pl.library.predictionviews.R.id.txt_value) instanceof TextView);
        assertNotNull(seekBar.findViewById(com.pl.library.predictionviews.R.id.slider_indicator));
    }
}

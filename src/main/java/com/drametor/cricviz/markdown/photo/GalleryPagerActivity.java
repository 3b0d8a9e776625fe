/*
 * Shows a swipeable gallery of photos passed in through the launching intent. getCallingIntent
 * packs the photo list under one key. onCreate reads that list back from saved state or, on first
 * launch, from the intent extras, and hands it to a GalleryPagerAdapter set on the pager.
 * onSaveInstanceState writes the same key, so a recreated activity restores the same list.
 */
package com.drametor.cricviz.markdown.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drametor.cricviz.CoreActivity;
import com.drametor.cricviz.R;
import com.drametor.cricviz.data.cms.photo.PhotoItem;

import java.util.ArrayList;

public class GalleryPagerActivity extends CoreActivity {

    private static final String TAG = GalleryPagerActivity.class.getSimpleName();
    private static final String KEY_PHOTOS = "key_photos";
    private Toolbar toolbar;
    private GalleryViewPager viewPager;
    private ArrayList<PhotoItem> photos;
    private GalleryPagerAdapter adapter;

    /**
     * Build the launch intent with this rather than a bare Intent, so the list lands under the key
     * that onCreate reads.
     */
    public static Intent getCallingIntent(Context context, ArrayList<PhotoItem> photos) {
        Intent intent = new Intent(context, GalleryPagerActivity.class);
        intent.putParcelableArrayListExtra(KEY_PHOTOS, photos);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_PHOTOS, photos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_pager);
        // Saved state and intent extras share KEY_PHOTOS, so one read path covers both first
        // launch and recreation; if neither holds the key, photos stays null.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_PHOTOS)) {
                photos = savedInstanceState.getParcelableArrayList(KEY_PHOTOS);
            }
        }
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.pager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // No tap listener is given, so single taps on a page do nothing in this screen.
        adapter = new GalleryPagerAdapter(photos, null);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

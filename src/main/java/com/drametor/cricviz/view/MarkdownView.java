/*
 * Renders a live-blog entry as a card. setMarkdown clears the inner container, loads the entry's
 * icon and title, then turns each render item, in list order, into either a Bypass-rendered
 * TextView or a supported widget view. After building, it checks the appended children from index
 * 1 on for any that is not a TextView, and only when there is none it adds text padding around the
 * children. Card and title colours depend on whether the entry's icon name equals "Wicket". Every
 * constructor calls initViews, which inflates the layout once, so setMarkdown can be called
 * repeatedly to rebind.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.liveblog.liveblog.LiveBlogItem;
import com.drametor.cricviz.liveblog.liveblog.MarkdownRenderItem;
import com.drametor.cricviz.markdown.MarkdownUtils;
import com.drametor.cricviz.markdown.widget.MarkdownWidgetInterface;
import com.drametor.cricviz.util.UiUtils;
import com.squareup.picasso.Picasso;

import in.uncod.android.bypass.Bypass;

import java.util.ArrayList;

public class MarkdownView
        extends CardView {

    /**
     * Receives the per-item child views and is emptied at the start of every setMarkdown call.
     */
    private LinearLayout itemContainer;
    private ImageView liveblogImage;
    private TextView titleView;
    /**
     * Text padding in pixels, recomputed as 10dp on each setMarkdown call before any TextView is
     * padded.
     */
    int padding;

    public MarkdownView(Context context) {
        super(context);
        initViews();
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MarkdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching and added to the card at the end; the three lookups search
        // this inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.template_liveblog_container, this, false);
        itemContainer = (LinearLayout) view.findViewById(R.id.liveblog_root);
        liveblogImage = (ImageView) view.findViewById(R.id.liveblog_img);
        titleView = (TextView) view.findViewById(R.id.liveblog_title);
        setRadius(0);
        setCardElevation(1);
        addView(view);
    }

    public void setMarkdown(LiveBlogItem liveBlogItem,
                            ArrayList<MarkdownRenderItem> renderItems) {

        // Clearing first keeps a rebind from appending a second copy of the previous items.
        itemContainer.removeAllViews();
        padding = UiUtils.dpToPx(getContext(), 10);
        //load the url
        Picasso.with(getContext())
               .load(CricvizApplication.getInstance()
                                       .getCurrentTournament()
                                       .getUrlManager()
                                       .getLiveBlogIcon(liveBlogItem.getIconUrl()))
               .into(liveblogImage);
        titleView.setText(liveBlogItem.title);
        if (renderItems != null) {
            for (MarkdownRenderItem renderItem : renderItems) {
                if (renderItem.type == MarkdownRenderItem.TYPE_MARKDOWN) {
                    //just a Text item with markdown content
                    TextView textView = new TextView(getContext());
                    textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    Bypass bypass = new Bypass(getContext());
                    // Content is trimmed before rendering, so leading or trailing blank lines in
                    // the markdown add no empty space; the movement method below makes links in
                    // the spans tappable.
                    textView.setText(bypass.markdownToSpannable(renderItem.content.trim()));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // This choice depends only on liveBlogItem, so every markdown item makes the
                    // same one. When the list has no markdown item, the card and title keep the
                    // colours left by the previous binding.
                    if (liveBlogItem.icon != null && !TextUtils.isEmpty(liveBlogItem.icon.name) && liveBlogItem.icon.name.equals("Wicket")) {
                        setCardBackgroundColor(getResources().getColor(R.color.primary));
                        textView.setTextColor(Color.WHITE);
                        titleView.setTextColor(Color.WHITE);
                    } else {
                        setCardBackgroundColor(Color.WHITE);
                        textView.setTextColor(Color.BLACK);
                        titleView.setTextColor(getResources().getColor(R.color.primary));
                    }
                    textView.setPadding(padding, 0, padding, 0);
                    itemContainer.addView(textView);
                } else {
                    //handle widget.
                    if (renderItem.widgetItem != null && MarkdownUtils.isWidgetSupported(renderItem.widgetItem.widgetClass)) {
                        MarkdownWidgetInterface widget = MarkdownUtils.getViewForWidget(getContext(), renderItem.widgetItem.widgetClass);
                        if (widget != null) {
                            widget.setWidgetData(renderItem.widgetItem);
                            itemContainer.addView((View) widget);
                        }
                    }
                }
            }
        }
        boolean hasWidget = false;
        // Scans children from index 1. Any non-TextView there counts as a widget and skips the
        // padding pass below.
        for (int i = 1; i < itemContainer.getChildCount(); i++) {
            if (!(itemContainer.getChildAt(i) instanceof TextView)) {
                hasWidget = true;
                break;
            }
        }
        if (!hasWidget) {
            //nothing fancy render text
            int marginPadding = UiUtils.dpToPx(getContext(), 10);

            // Example with three text children: children 1 and 2 get 10dp top and bottom padding,
            // then 10dp left and right. Child 0 keeps the side padding it was given when built and
            // gets no vertical padding. With one child nothing here changes.
            if (itemContainer.getChildCount() > 1) {
                itemContainer.getChildAt(1).setPadding(itemContainer.getChildAt(1).getPaddingLeft(), marginPadding, itemContainer.getChildAt(1)
                                                                                                                     .getPaddingRight(), marginPadding);
                View lastView = itemContainer.getChildAt(itemContainer.getChildCount() - 1);
                lastView.setPadding(lastView.getPaddingLeft(), marginPadding, lastView.getPaddingRight(), marginPadding);

                for (int i = 1, len = itemContainer.getChildCount(); i < len; i++) {
                    View textView = itemContainer.getChildAt(i);
                    itemContainer.getChildAt(i).setPadding(marginPadding,
                                        textView.getPaddingTop(),
                                        marginPadding,
                                        textView.getPaddingBottom());
                }
            }
        }
    }
}

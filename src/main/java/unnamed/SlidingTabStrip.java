/*
 * Draws the decorations under a row of tab title views: a moving indicator under the selected tab,
 * a thin bottom border, and vertical separators between titles. setScrollPosition records the
 * selected index and a fraction of the way toward the next tab, then invalidates; onDraw reads
 * both to interpolate the indicator's bounds and colour. Colours come from tabColorizer when it is
 * set, otherwise from defaultColorizer, which the constructor builds from the theme's foreground
 * colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.drametor.cricviz.util.ColorUtils;
import com.drametor.cricviz.view.SlidingTabLayout;

public final class SlidingTabStrip extends LinearLayout {
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int defaultBottomBorderColor;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final Paint dividerPaint;
    private final float dividerHeight;

    private int selectedPosition;
    private float selectionOffset;
    public SlidingTabLayout.TabColorizer tabColorizer;
    public final SimpleTabColorizer defaultColorizer;

    public SlidingTabStrip(Context context) {
        super(context, null);
        // LinearLayout skips onDraw by default; clearing this flag is what lets the decorations be
        // painted.
        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Resolves the theme foreground colour, whose RGB seeds the default border and divider
        // colours at reduced alpha.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int colorForeground = outValue.data;

        defaultBottomBorderColor = withAlpha(colorForeground, (byte) 0x26);

        defaultColorizer = new SimpleTabColorizer();
        // A single fixed indicator colour, which serves every tab because lookups wrap with
        // modulo.
        defaultColorizer.indicatorColors = new int[] {0xFF33B5E5};
        defaultColorizer.dividerColors = new int[]{withAlpha(colorForeground, (byte) 0x20)};


        // Sizes are in pixels: at density 2.0 the border is 2px and the indicator is 4px thick.
        bottomBorderThickness = (int) (1 * density);

        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        selectedIndicatorThickness = (int) (1 * density * 2);

        selectedIndicatorPaint = new Paint();

        // Fraction of the strip height that each separator spans, clamped to 0..1 in onDraw; at
        // height 48 a separator is 24px long and starts at y 12.
        dividerHeight = 0.5f;

        dividerPaint = new Paint();

        int dividerThickness = (int) (1 * density);
        dividerPaint.setStrokeWidth(dividerThickness);

        // setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setElevation(1f);
    }

    /**
     * Returns {@code color} with its alpha channel replaced by {@code alpha}.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * position indexes a child title, and positionOffset is the fraction of the way to the next
     * one; invalidate schedules a redraw that uses the new values.
     */
    public void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer colorizer = (tabColorizer != null) ? tabColorizer : defaultColorizer;

        int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);

        if (childCount > 0) {
            // selectedPosition must be a valid child index here, because its bounds are read
            // without a null check.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);

            // Interpolates only when partway toward a tab that exists; at offset 0, or on the last
            // tab, the plain selected tab is drawn.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                // When both tabs share a colour, the blend is skipped.
                if (color != nextColor) {
                    color = ColorUtils.blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Each edge is interpolated linearly: with offset 0.25, left 0 and the next tab's
                // left at 200, left becomes 0.25*200 + 0.75*0 = 50.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                    (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                    (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            // A filled bar over the bottom selectedIndicatorThickness pixels, drawn before the
            // border, so the 1-density border paints over its lowest part.
            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // Draws childCount - 1 separators, one at the right edge of every title except the last;
        // with zero or one child, none are drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * A simple {@link SlidingTabLayout.TabColorizer} implementation holding an array of
     * indicator colors and divider colors. The indicator colors are used in rotation for each
     * of the tabs. The same principle applies to the divider colors.
     */
    public static final class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

        public int[] indicatorColors;
        public int[] dividerColors;

        private SimpleTabColorizer() { }

        @Override
        public int getIndicatorColor(int position) {
            // Modulo wraps positions past the array's end: with two colours, position 3 uses index
            // 1.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }
    }
}

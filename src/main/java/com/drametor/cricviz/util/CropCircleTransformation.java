package com.drametor.cricviz.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the largest centred square from a bitmap and draws it as an
 * anti-aliased circle, optionally over a solid filled circle. Constructors set the fill colour and
 * an extra shift that is added to the crop only when the source isn't square. transform draws into
 * a new ARGB_8888 bitmap and recycles the source, as Picasso expects when a new bitmap is
 * returned.
 */
public class CropCircleTransformation implements Transformation {

    private int offsetX = 15;
    private int offsetY = 15;
    /**
     * 0 means no fill circle is drawn behind the image.
     */
    private int fillColor = 0;

    public CropCircleTransformation() {
    }

    public CropCircleTransformation(int fillColor) {
        this.fillColor = fillColor;
    }

    public CropCircleTransformation(final int offsetX, final int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public CropCircleTransformation(final int offsetX, final int offsetY, final int fillColor) {
        this(offsetX, offsetY);
        this.fillColor = fillColor;
    }

    @Override
    public Bitmap transform(final Bitmap source) {

        final int size = Math.min(source.getWidth(), source.getHeight());

        // Example: a 200x100 source gives size 100, x = 50 and y = 0.
        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();

        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        if (x != 0 || y != 0) {
            // source isn't square, move viewport inside to founded center
            final Matrix matrix = new Matrix();
            // With the default offsets, the 200x100 example moves the shader by (-35, 15), so the
            // crop is shifted from the exact centre.
            matrix.setTranslate(-x + this.offsetX, -y + this.offsetY);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        final float r = size / 2f;

        if (fillColor != 0) {
            final Paint paintFill = new Paint();
            paintFill.setStyle(Paint.Style.FILL);
            paintFill.setColor(fillColor);
            // Drawn first, so transparent areas of the image show the fill colour.
            canvas.drawCircle(r, r, r, paintFill);
        }


        canvas.drawCircle(r, r, r, paint);

        // The source must not be used after this; only the new bitmap is returned.
        source.recycle();

        return bitmap;
    }

    @Override
    public String key() {
        // The same key is returned for every offset and fill combination.
        return "CropCircleTransformation()";
    }

}

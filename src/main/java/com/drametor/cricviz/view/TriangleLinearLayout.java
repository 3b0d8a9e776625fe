/*
 * A RelativeLayout that paints a translucent four-cornered shape behind its children, shaped by
 * two angles and two flags. Style attributes set the fill colour, alpha, angles and the reversed
 * and outlined flags once, at construction. onDraw turns the measured height and the angles into
 * two heights and picks corner points by the flags. drawTriangle then fills that path and, when
 * outlined, strokes one edge. setAngleOne and setAngleTwo redraw the shape with new angles.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drametor.cricviz.R;

public class TriangleLinearLayout extends RelativeLayout{

    private Point point1, point2, point3, point4;
    private boolean reversed, outlined;
    private Paint paint;
    /**
     * Opaque white, used when no colour attribute is given; its alpha channel is then replaced by
     * alpha.
     */
    private int fillColor = Color.WHITE;
    private int alpha = 200;
    private int angleOne = 90;
    private int angleTwo = 70;

    public TriangleLinearLayout(Context context) {
        super(context);
        initPoints();
        readAttributes(null, 0);
    }

    public TriangleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPoints();
        readAttributes(attrs, 0);
    }

    public TriangleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPoints();
        readAttributes(attrs, defStyle);
    }

    public TriangleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPoints();
        readAttributes(attrs, defStyleAttr);
    }

    private void initPoints(){
        // ViewGroups skip onDraw by default, so without this the shape would never be painted.
        setWillNotDraw(false);

        point1 = new Point(0, 0);
        point2 = new Point(0, 0);
        point3 = new Point(0, 0);
        point4 = new Point(0, 0);
    }

    private void readAttributes(AttributeSet attrs, int defStyle){

        // fillColor must name a colour resource, because it is resolved through getColor.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TriangleLinearLayout, defStyle, 0);

        if(a != null){

            if(a.hasValue(R.styleable.TriangleLinearLayout_fillColor))
                fillColor = getResources().getColor(a.getResourceId(R.styleable.TriangleLinearLayout_fillColor, 0));

            if(a.hasValue(R.styleable.TriangleLinearLayout_reversed))
                reversed = a.getBoolean(R.styleable.TriangleLinearLayout_reversed, reversed);

            if(a.hasValue(R.styleable.TriangleLinearLayout_outlined))
                outlined = a.getBoolean(R.styleable.TriangleLinearLayout_outlined, outlined);

            if(a.hasValue(R.styleable.TriangleLinearLayout_angleOne))
                angleOne = a.getInt(R.styleable.TriangleLinearLayout_angleOne, angleOne);

            if(a.hasValue(R.styleable.TriangleLinearLayout_triangleAlpha))
                alpha = a.getInt(R.styleable.TriangleLinearLayout_triangleAlpha, alpha);

            if(a.hasValue(R.styleable.TriangleLinearLayout_angleTwo))
                angleTwo = a.getInt(R.styleable.TriangleLinearLayout_angleTwo, angleTwo);

            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);

    }

    @Override
    protected void onDraw(Canvas canvas){

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // The larger angle's sine scales the height. With height 100, angleOne 90 and angleTwo 70,
        // y_mr is round(100 × sin 90°) = 100 and y_ml is round(100 × sin 20°) = 34.
        int y_mr = Math.round(height * ((float) Math.sin(Math.toRadians(angleOne >= angleTwo ? angleOne : angleTwo))));
        int y_ml = Math.round(height * ((float) Math.sin(Math.toRadians(90-angleTwo))));

        // The reversed flag flips the branch chosen by comparing the angles. In the example, 90 ≥
        // 70 and not reversed takes this branch. When filled, the corners are (w,0), (w,100),
        // (0,100) and (0,34), which leaves a sloped top edge from (0,34) to (w,0).
        if(angleOne >= angleTwo ? !reversed : reversed){

            if(outlined){       //reved x outlined
                point1.set(0,0);
                point2.set(0, y_ml);
                point3.set(width, y_mr);
                point4.set(width, 0);

            } else {            //reved x filled
                point1.set(width, 0);
                point2.set(width, y_mr);
                point3.set(0, y_mr);
                point4.set(0, y_ml);
            }

        } else {

            if(!outlined) {     //normal x filled
                point1.set(0, y_mr);
                point2.set(width, y_mr);
                point3.set(width, y_ml);
                point4.set(0, 0);

            } else {            //normal x outlined
                point1.set(0, 0);
                point2.set(0, y_mr);
                point3.set(width, y_ml);
                point4.set(width, 0);
            }

        }

        drawTriangle(point1, point2, point3, point4, canvas);
        // Painting the shape before super.onDraw keeps it above the background and beneath the
        // children, which are drawn after onDraw.
        super.onDraw(canvas);

    }

    public void drawTriangle(Point p1, Point p2, Point p3, Point p4, Canvas canvas){

        // The paint is reset on every call because the outline pass below leaves it as a thin,
        // faint black stroke.
        paint.setStrokeWidth(1);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);

        Path path = new Path();
        path.setFillType(Path.FillType.WINDING);
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p4.x, p4.y);
        path.close();
        canvas.drawPath(path, paint);

        // Only the edge from p2 to p3 is stroked, in black at alpha 50.
        if(outlined){

            paint.setStrokeWidth(2);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setAlpha(50);

            Path outline = new Path();
            outline.moveTo(p2.x, p2.y);
            outline.lineTo(p3.x, p3.y);
            path.close();
            canvas.drawPath(outline, paint);

        }

    }

    /**
     * Invalidating schedules onDraw so the new angle shows; the view is not re-measured.
     */
    public void setAngleOne(int angle1){
        this.angleOne = angle1;
        invalidate();
    }

    public void setAngleTwo(int angle2){
        this.angleTwo = angle2;
        invalidate();
    }

}

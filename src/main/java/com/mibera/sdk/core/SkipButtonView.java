/*
 * Draws a round skip button: a full circle outline with an X inside, in a given colour, sized to
 * 20 dp. All geometry is computed once in the constructor, and onDraw only draws the arc and two
 * diagonal lines from those values.
 */
package com.mibera.sdk.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

public class SkipButtonView extends View {

    /**
     * In pixels, not dp, so the ring's thickness does not scale with screen density.
     */
    public int strokeWidth = 6;
    public float size;
    public int color;

    // arc
    public RectF arcBounds;
    public float center;
    public float arcRadius;

    // cross line points
    public float rightOffset;
    public float leftOffset;
    public float topOffset;

    public int firstLineDx = 0;
    public int firstLineDy = 0;
    public int secondLineDx = 0;
    public int secondLineDy = 0;
    public int crossSize;

    public Paint paint;

    public SkipButtonView(Context context, int color) {
        super(context);

        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        // Truncated to whole pixels; each arm of the X spans two fifths of the button's size.
        crossSize = (int) (size * 2 / 5);
        this.color = color;

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        center = size / 2f;
        // Inset by the stroke width so the ring's outer edge stays inside the button's size.
        arcRadius = center - strokeWidth;

        // With size 40 px (20 dp at density 2): center is 20, arcRadius 14 and crossSize 16,
        // rightOffset is 28, and leftOffset and topOffset are 12. The lines then run from (28,12)
        // to (12,28) and from (12,12) to (28,28), forming an X centred in the circle.
        rightOffset = (size / 5) + center;
        leftOffset = topOffset = center - (size / 5);

        arcBounds = new RectF(center - arcRadius, center - arcRadius, center + arcRadius, center + arcRadius);

        setClickable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw arc
        float arcDegree = -360;
        // A sweep of -360 degrees draws the whole circle counter-clockwise, so the full ring
        // appears whatever the start angle.
        float arcStart = 235;

        canvas.drawArc(arcBounds, arcStart, arcDegree, false, paint);

        // first Cross
        firstLineDx = crossSize;
        firstLineDy = crossSize;
        canvas.drawLine(rightOffset, topOffset, rightOffset - firstLineDx, topOffset + firstLineDy, paint);

        // second Cross
        secondLineDx = crossSize;
        secondLineDy = crossSize;
        canvas.drawLine(leftOffset, topOffset, leftOffset + secondLineDx, topOffset + secondLineDy, paint);
    }

}

/*
 * onDraw paints the start bitmap stretched to the full view bounds, then the stroke path on top.
 * onTouchEvent extends that path with each touch point and invalidates, so the next draw shows it.
 * All strokes share one Path, so touching down again starts a new subpath without erasing earlier
 * strokes.
 */
package com.talrilix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: finger strokes are drawn in black over the background and over the given
 * bitmap (an earlier signature, may be null), which is scaled to the view.
 */
public class PaintView extends View {

    private final Bitmap startBitmap;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintView(Context context, AttributeSet attrs, Bitmap bitmap) {
        super(context, attrs);
        this.startBitmap = bitmap;
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp converted to pixels: on a screen with density 2.0 it is 8 px wide.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is skipped, since drawing one throws.
        if (startBitmap != null && !startBitmap.isRecycled()) {
            canvas.drawBitmap(startBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            // Other actions, such as cancel, are not consumed and do not redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }
}

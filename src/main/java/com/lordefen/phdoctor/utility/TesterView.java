package com.lordefen.phdoctor.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch test's drawing view: it draws the lines that the finger traces. Every stroke stays
 * while the screen is open.
 */
public class TesterView extends View {

    Paint paint;
    /**
     * All strokes share this path; nothing resets it.
     */
    Path path;

    public TesterView(Context context) {
        super(context);
        setFocusable(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so a second finger's down falls to default; only
        // the first pointer draws, since getX and getY read pointer 0.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts where the finger goes down.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Each sampled point is joined to the last by a straight segment.
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}

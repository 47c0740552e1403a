/*
 * Draws two diagonal lines forming an X, in the colour given to setColor. The lines span the
 * constructor's width and height, inset by the padding on every side.
 */
package com.tapdaq.adapters.tapdaq.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A view that draws an X in its colour, inset by its padding.
 */
public class CloseButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mWidth;

    private final int mHeight;

    private final int mPadding;

    public CloseButton(Context context, int width, int height, int padding) {
        super(context);
        mWidth = width;
        mHeight = height;
        mPadding = padding;
        // The stroke is a tenth of the width, at least 2 px: width 48 gives 4, and width 12 gives
        // 2.
        mPaint.setStrokeWidth(Math.max(2, width / 10));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // invalidate() makes the new colour show on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines use the constructor's sizes, not the view's measured size.
        canvas.drawLine(mPadding, mPadding, mWidth - mPadding, mHeight - mPadding, mPaint);
        canvas.drawLine(mWidth - mPadding, mPadding, mPadding, mHeight - mPadding, mPaint);
    }
}

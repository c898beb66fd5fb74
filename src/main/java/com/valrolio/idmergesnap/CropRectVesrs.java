package com.valrolio.idmergesnap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame drawn over the captured image; its bounds are the part that is cropped.
 */
public class CropRectVesrs extends View {
    public final Paint framePaint = new Paint();

    public CropRectVesrs(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the 4 px stroke, so the stroked edge stays inside the view and is not half
        // clipped at its bounds.
        canvas.drawRect(2f, 2f, getWidth() - 2f, getHeight() - 2f, framePaint);
    }
}

/*
 * Keeps only progress and digit. Each setter invalidates, and onDraw derives every size from the
 * view's current width and height, so the wheel scales with whatever size its layout gives it.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The video page's spinner: an arc for the progress (0 to 1) around a digit.
 */
public class VideoProgressWheel extends View
{
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private float progress;
	private int digit;

	public VideoProgressWheel(Context context)
	{
		super(context);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(Color.WHITE);
		digitPaint.setColor(Color.WHITE);
		digitPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(float progress)
	{
		this.progress = progress;
		invalidate();
	}

	public void setDigit(int digit)
	{
		this.digit = digit;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The stroke is a tenth of the width, and the arc's rect is inset by a whole stroke. On a
		// 100x100 view the stroke is 10 and the rect runs from 10,10 to 90,90.
		float stroke = getWidth() / 10f;
		arcPaint.setStrokeWidth(stroke);
		arcRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		// The arc starts at -90 degrees (the top) and sweeps clockwise. Progress 0.25 gives a
		// 90-degree sweep; values outside 0 to 1 are not clamped.
		canvas.drawArc(arcRect, -90, 360 * progress, false, arcPaint);
		digitPaint.setTextSize(getHeight() / 2f);
		// Text size is half the height, so 50 on a 100-high view. Ascent is negative, so a
		// baseline at (h - ascent - descent) / 2 puts the glyph's middle at h / 2.
		canvas.drawText(Integer.toString(digit), getWidth() / 2f, (getHeight() - digitPaint.ascent() - digitPaint.descent()) / 2f, digitPaint);
	}
}

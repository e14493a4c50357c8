/*
 * onDraw rebuilds one path of five stars from the current size and draws it all in the empty
 * paint. It then clips to the rating's width and draws the same path in the filled paint, so a
 * fractional rating fills part of a star.
 */
package ru.pelraro.android.mytarget.nativeads.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Five stars in a row, filled from the left up to the rating (0 to 5).
 */
public class StarsRatingView extends View
{
	private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path stars = new Path();
	private float rating;

	public StarsRatingView(Context context)
	{
		super(context);
		emptyPaint.setColor(0xFFCCCCCC);
		filledPaint.setColor(0xFFFFB300);
	}

	public void setRating(float rating)
	{
		this.rating = rating;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Each star gets a square cell as tall as the view but no wider than a fifth of its width.
		// On 200x30 the cell is 30; on 100x30 it is 20.
		float size = Math.min(getHeight(), getWidth() / 5f);
		float radius = size / 2;
		stars.reset();
		for (int star = 0; star < 5; star++)
		{
			for (int point = 0; point < 10; point++)
			{
				// Ten points start at the top and are 36 degrees apart, alternating the outer
				// radius with 0.4 of it for the inner corners.
				double angle = -Math.PI / 2 + point * Math.PI / 5;
				float r = point % 2 == 0 ? radius : radius * 0.4f;
				float x = size * star + radius + (float) (r * Math.cos(angle));
				float y = radius + (float) (r * Math.sin(angle));
				if (point == 0)
				{
					stars.moveTo(x, y);
				}
				else
				{
					stars.lineTo(x, y);
				}
			}
			stars.close();
		}
		canvas.drawPath(stars, emptyPaint);
		canvas.save();
		// Cells are size wide from x 0, so rating 2.5 with size 20 clips at x 50, halfway through
		// the third star. save and restore keep the clip from reaching later drawing.
		canvas.clipRect(0, 0, size * rating, size);
		canvas.drawPath(stars, filledPaint);
		canvas.restore();
	}
}

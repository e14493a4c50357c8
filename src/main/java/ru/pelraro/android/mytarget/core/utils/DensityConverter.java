/*
 * Reads the display density once at construction. dpToPx multiplies and rounds, so at density 1.5,
 * 10dp gives 15px and 3dp gives 5px (4.5 rounded up).
 */
package ru.pelraro.android.mytarget.core.utils;

import android.content.Context;

public class DensityConverter
{
	private final float density;

	public DensityConverter(Context context)
	{
		density = context.getResources().getDisplayMetrics().density;
	}

	public int dpToPx(int dp)
	{
		return Math.round(dp * density);
	}
}

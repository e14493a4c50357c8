/*
 * Two stateless view helpers: a 300 ms fade from transparent to opaque, and a step that turns taps
 * back on.
 */
package ru.pelraro.android.mytarget.core.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewUtils
{
	public static void animateShow(View view)
	{
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(300);
		// Visibility is not changed here, so make the view visible before calling this.
		view.startAnimation(fadeIn);
	}

	/**
	 * Readies a view that was just made visible, so that it takes taps.
	 */
	public static void setupView(View view)
	{
		view.setEnabled(true);
		view.setClickable(true);
	}
}

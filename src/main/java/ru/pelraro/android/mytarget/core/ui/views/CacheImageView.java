/*
 * Only turns on adjustViewBounds when built. The HorizontalEqualSpaceLayout test relies on this:
 * its first child takes its size from a 150x100 bitmap.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * The ImageView of the banner's icon and picture. It keeps its bitmap's aspect, so a picture in
 * MATCH_PARENT x WRAP_CONTENT params takes its height from the bitmap.
 */
public class CacheImageView extends ImageView
{
	public CacheImageView(Context context)
	{
		super(context);
		setAdjustViewBounds(true);
	}
}

/*
 * Wraps one Bitmap, fixed at construction; a banner's icons and pictures all reach the views
 * through it.
 */
package ru.pelraro.android.mytarget.nativeads.models;

import android.graphics.Bitmap;

public class ImageData
{
	private final Bitmap bitmap;

	public ImageData(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}
}

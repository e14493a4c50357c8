/*
 * Static helpers with no state. Each call decodes the drawable again through BitmapFactory into a
 * new Bitmap, so a caller that shows one often should keep it. Such a bitmap already suits the
 * screen, so pass it to IconButton with fromBanner false.
 */
package ru.pelraro.android.mytarget.core.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dodur.PixyClub.R;

/**
 * Bundled images for banners that bring none, decoded for the screen's density.
 */
public class DefaultImages
{
	/** The promo page's close icon. */
	public static Bitmap getCloseIcon(Context context)
	{
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.mytarget_close_icon);
	}

	/** The video page's close button. */
	public static Bitmap getCloseButtonBitmap(Context context)
	{
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.mytarget_close_button);
	}
}

/*
 * Every bitmap passes through showBitmap. It enlarges a banner bitmap by the screen density before
 * setImageBitmap. FIT_CENTER then fits the image inside the padding, which setBitmap sets to 10dp
 * on each side and setBitmapNoPadding clears.
 */
package ru.pelraro.android.mytarget.core.ui.views.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageButton;

import ru.pelraro.android.mytarget.core.utils.DensityConverter;

/**
 * A button that shows a bitmap. A bitmap from the banner (fromBanner true) is measured in dp and
 * scaled to the screen's density; a default one is already made for this screen and is shown as it is.
 */
public class IconButton extends ImageButton
{
	private final DensityConverter dips;

	public IconButton(Context context)
	{
		super(context);
		dips = new DensityConverter(context);
		setBackgroundColor(Color.TRANSPARENT);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setBitmap(Bitmap bitmap, boolean fromBanner)
	{
		int padding = dips.dpToPx(10);
		setPadding(padding, padding, padding, padding);
		showBitmap(bitmap, fromBanner);
	}

	public void setBitmapNoPadding(Bitmap bitmap, boolean fromBanner)
	{
		setPadding(0, 0, 0, 0);
		showBitmap(bitmap, fromBanner);
	}

	private void showBitmap(Bitmap bitmap, boolean fromBanner)
	{
		if (fromBanner)
		{
			// Each side is multiplied by the density and rounded, so on a density-2 screen a 20x20
			// banner icon becomes 40x40. A new bitmap is created on every call.
			bitmap = Bitmap.createScaledBitmap(bitmap, dips.dpToPx(bitmap.getWidth()), dips.dpToPx(bitmap.getHeight()), true);
		}
		setImageBitmap(bitmap);
	}
}

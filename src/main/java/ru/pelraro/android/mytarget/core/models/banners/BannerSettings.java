/*
 * Two values the promo page reads from a banner. With autoPlay true, play is requested at once
 * with fromClick false and a replay button is shown. Otherwise the preview image waits for a tap
 * on its play icon.
 */
package ru.pelraro.android.mytarget.core.models.banners;

import ru.pelraro.android.mytarget.nativeads.models.ImageData;

/**
 * Video settings of a promo banner: whether the video starts at once, and the picture shown
 * with a play button until it does.
 */
public class BannerSettings
{
	private boolean autoPlay;
	private ImageData previewImage;

	public boolean isAutoPlay()
	{
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay)
	{
		this.autoPlay = autoPlay;
	}

	public ImageData getPreviewImage()
	{
		return previewImage;
	}

	public void setPreviewImage(ImageData previewImage)
	{
		this.previewImage = previewImage;
	}
}

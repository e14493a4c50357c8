/*
 * A mutable holder for the video page. Its list can go to ImageUtils.findClosest, which needs it
 * non-null and picks the entry whose height is nearest a target, and the chosen entry can go to
 * VideoContainer.play.
 */
package ru.pelraro.android.mytarget.core.models.banners;

import java.util.List;

import ru.pelraro.android.mytarget.core.models.ImageSize;

/**
 * The video page's settings: whether it shows the CTA button, and the video files to choose from.
 */
public class VideoSettings
{
	private boolean showCta;
	private List<ImageSize> videoFiles;

	public boolean isShowCta()
	{
		return showCta;
	}

	public void setShowCta(boolean showCta)
	{
		this.showCta = showCta;
	}

	public List<ImageSize> getVideoFiles()
	{
		return videoFiles;
	}

	public void setVideoFiles(List<ImageSize> videoFiles)
	{
		this.videoFiles = videoFiles;
	}
}

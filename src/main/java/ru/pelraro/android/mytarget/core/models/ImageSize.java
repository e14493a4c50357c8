/*
 * An immutable value of a file's address and pixel size; ImageUtils.findClosest compares its
 * height when picking one of a banner's video files.
 */
package ru.pelraro.android.mytarget.core.models;

/**
 * A media file by its address and size, such as one of a banner's video files.
 */
public class ImageSize
{
	private final String url;
	private final int width;
	private final int height;

	public ImageSize(String url, int width, int height)
	{
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public String getUrl()
	{
		return url;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}

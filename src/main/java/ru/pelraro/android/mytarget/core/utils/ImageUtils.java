/*
 * Picks one file by height alone; width plays no part.
 */
package ru.pelraro.android.mytarget.core.utils;

import java.util.List;

import ru.pelraro.android.mytarget.core.models.ImageSize;

public class ImageUtils
{
	/**
	 * The file whose height is nearest to the given height; the first of equals; null for none.
	 */
	public static ImageSize findClosest(List<ImageSize> files, int height)
	{
		ImageSize closest = null;
		for (ImageSize file : files)
		{
			// The strict < keeps the earlier of two equal distances. For height 360 with files 240
			// then 480, both are 120 away, so 240 wins. A null list throws.
			if (closest == null || Math.abs(file.getHeight() - height) < Math.abs(closest.getHeight() - height))
			{
				closest = file;
			}
		}
		return closest;
	}
}

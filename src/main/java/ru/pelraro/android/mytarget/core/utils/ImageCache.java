/*
 * A process-wide HashMap behind one eagerly made instance. Entries stay until the process ends,
 * put on an existing key replaces the bitmap, and get returns null for a key never put. The map is
 * not synchronized.
 */
package ru.pelraro.android.mytarget.core.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * One in-memory cache of bitmaps for the whole process, by key.
 */
public class ImageCache
{
	private static final ImageCache instance = new ImageCache();

	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static ImageCache getInstance()
	{
		return instance;
	}

	public Bitmap get(String key)
	{
		return bitmaps.get(key);
	}

	public void put(String key, Bitmap bitmap)
	{
		bitmaps.put(key, bitmap);
	}
}

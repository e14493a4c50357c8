/*
 * Holds only the callback that the promo page calls to have its video started, by a tap or by
 * auto-play.
 */
package ru.pelraro.android.mytarget.core.engines;

public class PlayVideoEngine
{
	/**
	 * Implemented by the library's caller, which starts the video. fromClick is true for a tap on
	 * play or replay and false for auto-play.
	 */
	public interface PlayVideoListener
	{
		void onPlayVideo(boolean fromClick);
	}
}

/*
 * Wraps a VideoView that fills the frame, plus a self-rescheduling Runnable posted to this view's
 * message queue. resume starts playback and posts the first check. Each check reports position and
 * duration, then posts itself again while the video plays, and pause and stop remove it. playUri
 * sets the source and then resumes, so playback starts at once. When the video ends by itself, the
 * completion listener calls stop(true), which passes onVideoCompleted to the listener.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import ru.pelraro.android.mytarget.core.models.ImageSize;

/**
 * Plays one video through Android's VideoView. While it plays, it tells its listener the position
 * every check-progress time, and it tells it when the video ends.
 */
public class VideoContainer extends FrameLayout
{
	public static abstract class VideoListener
	{
		/** Position and length of the video, in milliseconds. */
		public abstract void onVideoProgress(int position, int duration);

		public abstract void onVideoCompleted();
	}

	private final VideoView videoView;
	private VideoListener videoListener;
	/**
	 * Delay between progress checks, in milliseconds. It is 0 until set, which posts checks back
	 * to back, so call setCheckProgressTime before playing.
	 */
	private long checkProgressTime;
	/**
	 * True only between pause() and the next resume() or stop(); isPlaying alone cannot tell a
	 * pause from a stop.
	 */
	private boolean paused;

	private final Runnable checkProgress = new Runnable()
	{
		@Override
		public void run()
		{
			// The chain stops as soon as a check finds the video not playing, and nothing restarts
			// it until the next resume.
			if (videoView.isPlaying())
			{
				// The listener may be unset; checks still reschedule without it.
				if (videoListener != null)
				{
					videoListener.onVideoProgress(videoView.getCurrentPosition(), videoView.getDuration());
				}
				postDelayed(this, checkProgressTime);
			}
		}
	};

	public VideoContainer(Context context)
	{
		super(context);
		videoView = new VideoView(context);
		addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mediaPlayer)
			{
				// Going through stop(true) removes pending checks and reports completion exactly
				// once.
				stop(true);
			}
		});
	}

	public void setVideoListener(VideoListener videoListener)
	{
		this.videoListener = videoListener;
	}

	public void setCheckProgressTime(long checkProgressTime)
	{
		this.checkProgressTime = checkProgressTime;
	}

	public void play(ImageSize videoFile)
	{
		// Only the URL is used; the file's width and height play no part here.
		playUri(Uri.parse(videoFile.getUrl()));
	}

	public void playUri(Uri uri)
	{
		videoView.setVideoURI(uri);
		resume();
	}

	public void pause()
	{
		// Removing the queued check first keeps it from reporting a position after the pause.
		removeCallbacks(checkProgress);
		videoView.pause();
		paused = true;
	}

	public void resume()
	{
		paused = false;
		videoView.start();
		// Removing before posting means repeated resume calls never leave two chains of checks
		// running.
		removeCallbacks(checkProgress);
		postDelayed(checkProgress, checkProgressTime);
	}

	/**
	 * Stops the video; completed tells the listener that it has ended.
	 */
	public void stop(boolean completed)
	{
		removeCallbacks(checkProgress);
		videoView.stopPlayback();
		paused = false;
		if (completed && videoListener != null)
		{
			videoListener.onVideoCompleted();
		}
	}

	public boolean isPlaying()
	{
		return videoView.isPlaying();
	}

	public boolean isPaused()
	{
		return paused;
	}
}

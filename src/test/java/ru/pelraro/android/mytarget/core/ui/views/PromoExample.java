/*
 * Runs the promo-to-video round trip inside one Activity. onCreate fills a Banner, shows an
 * FSPromoView and registers the activity as its PlayVideoListener. onPlayVideo swaps the content
 * for a new FSVideoView, starts it and shows its close button; that view's CloseListener stops
 * playback and restores the same promoView. run() drives the two taps and, after each step, prints
 * the class of the current content view and the visible texts inside it.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.android.mytarget.core.engines.PlayVideoEngine;
import ru.pelraro.android.mytarget.core.models.ImageSize;
import ru.pelraro.android.mytarget.core.models.banners.Banner;
import ru.pelraro.android.mytarget.core.models.banners.BannerSettings;
import ru.pelraro.android.mytarget.core.models.banners.VideoSettings;
import ru.pelraro.android.mytarget.nativeads.models.ImageData;

/**
 * The view library's example, run under Robolectric: an Activity shows a promo page, plays its
 * video in its place on a tap, and brings the promo back when the video page asks to close.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoExample
{
	/**
	 * Static and public so Robolectric can create it; the fields are package-visible so run() can
	 * reach the views.
	 */
	public static class ExampleActivity extends Activity implements PlayVideoEngine.PlayVideoListener
	{
		Banner banner;
		FSPromoView promoView;
		FSVideoView videoView;

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Fills every field the promo page shows; both images are solid-colour bitmaps made in
			// memory, so nothing is fetched.
			banner = new Banner();
			banner.setIcon(image(Color.GREEN));
			banner.setTitle("Pixy Quest");
			banner.setCtaText("Install");
			banner.setDescription("Match three pixies to clear the board.");
			banner.setNavigationType("store");
			banner.setCategory("Games");
			banner.setSubcategory("Puzzle");
			banner.setRating(4.5f);
			banner.setVotes(1280);
			banner.setAgeRestrictions("6+");
			BannerSettings settings = new BannerSettings();
			settings.setPreviewImage(image(Color.BLUE));
			banner.setSettings(settings);
			VideoSettings videoSettings = new VideoSettings();
			videoSettings.setShowCta(true);
			// A single 640x360 file, so that file is the one played.
			videoSettings.setVideoFiles(Arrays.asList(new ImageSize("http://localhost/promo-360.mp4", 640, 360)));
			banner.setVideoSettings(videoSettings);

			promoView = new FSPromoView(this);
			promoView.setPlayVideoListener(this);
			promoView.setBanner(banner);
			setContentView(promoView);
		}

		@Override
		public void onPlayVideo(boolean fromClick)
		{
			// A fresh video page is made on every play request and the previous one is dropped.
			videoView = new FSVideoView(this);
			videoView.setVideoListener(new FSVideoView.CloseListener()
			{
				public void onCloseRequested()
				{
					// Stops playback first, so the video page taken off screen does not keep
					// playing.
					videoView.stopVideo();
					setContentView(promoView);
				}

				public void onVideoProgress(int position, int duration)
				{
				}

				public void onVideoCompleted()
				{
				}
			});
			// The page is attached before startVideo, the same order FSVideoViewTest.start uses.
			setContentView(videoView);
			videoView.startVideo(banner);
			// Adds the close button as the newest child, which run() then taps.
			videoView.setVideoAllowedToClose();
		}

		private static ImageData image(int color)
		{
			Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
			return new ImageData(bitmap);
		}
	}

	@Test
	public void run()
	{
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		print("promo page", activity);
		// Takes the second child of imageContainer to be the play control; its click is expected
		// to reach onPlayVideo.
		activity.promoView.imageContainer.getChildAt(1).performClick();
		print("after a tap on play", activity);
		// The close button added by setVideoAllowedToClose is the last child.
		View close = activity.videoView.getChildAt(activity.videoView.getChildCount() - 1);
		close.performClick();
		print("after a tap on close", activity);
	}

	private static void print(String step, ExampleActivity activity)
	{
		// android.R.id.content holds what setContentView set, so child 0 is the current page.
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		StringBuilder screen = new StringBuilder(content.getClass().getSimpleName());
		if (content == activity.videoView)
		{
			screen.append(activity.videoView.isPlaying() ? " (video playing)" : " (video stopped)");
		}
		texts(content, screen);
		System.out.println(step + ": " + screen);
	}

	/**
	 * Walks the tree depth first in child order and appends each non-empty TextView's text after "
	 * | "; a view that is not VISIBLE is skipped together with everything below it.
	 */
	private static void texts(View view, StringBuilder screen)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0)
		{
			screen.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				texts(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}

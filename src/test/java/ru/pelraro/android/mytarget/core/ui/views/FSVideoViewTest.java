/*
 * Robolectric tests for FSVideoView, the full-screen video page. Each test builds a Banner whose
 * VideoSettings list candidate files, puts a fresh FSVideoView into a real Activity through
 * start(), and then checks several things: the URI set on the VideoView shadow, the child views
 * the page adds and removes, and the close button's margins after a measure. Every callback lands
 * in one ordered list, `heard`, so one assertEquals checks both the order and the arguments. The
 * helpers read children by position: the video container is child 0 and the newest control is the
 * last child.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.android.mytarget.core.models.ImageSize;
import ru.pelraro.android.mytarget.core.models.banners.Banner;
import ru.pelraro.android.mytarget.core.models.banners.VideoSettings;
import ru.pelraro.android.mytarget.core.ui.views.controls.IconButton;

@RunWith(RobolectricTestRunner.class)
public class FSVideoViewTest
{
	/**
	 * JUnit makes a new instance for every test, so each test gets its own Activity and an empty
	 * `heard`.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Turns each callback into one string: "close", "position/duration" or "end".
	 */
	private final FSVideoView.CloseListener listener = new FSVideoView.CloseListener()
	{
		public void onCloseRequested()
		{
			heard.add("close");
		}

		public void onVideoProgress(int position, int duration)
		{
			heard.add(position + "/" + duration);
		}

		public void onVideoCompleted()
		{
			heard.add("end");
		}
	};

	/**
	 * Keeps the files in the given order and turns the CTA on, so the page is expected to attach
	 * its CTA button; the rest of the banner comes from FSPromoViewTest.banner().
	 */
	private static Banner banner(ImageSize... files)
	{
		Banner banner = FSPromoViewTest.banner();
		VideoSettings settings = new VideoSettings();
		settings.setShowCta(true);
		settings.setVideoFiles(Arrays.asList(files));
		banner.setVideoSettings(settings);
		return banner;
	}

	private FSVideoView start(Banner banner)
	{
		// Each call makes a new view and sets it as the activity's content, replacing any earlier
		// page.
		FSVideoView view = new FSVideoView(activity);
		activity.setContentView(view);
		view.setVideoListener(listener);
		view.startVideo(banner);
		return view;
	}

	/**
	 * Relies on the page putting a VideoContainer first, with the VideoView as its first child;
	 * any other layout fails here with a ClassCastException.
	 */
	private static VideoView video(FSVideoView view)
	{
		return (VideoView) ((VideoContainer) view.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Valid only while the close button is the newest child, that is right after
	 * setVideoAllowedToClose.
	 */
	private static IconButton closeButton(FSVideoView view)
	{
		return (IconButton) view.getChildAt(view.getChildCount() - 1);
	}

	@Test
	public void startVideoPlaysTheFileNearest360AndFollowsTheContainer()
	{
		// Heights 270, 400 and 720 lie 90, 40 and 360 away from 360, so the 400 file must be the
		// one chosen.
		Banner banner = banner(new ImageSize("http://localhost/270.mp4", 480, 270), new ImageSize("http://localhost/400.mp4", 710, 400),
				new ImageSize("http://localhost/720.mp4", 1280, 720));
		FSVideoView view = start(banner);
		assertEquals(Color.BLACK, ((ColorDrawable) view.getBackground()).getColor());
		assertEquals("http://localhost/400.mp4", shadowOf(video(view)).getVideoURIString());
		// ctaButton is a package-visible field; with showCta true the page becomes its parent.
		assertSame(view, view.ctaButton.getParent());
		assertEquals("Install", view.ctaButton.getText().toString());
		assertTrue(view.isPlaying());

		view.pauseVideo();
		assertTrue(view.isPaused());
		assertFalse(view.isPlaying());
		view.resumeVideo();
		assertTrue(view.isPlaying());
		view.stopVideo();
		assertFalse(view.isPlaying());

		// A direct video URI wins over the file list, and with showCta false the CTA button is
		// never attached.
		banner.setVideoUri("http://localhost/direct.mp4");
		banner.getVideoSettings().setShowCta(false);
		FSVideoView direct = start(banner);
		assertEquals("http://localhost/direct.mp4", shadowOf(video(direct)).getVideoURIString());
		assertEquals(null, direct.ctaButton.getParent());

		// With no VideoSettings at all the direct URI is still played.
		banner.setVideoSettings(null);
		assertEquals("http://localhost/direct.mp4", shadowOf(video(start(banner))).getVideoURIString());
	}

	@Test
	public void controlsAreAddedOnceAnsweredAndRemoved()
	{
		FSVideoView view = start(banner(new ImageSize("http://localhost/360.mp4", 640, 360)));
		int before = view.getChildCount();
		// The second call must not add a second close button, so the count grows by one only.
		view.setVideoAllowedToClose();
		view.setVideoAllowedToClose();
		assertEquals(before + 1, view.getChildCount());
		IconButton close = closeButton(view);
		assertEquals(0xFFEEEEEE, FSPromoViewTest.pixel(close));
		// Fires onCloseRequested, which gives the "close" entry checked at the end.
		close.performClick();

		// The progress wheel goes on top as the last child; removeControls then takes both it and
		// the close button away, back to the earlier count.
		view.setVideoSpinnerProgress(0.5f, 3);
		assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof VideoProgressWheel);
		view.removeControls();
		assertEquals(before, view.getChildCount());

		// A click on the CTA reaches the listener given here; with the earlier close click,
		// `heard` holds exactly these two entries.
		view.setCtaListener(v -> heard.add("cta"));
		view.ctaButton.performClick();
		assertEquals(Arrays.asList("close", "cta"), heard);
	}

	@Test
	public void controlsMoveInPastTheLetterboxOnMeasure()
	{
		FSVideoView wide = start(banner(new ImageSize("http://localhost/360.mp4", 640, 360)));
		// A 640x360 video fills 1920x1080 exactly, so there is no letterbox and both margins stay
		// at their base of 7.
		assertEquals(Arrays.asList(7, 7), closeMargins(wide, 1920, 1080));

		FSVideoView view = start(banner(new ImageSize("http://localhost/360.mp4", 480, 360)));
		// A 480x360 video scaled to height 1080 is 1440 wide, leaving (1920 - 1440) / 2 = 240 on
		// each side, which is added to the right margin.
		assertEquals(Arrays.asList(7 + 240, 7), closeMargins(view, 1920, 1080));
		// In 1080x1920 the same video scales to 1080x810, leaving (1920 - 810) / 2 = 555 above and
		// below, added to the top margin; the same view is measured again, so the margins follow
		// each new measure.
		assertEquals(Arrays.asList(7, 7 + 555), closeMargins(view, 1080, 1920));
	}

	private static List<Integer> closeMargins(FSVideoView view, int width, int height)
	{
		// Calling this again on a view that already has the button adds nothing; the EXACTLY specs
		// then fix the size the page lays its controls out against.
		view.setVideoAllowedToClose();
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton(view).getLayoutParams();
		return Arrays.asList(params.rightMargin, params.topMargin);
	}

	@Test
	public void listenerHearsThePositionWhilePlayingAndTheEnd()
	{
		FSVideoView view = start(banner(new ImageSize("http://localhost/360.mp4", 640, 360)));
		VideoView video = video(view);
		// The shadow plays no real media, so the duration is set by hand and seekTo moves the
		// position it reports.
		shadowOf(video).setDuration(3000);
		video.seekTo(1200);
		// Each 100 ms of main-looper time must yield exactly one progress entry, for the current
		// position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		video.seekTo(1300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Completion is fired through the listener the page registered, given no MediaPlayer, so
		// the page's handler must not use one.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(Arrays.asList("1200/3000", "1300/3000", "end"), heard);
		// After completion the page no longer reports playing.
		assertFalse(view.isPlaying());
	}
}

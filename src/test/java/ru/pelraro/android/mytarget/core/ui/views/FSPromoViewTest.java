/*
 * Robolectric tests of FSPromoView and of HorizontalEqualSpaceLayout. Banners carry solid-colour
 * bitmaps, so one pixel tells which bitmap a view shows. show() builds a fresh view that records
 * each play request's fromClick flag in plays. The tests read the view's package-visible fields
 * directly and call show again after changing a banner, because they check what setBanner builds.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.pelraro.android.mytarget.core.models.banners.Banner;
import ru.pelraro.android.mytarget.core.models.banners.BannerSettings;
import ru.pelraro.android.mytarget.core.utils.ImageCache;
import ru.pelraro.android.mytarget.nativeads.models.ImageData;

@RunWith(RobolectricTestRunner.class)
public class FSPromoViewTest
{
	/**
	 * A plain activity serves as the context; the views are never attached to its window.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Boolean> plays = new ArrayList<Boolean>();

	static ImageData image(int width, int height, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return new ImageData(bitmap);
	}

	/**
	 * A store banner with every text filled and 120 votes; each test changes fields from this
	 * base.
	 */
	static Banner banner()
	{
		Banner banner = new Banner();
		banner.setIcon(image(54, 54, Color.GREEN));
		banner.setTitle("Pixy Quest");
		banner.setCtaText("Install");
		banner.setDescription("Match the pixies.");
		banner.setNavigationType("store");
		banner.setCategory("Games");
		banner.setSubcategory("Puzzle");
		banner.setRating(4.5f);
		banner.setVotes(120);
		banner.setDisclaimer("Ad");
		banner.setAgeRestrictions("12+");
		return banner;
	}

	private FSPromoView show(Banner banner)
	{
		FSPromoView view = new FSPromoView(activity);
		// Records each onPlayVideo's fromClick in call order.
		view.setPlayVideoListener(plays::add);
		view.setBanner(banner);
		return view;
	}

	static int pixel(ImageView view)
	{
		// Pixel (1,1) lies inside even the smallest test bitmap; the view must hold a
		// BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void storeBannerShowsCategoryAndRatingOthersTheDomain()
	{
		Banner banner = banner();
		banner.setCloseIcon(image(20, 20, Color.RED));
		FSPromoView store = show(banner);
		assertEquals("Pixy Quest", store.titleText.getText().toString());
		assertEquals("Install", store.ctaButton.getText().toString());
		assertEquals("Match the pixies.", store.descriptionText.getText().toString());
		// For a store banner, the category line joins category and subcategory with a comma and a
		// space.
		assertEquals("Games, Puzzle", store.categoryText.getText().toString());
		assertEquals(View.VISIBLE, store.ratingLayout.getVisibility());
		assertEquals("120", store.votesText.getText().toString());
		assertEquals(View.VISIBLE, store.disclaimerText.getVisibility());
		assertEquals("12+", store.ageRestrictionsText.getText().toString());
		assertEquals(Color.RED, pixel(store.getCloseButton()));

		banner.setVotes(0);
		// Zero votes hide the rating row.
		assertEquals(View.GONE, show(banner).ratingLayout.getVisibility());

		// A web banner shows its domain in place of the category and hides the rating despite 120
		// votes. A null disclaimer and an empty age text hide those views, and a null close icon
		// falls back to the default bitmap, which is checked by its pixel.
		banner.setNavigationType("web");
		banner.setDomain("pixy.example");
		banner.setVotes(120);
		banner.setDisclaimer(null);
		banner.setAgeRestrictions("");
		banner.setCloseIcon(null);
		FSPromoView web = show(banner);
		assertEquals("pixy.example", web.categoryText.getText().toString());
		assertEquals(View.GONE, web.ratingLayout.getVisibility());
		assertEquals(View.GONE, web.disclaimerText.getVisibility());
		assertEquals(View.GONE, web.ageRestrictionsText.getVisibility());
		assertEquals(0xFF555555, pixel(web.getCloseButton()));
	}

	@Test
	public void previewPlaysOnTapAndAutoPlayStartsAtOnceWithReplay()
	{
		Banner banner = banner();
		BannerSettings settings = new BannerSettings();
		settings.setPreviewImage(image(320, 180, Color.BLUE));
		banner.setSettings(settings);
		FSPromoView preview = show(banner);
		// With a preview and no auto-play, the picture is tappable, and child 1 of the image
		// container is the play icon taken from ImageCache. Tapping it requests play with
		// fromClick true and leaves replay hidden.
		assertTrue(preview.promoImage.isClickable());
		ImageView play = (ImageView) preview.imageContainer.getChildAt(1);
		assertSame(ImageCache.getInstance().get("myTargetPlayIcon"), ((BitmapDrawable) play.getDrawable()).getBitmap());
		play.performClick();
		assertEquals(View.GONE, preview.replayButton.getVisibility());

		// A banner play icon replaces the cached default.
		banner.setPlayIcon(image(40, 40, Color.MAGENTA));
		assertEquals(Color.MAGENTA, pixel((ImageView) show(banner).imageContainer.getChildAt(1)));

		// Auto-play requests play at once with fromClick false and shows replay, and tapping
		// replay sends true, so the list reads true, false, true.
		settings.setAutoPlay(true);
		FSPromoView auto = show(banner);
		assertEquals(View.VISIBLE, auto.replayButton.getVisibility());
		auto.replayButton.performClick();
		assertEquals(Arrays.asList(true, false, true), plays);

		// updateReplayIcon uses the cached default while the banner has no replay icon, and the
		// banner's own icon once it is set.
		auto.updateReplayIcon();
		assertSame(ImageCache.getInstance().get("myTargetReplayIcon"), ((BitmapDrawable) auto.replayButton.getDrawable()).getBitmap());
		banner.setReplayIcon(image(30, 30, Color.YELLOW));
		auto.updateReplayIcon();
		assertEquals(Color.YELLOW, pixel(auto.replayButton));
	}

	@Test
	public void buttonsSitUnderTheTextInPortraitAndBesideTheImageInLandscape()
	{
		Banner banner = banner();
		banner.setImage(image(320, 180, Color.BLUE));
		FSPromoView view = show(banner);
		// Portrait 480x800: the CTA sits under the text inside ctaWrapper and ctaHolder is gone.
		// The 320x180 image scaled to 480 wide is 270 high (180 * 480 / 320).
		view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		assertSame(view.ctaWrapper, view.ctaButton.getParent().getParent());
		assertEquals(View.GONE, view.ctaHolder.getVisibility());
		assertEquals(270, view.promoImage.getMeasuredHeight());

		// Landscape 800x480: the CTA and replay buttons move into ctaHolder and ctaWrapper is
		// gone. The CTA is 52 high, which at Robolectric's default density of 1 is also 52dp.
		view.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
		assertSame(view.ctaHolder, view.ctaButton.getParent().getParent());
		assertSame(view.ctaHolder, view.replayButton.getParent().getParent());
		assertEquals(View.GONE, view.ctaWrapper.getVisibility());
		assertEquals(52, view.ctaButton.getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensGetTheLargerSizes()
	{
		FSPromoView view = show(banner());
		assertEquals(64, view.ctaButton.getLayoutParams().height);
		assertEquals(64, view.replayButton.getLayoutParams().width);
		assertEquals(28, view.titleText.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
	}

	@Test
	public void tapsOnThePageAndItsCtaReachTheListener()
	{
		FSPromoView view = show(banner());
		List<View> taps = new ArrayList<View>();
		// The page's own click listener also receives CTA taps, with the CTA button as the view.
		view.setOnClickListener(taps::add);
		view.performClick();
		view.ctaButton.performClick();
		assertEquals(Arrays.asList(view, view.ctaButton), taps);
	}

	@Test
	public void visibleChildrenShareTheWidthAtTheFirstVisibleChildsScaledHeight()
	{
		// With no children the layout measures 0 wide.
		HorizontalEqualSpaceLayout layout = new HorizontalEqualSpaceLayout(activity);
		int width = MeasureSpec.makeMeasureSpec(900, MeasureSpec.AT_MOST);
		int height = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
		layout.measure(width, height);
		assertEquals(0, layout.getMeasuredWidth());

		View gone = new View(activity);
		gone.setVisibility(View.GONE);
		CacheImageView first = new CacheImageView(activity);
		first.setImageBitmap(image(150, 100, Color.BLUE).getBitmap());
		View second = new View(activity);
		View third = new View(activity);
		// The gone child takes no share, so the other three split 900 into 300 each, starting from
		// x 0. All take the first visible child's height: its 150x100 bitmap stretched to a 300
		// share is 200 high (100 * 300 / 150).
		for (View child : new View[] {gone, first, second, third})
		{
			layout.addView(child);
		}
		layout.measure(width, height);
		layout.layout(0, 0, 900, layout.getMeasuredHeight());
		assertEquals(Arrays.asList(900, 200), Arrays.asList(layout.getMeasuredWidth(), layout.getMeasuredHeight()));
		assertEquals(Arrays.asList(0, 300, 600), Arrays.asList(first.getLeft(), second.getLeft(), third.getLeft()));
		assertEquals(300, third.getWidth());
		assertEquals(200, third.getHeight());

		// Left as the only visible child, the image keeps its bitmap's own 150x100 rather than the
		// 900 width.
		second.setVisibility(View.GONE);
		third.setVisibility(View.GONE);
		layout.measure(width, height);
		layout.layout(0, 0, 900, layout.getMeasuredHeight());
		assertEquals(Arrays.asList(150, 100), Arrays.asList(first.getWidth(), first.getHeight()));
	}
}

/*
 * Builds a full-screen promo card in code: a media row holding a promo image and a side
 * call-to-action column, an info block with icon, title, category, rating, description and
 * disclaimer, a bottom call-to-action row, an age badge and a close button. The constructor
 * creates and nests every view once and sizes text for the screen class. setBanner picks the close
 * icon and autoplay handling, then hands off to fillContent, which fills text and toggles
 * visibility. onMeasure moves the call-to-action and replay buttons between the bottom row and the
 * side column when the width/height ratio changes orientation, so setBanner must run before the
 * first measure.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.android.mytarget.core.engines.PlayVideoEngine;
import ru.pelraro.android.mytarget.core.models.banners.Banner;
import ru.pelraro.android.mytarget.core.models.banners.BannerSettings;
import ru.pelraro.android.mytarget.core.resources.DefaultImages;
import ru.pelraro.android.mytarget.core.ui.views.controls.IconButton;
import ru.pelraro.android.mytarget.core.utils.DensityConverter;
import ru.pelraro.android.mytarget.core.utils.ImageCache;
import ru.pelraro.android.mytarget.core.utils.ViewUtils;
import ru.pelraro.android.mytarget.nativeads.models.ImageData;
import ru.pelraro.android.mytarget.nativeads.views.StarsRatingView;

public class FSPromoView extends RelativeLayout
{
	protected CacheImageView iconImage;
	protected TextView titleText;
	protected CacheImageView promoImage;
	private IconButton playButton;
	protected BorderedTextView ageRestrictionsText;

	protected LinearLayout contentLayout;
	protected RelativeLayout imageContainer;
	protected RelativeLayout ctaHolder;

	protected HorizontalEqualSpaceLayout mediaLayout;
	protected LinearLayout topRow;
	protected LinearLayout textLayout;

	protected TextView categoryText;
	protected StarsRatingView ratingView;
	protected LinearLayout ratingLayout;

	protected RelativeLayout ctaWrapper;
	private LinearLayout buttonsRow;
	protected Button ctaButton;
	protected ImageButton replayButton;

	protected LinearLayout infoLayout;
	protected TextView descriptionText;
	protected TextView disclaimerText;
	protected TextView votesText;

	/**
	 * Set by setBanner and read by onMeasure and updateReplayIcon, so both of those need setBanner
	 * to have run first.
	 */
	protected Banner banner;

	/**
	 * Kept as fields so the large-screen branch, fillContent and onMeasure can change them after
	 * construction; ctaParams, replayParams, iconParams and contentParams are replaced by new
	 * instances there, while infoParams is edited in place.
	 */
	protected RelativeLayout.LayoutParams contentParams;
	protected RelativeLayout.LayoutParams mediaParams;
	protected LinearLayout.LayoutParams iconParams;
	protected RelativeLayout.LayoutParams titleParams;
	protected RelativeLayout.LayoutParams ratingLayoutParams;
	protected LinearLayout.LayoutParams promoImageParams;
	protected LinearLayout.LayoutParams ctaParams;
	protected LinearLayout.LayoutParams ratingParams;
	protected LinearLayout.LayoutParams replayParams;
	protected RelativeLayout.LayoutParams closeParams;
	protected LinearLayout.LayoutParams descriptionParams;
	protected RelativeLayout.LayoutParams categoryParams;
	protected LinearLayout.LayoutParams infoParams;
	protected RelativeLayout.LayoutParams disclaimerParams;
	protected RelativeLayout.LayoutParams textParams;
	protected RelativeLayout.LayoutParams ageRestrictionsParams;
	private final DensityConverter dips;

	protected IconButton closeButton;

	/**
	 * Gets onPlayVideo(true) from play and replay clicks and onPlayVideo(false) from setBanner
	 * when autoplay is on.
	 */
	private PlayVideoEngine.PlayVideoListener playVideoListener;

	/**
	 * Orientation last applied by onMeasure; it starts at 0, which equals neither
	 * ORIENTATION_PORTRAIT nor ORIENTATION_LANDSCAPE, so the first measure always runs the button
	 * rearrangement.
	 */
	private int orientation = 0;
	/**
	 * Only fillContent assigns this, and only to true; onMeasure treats it like a banner image
	 * when deciding whether the buttons move.
	 */
	private boolean hasPromoImage;

	public FSPromoView(Context context)
	{
		super(context);

		dips = new DensityConverter(context);

		// Fills and centers in the parent; fillContent swaps in wrap-content height params when
		// there is neither a preview nor a banner image, so the content then sits centered instead
		// of stretching.
		contentLayout = new LinearLayout(getContext());
		contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(contentParams);

		iconImage = new CacheImageView(getContext());
		iconImage.setId(257);
		// 54dp square here; onMeasure sets the icon size again on every pass (72dp on large
		// screens).
		iconParams = new LinearLayout.LayoutParams(dips.dpToPx(54), dips.dpToPx(54));
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		iconParams.rightMargin = dips.dpToPx(10);
		iconImage.setLayoutParams(iconParams);

		textLayout = new LinearLayout(getContext());
		textLayout.setId(258);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		// Minimum height matches the 54dp icon so the text column is never shorter than the icon
		// beside it.
		textLayout.setMinimumHeight(dips.dpToPx(54));
		textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dips.dpToPx(9);
		textParams.topMargin = dips.dpToPx(3);
		textLayout.setLayoutParams(textParams);

		titleText = new TextView(getContext());
		titleText.setId(259);
		titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleText.setLayoutParams(titleParams);

		categoryText = new TextView(getContext());
		categoryText.setId(260);
		categoryParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		categoryText.setLayoutParams(categoryParams);

		descriptionText = new TextView(getContext());
		descriptionText.setId(261);
		descriptionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descriptionParams.topMargin = dips.dpToPx(9);
		descriptionText.setLayoutParams(descriptionParams);

		promoImage = new CacheImageView(getContext());
		promoImage.setId(263);
		promoImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		promoImage.setLayoutParams(promoImageParams);

		imageContainer = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imageContainer.setLayoutParams(containerParams);

		ctaHolder = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams ctaHolderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ctaHolder.setLayoutParams(ctaHolderParams);

		// One-pixel gray line pinned to the bottom of ctaHolder, the side column used in
		// landscape.
		View divider = new View(getContext());
		divider.setBackgroundColor(0xFFAAAAAA);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		divider.setLayoutParams(dividerParams);

		mediaLayout = new HorizontalEqualSpaceLayout(getContext());
		mediaLayout.setId(263);
		mediaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mediaLayout.setLayoutParams(mediaParams);

		ratingLayout = new LinearLayout(getContext());
		ratingLayout.setId(269);
		ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
		ratingLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ratingLayout.setLayoutParams(ratingLayoutParams);

		ratingView = new StarsRatingView(getContext());
		ratingView.setId(267);
		ratingParams = new LinearLayout.LayoutParams(dips.dpToPx(73), dips.dpToPx(12));
		ratingParams.topMargin = dips.dpToPx(4);
		ratingView.setLayoutParams(ratingParams);

		votesText = new TextView(getContext());
		votesText.setId(268);

		disclaimerText = new TextView(getContext());
		// Placeholder text; fillContent replaces it with the banner's disclaimer or hides the
		// view.
		disclaimerText.setText("Disclaimer!");
		disclaimerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		disclaimerText.setLayoutParams(disclaimerParams);

		ageRestrictionsText = new BorderedTextView(getContext());
		ageRestrictionsText.setId(256);
		ageRestrictionsText.setBorder(1, Color.GRAY);
		ageRestrictionsText.setPadding(dips.dpToPx(2), 0, 0, 0);
		ageRestrictionsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Chained assignment gives the badge a 10dp left and top margin from the corner.
		ageRestrictionsParams.leftMargin = ageRestrictionsParams.topMargin = dips.dpToPx(10);
		ageRestrictionsText.setLayoutParams(ageRestrictionsParams);

		topRow = new LinearLayout(getContext());
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams topRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topRow.setLayoutParams(topRowParams);

		infoLayout = new LinearLayout(getContext());
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoLayout.setLayoutParams(infoParams);

		// Its weight is set on the params object after it is attached, which still applies because
		// it is the same object; with weight 1 the wrapper takes leftover height in the vertical
		// contentLayout.
		ctaWrapper = new RelativeLayout(getContext());
		LinearLayout.LayoutParams ctaWrapperParams =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ctaWrapper.setLayoutParams(ctaWrapperParams);
		ctaWrapperParams.weight = 1;

		// Centered in whichever RelativeLayout currently holds it, ctaWrapper (bottom) or
		// ctaHolder (side column).
		buttonsRow = new LinearLayout(getContext());
		buttonsRow.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams buttonsRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonsRowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonsRow.setLayoutParams(buttonsRowParams);

		ctaButton = new Button(getContext());
		ctaButton.setId(266);
		ctaButton.setPadding(dips.dpToPx(15), 0, dips.dpToPx(15), 0);
		ctaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dips.dpToPx(52));
		ctaParams.gravity = Gravity.CENTER;
		ctaButton.setLayoutParams(ctaParams);
		ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		ctaButton.setMinimumWidth(dips.dpToPx(100));
		// Clearing the transformation method turns off a button's default all-caps rendering, so
		// the call-to-action text shows as the banner gives it.
		ctaButton.setTransformationMethod(null);

		replayButton = new ImageButton(getContext());
		replayButton.setId(270);
		replayParams = new LinearLayout.LayoutParams(dips.dpToPx(52), dips.dpToPx(52));
		replayParams.leftMargin = dips.dpToPx(6);
		replayButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		replayButton.setLayoutParams(replayParams);
		replayButton.setPadding(dips.dpToPx(15), dips.dpToPx(15), dips.dpToPx(15), dips.dpToPx(15));

		closeButton = new IconButton(getContext());
		closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(closeParams);

		// Each gradient repeats one color, giving a flat fill with 2dp rounded corners.
		GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF00ABF2, 0xFF00ABF2});
		normal.setCornerRadius(dips.dpToPx(2));

		GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF0076A9, 0xFF0076A9});
		pressed.setCornerRadius(dips.dpToPx(2));

		GradientDrawable replayNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFF1F1F1, 0xFFF1F1F1});
		replayNormal.setCornerRadius(dips.dpToPx(2));

		GradientDrawable replayPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFC2BEBE, 0xFFC2BEBE});
		replayPressed.setCornerRadius(dips.dpToPx(2));

		// A StateListDrawable returns the first matching state, so the pressed entry must be added
		// before the wildcard, or the wildcard would always match and the pressed color would
		// never show.
		StateListDrawable ctaButtonSelector = new StateListDrawable();
		ctaButtonSelector.addState(new int[]{android.R.attr.state_pressed}, pressed);
		ctaButtonSelector.addState(StateSet.WILD_CARD, normal);

		StateListDrawable replayButtonSelector = new StateListDrawable();
		replayButtonSelector.addState(new int[]{android.R.attr.state_pressed}, replayPressed);
		replayButtonSelector.addState(StateSet.WILD_CARD, replayNormal);

		ctaButton.setBackgroundDrawable(ctaButtonSelector);
		ctaButton.setTextColor(Color.WHITE);

		replayButton.setBackgroundDrawable(replayButtonSelector);

		ColorDrawable fsBackgroundPressed = new ColorDrawable(0xFFC5EAF8);
		ColorDrawable fsBackgroundNormal = new ColorDrawable(0xFFFFFFFF);

		// Whole-card background: white normally, light blue while pressed; setClickable(true) is
		// what lets the card enter the pressed state and receive clicks.
		StateListDrawable backgroundSelector = new StateListDrawable();
		backgroundSelector.addState(new int[]{android.R.attr.state_pressed}, fsBackgroundPressed);
		backgroundSelector.addState(StateSet.WILD_CARD, fsBackgroundNormal);
		setBackgroundDrawable(backgroundSelector);

		setClickable(true);

		// contentLayout is added first so the age badge and close button, added after it, draw on
		// top of the content.
		addView(contentLayout);
		addView(ageRestrictionsText);
		addView(closeButton);
		textLayout.addView(titleText);
		textLayout.addView(categoryText);
		textLayout.addView(ratingLayout);
		topRow.addView(iconImage);
		topRow.addView(textLayout);
		infoLayout.addView(topRow);
		infoLayout.addView(descriptionText);
		infoLayout.addView(disclaimerText);
		ctaHolder.addView(divider);
		imageContainer.addView(promoImage);
		mediaLayout.addView(imageContainer);
		mediaLayout.addView(ctaHolder);
		buttonsRow.addView(ctaButton);
		buttonsRow.addView(replayButton);
		ctaWrapper.addView(buttonsRow);

		// Vertical order is media row, info block, then the bottom call-to-action wrapper.
		contentLayout.addView(mediaLayout);
		contentLayout.addView(infoLayout);
		contentLayout.addView(ctaWrapper);
		ratingLayout.addView(ratingView);
		ratingLayout.addView(votesText);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleText.setTextColor(Color.BLACK);

		descriptionText.setTextColor(Color.BLACK);
		disclaimerText.setTextColor(0xFF999999);
		categoryText.setTextColor(0xFF999999);
		votesText.setTextColor(0xFF999999);

		ageRestrictionsText.setTextColor(0xFFEEEEEE);
		ageRestrictionsText.setBorder(1, 0xFFEEEEEE, dips.dpToPx(3));
		ageRestrictionsText.setBackgroundColor(0x66000000);


		// Both branches replace ctaParams and replayParams with new objects, so the fields point
		// at the params actually in use; large screens get 64dp buttons and bigger text, others
		// 52dp.
		if (isLargeScreen(getContext()))
		{
			ctaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dips.dpToPx(64));
			replayParams = new LinearLayout.LayoutParams(dips.dpToPx(64), dips.dpToPx(64));
			replayParams.leftMargin = dips.dpToPx(6);
			ctaButton.setLayoutParams(ctaParams);
			replayButton.setLayoutParams(replayParams);
			ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			categoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			titleText.setTypeface(null, Typeface.BOLD);
			disclaimerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			votesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		else
		{
			ctaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dips.dpToPx(52));
			replayParams = new LinearLayout.LayoutParams(dips.dpToPx(52), dips.dpToPx(52));
			replayParams.leftMargin = dips.dpToPx(6);
			ctaButton.setLayoutParams(ctaParams);
			replayButton.setLayoutParams(replayParams);
			ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			categoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleText.setTypeface(null, Typeface.BOLD);
			disclaimerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			votesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
	}

	/**
	 * Masks the size bits of screenLayout and compares them with LARGE, so large and extra-large
	 * screens count as large while small and normal do not.
	 */
	private static boolean isLargeScreen(Context context)
	{
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Chooses how the media area starts: with no settings, fillContent shows no preview and hides
	 * replay; with autoplay, the listener is told to play at once and replay is shown; otherwise
	 * the settings' preview image is offered with a play button. When autoplay is on,
	 * setPlayVideoListener must be called first, as onPlayVideo is called here without a null
	 * check.
	 */
	public void setBanner(Banner banner)
	{
		this.banner = banner;
		BannerSettings bannerSettings = banner.getSettings();

		ImageData closeImageData = banner.getCloseIcon();
		if((closeImageData != null) && (closeImageData.getBitmap() != null)) {
			closeButton.setBitmap(closeImageData.getBitmap(), true);
		} else {
			closeButton.setBitmap(DefaultImages.getCloseIcon(getContext()),false);
		}

		if (bannerSettings != null)
		{
			// Replay is wired only when settings exist; without settings fillContent hides the
			// replay button anyway.
			replayButton.setOnClickListener(playClickListener);
			if (bannerSettings.isAutoPlay())
			{
				playVideoListener.onPlayVideo(false);
				fillContent(banner, null, true);
			}
			else
			{
				fillContent(banner, bannerSettings.getPreviewImage(), false);
			}
		}
		else
		{
			fillContent(banner, null, false);
		}
	}

	/**
	 * Uses the banner's replay icon if it has a bitmap, otherwise a built-in icon decoded once and
	 * kept in the shared ImageCache under a fixed key, so later calls reuse that bitmap instead of
	 * decoding again.
	 */
	public final void updateReplayIcon() {
		if(banner.getReplayIcon() != null && banner.getReplayIcon().getBitmap() != null) {
			replayButton.setImageBitmap(banner.getReplayIcon().getBitmap());
		} else {
			Context context = getContext();
			// Default replay icon is decoded once and kept in the shared cache
			Bitmap bitmap = ImageCache.getInstance().get("myTargetReplayIcon");
			if (bitmap == null) {
				byte[] bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAC4AAAA1CAMAAAAJdildAAAAhFBMVEUAAABNTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU1NTU3HunBSAAAAK3RSTlMA9hHxyBf6ve3qRC3eaxwMhWZgUiQG5eMDs6ihd0o314lx0ZaQXDwxKTVZhiB1TgAAAbZJREFUSMetldty4jAQRC3LRr5jY2wDMbcAIbvn//9vJWeTLEuIpKr0CzycGqZnhlbwY7o+Lz3oF0lROdNbASJzpReAfHGlj5pOc1e61nTharTba7pvrnMnet7zV89nh+6XMz5VHK2/8UvzM6UKJiXlysLvUhC7IG43YurpauFzCTI3PkZjRDS2+ppPl5Pxg7FysPCZgL56s2JMnGw3o4sW3fQ1jDRfW/jfzC7vm1Caby18s/3cnK4vq8BZVQLrwF0tsPXg1xB54K9A5sFv4MkD34Lo3PFV4t1N7YGXfqPPYO+BL0F64CEQKKXmHriA2A2PQQQpOIZbDmkQQet8lFHw5Dz82hxN43yYETRmmsSOTtFRsoejY+SbpY5QrBwOsoBRf8YCFk6vj5iaPkMaWleawvnNg3T4W+l5y/jjkFlYW6F8d6Fgln176jNQH/OIBxDZ93E8xP9cT6LrNw/DUtdO8pv41zyb8MuZbND07r+QGqZX6y5IutIUGl7viqzRGsbqJnjHAa11+NWwUoyiQ5uHXRfm7SHCKH0w5LCW3EnW4eNVl9EtHJWW86guJ9ULEL06Xe7elz8Q0DgXAigGKAAAAABJRU5ErkJggg==",
						Base64.DEFAULT);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inDensity against the screen's densityDpi makes BitmapFactory scale the decoded
				// image by densityDpi/420; for example on a 280 dpi screen it is drawn at
				// two-thirds of its encoded size, and at 420 dpi unchanged.
				options.inDensity = 420;
				options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				ImageCache.getInstance().put("myTargetReplayIcon", bitmap);
			}
			replayButton.setImageBitmap(bitmap);
		}
	}

	/**
	 * Sets up the media area first (preview image with play button, or the banner's own image),
	 * then fills the text fields and toggles each optional row from the banner's values. GONE,
	 * unlike INVISIBLE, removes the replay button from layout so buttonsRow shrinks to the
	 * call-to-action alone.
	 */
	public final void fillContent(Banner banner, ImageData promoImageData, boolean replayButtonVisible)
	{
		if (replayButtonVisible)
		{
			replayButton.setVisibility(VISIBLE);
			ViewUtils.setupView(replayButton);
		}
		else
		{
			replayButton.setVisibility(GONE);
		}

		// A preview counts only if its bitmap is loaded; it makes the promo image clickable and
		// marks hasPromoImage for onMeasure.
		if (promoImageData != null && promoImageData.getBitmap() != null)
		{
			hasPromoImage = true;

			promoImage.setImageBitmap(promoImageData.getBitmap());
			promoImage.setClickable(true);

			// A play button from an earlier call is replaced, not stacked under the new one.
			imageContainer.removeView(playButton);
			playButton = new IconButton(getContext());
			RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			playButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			playButton.setLayoutParams(playButtonParams);


			final ImageData imageData = banner.getPlayIcon();
			if (imageData != null && imageData.getBitmap() != null)
			{
				playButton.setBitmap(imageData.getBitmap(), true);
			}
			else
			{
				// Default play icon is 140dp on large screens and 96dp otherwise, drawn once and
				// then served from ImageCache.
				final int size = isLargeScreen(getContext()) ? dips.dpToPx(140) : dips.dpToPx(96);
				Bitmap bitmap = ImageCache.getInstance().get("myTargetPlayIcon");
				if (bitmap == null)
				{
					// Default play icon: translucent circle with a triangle inside
					int quarter = size / 4;
					int verticalInset = size / 32 + quarter;
					int eighth = size / 8;
					bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					Paint circlePaint = new Paint();
					circlePaint.setAntiAlias(true);
					circlePaint.setColor(0x88000000);
					canvas.drawOval(new RectF(0, 0, size, size), circlePaint);
					Paint trianglePaint = new Paint();
					trianglePaint.setColor(Color.TRANSPARENT);
					canvas.drawPaint(trianglePaint);
					trianglePaint.setStrokeWidth(4.0F);
					trianglePaint.setColor(0xFF00ABF2);
					trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
					trianglePaint.setAntiAlias(true);
					Point top = new Point(eighth * 3, verticalInset);
					Point bottom = new Point(eighth * 3, size - verticalInset);
					Point tip = new Point(size - eighth * 2, size / 2);
					Path path = new Path();
					path.setFillType(Path.FillType.EVEN_ODD);
					path.moveTo(top.x, top.y);
					path.lineTo(bottom.x, bottom.y);
					path.lineTo(tip.x, tip.y);
					path.lineTo(top.x, top.y);
					path.close();
					canvas.drawPath(path, trianglePaint);
					ImageCache.getInstance().put("myTargetPlayIcon", bitmap);
				}
				playButton.setBitmap(bitmap, false);
			}

			// Play clicks share the replay listener, so both ask the listener to start video with
			// true.
			playButton.setOnClickListener(playClickListener);
			imageContainer.addView(playButton);
		}
		else
		{
			// Without a preview the play button is detached from whatever parent holds it, so a
			// previous preview's button does not stay over the banner image.
			if (playButton != null && playButton.getParent() != null)
			{
				((ViewGroup) playButton.getParent()).removeView(playButton);
			}

			// The banner's own image is shown but not clickable, unlike a preview.
			ImageData image = banner.getImage();
			if (image != null && image.getBitmap() != null)
			{
				promoImage.setImageBitmap(image.getBitmap());
				promoImage.setClickable(false);
			}
			else
			{
				contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				contentLayout.setLayoutParams(contentParams);
			}
		}

		// Unlike the other images the icon is not null-checked, so the banner must carry an icon
		// object.
		iconImage.setImageBitmap(banner.getIcon().getBitmap());
		titleText.setText(banner.getTitle());
		ctaButton.setText(banner.getCtaText());
		descriptionText.setText(banner.getDescription());
		ratingView.setRating(banner.getRating());
		// Votes are shown as a plain decimal count, e.g. 1234 becomes "1234".
		this.votesText.setText(Integer.toString(banner.getVotes()));

		// For "store" navigation the category line is built from category and subcategory, e.g.
		// "Games" and "Puzzle" give "Games, Puzzle"; a subcategory alone is ignored, and an empty
		// result hides the line.
		if ("store".equals(banner.getNavigationType()))
		{
			String categoryString = null;
			if (!TextUtils.isEmpty(banner.getCategory()))
			{
				categoryString = banner.getCategory();
				if (!TextUtils.isEmpty(banner.getSubcategory()))
				{
					categoryString += ", " + banner.getSubcategory();
				}
			}

			if (!TextUtils.isEmpty(categoryString))
			{
				categoryText.setText(categoryString);
				categoryText.setVisibility(VISIBLE);
			}
			else
			{
				categoryText.setVisibility(GONE);
			}

			// Rating row shows only when there is at least one vote and a positive rating; zero in
			// either hides it.
			if (banner.getVotes() != 0 && banner.getRating() > 0)
			{
				ratingLayout.setVisibility(VISIBLE);
			}
			else
			{
				ratingLayout.setVisibility(GONE);
			}
		}
		else
		{
			// Other navigation types show the domain in the category line and never show a rating.
			categoryText.setText(banner.getDomain());

			ratingLayout.setVisibility(GONE);
		}

		// TextUtils.isEmpty is true for null and "", so either hides the disclaimer.
		if (TextUtils.isEmpty(banner.getDisclaimer()))
		{
			disclaimerText.setVisibility(GONE);
		}
		else
		{
			disclaimerText.setVisibility(VISIBLE);
			disclaimerText.setText(banner.getDisclaimer());
		}

		// A null or empty age-restriction value hides the badge; any other text is shown as given.
		if (banner.getAgeRestrictions() != null && !banner.getAgeRestrictions().equals(""))
		{
			ageRestrictionsText.setText(banner.getAgeRestrictions());
			ageRestrictionsText.setVisibility(VISIBLE);
		}
		else
		{
			ageRestrictionsText.setVisibility(GONE);
		}
	}

	/**
	 * The close button gets no click listener in this class, so the caller attaches its own.
	 */
	public final IconButton getCloseButton()
	{
		return closeButton;
	}

	/**
	 * The same listener goes on the card and on the call-to-action button, because the button
	 * handles its own touches and would otherwise not reach the card's handler; the play and
	 * replay buttons keep their own listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener l)
	{
		super.setOnClickListener(l);
		ctaButton.setOnClickListener(l);
	}

	/**
	 * Orientation comes from the measured ratio: width over height above 1 is landscape, so a
	 * square area is portrait, and 1920x1080 gives 1.78, landscape. With float division a height
	 * of 0 gives Infinity (landscape), or NaN when width is 0 too, which compares false and gives
	 * portrait.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		float ratio = (float) width / height;
		int newOrientation = ratio > 1 ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		int verticalPadding = 0;
		int horizontalPadding = 0;
		int bottomPadding = 0;
		// Buttons move only when the orientation changes; the size and margin settings below run
		// on every pass.
		if (newOrientation != orientation)
		{
			orientation = newOrientation;
			// A view can have only one parent, so the buttons are detached before being re-added;
			// with no image of either kind they stay in ctaWrapper as built.
			if ((banner.getImage() != null && banner.getImage().getBitmap() != null) || hasPromoImage)
			{
				((ViewGroup) buttonsRow.getParent()).removeView(buttonsRow);
				((ViewGroup) ctaButton.getParent()).removeView(ctaButton);
				((ViewGroup) replayButton.getParent()).removeView(replayButton);
			}

			if (orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// With weight 0 the info block keeps its natural height and ctaWrapper, weight 1,
				// takes the rest, placing the buttons under the info.
				infoParams.weight = 0;

				if ((banner.getImage() != null && banner.getImage().getBitmap() != null) || hasPromoImage)
				{
					ctaHolder.setVisibility(GONE);
					ctaWrapper.setVisibility(VISIBLE);
					buttonsRow.addView(ctaButton);
					buttonsRow.addView(replayButton);
					ctaWrapper.addView(buttonsRow);
				}
			}
			else
			{
				// With weight 1 the info block shares leftover height with ctaWrapper, or takes
				// all of it when ctaWrapper is GONE and the buttons sit in the side column.
				infoParams.weight = 1;
				infoLayout.setGravity(Gravity.CENTER_VERTICAL);

				// Fresh RelativeLayout params keep buttonsRow centered in whichever RelativeLayout
				// it is added to.
				RelativeLayout.LayoutParams buttonsRowParams =
						new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				buttonsRowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				buttonsRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				buttonsRowParams.addRule(RelativeLayout.CENTER_VERTICAL);
				buttonsRow.setLayoutParams(buttonsRowParams);

				if ((banner.getImage() != null && banner.getImage().getBitmap() != null) || hasPromoImage)
				{
					ctaHolder.setVisibility(VISIBLE);
					ctaWrapper.setVisibility(GONE);
					buttonsRow.addView(ctaButton);
					buttonsRow.addView(replayButton);
					ctaHolder.addView(buttonsRow);
				}

				// ctaHolder's children and visibility changed during this measure, so another
				// layout pass is requested for it.
				ctaHolder.requestLayout();
			}
		}
		if (isLargeScreen(getContext()))
		{
			ctaButton.setPadding(dips.dpToPx(30), 0, dips.dpToPx(30), 0);
			infoParams.topMargin = infoParams.bottomMargin = dips.dpToPx(20);

			// Large screens use 20dp top and bottom margins and side margins of 30dp in portrait
			// or 20% of the width in landscape, e.g. 400px per side at 2000px wide; other screens
			// use 15dp sides, 10dp top and no bottom margin.
			verticalPadding = dips.dpToPx(20);
			bottomPadding = verticalPadding;
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				horizontalPadding = dips.dpToPx(30);
			}
			else
			{
				horizontalPadding = (int) (width * 0.2);
			}

			// Icon params are rebuilt on every pass so the icon size follows the current screen
			// class.
			iconParams = new LinearLayout.LayoutParams(dips.dpToPx(72), dips.dpToPx(72));
			iconParams.gravity = Gravity.CENTER_VERTICAL;
			iconParams.rightMargin = dips.dpToPx(10);
			iconImage.setLayoutParams(iconParams);
		}
		else
		{
			horizontalPadding = dips.dpToPx(15);
			verticalPadding = dips.dpToPx(10);
			ctaButton.setPadding(dips.dpToPx(15), 0, dips.dpToPx(15), 0);

			iconParams = new LinearLayout.LayoutParams(dips.dpToPx(54), dips.dpToPx(54));
			iconParams.gravity = Gravity.CENTER_VERTICAL;
			iconParams.rightMargin = dips.dpToPx(10);
			iconImage.setLayoutParams(iconParams);
		}
		// infoParams is infoLayout's live params object, so these margins take effect in the
		// measure below without calling setLayoutParams.
		infoParams.setMargins(horizontalPadding, verticalPadding, horizontalPadding, bottomPadding);


		// Measured last, so this pass already sees the moved buttons, weights and margins set
		// above.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Must be called before setBanner when the banner's settings enable autoplay.
	 */
	public void setPlayVideoListener(PlayVideoEngine.PlayVideoListener playVideoListener)
	{
		this.playVideoListener = playVideoListener;
	}

	/**
	 * Shared by the replay and play buttons; clicks made before a listener is set do nothing.
	 */
	private OnClickListener playClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (playVideoListener != null)
			{
				playVideoListener.onPlayVideo(true);
			}
		}
	};
}

/*
 * Full-screen black video panel that creates a VideoContainer on the first startVideo call and
 * lays a close button, a progress wheel and an optional call-to-action button over it. startVideo
 * builds the controls and starts playback. applyVideoSize runs at start and whenever onMeasure
 * sees the orientation flip. It works out how far the fitted picture is inset from the view's
 * edges, and updateLayoutParams shifts the controls by that inset so they sit on the picture
 * rather than on the black bars. The listener must be set before the first startVideo, because
 * that is the only time it is handed to the container.
 */
package ru.pelraro.android.mytarget.core.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import ru.pelraro.android.mytarget.core.models.banners.Banner;
import ru.pelraro.android.mytarget.core.models.ImageSize;
import ru.pelraro.android.mytarget.core.resources.DefaultImages;
import ru.pelraro.android.mytarget.core.ui.views.controls.IconButton;
import ru.pelraro.android.mytarget.core.utils.DensityConverter;
import ru.pelraro.android.mytarget.core.utils.ImageUtils;
import ru.pelraro.android.mytarget.core.utils.ViewUtils;

public class FSVideoView extends RelativeLayout
{
	/**
	 * Listener given to the VideoContainer, which the close button also uses to deliver
	 * onCloseRequested when tapped.
	 */
	public static abstract class CloseListener extends VideoContainer.VideoListener
	{
		public abstract void onCloseRequested();
	}

	/**
	 * Insets of the fitted video picture inside this view, in pixels. They are added to each
	 * control's top and side margins and stay zero until applyVideoSize sees positive view and
	 * video sizes.
	 */
	private int verticalOffset = 0;
	private int horizontalOffset = 0;

	/**
	 * Pixel size of the chosen video file. It stays 0 when no file is found, which makes
	 * applyVideoSize reset the offsets to zero.
	 */
	private int videoWidth;
	private int videoHeight;
	/**
	 * Last orientation seen by onMeasure. It starts at 0, which matches neither portrait nor
	 * landscape, so the first measure always runs applyVideoSize.
	 */
	private int orientation;

	/**
	 * Read only when the container is created and when close is tapped, so replacing it after
	 * startVideo does not reach the container.
	 */
	private CloseListener videoListener;
	private final DensityConverter dimensionConverter;

	private VideoProgressWheel spinner;
	private IconButton closeButton;
	/**
	 * Created in the constructor so setCtaListener works before startVideo. It is added to the
	 * view only when the banner's video settings ask for a CTA.
	 */
	protected Button ctaButton;
	private VideoContainer videoContainer;

	private OnClickListener closeClickListener = new OnClickListener()
	{
		@Override
		public final void onClick(View view)
		{
			videoListener.onCloseRequested();
		}
	};

	public FSVideoView(Context context)
	{
		super(context);

		dimensionConverter = new DensityConverter(context);

		setBackgroundColor(Color.BLACK);

		ctaButton = new Button(getContext());
		ctaButton.setMinimumWidth(dimensionConverter.dpToPx(100));
	}

	/**
	 * Replaces the layout params of each control that exists: close button top-right, spinner
	 * top-left, CTA top-centre, each 7dp in from the edge plus the current picture inset. It must
	 * run again after the offsets change, or the controls keep the old positions.
	 */
	private void updateLayoutParams()
	{
		if (closeButton != null)
		{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensionConverter.dpToPx(26), dimensionConverter.dpToPx(26));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.topMargin = dimensionConverter.dpToPx(7) + verticalOffset;
			layoutParams.rightMargin = dimensionConverter.dpToPx(7) + horizontalOffset;
			closeButton.setLayoutParams(layoutParams);
		}

		if (spinner != null)
		{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensionConverter.dpToPx(28), dimensionConverter.dpToPx(28));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.topMargin = dimensionConverter.dpToPx(7) + verticalOffset;
			layoutParams.leftMargin = dimensionConverter.dpToPx(7) + horizontalOffset;
			spinner.setLayoutParams(layoutParams);
		}

		if (ctaButton != null)
		{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 52;
			layoutParams.rightMargin = 52;
			layoutParams.topMargin = dimensionConverter.dpToPx(7) + verticalOffset;
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ctaButton.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Does nothing before startVideo creates the close button. The parent check makes repeat calls
	 * no-ops, since ViewGroup rejects adding a child that already has a parent.
	 */
	public void setVideoAllowedToClose()
	{
		if (closeButton != null && closeButton.getParent() == null)
		{
			addView(closeButton);
			ViewUtils.animateShow(closeButton);
		}
	}

	/**
	 * Adds the spinner on its first update and afterwards only pushes the new values. It does
	 * nothing before startVideo creates the spinner.
	 */
	public void setVideoSpinnerProgress(float progress, int digit)
	{
		if (spinner != null)
		{
			if (spinner.getParent() == null)
			{
				addView(spinner);
			}

			spinner.setProgress(progress);
			spinner.setDigit(digit);
		}
	}

	/**
	 * Detaches the close button and spinner from their parents, so a later setVideoAllowedToClose
	 * or progress update adds them back.
	 */
	public final void removeControls()
	{
		if (closeButton.getParent() != null)
		{
			((ViewGroup) closeButton.getParent()).removeView(closeButton);
		}

		if (spinner.getParent() != null)
		{
			((ViewGroup) spinner.getParent()).removeView(spinner);
		}
	}

	public void setCtaListener(OnClickListener listener)
	{
		ctaButton.setOnClickListener(listener);
	}

	public void setVideoListener(CloseListener listener)
	{
		videoListener = listener;
	}

	public final void stopVideo()
	{
		if (videoContainer != null)
		{
			videoContainer.stop(false);
		}
	}

	/**
	 * Pauses only a video that is playing and not already paused. resumeVideo mirrors this, so
	 * each one is a no-op in the other's state.
	 */
	public final void pauseVideo()
	{
		if (videoContainer != null)
		{
			boolean isPauseRequired = videoContainer.isPlaying() && !videoContainer.isPaused();

			if (isPauseRequired)
			{
				videoContainer.pause();
			}
		}
	}

	public final void resumeVideo()
	{
		if (videoContainer != null)
		{
			boolean isResumeRequired = !videoContainer.isPlaying() && videoContainer.isPaused();

			if (isResumeRequired)
			{
				videoContainer.resume();
			}
		}
	}

	public final boolean isPlaying()
	{
		return videoContainer != null && videoContainer.isPlaying();
	}

	public final boolean isPaused()
	{
		return videoContainer != null && videoContainer.isPaused();
	}

	/**
	 * The first call builds the container, close button, spinner and CTA, then calls itself once
	 * to start playback. Later calls restart playback only when the container is neither playing
	 * nor paused; a paused video is left for resumeVideo. Playback uses the banner's video URI
	 * when it is non-empty, and otherwise the file that ImageUtils.findClosest picks from the
	 * video files for 360.
	 */
	@SuppressWarnings("deprecation")
	public final void startVideo(Banner banner)
	{
		if (videoContainer == null)
		{
			videoContainer = new VideoContainer(getContext());
			videoContainer.setVideoListener(videoListener);
			videoContainer.setBackgroundColor(Color.BLACK);
			videoContainer.setOnClickListener(null);
			videoContainer.setCheckProgressTime(100L);
			videoContainer.setVisibility(VISIBLE);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			addView(videoContainer, layoutParams);

			//Close button
			closeButton = new IconButton(getContext());

			// A banner-supplied close icon is used only when it carries a bitmap; otherwise the
			// built-in default bitmap is set without padding.
			if (banner.getCloseIcon() != null && banner.getCloseIcon().getBitmap() != null)
			{
				closeButton.setBitmap(banner.getCloseIcon().getBitmap(), true);
			} 
			else
			{
				closeButton.setBitmapNoPadding(DefaultImages.getCloseButtonBitmap(getContext()), false);
			}

			// The close button and spinner are created here but stay detached until
			// setVideoAllowedToClose and setVideoSpinnerProgress add them.
			closeButton.setOnClickListener(closeClickListener);

			//Spinner
			spinner = new VideoProgressWheel(getContext());

			//CTA button
			if ((banner.getVideoSettings() != null) && (banner.getVideoSettings().isShowCta()))
			{
				ctaButton.setPadding(dimensionConverter.dpToPx(30), dimensionConverter.dpToPx(5), dimensionConverter.dpToPx(30), dimensionConverter.dpToPx(5));

				int textSize = 16;

				// Screen size classes LARGE and above double the CTA text size from 16sp to 32sp.
				if ((getContext().getResources().getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK)
						>= Configuration.SCREENLAYOUT_SIZE_LARGE)
				{
					textSize = 32;
				}

				ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				ctaButton.setTextColor(Color.WHITE);

				GradientDrawable gradientStd = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x5500abf2, 0x5500abf2 });
				GradientDrawable gradientPressed = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x550076a9, 0x550076a9 });

				// The pressed entry must be added before the wildcard, because a StateListDrawable
				// uses the first matching entry and the wildcard matches every state.
				StateListDrawable listDrawable = new StateListDrawable();
				listDrawable.addState(new int[] { android.R.attr.state_pressed }, gradientPressed);
				listDrawable.addState(StateSet.WILD_CARD, gradientStd);

				ctaButton.setBackgroundDrawable(listDrawable);
				ctaButton.setText(banner.getCtaText());

				// The parent check keeps the CTA from being added twice.
				if (ctaButton.getParent() == null)
				{
					addView(ctaButton);
				}
			}

			// Places the new controls with the current offsets, before the video size is known.
			updateLayoutParams();

			// Runs after the controls exist. This call sets videoWidth and videoHeight from the
			// video files, when the banner has them, which applyVideoSize below needs.
			startVideo(banner);
			// Uses the current measured size. Before the first measure both values are 0, so the
			// offsets reset to zero until onMeasure sees an orientation change.
			applyVideoSize(getMeasuredWidth(), getMeasuredHeight());
		}
		else if (!videoContainer.isPlaying()) 
		{
			if (!videoContainer.isPaused()) 
			{
				// Without video settings videoFile is null, and the earlier videoWidth and
				// videoHeight are kept.
				ImageSize videoFile = banner.getVideoSettings() != null
						? ImageUtils.findClosest(banner.getVideoSettings().getVideoFiles(), 360) : null;

				if (videoFile != null)
				{
					videoWidth = videoFile.getWidth();
					videoHeight = videoFile.getHeight();
				}

				if (TextUtils.isEmpty(banner.getVideoUri())) 
				{
					videoContainer.play(videoFile);
				}
				else
				{
					videoContainer.playUri(Uri.parse(banner.getVideoUri()));
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int newOrientation;

		// Orientation is judged from the offered size, not the device configuration: wider than
		// tall is landscape, and square or taller is portrait. A zero height with a positive width
		// gives an infinite ratio, which counts as landscape.
		float ratio = (float) width / height;

		if (ratio > 1.0f)
		{
			newOrientation = Configuration.ORIENTATION_LANDSCAPE;
		}
		else
		{
			newOrientation = Configuration.ORIENTATION_PORTRAIT;
		}

		// Offsets are recomputed only when the orientation flips, so a resize that keeps the same
		// orientation leaves the controls at their old insets.
		if (newOrientation != orientation)
		{
			orientation = newOrientation;
			applyVideoSize(width, height);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Fits the video inside the view with its aspect ratio kept, and stores half the leftover
	 * space on each axis as the control offsets. Example: for a 1080x1920 view and a 640x360
	 * video, 1.78 >= 0.56, so coef is 1.6875 and the picture is 1080x607. That gives
	 * verticalOffset (1920 - 607) / 2 = 656 and horizontalOffset 0.
	 */
	private void applyVideoSize(int width, int height)
	{
		if ((width > 0) && (height > 0) && 
				(videoWidth > 0) && (videoHeight > 0))
		{
			float coef;
			int videoLayoutWidth, videoLayoutHeight;

			// A video relatively wider than the view fills the width and scales its height;
			// otherwise it fills the height and scales its width.
			if ((float) videoWidth / videoHeight >= (float) width / height)
			{
				coef = (float) width / videoWidth;

				videoLayoutWidth = width;
				videoLayoutHeight = (int) (coef * videoHeight);
			}
			else
			{
				coef = (float) height / videoHeight;

				videoLayoutWidth = (int) (coef * videoWidth);
				videoLayoutHeight = height;
			}

			if (videoLayoutHeight < height)
			{
				this.verticalOffset = (height - videoLayoutHeight) / 2;
			} 
			else
			{
				this.verticalOffset = 0;
			}

			if (videoLayoutWidth < width) 
			{
				this.horizontalOffset = (width - videoLayoutWidth) / 2;
			}
			else
			{
				this.horizontalOffset = 0;
			}

			updateLayoutParams();
		}
		else
		{
			verticalOffset = 0;
			horizontalOffset = 0;
			updateLayoutParams();
		}
	}
}

/*
 * A plain, mutable holder with no logic: each getter returns what its setter stored, and unset
 * fields stay null, 0 or 0f. FSPromoView reads it in setBanner, and its tests show how the fields
 * steer the page. navigationType "store" gives a category line and a rating row, while "web" gives
 * the domain instead. Votes of 0 hide the rating, and a null or empty disclaimer or age text hides
 * that view. Because the view reads the banner when it is set, a changed banner is shown again
 * through a new setBanner call.
 */
package ru.pelraro.android.mytarget.core.models.banners;

import ru.pelraro.android.mytarget.nativeads.models.ImageData;

/**
 * One promo: its texts, pictures and video. A caller fills it through the setters.
 */
public class Banner
{
	/**
	 * Preview image and auto-play flag; the tests leave it null for a banner with no video
	 * preview.
	 */
	private BannerSettings settings;
	private VideoSettings videoSettings;
	private ImageData icon;
	private ImageData image;
	/**
	 * When null, the page falls back to a default close bitmap; when set, the close button shows
	 * this bitmap.
	 */
	private ImageData closeIcon;
	/**
	 * When null, the page shows the bitmap cached in ImageCache under "myTargetPlayIcon".
	 */
	private ImageData playIcon;
	/**
	 * When null, updateReplayIcon uses the bitmap cached under "myTargetReplayIcon"; once set, the
	 * next updateReplayIcon call shows this one.
	 */
	private ImageData replayIcon;
	private String title;
	private String ctaText;
	private String description;
	/**
	 * Drawn by StarsRatingView, which fills stars from 0 to 5; it is not clamped here.
	 */
	private float rating;
	/**
	 * Zero hides the rating row even for a store banner.
	 */
	private int votes;
	/**
	 * "store" selects the category and rating; "web" selects the domain line.
	 */
	private String navigationType;
	private String category;
	private String subcategory;
	private String domain;
	private String disclaimer;
	/**
	 * Null or empty hides the bordered age badge.
	 */
	private String ageRestrictions;
	private String videoUri;

	public BannerSettings getSettings()
	{
		return settings;
	}

	public void setSettings(BannerSettings settings)
	{
		this.settings = settings;
	}

	public VideoSettings getVideoSettings()
	{
		return videoSettings;
	}

	public void setVideoSettings(VideoSettings videoSettings)
	{
		this.videoSettings = videoSettings;
	}

	public ImageData getIcon()
	{
		return icon;
	}

	public void setIcon(ImageData icon)
	{
		this.icon = icon;
	}

	public ImageData getImage()
	{
		return image;
	}

	public void setImage(ImageData image)
	{
		this.image = image;
	}

	public ImageData getCloseIcon()
	{
		return closeIcon;
	}

	public void setCloseIcon(ImageData closeIcon)
	{
		this.closeIcon = closeIcon;
	}

	public ImageData getPlayIcon()
	{
		return playIcon;
	}

	public void setPlayIcon(ImageData playIcon)
	{
		this.playIcon = playIcon;
	}

	public ImageData getReplayIcon()
	{
		return replayIcon;
	}

	public void setReplayIcon(ImageData replayIcon)
	{
		this.replayIcon = replayIcon;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCtaText()
	{
		return ctaText;
	}

	public void setCtaText(String ctaText)
	{
		this.ctaText = ctaText;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public float getRating()
	{
		return rating;
	}

	public void setRating(float rating)
	{
		this.rating = rating;
	}

	public int getVotes()
	{
		return votes;
	}

	public void setVotes(int votes)
	{
		this.votes = votes;
	}

	public String getNavigationType()
	{
		return navigationType;
	}

	public void setNavigationType(String navigationType)
	{
		this.navigationType = navigationType;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getSubcategory()
	{
		return subcategory;
	}

	public void setSubcategory(String subcategory)
	{
		this.subcategory = subcategory;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public String getDisclaimer()
	{
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer)
	{
		this.disclaimer = disclaimer;
	}

	public String getAgeRestrictions()
	{
		return ageRestrictions;
	}

	public void setAgeRestrictions(String ageRestrictions)
	{
		this.ageRestrictions = ageRestrictions;
	}

	public String getVideoUri()
	{
		return videoUri;
	}

	public void setVideoUri(String videoUri)
	{
		this.videoUri = videoUri;
	}
}

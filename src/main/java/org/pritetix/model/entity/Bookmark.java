/*
 * Wraps one article, photo gallery, audio or video item as a bookmark. The kind is fixed at
 * construction in `type`, and only the matching media field is set. Every accessor switches on
 * `type` and delegates to that media object, so id, images, titles, logos and offline-file state
 * all come from whichever item is held. Offline files live on the video, the audio, or the first
 * gallery of a photo-gallery article, while a plain article's saved state is the flag passed to
 * its constructor.
 */
package org.pritetix.model.entity;

import java.io.File;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.base.Media;

public class Bookmark {
	public static final int TYPE_ARTICLE = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_PHOTOGALLERY = 4;
	private Article article;
	/**
	 * Saved-offline state for article and gallery bookmarks; `isSavedToOffline` returns it only
	 * for TYPE_ARTICLE.
	 */
	private boolean articleCachied;
	private Audio audio;
	/**
	 * Set only through the video-with-title constructor; when non-null it replaces the media title
	 * in `getSubtitle`.
	 */
	private String bookmarkTitle;
	private int type;

	private Video video;

	public Bookmark(Article article, boolean articleCachied) {
		super();
		// Photo-gallery articles get their own type so that the offline-file methods route through
		// `getGallery` rather than treating them as plain articles.
		type = article.isPhotoGallery() ? TYPE_PHOTOGALLERY : TYPE_ARTICLE;
		this.article = article;
		this.articleCachied = articleCachied;
	}

	public Bookmark(Audio audio) {
		super();
		type = TYPE_AUDIO;
		this.audio = audio;
	}

	public Bookmark(Video video) {
		super();
		type = TYPE_VIDEO;
		this.video = video;
	}

	public Bookmark(Video video, String bookmarkTitle) {
		this(video);
		this.bookmarkTitle = bookmarkTitle;
	}

	/**
	 * Anything that isn't a video is cast to `Audio`, so a media of another class throws
	 * ClassCastException here.
	 */
	public static Bookmark newBookmark(Media media) {
		if (media.isVideo()) {
			return new Bookmark((Video) media);
		} else {
			return new Bookmark((Audio) media);
		}
	}
	
	@Override
    public boolean equals(Object o) {
        if(o instanceof Bookmark) {
			Bookmark bookmark = (Bookmark) o;
			if (getType() != bookmark.getType()) return false;
			switch (getType()) {
				case TYPE_ARTICLE:
				case TYPE_PHOTOGALLERY:
					return article.equals(bookmark.article);
				case TYPE_AUDIO:
					return audio.equals(bookmark.audio);
				case TYPE_VIDEO:
					return video.equals(bookmark.video);
			}
		}
        return super.equals(o);
    }

	public Article getArticle() {
		return article;
	}

	public Audio getAudio() {
		return audio;
	}

	/**
	 * Prefixes the media id with the type constant so ids stay distinct across kinds, e.g. a video
	 * with id 42 gives "3-42" while an article with the same id gives "1-42".
	 */
	public String getId() {
		switch (getType()) {
		case TYPE_ARTICLE:
			return TYPE_ARTICLE + "-" + getArticle().getId();
		case TYPE_AUDIO:
			return TYPE_AUDIO + "-" + getAudio().getId();
		case TYPE_VIDEO:
			return TYPE_VIDEO + "-" + getVideo().getId();
		case TYPE_PHOTOGALLERY:
			return TYPE_PHOTOGALLERY + "-" + getArticle().getId();
		}
		return "default";
	}

	public String getImage() {
		switch (type) {
		case TYPE_ARTICLE:
			return article.getImage();
		case TYPE_AUDIO:
			return audio.getImage();
		case TYPE_VIDEO:
			return video.getImage();
		case TYPE_PHOTOGALLERY:
			return article.getImage();
		}
		return "";
	}

	public Gallery getGallery() {
		// The article must have at least one gallery, or `get(0)` throws.
		return getArticle().getGalleryList().get(0);
	}

	public int getLogoResGray() {
		switch (type) {
		case TYPE_ARTICLE:
			return article.getService().getLogoResGray();
		case TYPE_AUDIO:
			return audio.getService().getLogoResGray();
		case TYPE_VIDEO:
			return video.getService().getLogoResGray();
		case TYPE_PHOTOGALLERY:
			return article.getService().getLogoResGray();
		}
		return R.drawable.en_black_compact_brandmark;
	}

	public int getLogoResInverted() {
		switch (type) {
		case TYPE_ARTICLE:
			return article.getService().getLogoResInverted();
		case TYPE_AUDIO:
			return audio.getService().getLogoResInverted();
		case TYPE_VIDEO:
			return video.getService().getLogoResInverted();
		case TYPE_PHOTOGALLERY:
			return article.getService().getLogoResInverted();
		}
		return R.drawable.en_reversed_compact_brandmark;
	}

	public File getOfflineFile() {
		switch (getType()) {
		case TYPE_VIDEO:
			return getVideo().getOfflineFile();
		case TYPE_AUDIO:
			return getAudio().getOfflineFile();
		case TYPE_PHOTOGALLERY:
			return getGallery().getOfflineFile();
		}
		throw new IllegalStateException("Bookmark must be audio or video type.");
	}

	public String getSubtitle() {

		if (bookmarkTitle != null) return bookmarkTitle;

		switch (type) {
		case TYPE_ARTICLE:
			return article.getTitle();
		case TYPE_AUDIO:
			return audio.getTitle();
		case TYPE_VIDEO:
			return video.getTitle();
		case TYPE_PHOTOGALLERY:
			return article.getTitle();
		}
		return "";
	}

	public String getTitle() {
		switch (type) {
		case TYPE_ARTICLE:
			return article.getCategoryTitle();
		case TYPE_AUDIO:
			return audio.getShowTitle();
		case TYPE_VIDEO:
			return video.getShowTitle();
		case TYPE_PHOTOGALLERY:
			return article.getCategoryTitle();
		}
		return "";
	}

	public int getType() {
		return type;
	}

	public Video getVideo() {
		return video;
	}

	/**
	 * Only audio has a distinct wide image; the other kinds reuse their normal image.
	 */
	public String getWideImage() {
		switch (type) {
		case TYPE_ARTICLE:
			return article.getImage();
		case TYPE_AUDIO:
			return audio.getWideImage();
		case TYPE_VIDEO:
			return video.getImage();
		case TYPE_PHOTOGALLERY:
			return article.getImage();
		}
		return "";
	}

	/**
	 * A recorded file that no longer exists on disk is cleared through `setOfflineFile`, so this
	 * call can change state, and later calls return false without touching the file system. A
	 * SecurityException or NullPointerException, such as from a missing media object, makes the
	 * result false. Plain article bookmarks also return false.
	 */
	public boolean hasOfflineFile() {
		try {
			switch (getType()) {
				case TYPE_VIDEO:
					if (getVideo().getOfflineFile() != null && !getVideo().getOfflineFile().exists()) setOfflineFile(null);
					return getVideo().getOfflineFile() != null;
				case TYPE_AUDIO:
					if (getAudio().getOfflineFile() != null && !getAudio().getOfflineFile().exists()) setOfflineFile(null);
					return getAudio().getOfflineFile() != null;
				case TYPE_PHOTOGALLERY:
					if (getGallery().getOfflineFile() != null && !getGallery().getOfflineFile().exists()) setOfflineFile(null);
					return getGallery().getOfflineFile() != null;
			}
		}
		catch (SecurityException|NullPointerException e) { }
		return false;
	}

	public boolean isArticle() {
		return type == TYPE_ARTICLE;
	}

	public boolean isAudio() {
		return type == TYPE_AUDIO;
	}

	/**
	 * Articles report the constructor flag; every other kind checks for an existing offline file,
	 * which may clear a stale one.
	 */
	public boolean isSavedToOffline() {
		if (getType() != TYPE_ARTICLE) return hasOfflineFile();
		return articleCachied;
	}

	public boolean isPhotoGallery() {
		return type == TYPE_PHOTOGALLERY;
	}

	public boolean isVideo() {
		return type == TYPE_VIDEO;
	}

	/**
	 * Plain article bookmarks have no file slot and throw IllegalStateException.
	 */
	public void setOfflineFile(File file) {
		switch (getType()) {
			case TYPE_VIDEO:
				getVideo().setOfflineFile(file);
			return;
			case TYPE_AUDIO:
				getAudio().setOfflineFile(file);
			return;
			case TYPE_PHOTOGALLERY:
				getGallery().setOfflineFile(file);
			return;
		}
		throw new IllegalStateException("Bookmark must be audio or video type.");
	}

}

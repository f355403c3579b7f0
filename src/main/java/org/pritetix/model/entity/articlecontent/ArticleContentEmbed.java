/*
 * Models an article item embedded from a third-party source and renders it in a WebView. It is
 * parcelled as the base type strings followed by itemSubType and html. fromSource and getClass map
 * the same itemType and itemSubType pairs to the same subclasses: the first builds one from a
 * Parcel, the second names the class for JSON. createWebView inflates the layout once, configures
 * the WebView, installs EmbedWebClient, loads the html and, on API 26+, registers an audio
 * playback callback. EmbedWebClient moves the views between the loading, content and error states
 * through setState, and release stops the page and unregisters that callback.
 */
package org.pritetix.model.entity.articlecontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ArticleOkHttpWebView;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedFacebookPost;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedFacebookVideo;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedInstagram;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedSoundcloud;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedTelegram;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedTwitter;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedVkontaktePost;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedVkontakteVideo;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentEmbedYoutube;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;
import org.pritetix.utils.AsyncRunner;

import app.feed2.NativeArticleAdapter;

public class ArticleContentEmbed extends ArticleContentItem {
	/**
	 * Visibility states consumed by setState; only EmbedWebClient's callbacks pass them in.
	 */
	private static final transient int STATE_LOADING = 2;
	private static final transient int STATE_CONTENT = 1;
	private static final transient int STATE_ERROR = 3;

	private String itemSubType;

	protected String html;

	/**
	 * Field order must match the Parcel constructor, and itemSubType must come right after the
	 * base strings because ArticleContentItem.CREATOR peeks it as the third string to choose the
	 * subclass.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(itemSubType);
		dest.writeString(html);
	}

	protected ArticleContentEmbed(Parcel in) {
		super(in);

		itemSubType = in.readString();
		html = in.readString();
	}

	/**
	 * View state is transient and not parcelled; each of these stays null until createWebView
	 * runs.
	 */
	protected transient View rootView;
	protected transient ArticleOkHttpWebView webView;
	protected transient ProgressBar progressBar;
	protected transient View emptyLayout;
	private transient AudioManager playbackAudioManager;
	private transient AudioManager.AudioPlaybackCallback playbackCallback;

	public ArticleContentEmbed() {

	}

	/**
	 * Called by ArticleContentItem.CREATOR with the parcel rewound to the item's start, so each
	 * subclass rereads every field. For example "Infographics" with "Telegram Share Link" gives
	 * ArticleContentEmbedTelegram, while "ExternalMedia" with any other subtype falls through to
	 * an ArticleContentUnsupported built without reading. Neither argument may be null, because
	 * equals and the string switch dereference them.
	 */
	public static ArticleContentItem fromSource(String itemType, String itemSubType, Parcel in) {
		if (itemType.equals("ExternalMedia")) {
			if (itemSubType.equals("Youtube")) {
				return new ArticleContentEmbedYoutube(in);
			} else if (itemSubType.equals("Soundcloud 1")) {
				return new ArticleContentEmbedSoundcloud(in);
			}
		} else if (itemType.equals("Infographics")) {
			switch (itemSubType) {
				case "Facebook Post":
					return new ArticleContentEmbedFacebookPost(in);
				case "VKontakte post":
					return new ArticleContentEmbedVkontaktePost(in);
				case "Facebook Video":
					return new ArticleContentEmbedFacebookVideo(in);
				case "Telegram Share Link":
					return new ArticleContentEmbedTelegram(in);
				case "Instagram Embed Photo or Video":
					return new ArticleContentEmbedInstagram(in);
				case "VKontakte video":
					return new ArticleContentEmbedVkontakteVideo(in);
				case "Twitter Embed Tweet or Video":
					return new ArticleContentEmbedTwitter(in);
			}
		}

		return new ArticleContentUnsupported();
	}

	/**
	 * Mirrors fromSource for the Gson adapter, so any new subtype has to be added to both;
	 * unmatched pairs map to ArticleContentUnsupported.class.
	 */
	public static Class<?> getClass(String itemType, String itemSubType) {
		if (itemType.equals("ExternalMedia")) {
			if (itemSubType.equals("Youtube")) {
				return ArticleContentEmbedYoutube.class;
			} else if (itemSubType.equals("Soundcloud 1")) {
				return ArticleContentEmbedSoundcloud.class;
			}
		} else if (itemType.equals("Infographics")) {
			switch (itemSubType) {
				case "Facebook Post":
					return ArticleContentEmbedFacebookPost.class;
				case "VKontakte post":
					return ArticleContentEmbedVkontaktePost.class;
				case "Facebook Video":
					return ArticleContentEmbedFacebookVideo.class;
				case "Telegram Share Link":
					return ArticleContentEmbedTelegram.class;
				case "Instagram Embed Photo or Video":
					return ArticleContentEmbedInstagram.class;
				case "VKontakte video":
					return ArticleContentEmbedVkontakteVideo.class;
				case "Twitter Embed Tweet or Video":
					return ArticleContentEmbedTwitter.class;
			}
		}

		return ArticleContentUnsupported.class;
	}

	/**
	 * In the error state the WebView is INVISIBLE rather than GONE, so it keeps its layout space
	 * while emptyLayout shows; any other value changes nothing.
	 */
	private void setState(int state) {
		switch (state) {
			case STATE_LOADING:
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case STATE_CONTENT:
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case STATE_ERROR:
				webView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	public void createWebView(Context context) {
		// Once webView is assigned further down, later calls, such as one from preload and another
		// from the adapter, do nothing.
		if (webView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate(R.layout.item_article_detail_embed_web_layout, null, false);
			ArticleOkHttpWebView view = rootView.findViewById(R.id.article_detail_embed_web_view);
			progressBar = rootView.findViewById(R.id.article_detail_embed_web_view_progress);
			emptyLayout = rootView.findViewById(R.id.article_detail_embed_web_view_empty);

			View reloadButton = rootView.findViewById(R.id.article_detail_embed_web_view_empty_button);

			reloadButton.setOnClickListener(v -> reload());

			WebSettings settings = view.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(false);
			settings.setLoadWithOverviewMode(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			// Cached resources are used even when stale, and the network is tried only on a cache
			// miss.
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			view.setWebChromeClient(new WebChromeClient());
			view.setDisableCaching(shouldDisableCaching());
			view.setNestedScrollingEnabled(false);
			// Page JavaScript can call this object's @JavascriptInterface methods, here showHTML,
			// under this name.
			view.addJavascriptInterface(this, "RfeAppResizer");

			// The client is installed before the load so that the first page's start, finish and
			// error callbacks drive setState.
			setUpClient(view, context);
			loadEmbed(view, getHtml());
			setWebView(view);

			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// AudioPlaybackCallback needs API 26; the callback only logs, and the manager is kept
			// so release can unregister it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				playbackAudioManager = audioManager;
				playbackCallback = new AudioManager.AudioPlaybackCallback() {
					@Override
					public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
						super.onPlaybackConfigChanged(configs);
						// An empty list is logged separately because get(0) would throw on it.
						if (configs.isEmpty()) {
							Log.d("PLAYBACK", "Configs changed: empty");
						} else {
							Log.d("PLAYBACK", "Configs changed: " + configs.get(0).toString());
						}
					}
				};
				// A Handler created without a Looper binds to the calling thread's Looper, and the
				// callback is delivered there.
				audioManager.registerAudioPlaybackCallback(playbackCallback, new Handler());
			}
		}
	}

	/**
	 * Opens the URL with whatever app handles ACTION_VIEW; it is a helper for subclasses and is
	 * not called in this class.
	 */
	protected void loadOutsideApp(Context context, String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(browserIntent);
	}

	/**
	 * An inner class so its callbacks can reach the enclosing item's setState.
	 */
	public class EmbedWebClient extends WebViewClient {
		boolean redirectOut = false;
		boolean finished = false;
		boolean error = false;

		protected Context context;

		public EmbedWebClient(Context context) {
			this.context = context;
		}

		/**
		 * Any error shows the error state at once, but only connect, host lookup, timeout and
		 * unknown codes set the flag that onPageFinished checks. Other codes let onPageFinished
		 * switch back to content.
		 */
		private void handleError(int statusCode) {
			setState(STATE_ERROR);

			if (statusCode == WebViewClient.ERROR_CONNECT || statusCode == WebViewClient.ERROR_HOST_LOOKUP || statusCode == WebViewClient.ERROR_TIMEOUT || statusCode == WebViewClient.ERROR_UNKNOWN) {
				error = true;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
			// once the embed has loaded, further navigation is blocked
			if (redirectOut) {
				// Returning true cancels the navigation inside the WebView.
				return true;
			}

			return super.shouldOverrideUrlLoading(view, request);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Nothing resets redirectOut, so it stays set after the first page finishes.
			redirectOut = true;

			if (!error) {
				setState(STATE_CONTENT);
			} else {
				setState(STATE_ERROR);
			}

			finished = true;

			Log.w("NATIVE", "Page finished");

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			setState(STATE_LOADING);

			finished = false;
			// Clearing error here lets a reload after a failure end in the content state.
			error = false;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			handleError(error.getErrorCode());
		}
	}

	/**
	 * Returns the value of the first double-quoted src attribute, e.g. "v/1" for <iframe
	 * src="v/1">. It returns null when there is none; single-quoted attributes are not matched.
	 */
	protected String parseSrc(String html) {
		Matcher matcher = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
		if (matcher.find()) {
			return matcher.group(1);
		}

		return null;
	}

	/**
	 * createWebView must have run first. webView is null again once a subclass has swapped it
	 * out, and then only the playback callback is unregistered.
	 */
	public void release() {
		if (webView != null) {
			webView.stopLoading();
			// Loading about:blank replaces the embed page, which also stops its scripts and media.
			webView.loadUrl("about:blank");
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && playbackCallback != null) {
			playbackAudioManager.unregisterAudioPlaybackCallback(playbackCallback);
			// Nulling the callback makes a second release skip the unregister.
			playbackCallback = null;
		}
	}

	/**
	 * Reached only from the reload button inflated by createWebView.
	 */
	private void reload() {
		webView.reload();
	}

	private void setWebView(ArticleOkHttpWebView view) {
		this.webView = view;
	}

	@Override
	public int getAdapterId() {
		// Two embeds with identical html get the same id; html must not be null.
		return html.hashCode();
	}

	protected String getBaseUrl() {
		// A null base URL makes loadDataWithBaseURL use about:blank; subclasses override it to
		// give the page an origin.
		return null;
	}

	public View getEmbedView() {
		// Null until createWebView has run.
		return rootView;
	}

	protected String getHtml() {
		return html;
	}

	@Override
	public int getViewType() {
		return R.layout.item_article_detail_embed;
	}

	protected boolean shouldDisableCaching() {
		return false;
	}

	protected void loadEmbed(ArticleOkHttpWebView view, String data) {
		// Passes a null history URL.
		view.loadDataWithBaseURL(getBaseUrl(), data, "text/html", "utf-8", null);
	}

	protected void setUpClient(ArticleOkHttpWebView view, Context context) {
		view.setWebViewClient(new EmbedWebClient(context));
	}

	@Override
	public void preload(Context context) {
		// Builds the WebView through AsyncRunner instead of on the caller's stack.
		AsyncRunner.execute(() -> createWebView(context));
	}

	@JavascriptInterface
	public void showHTML(String html) {
		Log.d("NATIVE", html);
	}

	public void setAdapter(NativeArticleAdapter adapter) {

	}
}

/*
 * Loads the about, privacy and terms HTML pages from the app's assets. Each page first tries a
 * copy prefixed with the primary service's ISO locale, then falls back to the unprefixed file.
 * Each observe method reads the asset as soon as it is called, on the caller's thread, and wraps
 * the resulting string in a single-item Observable.
 */
package app.content;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.pritetix.utils.AppContext;

import logging.Logger;

public class AboutPages
{
	@Nullable
	private static String loadAboutHtml()
	{
		// For a locale such as fr the first lookup is about/fr_about.html. A missing or unreadable
		// asset makes readAsset return null, which triggers the fallback to about/about.html.
		String language = ServiceRepository.getPrimaryService().getServiceIsoLocale();
		String aboutString = readAsset("about/" + language + "_about.html");
		if (aboutString == null)
			aboutString = readAsset("about/about.html");
		return aboutString;
	}

	@Nullable
	private static String loadPrivacyHtml()
	{
		String language = ServiceRepository.getPrimaryService().getServiceIsoLocale();
		String privacyString = readAsset("about/" + language + "_privacy.html");
		if (privacyString == null)
			privacyString = readAsset("about/privacy.html");
		return privacyString;
	}

	@Nullable
	private static String loadTermsHtml()
	{
		String language = ServiceRepository.getPrimaryService().getServiceIsoLocale();
		String termsString = readAsset("about/" + language + "_terms.html");
		if (termsString == null)
			termsString = readAsset("about/terms.html");
		return termsString;
	}

	@Nullable
	private static String readAsset(String name)
	{
		// Lines are rejoined with '\n' only between them, so the trailing newline is dropped and
		// CRLF endings become LF: "a\r\nb\n" yields "a\nb".
		StringBuilder buffer = new StringBuilder();
		BufferedReader reader = null;

		try {
			InputStream inputStream = AppContext.getContext().getAssets().open(name);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			boolean firstLine = true;
			String line;

			while ((line = reader.readLine()) != null) {
				if (firstLine)
					firstLine = false;
				else
					buffer.append('\n');
				buffer.append(line);
			}

			return buffer.toString();
		} catch (IOException e) {
			Logger.exceptionWithMessage(e, "Error opening asset %s", name);
		} finally {
			// Closing the reader also closes the asset stream it wraps. Any IOException ends in
			// the null return below instead of propagating.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
					Logger.error("Error closing asset %s", name);
				}
			}
		}

		return null;
	}

	public static Observable<String> observeAboutHtml()
	{
		// loadAboutHtml runs here, before subscription, so the asset read is not moved onto
		// whatever scheduler the caller subscribes on.
		return Observable.just(loadAboutHtml());
	}

	public static Observable<String> observePrivacyHtml()
	{
		return Observable.just(loadPrivacyHtml());
	}

	public static Observable<String> observeTermsHtml()
	{
		return Observable.just(loadTermsHtml());
	}
}

/*
 * Converts an HTML string to a Spanned, and returns null when given null.
 */
package org.pritetix.utils;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtils
{
	public static Spanned fromHtml(String html)
	{
		if (html != null)
		{
			// These flags end paragraphs, divs, headings, blockquotes, list items and lists with a
			// single line break instead of the default blank line.
			return Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST);
		}

		return null;
	}
}

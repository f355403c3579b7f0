/*
 * Auto-play setting options, each pairing a stored int value with a string resource used as its
 * display title.
 */
package org.pritetix.leanback.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import org.pritetix.ctvideo.R;

public enum AutoPlay {
  ON(1, R.string.media_autoplay_on),
  OFF(2, R.string.media_autoplay_off);

  private final int title;
  private final int value;

  AutoPlay(int value, @StringRes int title) {
    this.value = value;
    this.title = title;
  }

  /**
   * Stored values matching no constant, such as 0 or 3, fall back to OFF.
   */
  public static AutoPlay fromValue(int value) {
    for (AutoPlay autoPlay : AutoPlay.values()) {
      if (autoPlay.getValue() == value) {
        return autoPlay;
      }
    }
    return AutoPlay.OFF;
  }

  /**
   * Titles follow declaration order (ON, OFF), so an index into this array matches the same index
   * into values().
   */
  public static String[] getTitles(Context context) {
    var titles = new ArrayList<String>();
    for (AutoPlay autoPlay : AutoPlay.values()) {
      titles.add(context.getString(autoPlay.title));
    }
    return titles.toArray(new String[titles.size()]);
  }

  public String getTitle(Context context) {
    return context.getString(title);
  }

  public int getValue() {
    return value;
  }
}

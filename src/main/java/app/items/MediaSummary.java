/*
 * Contract of the observable fields a media summary row exposes for binding: publication date,
 * progress, duration, title, subtitle and live flag, plus a share tap.
 */
package app.items;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

/**
 * Base media summary
 */
public interface MediaSummary {
    ObservableLong getPubDate();

    ObservableField<Integer> getProgress();

    ObservableField<Integer> getDuration();

    ObservableField<String> getTitle();

    ObservableField<String> getSubtitle();

    ObservableBoolean isLive();

    void onShareClick();
}

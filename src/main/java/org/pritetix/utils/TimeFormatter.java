/*
 * Formats clock times, dates, relative ages and durations, and measures a media item's age against
 * its publish date and duration. formatDate takes its calendar, pattern and month-name rules from
 * the primary service. getRelativeTime falls back to formatDate for anything a day or more old or
 * in the future. Relative strings come from resources reached through AppContext, so its context
 * must be set first. Most methods use the current clock and the default time zone.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.icu.text.DateFormat;
import android.icu.util.ULocale;
import android.text.format.DateUtils;
import android.util.ArrayMap;

import app.content.ServiceRepository;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;

public class TimeFormatter
{

	public static String formatTime(long timestamp)
	{
		return formatTime(new Date(timestamp));
	}

	public static String formatTime(Date timestamp)
	{
		// Hours are not zero-padded, so times read 9:05 and 21:05. A new formatter per call means
		// no SimpleDateFormat instance is shared between threads.
		SimpleDateFormat fmt = new SimpleDateFormat("H:mm", Locale.getDefault());
		return fmt.format(timestamp);

	}

	public static String formatDate(Date date)
	{
		return formatDate(date, null);
	}

	public static String formatDate(Date date, Service refService)
	{
	    // The primary service is read even when refService is given. Only the locale comes from
	    // refService; the calendar, custom pattern and month replacement always follow the primary
	    // service.
	    final Service service = ServiceRepository.getPrimaryService();

	    String locale;
	    if (refService == null) {
	        locale = service.getServiceIsoLocale();
        } else {
	        locale = refService.getServiceIsoLocale();
        }

        if (service.shouldUsePersianCalendar()) {
	        // Appending the ICU calendar keyword makes the formatter render Persian calendar dates
	        // in that locale.
	        locale = locale + "@calendar=persian";
        }
	    ULocale uLocale = new ULocale(locale);

		DateFormat format;

		if (service.hasCustomDateFormat())
        {
            format = new android.icu.text.SimpleDateFormat(service.getCustomDateFormat(), uLocale);
        } else {
            // Without a custom pattern, ICU's medium date style for the locale is used.
            format = android.icu.text.SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, uLocale);
        }

		String formattedDate = format.format(date);

		// The replacement works on the formatted text, so it changes only month names the
		// formatter actually produced.
		if (service.shouldReplaceAfghanMonths()) {
            formattedDate = replaceAfghanMonths(formattedDate);
        }

		return formattedDate;
	}

	public static boolean isToday(Date date)
	{
		return DateUtils.isToday(date.getTime());
	}

	public static boolean isSameDay(Date date1, Date date2)
	{
		// Comparing yyyyMMdd strings in the default zone tests calendar day, not distance. For
		// example, 23:59 and 00:01 the next day differ.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		return sdf.format(date1).equals(sdf.format(date2));
	}

	public static Date getStartOfDay(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Zeroing every time field gives local midnight at the start of the given date.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static long getMinutesOfDay(Date date)
	{
		if (date == null)
		{
			return 0L;
		}

		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// Returns hours times 60 plus minutes, so 14:30 gives 870. Seconds are dropped.
		return TimeUnit.HOURS.toMinutes(cal.get(Calendar.HOUR_OF_DAY)) + cal.get(Calendar.MINUTE);
	}

	public static CharSequence getRelativeTime(long timestamp)
    {
        return getRelativeTime(timestamp, null);
    }

	public static CharSequence getRelativeTime(long timestamp, Service refService)
	{
		// A positive diff means the timestamp is in the past.
		final long diff = System.currentTimeMillis() - timestamp;
		final TimeUnit unit = TimeUnit.MILLISECONDS;
		Resources res;

		if (refService == null)
        {
            res = AppContext.getResources();
        } else {
		    // A copy of the configuration with the service's locale yields resources in that
		    // language without changing the app's own configuration.
		    Configuration conf = new Configuration(AppContext.getResources().getConfiguration());
		    conf.setLocale(DeviceInfo.resolveLocale(AppContext.getContext(), refService.getServiceIsoLocale()));
            Context after = AppContext.getContext().createConfigurationContext(conf);
            res = after.getResources();
        }

		if (diff >= 0)
		{
			long minutes = unit.toMinutes(diff);

			if (minutes < 1)
			{
				return res.getString(R.string.global_relative_time_less_than_minute_ago);
			}
			else
			{
				if (minutes < 60)
				{
					return res.getString(R.string.global_relative_time_minutes_ago, String.format(Locale.getDefault(), "%d", minutes));
				}
				else
				{
					// Minutes and hours are truncated. So 59 min 59 s reads as 59 minutes, 90
					// minutes reads as one hour, and 23 h 59 min as 23 hours. From 24 hours on,
					// the date is shown.
					long hours = unit.toHours(diff);

					if (hours == 1)
					{
						return res.getString(R.string.global_relative_time_hour_ago);
					}
					else if (hours < 24)
					{
						return res.getString(R.string.global_relative_time_hours_ago, String.format(Locale.getDefault(), "%d", hours));
					}
					else
					{
						return formatDate(new Date(timestamp), refService);
					}
				}
			}
		}

		// A future timestamp (negative diff) gets a formatted date instead of a relative string.
		return formatDate(new Date(timestamp), refService);
	}

	public static String formatDuration(long milliseconds)
	{
		// For example, 3,723,000 ms gives 1:02:03. Under an hour the hours field is omitted and
		// minutes are not padded, so 65,000 ms gives 1:05.
		long seconds = (milliseconds / 1000) % 60;
		long minutes = (milliseconds / (1000 * 60)) % 60;
		long hours = (milliseconds / (1000 * 60 * 60));

		if (hours > 0)
		{
			return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
		}
		else
		{
			return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
		}
	}

	public static String formatUtcTimestamp(Date dateTime)
	{
		if (dateTime != null)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.ENGLISH);
			// Pinning the zone to UTC makes the stamp the same on every device. Null input yields
			// an empty string.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format.format(dateTime);
		}

		return "";
	}

	public static boolean isPublished(Media item)
	{
		// The publish date must be strictly before now. isScheduledInFuture uses after, so at the
		// exact instant both are false.
		return item.getPubDate().before(new Date());
	}

	public static int getSecondsSincePublished(Media item)
	{
		// Gives the elapsed seconds from publication to now, negative for future items. The cast
		// to int truncates the long.
		long pubDateTimestamp = item.getPubDateTimestamp();
		item.getPubDateTimestamp();
		item.getDuration();
		long now = System.currentTimeMillis();

		return (int) TimeUnit.MILLISECONDS.toSeconds(now - pubDateTimestamp);
	}

	public static int getProgress(Media item)
	{
		return getProgressPercent(item.getPubDateTimestamp(), item.getDuration());
	}

	public static int getProgressPercent(long timestamp, int duration)
	{
		long diff = System.currentTimeMillis() - timestamp;

		// Whole elapsed seconds times 100, divided by the duration. For example, 90 s into a 360 s
		// item gives 25. The result is not capped, so it passes 100 after the end and is negative
		// before publication. A zero duration throws ArithmeticException.
		return (int) (TimeUnit.MILLISECONDS.toSeconds(diff) * 100L / duration);
	}

	public static Boolean isRecent(Media item)
	{
		return isWithinSeconds(item.getPubDate(), item.getDuration());
	}

	/**
	 * The Video and Audio overloads apply the same test through their own getDuration.
	 */
	public static Boolean isRecent(Video item)
	{
		return isWithinSeconds(item.getPubDate(), item.getDuration());
	}

	public static Boolean isRecent(Audio item)
	{
		return isWithinSeconds(item.getPubDate(), item.getDuration());
	}

	public static Boolean isScheduledInFuture(Media item)
	{
		Date now = new Date();
		return item.getPubDate().after(now);
	}

    private static Boolean isWithinSeconds(Date eventDate, int seconds)
    {
        Date now = new Date();
        long diff = now.getTime() - eventDate.getTime();
        long secondsSinceEvent = TimeUnit.MILLISECONDS.toSeconds(diff);

        // Both bounds are strict. The result is true only after a full second has passed and
        // before the duration in seconds is reached. An item 30 s old with duration 30 is no
        // longer recent.
        return secondsSinceEvent > 0L && secondsSinceEvent < seconds;
    }

    private static String replaceAfghanMonths(String date) {
	    // Each of the twelve keys is replaced by its paired value wherever it appears in the
	    // formatted date. The map is rebuilt on every call.
	    Map<String, String> monthsMap = new ArrayMap<>();

	    monthsMap.put("\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", "\u062d\u0645\u0644");
        monthsMap.put("\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a", "\u062b\u0648\u0631");
        monthsMap.put("\u062e\u0631\u062f\u0627\u062f", "\u062c\u0648\u0632\u0627");
        monthsMap.put("\u062a\u06cc\u0631", "\u0633\u0631\u0637\u0627\u0646");
        monthsMap.put("\u0645\u0631\u062f\u0627\u062f", "\u0627\u0633\u062f");
        monthsMap.put("\u0634\u0647\u0631\u06cc\u0648\u0631", "\u0633\u0646\u0628\u0644\u0647");
        monthsMap.put("\u0645\u0647\u0631", "\u0645\u06cc\u0632\u0627\u0646");
        monthsMap.put("\u0622\u0628\u0627\u0646", "\u0639\u0642\u0631\u0628");
        monthsMap.put("\u0622\u0630\u0631", "\u0642\u0648\u0633");
        monthsMap.put("\u062f\u06cc", "\u062c\u062f\u06cc");
        monthsMap.put("\u0628\u0647\u0645\u0646", "\u062f\u0644\u0648");
        monthsMap.put("\u0627\u0633\u0641\u0646\u062f", "\u062d\u0648\u062a");

        for (Map.Entry<String,String> months : monthsMap.entrySet()) {
            date = date.replace(months.getKey(), months.getValue());
        }

	    return date;
    }
}

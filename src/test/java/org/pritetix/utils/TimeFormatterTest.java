/*
 * Checks TimeFormatter's relative-time text at several ages, and that getStartOfDay clears every
 * time-of-day field. Before each test, AppContext is given the Robolectric application for code
 * that reads it.
 */
package org.pritetix.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Relative publish times ("5 min ago") and the start of a day used for schedule requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeFormatterTest {

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Turns an age into a timestamp that many milliseconds in the past. The clock keeps running
     * between this call and the formatter's own, so band edges get a second of slack.
     */
    private static String ago(long millis) {
        return TimeFormatter.getRelativeTime(System.currentTimeMillis() - millis).toString();
    }

    @Test
    public void relativeTimeBands() {
        assertEquals("Less than a minute ago", ago(TimeUnit.SECONDS.toMillis(30)));
        // 5 minutes plus a second shows as "5 min", so whole minutes are counted down, not up.
        assertEquals("5 min ago", ago(TimeUnit.MINUTES.toMillis(5) + 1000));
        // 119 minutes shows as "1 hour", so hours are truncated rather than rounded.
        assertEquals("1 hour ago", ago(TimeUnit.MINUTES.toMillis(119)));
        assertEquals("3 hours ago", ago(TimeUnit.HOURS.toMillis(3) + 1000));
    }

    @Test
    public void startOfDayDropsTimeOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeFormatter.getStartOfDay(new Date()));
        // All four fields, down to milliseconds, must be zero in the default-zone calendar.
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, calendar.get(Calendar.MINUTE));
        assertEquals(0, calendar.get(Calendar.SECOND));
        assertEquals(0, calendar.get(Calendar.MILLISECOND));
    }
}

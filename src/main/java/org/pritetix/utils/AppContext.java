/*
 * Holds one process-wide Context, set through setContext, and resolves colors, strings and
 * resources against it. setContext must run before any getter, because every getter dereferences
 * the stored context.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public class AppContext
{
    private static Context _context;

    public static void setContext(Context context)
    {
        _context = context;
    }

    public static int getColor(int res)
    {
        return ContextCompat.getColor(_context, res);
    }

    public static String getString(int res)
    {
        return getResources().getString(res);
    }

    public static Resources getResources()
    {
        return _context.getResources();
    }
    public static Context getContext()
    {
        return _context;
    }
}

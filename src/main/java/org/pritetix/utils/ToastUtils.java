/*
 * Shows Android toasts from a string resource or plain text, in short or long duration. Every path
 * returns without showing anything when the context is null. Each toast is made on the application
 * context. The short resource path resolves the string on the given context first, while the long
 * resource path passes the resource ID straight to Toast.makeText.
 */
package org.pritetix.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class ToastUtils {
    public static void showShortToast(Context context, @StringRes int stringId) {
        Toast short_toast = getToastForResource(context, stringId);
        if (short_toast != null) short_toast.show();
    }

    public static void showLongToast(Context context, @StringRes int stringId) {
        Toast long_toast = makeLongToast(context, stringId);
        if (long_toast != null) long_toast.show();
    }

    public static void showLongToast(Context context, @NonNull String message) {
        Toast long_toast = makeLongToast(context, message);
        if (long_toast != null) long_toast.show();
    }

    @Nullable
    private static Toast getToastForResource(Context context, @StringRes int stringId) {
        if (context == null) return null;
        // The string is resolved on the caller's context, so that context's configuration decides
        // the text even though the toast itself uses the application context.
        return makeShortToast(context, context.getString(stringId));
    }

    @Nullable
    private static Toast makeToast(Context context, @StringRes int stringId, int duration) {
        if (context == null) return null;
        // Using the application context keeps the toast from holding a reference to an Activity.
        return Toast.makeText(context.getApplicationContext(), stringId, duration);
    }

    @Nullable
    private static Toast makeShortToast(@NonNull Context context, @NonNull String message) {
        // Has no null check of its own and relies on the one in makeToast.
        return makeToast(context, message, Toast.LENGTH_SHORT);
    }

    @Nullable
    private static Toast makeToast(Context context, @NonNull String message, int duration) {
        if (context == null) return null;
        return Toast.makeText(context.getApplicationContext(), message, duration);
    }

    @Nullable
    private static Toast makeLongToast(Context context, @StringRes int stringId) {
        return makeToast(context, stringId, Toast.LENGTH_LONG);
    }

    @Nullable
    private static Toast makeLongToast(Context context, @NonNull String message) {
        return makeToast(context, message, Toast.LENGTH_LONG);
    }
}

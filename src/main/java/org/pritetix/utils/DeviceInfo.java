/*
 * Gathers static helpers for device form factor, screen geometry, localisation, image URL
 * rewriting, view visibility and tinting, and small string, list and version utilities. Screen
 * geometry comes from the system display metrics together with the is_tablet resource flag, and it
 * feeds the column counts and the on-screen visibility test. Localisation turns an explicit
 * language, or the saved setting when none is given, into a Locale. Configuration contexts and
 * resources are then built from it, and font loading reuses them to read per-language font asset
 * paths. Image URLs are rewritten by inserting size and transformation suffixes before the file
 * extension.
 */
package org.pritetix.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.content.LanguageModel;
import app.content.ServiceRepository;

import filters.ViewFilter;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.pritetix.RfeApplication;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;

public final class DeviceInfo
{


    /**
     * Reads the is_tablet boolean resource through the app context. A missing resource is logged
     * and treated as a phone, and that answer also decides whether getShorterSide and
     * getLongerSide use min and max or raw width and height.
     */
    public static boolean isTablet() {

        try {
            return AppContext.getContext().getResources().getBoolean(R.bool.is_tablet);
        } catch (Resources.NotFoundException e) {
            Logger.error(e);
        }

        return false;
    }

    /**
     * Same fallback as isTablet, but it reads landscape_tablet from the caller's context, so that
     * context's configuration qualifiers decide the answer.
     */
    public static boolean isLandscapeTablet(@NonNull Context context) {

        try {
            return context.getResources().getBoolean(R.bool.landscape_tablet);
        } catch (Resources.NotFoundException e) {
            Logger.error(e);
        }

        return false;
    }

    /**
     * True only when the system UI mode reports a television; a null UiModeManager counts as not a
     * television.
     */
    public static boolean isTelevision() {

        UiModeManager uiModeManager = (UiModeManager)RfeApplication.getInstance().getSystemService(Context.UI_MODE_SERVICE);

        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Passes a null language, which makes resolveLocale use the saved language setting.
     */
    @NonNull
    public static Context createLocalizedContext(@NonNull Context context) {

        return createLocalizedContext(context, null);
    }

    /**
     * Runs later from the runnable posted in tintToolbar and reads the compound drawables again at
     * that moment, so index must still point at a drawable when it runs.
     */
    private static void applyDrawableFilter(@NonNull final View view,
                                            int index,
                                            final PorterDuffColorFilter filter) {

        ((ActionMenuItemView)view).getCompoundDrawables()[index].setColorFilter(filter);
    }

    // Checks whether the view (fully or partially) lies inside all its parents and the screen
    public static boolean isVisibleOnScreen(final @NonNull View view,
                                            boolean fully) {

        if (view == null) {
            return false;
        }

        // isShown is false when this view or any ancestor is not VISIBLE, or when the view is not
        // attached, so such views never count as visible.
        if (!view.isShown()) {
            return false;
        }

        // viewRect keeps the original bounds for the full-visibility comparison at the end, while
        // childRect is narrowed step by step.
        final Rect viewRect = globalVisibleRect(view);
        Rect childRect = new Rect(viewRect);

        ViewParent parent = view.getParent();
        Rect parentRect = new Rect();

        // Walks up to the root and clips childRect to each ancestor's global visible rect, so an
        // empty intersection at any level means hidden. The walk ends at the first parent that is
        // not a View.
        while (parent != null && parent instanceof View) {

            parentRect = globalVisibleRect((View)parent);

            // setIntersect writes into childRect itself, so the previous bounds are copied first
            // and used as one of its inputs.
            Rect oldChildRect = new Rect();
            oldChildRect.set(childRect);

            if (!childRect.setIntersect(oldChildRect, parentRect)) {

                return false;
            }

            parent = parent.getParent();
        }

        // Last clip is against a screen rectangle of shorter side by longer side. On tablets these
        // are the raw current width and height; on phones they are the smaller and larger
        // dimension.
        parentRect = new Rect(0, 0, getShorterSide(), getLongerSide());

        Rect oldChildRect = new Rect();
        oldChildRect.set(childRect);

        if (!childRect.setIntersect(oldChildRect, parentRect)) {

            return false;
        }

        // Partial mode accepts any non-empty intersection. Full mode needs the clipped rect to
        // equal the original, so a 100 by 100 view with 20 pixels cut off by a parent counts as
        // partial only.
        return !fully || viewRect.equals(childRect);
    }

    public static boolean isPartiallyVisible(final @NonNull View view) {

        return isVisibleOnScreen(view, false);
    }

    /**
     * Returns a new Rect in window coordinates filled by getGlobalVisibleRect; that call's boolean
     * result is not used here.
     */
    @NonNull
    public static Rect globalVisibleRect(@NonNull View view) {

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return rect;
    }

    /**
     * Removing the same listener instance is what ends the overflow icon search started in
     * applyOverflowIconFilter.
     */
    private static void removeLayoutListener(@NonNull final View view,
                                             @NonNull final ViewTreeObserver.OnGlobalLayoutListener listener) {

        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }


    public static boolean isFullyVisible(@NonNull final View view) {

        return isVisibleOnScreen(view, true);
    }

    /**
     * Each shorter overload turns off the options it leaves out (makeCircular, sharpen, then crop)
     * and ends in the six-argument version.
     */
    @Nullable
    public static String buildImageUrl(@NonNull String url,
                                       int width,
                                       int height) {

        return buildImageUrl(url, width, height, false);
    }

    @Nullable
    public static String buildImageUrl(@NonNull String url,
                                       int width,
                                       int height,
                                       boolean makeCircular) {

        return buildImageUrl(url, width, height, makeCircular, false);
    }

    @Nullable
    public static String buildImageUrl(@NonNull String url,
                                       int width,
                                       int height,
                                       boolean makeCircular,
                                       boolean sharpen) {

        return buildImageUrl(url, width, height, makeCircular, sharpen, null);
    }

    // Appends size and transformation suffixes to the file name before its extension
    @Nullable
    public static String buildImageUrl(@NonNull String url,
                                       int width,
                                       int height,
                                       boolean makeCircular,
                                       boolean sharpen,
                                       String crop) {

        // Null or blank input yields an empty string, and when width and height are both zero or
        // negative the URL comes back unchanged.
        if (url != null && !url.trim().isEmpty()) {

            if (width > 0 || height > 0) {

                // Splits only at the last dot, because the lookahead needs the rest to contain no
                // dot. For example photo.large.jpg gives photo.large and jpg, and a string without
                // any dot stays one element.
                String[] split = url.split("\\.(?=[^\\.]+$)");

                if (split.length == 0) {

                    return url;
                }

                // An existing _r1 marker is stripped only when both sizes are positive, so
                // makeCircular below cannot add a second one in that case.
                if (width > 0 && height > 0 && split[0].contains("_r1")) {

                    split[0] = split[0].replace("_r1", "");
                }

                // Suffixes follow a fixed order: width, height, _r1, _s, then crop. For example
                // photo.jpg with 300 by 200 and makeCircular becomes photo_w300_h200_r1.jpg.
                if (width > 0) {

                    split[0] = split[0] + "_w" + width;
                }

                if (height > 0) {

                    split[0] = split[0] + "_h" + height;
                }

                if (makeCircular) {

                    split[0] = split[0] + "_r1";
                }

                if (sharpen) {

                    split[0] = split[0] + "_s";
                }

                if (crop != null) {

                    // crop must have exactly three parts separated by #. 10#20#300 appends
                    // _cx10_cy20_cw300, and any other count throws IllegalArgumentException.
                    String[] cropParams = crop.split("#");

                    if (cropParams.length != 3) {

                        throw new IllegalArgumentException("Crop params need to be in format cx#cy#cw, but " +
                                                           "got " + crop);
                    }

                    split[0] += "_cx" + cropParams[0] + "_cy" + cropParams[1] + "_cw" + cropParams[2];
                }

                // Without an extension, only the suffixed base is returned.
                if (split.length == 2) {

                    split[0] = split[0] + "." + split[1];
                }

                return split[0];
            } else {

                return url;
            }
        } else {

            return "";
        }
    }

    /**
     * Checks only the active network and requires a completed connection, the same test as
     * ConnectivityUtils.isConnected.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks for the Wi-Fi network info directly instead of the active network, so the result does
     * not depend on which network is active.
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return mWifi != null && mWifi.isConnected();
    }

    /**
     * Skips null and empty parts, puts the separator only between kept parts, and trims the
     * result. For example, separator ", " with parts a, "", null, b gives a, b, and null or no
     * parts give an empty string.
     */
    public static String joinNonEmpty(String separator,
                                      String... parts) {

        if (parts != null && parts.length != 0) {

            StringBuilder builder = new StringBuilder();

            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    if (builder.length() != 0) {
                        builder.append(separator);
                    }
                    builder.append(part);
                }
            }

            return builder.toString().trim();
        }

        return "";
    }

    /**
     * Copies the app configuration and changes only its locale, then takes resources from a
     * separate configuration context. The app's own resources and the default locale stay as they
     * are, and a null language means the saved setting.
     */
    public static Resources getLocalizedResources(String language) {

        Context context = AppContext.getContext();
        Configuration configuration = new Configuration(AppContext.getResources().getConfiguration());
        configuration.setLocale(resolveLocale(AppContext.getContext(), language));
        Context localizedContext = context.createConfigurationContext(configuration);

        return localizedContext.getResources();
    }

    /**
     * Only a null language reads the saved setting, and only that path can show the toast and
     * reset the RTL flag below.
     */
    public static Locale resolveLocale(Context context, String language) {

        if (language == null) {

            language = AppSettings.getLanguage(context);

            // Resets the saved RTL flag when it is on with "ru" while the current language is not
            // RTL. Toast needs a thread with a Looper, so this path must run on one, normally the
            // main thread. The language lookup comes last because it reads Paper, which is not yet
            // initialised when attachBaseContext runs.
            if ("ru".equals(language) && AppSettings.isLanguageDirectionRtl(context) && !LanguageModel.currentLanguage().isRtl()) {

                Toast.makeText(context, "Some problem occurred with your localisation, default setup is set. You can change it later from settings screen. ", Toast.LENGTH_LONG).show();
                AppSettings.setLanguageDirectionRtl(false);
            }
        }

        Locale locale;
        String[] split;

        // A code with an underscore becomes language plus country, so pt_BR gives language pt and
        // country BR; anything after a second underscore is ignored.
        if (language.contains("_")) {

            split = language.split("_");
            locale = new Locale(split[0], split[1]);
        } else {

            locale = new Locale(language);
        }

        return locale;
    }

    /**
     * Same as resolveLocale with the saved language, including the possible toast and RTL reset.
     */
    public static Locale getDefaultLocale(Context context) {

        return resolveLocale(context, null);
    }

    /**
     * Unlike getLocalizedResources, this changes shared state. It sets the JVM default locale and
     * updates the passed context's resources in place, then returns a new configuration context
     * built from the same configuration.
     */
    public static Context createLocalizedContext(Context context,
                                                 String language) {

        Locale locale = resolveLocale(context, language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);

        // Layout direction follows the saved RTL flag, not the chosen locale. The fa and en
        // locales serve only as sources of right-to-left and left-to-right direction.
        if (AppSettings.isLanguageDirectionRtl(context)) {

            configuration.setLayoutDirection(new Locale("fa"));
        } else {

            configuration.setLayoutDirection(new Locale("en"));
        }

        // updateConfiguration changes the resources object the caller already holds, so views that
        // read from it afterwards see the new locale too.
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        return context.createConfigurationContext(configuration);
    }

    /**
     * Phones always get 3. Tablets take the longer side minus the recycler side margin, divide by
     * the minimum item width, truncate, and apply the same 2n+1 formula. For example, (1600 - 32)
     * / 300 truncates to 5, which gives 11.
     */
    public static int getColumnCount() {
        int columnCount = 1;
        if (isTablet()) {

            final float requiredMinWidth = AppContext.getResources().getDimension(R.dimen.item_article_category_feed_min_width);
            final float withoutRecyclerMargin = AppContext.getResources().getDimension(R.dimen.article_detail_recycler_side_margin);
            final float availableWidth = Math.max(getShorterSide(), getLongerSide()) - withoutRecyclerMargin;

            columnCount = (int)(availableWidth / requiredMinWidth);
        }
        return columnCount * 2 + 1;
    }


    /**
     * Returns 0 when the package has no drawable of that name, which is what getIdentifier returns
     * when nothing matches.
     */
    public static int getDrawableId(Context context,
                                    String drawableName) {

        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Removes every mobapp2/ segment from the service URL and appends a/, the id and .html. So a
     * base ending in /mobapp2/ with id 42 ends in /a/42.html.
     */
    public static String getArticleUrl(int articleId,
                                       @NonNull Service service) {

        return service
                .getServiceUrl()
                .replace("mobapp2/", "") + "a/" + articleId + ".html";
    }

    /**
     * Direction comes from the primary service, not from the saved RTL flag that
     * createLocalizedContext uses.
     */
    public static boolean isRtl() {

        return ServiceRepository.getPrimaryService().isRtl();
    }


    /**
     * Returns the first argument that is neither null nor empty and throws if there is none, so
     * callers put a fallback that is never empty last.
     */
    public static String firstNonEmpty(@Nullable String... params) {

        // Do not allow null
        if (params != null) {
            for (String param : params) {
                if (!TextUtils.isEmpty(param)) {
                    return param;
                }
            }
        }

        throw new IllegalArgumentException("Put non-empty String as last argument");
    }

    /**
     * Locks phones to portrait, except that on API 26 the media player and about-show-page
     * activities are left unlocked; tablets are never locked.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void lockOrientation(Activity a) {
        if(!DeviceInfo.isTablet() && (Build.VERSION.SDK_INT != 26 || !(a instanceof MediaPlayerActivity) && !(a instanceof AboutShowPageActivity))){
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Picks the font resource under the primary service's ISO locale, so the same id can map to a
     * different font file per language.
     */
    public static Typeface loadServiceFont(int resourceId) {
        return loadFont(ServiceRepository.getPrimaryService().getServiceIsoLocale(), resourceId);
    }

    /**
     * The string resource, read under the given language, holds an asset path, and
     * Typeface.createFromAsset loads that path from the app assets.
     */
    public static Typeface loadFont(String language, int resourceId) {
        Resources localizedResources = getLocalizedResources(language);
        String string = localizedResources.getString(resourceId);
        return Typeface.createFromAsset(AppContext.getContext().getAssets(), string);
    }


    /**
     * Divides the shorter side by the given minimum width, truncates, and returns at least 1. For
     * example, 1080 over a 400 pixel minimum gives 2.
     */
    public static int getColumnCountFor(@DimenRes int articlePreviewMinWidth) {

        float minDimensionInPixels = AppContext.getResources().getDimension(articlePreviewMinWidth);
        int columns = (int) (getShorterSide() / minDimensionInPixels);
        if (columns < 1) columns = 1;

        return columns;
    }

    /**
     * Names the file after the last path segment of the download URL and places it in the
     * app-specific external downloads folder.
     */
    public static File getDownloadFile(Media media) {

        String name = new File(media.getDownloadUrl()).getName();

        return new File(RfeApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /**
     * Same folder as the Media overload, but the file name is just the numeric id.
     */
    public static File getDownloadFile(int id) {

        return new File(RfeApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), String.valueOf(id));
    }


    /**
     * On phones this is the smaller display dimension whatever the orientation. On tablets it is
     * the current width, so it swaps with getLongerSide when the device rotates.
     */
    public static int getShorterSide() {

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int side = !isTablet() ? Math.min(metrics.widthPixels, metrics.heightPixels) : metrics.widthPixels;

        return side;
    }

    /**
     * Counterpart of getShorterSide: the larger dimension on phones, the current height on
     * tablets.
     */
    public static int getLongerSide() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int height = !isTablet() ? Math.max(metrics.widthPixels, metrics.heightPixels) : metrics.heightPixels;

        return height;
    }

    /**
     * Requests focus for the view; a missing view takes none.
     */
    public static boolean requestFocus(@Nullable View view) {

        return view != null && view.requestFocus();
    }

    /**
     * Whitespace-only text counts as blank, unlike the TextUtils.isEmpty checks elsewhere in this
     * class.
     */
    public static boolean isBlank(String text) {

        return (text == null || text.trim().length() == 0);
    }

    /**
     * Inserts _s before the last extension, the same marker buildImageUrl adds for sharpen. For
     * example photo.jpg becomes photo_s.jpg, and blank input gives an empty string.
     */
    public static String withSmallSuffix(String imageUrl) {

        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            String[] split = imageUrl.split("\\.(?=[^\\.]+$)");

            if (split.length == 0) return imageUrl;

            split[0] += "_s";
            if (split.length == 2) {
                split[0] = split[0] + "." + split[1];
            }
            return split[0];
        } else {
            return "";
        }
    }

    /**
     * Does nothing when there are no children or when the first child has no adapter position.
     */
    public static void smoothScrollToFirstVisible(RecyclerView recyclerView) {

        int position = getFirstVisiblePosition(recyclerView);

        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Uses the child at index 0, which can be an item that is partly scrolled off. The -1 returned
     * for a null or empty list equals RecyclerView.NO_POSITION.
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {

        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return -1;
        }

        View firstChild = recyclerView.getChildAt(0);
        int position = recyclerView.getChildAdapterPosition(firstChild);

        return position;
    }

    /**
     * Visits every adapter position and asks the layout manager for the view laid out there;
     * positions that are not laid out hand null to the filter. An exception from one position is
     * logged and the scan moves on to the next.
     */
    @Nullable
    public static View findFirstMatchingView(RecyclerView recyclerView, ViewFilter<View> collectionFilter) {

        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 0 ||
                recyclerView.getLayoutManager() == null) {

            return null;
        }

        View targetView = null;

        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            try {
                targetView = recyclerView.getLayoutManager().findViewByPosition(i);

                if (collectionFilter.matches(targetView, i)) {
                    return targetView;
                }
            } catch (Exception e) {
                Logger.error(e, "Collection filter for RecyclerView failed at position %d", i);
            }
        }

        return targetView;
    }

    /**
     * A null array from the parcel gives an empty list, so callers never receive null. Elements
     * are cast to T without a check.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> List<T> readParcelableList(Parcel in, Class<T> tClass) {

        Parcelable[] parcelableArray = in.readParcelableArray(tClass.getClassLoader());
        List<T> list = new ArrayList<>(parcelableArray == null ? 0 : parcelableArray.length);

        if (parcelableArray != null) {
            for (Parcelable schedule : parcelableArray) {
                list.add((T)schedule);
            }
        }

        return list;
    }

    /**
     * Needs equal sizes and each item of list1 found in list2. Order and duplicate counts are not
     * compared, so a, a, b against a, b, b returns true.
     */
    public static <T> boolean sameItems(List<T> list1, List<T> list2) {

        if (list1 != null && list2 != null && list1.size() == list2.size()) {
            for (T item : list1) {
                if (!list2.contains(item)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares two version strings.
     * <p/>
     * Use this instead of String.compareTo() for a non-lexicographical
     * comparison that works for version strings. e.g. "1.10".compareTo("1.6").
     *
     * @param str1 a string of ordinal numbers separated by decimal points.
     * @param str2 a string of ordinal numbers separated by decimal points.
     * @return The result is a negative integer if str1 is _numerically_ less than str2.
     * The result is a positive integer if str1 is _numerically_ greater than str2.
     * The result is zero if the strings are _numerically_ equal.
     *
     */
    public static int compareVersions(String str1,
                                      String str2) {

        // copyOf pads the shorter version with nulls up to the longer one's part count, and the
        // loop below turns them into "0". For example, "1.2" against "1.2.3" becomes
        // ["1", "2", null], then ["1", "2", "0"].
        int length = Math.max(str1.split("\\.").length, str2.split("\\.").length);
        List<String> list1 = new ArrayList<>(Arrays.asList(Arrays.copyOf(str1.split("\\."), length)));
        List<String> list2 = new ArrayList<>(Arrays.asList(Arrays.copyOf(str2.split("\\."), length)));

        for (int i = 0; i < list1.size(); i++) {

            if (list1.get(i) == null) {

                list1.set(i, "0");
            }

            if (list2.get(i) == null) {

                list2.set(i, "0");
            }
        }

        // After padding, both lists have the same length, so this loop skips the equal leading
        // parts; 1.10 against 1.6 stops at index 1.
        int i = 0;

        while ((i < list1.size()) &&
               (i < list2.size()) &&
               (list1.get(i).equals(list2.get(i)))) {
            i++;
        }

        // Compares the first differing parts as integers, so 10 against 6 gives 1, and a part that
        // is not a number throws NumberFormatException. When every part matches, the sizes are
        // equal and the else branch returns 0.
        if (i < list1.size() && i < list2.size()) {

            return Integer.signum(Integer.valueOf(list1.get(i)).compareTo(Integer.valueOf(list2.get(i))));
        } else {

            return Integer.signum(list1.size() - list2.size());
        }
    }

    /**
     * Recurses through view groups and sets the typeface on each TextView it finds, passing a null
     * typeface straight to setTypeface. Each level catches and logs its own exceptions, so a
     * failure in one child does not stop its siblings.
     */
    public static void applyTypeface(@NonNull android.view.View v,
                                     @Nullable Typeface typeface) {

        try {
            if (v instanceof android.view.ViewGroup) {

                android.view.ViewGroup vg = (android.view.ViewGroup)v;

                for (int i = 0; i < vg.getChildCount(); i++) {

                    android.view.View child = vg.getChildAt(i);

                    applyTypeface(child, typeface);
                }
            } else if (v instanceof TextView) {

                ((TextView)v).setTypeface(typeface);
                Logger.debug("Applied font to text view: %s", v.getId());
            }
        } catch (Exception e) {
            Logger.error(e, "Unable to apply font to view.");
        }
    }

    /**
     * Returns null for null input. Otherwise it returns the values in index order, which for
     * SparseArray is ascending key order, and drops the keys.
     */
    public static <T> List<T> toList(SparseArray<T> array) {

        if (array == null) {
            return null;
        }

        List<T> result = new ArrayList<>(array.size());

        for (int i = 0; i < array.size(); i++) {
            result.add(array.valueAt(i));
        }

        return result;
    }

    /**
     * Builds one filter from the tint and applies it to image buttons, to the icons of action menu
     * items and, through applyOverflowIconFilter, to the overflow icon. It also sets the title and
     * subtitle text colours.
     */
    public static void tintToolbar(@NonNull Toolbar toolBar,
                                   @ColorInt int tintColor,
                                   @NonNull Activity activity,
                                   boolean havingMenuItems) {

        // SRC_ATOP keeps each icon's alpha shape and replaces its colours with the tint.
        final PorterDuffColorFilter filter = new PorterDuffColorFilter(tintColor,
                                                                       PorterDuff.Mode.SRC_ATOP);

        // Iterate child views of toolbar and apply color filter
        for (int childIndex = 0; childIndex < toolBar.getChildCount(); childIndex++) {

            final View child = toolBar.getChildAt(childIndex);

            if (child instanceof ImageButton) {

                ImageButton imageButton = ((ImageButton)child);
                imageButton.setColorFilter(filter);
            }

            // Action Menu
            if (havingMenuItems && child instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView)child).getChildCount(); j++) {

                    // Application menu items
                    final View innerChild = ((ActionMenuView)child).getChildAt(j);
                    if (innerChild instanceof ActionMenuItemView) {

                        int drawablesCount = ((ActionMenuItemView)innerChild).getCompoundDrawables().length;
                        // Filters only non-null compound drawables. The work is posted to the item
                        // view, and the index is copied into a final local so the lambda can
                        // capture it.
                        for (int k = 0; k < drawablesCount; k++) {
                            if (((ActionMenuItemView)innerChild).getCompoundDrawables()[k] != null) {
                                final int finalK = k;
                                innerChild.post(() -> applyDrawableFilter(innerChild, finalK, filter));
                            }
                        }
                    }

                }
            }

            // Apply the tint color to title and subtitle text
            toolBar.setTitleTextColor(tintColor);
            toolBar.setSubtitleTextColor(tintColor);

            // Apply tint of overflow icon
            applyOverflowIconFilter(activity, filter);
        }

    }

    // Overflow icon is not accessible directly so we have to do it via this hack
    private static void applyOverflowIconFilter(@NonNull final Activity activity,
                                                @NonNull final PorterDuffColorFilter filter) {

        // Content description of the overflow button
        final String overflowDescription = activity.getString(io.paperdb.R.string.abc_action_menu_overflow_description);

        // Iterate the decor view to find overflow icon and tint it
        final ViewGroup decorView = ((ViewGroup)activity.getWindow().getDecorView());
        // After each global layout pass, the listener looks for a view whose content description
        // is the overflow label. It tints the first match and then unregisters itself, and it
        // stays registered until a match appears.
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Get the overflow menu if present
                ArrayList<View> outViews = new ArrayList<>();
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

                // Not ready yet
                if (outViews.isEmpty()) return;

                // Apply the tint to overflow icon
                AppCompatImageView overflow = (AppCompatImageView)outViews.get(0);
                overflow.setColorFilter(filter);
                // Don't need to listen anymore
                removeLayoutListener(decorView, this);
            }
        };

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Convert dp values to px
     *
     * @param context current context.
     * @param dp      Value that reflects the size that you want to convert
     * @return result in pixels
     */
    @SuppressWarnings("deprecation")
    public static int dpToPx(@NonNull Context context,
                             float dp) {

        // Scales by densityDpi over the 160 baseline and truncates, so 16 dp at 480 dpi gives 48
        // px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        try {
            int density = metrics.densityDpi;
            float defaultDensity = DisplayMetrics.DENSITY_DEFAULT;
            return (int)(dp * (density / defaultDensity));
        } catch (NoSuchFieldError e) {
            // Fall back when densityDpi is not available
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        }

    }

}

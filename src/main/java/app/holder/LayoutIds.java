/*
 * Holds one constant, annotated as an Android layout resource identifier.
 */
package app.holder;

import androidx.annotation.LayoutRes;

public final class LayoutIds {
    @LayoutRes
    public static final int layoutId = 2131623981;
}

// Stand-in for androidx.databinding.adapters.Converters of the binding-adapter library
// (androidx.databinding:databinding-adapters), which no registry here serves. Only the members the
// app's bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Converts bound values to the types view setters take. */
public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}

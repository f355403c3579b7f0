// Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter of the binding-adapter library
// (androidx.databinding:databinding-adapters), which no registry here serves. Only the members the
// app's bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Sets ImageView attributes from bindings. */
public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}

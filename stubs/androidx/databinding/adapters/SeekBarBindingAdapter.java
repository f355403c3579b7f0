// Stand-in for androidx.databinding.adapters.SeekBarBindingAdapter of the binding-adapter library
// (androidx.databinding:databinding-adapters), which no registry here serves. Only the members the
// app's bindings call.
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** Sets SeekBar attributes from bindings. */
public class SeekBarBindingAdapter {

    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}

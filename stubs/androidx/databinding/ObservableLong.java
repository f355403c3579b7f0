// Stand-in for androidx.databinding.ObservableLong of the data-binding runtime
// (androidx.databinding:databinding-runtime), which no registry here serves.
package androidx.databinding;

/** A long value that tells its callbacks when it changes. */
public class ObservableLong extends BaseObservable {

    private long mValue;

    public ObservableLong() {
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}

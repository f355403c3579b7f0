// Stand-in for androidx.databinding.ObservableBoolean of the data-binding runtime
// (androidx.databinding:databinding-runtime), which no registry here serves.
package androidx.databinding;

/** A boolean value that tells its callbacks when it changes. */
public class ObservableBoolean extends BaseObservable {

    /**
     * Unlike the runtime's ObservableBoolean, this one is neither Parcelable nor Serializable.
     */
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}

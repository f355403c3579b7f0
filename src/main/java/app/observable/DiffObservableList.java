/*
 * Presents the current list of an AsyncListDiffer as a read-only data-binding ObservableList.
 * setList submits a new list. The differ compares it with the current one, off the calling thread
 * as its config allows, and reports inserts, removals, moves and changes to the inner forwarder.
 * The forwarder relays each of these as a notification to the registered callbacks. Every read
 * goes to getCurrentList, so reads show the last list the differ committed, which is not
 * necessarily the one just submitted.
 */
package app.observable;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;

public class DiffObservableList<T> extends AbstractList<T> implements ObservableList<T> {

    private final ListChangeRegistry listenerRegistry = new ListChangeRegistry();
    private final AsyncListDiffer<T> listDelegate;

    /**
     * Create an empty observable list, using the given diff configuration.
     *
     * @param calculator diff configuration for this list
     */
    public DiffObservableList(AsyncDifferConfig<T> calculator) {
        // The forwarder is an inner class so each notification can name this list as its sender.
        listDelegate = new AsyncListDiffer<T>(new ListChangeForwarder(), calculator);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their committed lists are equal. hashCode uses that same
        // list, so the two stay consistent.
        return (o instanceof DiffObservableList) &&
                listDelegate.getCurrentList().equals(((DiffObservableList) o).listDelegate.getCurrentList());
    }

    /**
     * Add an observer to the observable list.
     */
    @Override
    public void addOnListChangedCallback(
            ObservableList.OnListChangedCallback<? extends ObservableList<T>> callback) {
        listenerRegistry.add(callback);
    }

    /**
     * Set the list content. Update will compute a diff of old vs. new,
     * and generate change notifications.
     */
    public void setList(List<T> newList) {
        // Returns at once, and the content and notifications change only when the differ finishes.
        // AsyncListDiffer ignores a resubmission of the same list instance.
        listDelegate.submitList(newList);
    }

    @Override
    public T get(int index) {
        return listDelegate.getCurrentList().get(index);
    }

    @Override
    public int hashCode() {
        return listDelegate.getCurrentList().hashCode();
    }

    @Override
    public int indexOf(Object elem) {
        return listDelegate.getCurrentList().indexOf(elem);
    }

    @Override
    public int lastIndexOf(Object elem) {
        return listDelegate.getCurrentList().lastIndexOf(elem);
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return listDelegate.getCurrentList().listIterator(index);
    }

    /**
     * Remove an observer from the observable list.
     *
     * @param callback The callback to remove.
     */
    @Override
    public void removeOnListChangedCallback(
            ObservableList.OnListChangedCallback<? extends ObservableList<T>> callback) {
        listenerRegistry.remove(callback);
    }

    @Override
    public int size() {
        return listDelegate.getCurrentList().size();
    }

    @Override
    public List<T> subList(int start, int end) {
        return listDelegate.getCurrentList().subList(start, end);
    }

    class ListChangeForwarder implements ListUpdateCallback {

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // ListUpdateCallback reports one moved item per call, so the count passed on is always
            // 1.
            listenerRegistry.notifyMoved(DiffObservableList.this, fromPosition, toPosition, 1);
        }

        @Override
        public void onInserted(int startPosition, int itemCount) {
            listenerRegistry.notifyInserted(DiffObservableList.this, startPosition, itemCount);
        }

        @Override
        public void onRemoved(int startPosition, int itemCount) {
            listenerRegistry.notifyRemoved(DiffObservableList.this, startPosition, itemCount);
        }

        @Override
        public void onChanged(int startPosition, int itemCount, Object payload) {
            // The payload is not passed on, so listeners learn only the changed range.
            listenerRegistry.notifyChanged(DiffObservableList.this, startPosition, itemCount);
        }
    }
}

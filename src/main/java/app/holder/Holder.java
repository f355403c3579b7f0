/*
 * Base class for presenters that outlive their views. A HolderCache keeps each holder under a key.
 * The view is attached with onBindView and cleared with onDetach, while the lifecycle calls in
 * between do nothing unless overridden. getView never hands out a null while no view is attached:
 * it builds a proxy of the view interface once and returns it.
 */
package app.holder;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A presenter kept in a HolderCache under its key, so it outlives the view it serves across
 * configuration changes. While no view is bound, getView() returns a proxy of the view type whose
 * methods do nothing.
 */
public abstract class Holder<T extends ConfigProvider> {

    private String key;
    @Nullable
    private T view;
    @Nullable
    private T emptyView;

    /**
     * Package-private, so only code in this package can set the key.
     */
    void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Called once, when the holder is created for a new screen.
     */
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    public void onBindView(@NonNull T view) {
        this.view = view;
    }

    public void onDetach() {
        view = null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Called when the screen is gone for good and the holder leaves the cache.
     */
    public void onDestroy() {
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Returns the attached view when there is one. Otherwise it returns a proxy that is built once
     * and reused.
     */
    public T getView() {
        if (view != null) {
            return view;
        }
        if (emptyView == null) {
            // Finds the type argument of the concrete subclass that extends ConfigProvider, which
            // is the view type.
            Class<?> viewType = ProxyFactory.findTypeArgument(getClass(), ConfigProvider.class);
            // A proxy can only implement an interface. If the view type is a class, or cannot be
            // found, getView returns null.
            if (viewType != null && viewType.isInterface()) {
                emptyView = ProxyFactory.newProxy(viewType);
            }
        }
        return emptyView;
    }

    @Nullable
    protected T getAttachedView() {
        return view;
    }
}

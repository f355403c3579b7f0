/*
 * Per-fragment glue between a fragment's lifecycle and a Holder kept in the host activity's
 * HolderCache. onCreate restores or creates the key, then gets the holder from the cache, calling
 * its onCreate only when it is new. The other lifecycle methods pass through to the holder.
 * onSaveInstanceState stores the key so that a recreated fragment finds the same holder. onDestroy
 * decides whether the screen is gone for good, and if so removes the holder from the cache.
 */
package app.holder;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.UUID;

/**
 * Ties a holder to a fragment's lifecycle: finds or creates it in the host activity's HolderCache,
 * binds and clears the view, and drops it when the screen is finished.
 */
public class HolderHelper<T extends ConfigProvider, R extends Holder<T>> {

    private static final String STATE_KEY = "holder_key";

    @Nullable
    private R holder;
    @Nullable
    private String key;
    @Nullable
    private HolderCache cache;
    /**
     * True between onSaveInstanceState and the next onStart, so onDestroy can tell a removal that
     * will be restored from a final one.
     */
    private boolean stateSaved;

    @SuppressWarnings("unchecked")
    public void onCreate(@NonNull Fragment fragment, @Nullable Bundle savedInstanceState,
                         @Nullable Class<? extends Holder<T>> type, @Nullable Bundle arguments) {
        // Without a holder type, no holder is created and every later call does nothing.
        if (type == null) {
            return;
        }
        // A recreated fragment reads back its old key, so it gets the holder it had before.
        key = savedInstanceState != null ? savedInstanceState.getString(STATE_KEY) : null;
        if (key == null) {
            // A new screen gets a random key, so two instances of the same fragment never share a
            // holder.
            key = UUID.randomUUID().toString();
        }
        // The host activity must implement HolderProvider, or this cast throws.
        cache = ((HolderProvider) fragment.requireActivity()).getHolder();
        HolderCache.CacheResult<T> result = cache.getOrCreate(key, type);
        holder = (R) result.value;
        // A holder found in the cache keeps its state and is not created again.
        if (result.created) {
            holder.onCreate(arguments, savedInstanceState);
        }
    }

    @Nullable
    public R getHolder() {
        return holder;
    }

    public void setView(@NonNull T view) {
        if (holder != null) {
            holder.onBindView(view);
        }
    }

    public void onStart() {
        // After a restart, the earlier saved state no longer protects the holder from removal.
        stateSaved = false;
        if (holder != null) {
            holder.onStart();
        }
    }

    public void onResume() {
        if (holder != null) {
            holder.onResume();
        }
    }

    public void onStop() {
        if (holder != null) {
            holder.onStop();
        }
    }

    public void onDestroyView() {
        if (holder != null) {
            holder.onDetach();
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        stateSaved = true;
        // The key is saved even when no holder was made, so it can be read back on restore.
        outState.putString(STATE_KEY, key);
        if (holder != null) {
            holder.onSaveInstanceState(outState);
        }
    }

    /**
     * The holder is dropped when the activity finishes, or when the fragment is removed without
     * its state being saved for a later restore.
     */
    public void onDestroy(@NonNull Fragment fragment) {
        if (holder == null) {
            return;
        }
        boolean finishing = fragment.getActivity() == null || fragment.getActivity().isFinishing();
        // The && binds before the ||. So the holder is dropped when the activity is gone or
        // finishing, or when the fragment is removed with no saved state. A rotation, for example,
        // keeps it.
        if (finishing || fragment.isRemoving() && !stateSaved) {
            // The holder leaves the cache before its onDestroy runs.
            cache.remove(key);
            holder.onDestroy();
            holder = null;
        }
    }
}

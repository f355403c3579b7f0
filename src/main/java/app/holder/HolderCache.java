/*
 * Caches holders by string key, creating one by reflection on first request and reporting whether
 * it was new. Its methods synchronize on the cache. forFragment reuses the instance an activity
 * retained across its last configuration change, or starts with an empty cache.
 */
package app.holder;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class HolderCache {

    final static class CacheResult<T extends ConfigProvider> {
        final Holder<T> value;
        /**
         * True only when this call built and stored the holder.
         */
        final boolean created;

        private CacheResult(Holder<T> value, boolean created) {
            this.value = value;
            this.created = created;
        }
    }

    private final HashMap<String, Holder<? extends ConfigProvider>> entries = new HashMap<>();

    private HolderCache() {
        // Empty
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends ConfigProvider> CacheResult<T> getOrCreate(@NonNull String key, @NonNull Class<? extends Holder<T>> type) {
        // The cast is unchecked, so a key must always be asked for with the same holder type.
        Holder<T> entry = (Holder<T>) entries.get(key);
        boolean created = false;

        if (entry == null) {
            try {
                entry = type.newInstance();
            } catch (Exception e) {
                // Reflective failures, such as a missing no-argument constructor, surface as
                // unchecked exceptions.
                throw new RuntimeException(e);
            }
            entry.setKey(key);
            entries.put(key, entry);
            created = true;
        }

        return new CacheResult<>(entry, created);
    }

    public synchronized void remove(@NonNull String key) {
        entries.remove(key);
    }

    public synchronized void clear() {
        entries.clear();
    }

    @NonNull
    public static HolderCache forFragment(@NonNull FragmentActivity fragment) {
        if(fragment.getLastCustomNonConfigurationInstance() == null) {
            return new HolderCache();
        }
        return (HolderCache) fragment.getLastCustomNonConfigurationInstance();
    }
}

package app.base;

import io.reactivex.rxjava3.core.Observable;

/**
 * Базовый класс с ключом типа K.
 */
public abstract class KeyedValueBase<K, T> extends Observable<T> {

    /**
     * Package-private key set once at construction; null is not rejected.
     */
    final K key;

    protected KeyedValueBase(K key) {
        this.key = key;
    }

}

package app.base;

import x5.l_2;

/**
 * Базовый класс с ключом типа K.
 */
public abstract class KeyedValueBase<K, T> extends l_2<T> {

    /**
     * Package-private key set once at construction; null is not rejected.
     */
    final K key;

    protected KeyedValueBase(K key) {
        this.key = key;
    }

}

package app.base;

import x5.l_2;

/**
 * Declares nothing beyond extending l_2 with the value type T.
 */
public abstract class ValueBase<T> extends l_2<T> {
}

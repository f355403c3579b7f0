/*
 * Predicate that decides from a view and its position whether to pick it.
 */
package filters;

/**
 * Picks views out of a list by view and adapter position.
 */
public interface ViewFilter<T> {

    boolean matches(T view, int position);
}

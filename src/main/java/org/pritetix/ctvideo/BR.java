/*
 * Integer ids that name binding variables when values are passed to a binding or a property change
 * is raised; each id must match the one the generated bindings expect.
 */
package org.pritetix.ctvideo;

/**
 * The app's binding variable ids, as the data-binding compiler numbers them (alphabetically, 0 for
 * "every property"). The bindings and presenters use them as literals; DataBinderMapperImpl names
 * them.
 */
public class BR {
    public static final int _all = 0;
    public static final int article = 1;
    public static final int author = 2;
    public static final int episode = 3;
    public static final int lastItem = 4;
    public static final int showBottomPadding = 5;
    public static final int viewModel = 6;
}

/*
 * Null-tolerant wrapper around a SimpleStatefulLayout: with no layout, each show call does nothing
 * and getState returns an empty string.
 */
package org.pritetix.misc;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public class StatefulLayoutHelper {
    private SimpleStatefulLayout layout;

    public StatefulLayoutHelper(SimpleStatefulLayout layout) {
        this.layout = layout;
    }

    public String getState() {
        if (layout == null) return "";
        return layout.getState();
    }

    public void showLoading() {
        if (layout != null) layout.showProgress();
    }

    public void showContent() {
        if (layout != null) layout.showContent();
    }

    public void showEmpty() {
        if (layout != null) layout.showEmpty();
    }

    public void showError() {
        // The error state is shown with the layout's offline view.
        if (layout != null) layout.showOffline();
    }
}

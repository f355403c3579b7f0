/*
 * Toolbar item view that turns on expanded format when it is built, so the item's title is shown
 * with its icon whenever the item asks for text, whatever the screen size.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.ActionMenuItemView;

/**
 * A toolbar action that shows its title beside its icon when its menu item asks for it (withText) on every
 * screen, where AppCompat does so only on wide or landscape screens; so an action whose icon is a placeholder
 * still says what it does. res/layout/abc_action_menu_item_layout makes the toolbars use it.
 */
public class LabelledActionMenuItemView extends ActionMenuItemView {

    public LabelledActionMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpandedFormat(true);
    }
}

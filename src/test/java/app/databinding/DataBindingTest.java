/*
 * Creates a ListItemViewHolder with a null parent and reads the first child of its root view as
 * the title. Setting the holder's text field, or calling bindText, changes the TextView only once
 * the main looper is idled, so every check is preceded by an idle.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.items.ListItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A layout inflated through DataBindingUtil and the mapper binds its view model, and re-binds after a change. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void boundLayoutShowsTheViewModelAndRebindsOnTheMainLooperAfterAChange() {
        // item_section_header_live, inflated through DataBindingUtil and the mapper
        ListItemViewHolder holder = ListItemViewHolder.createSimple(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), null);
        TextView title = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
        holder.text.set("Live");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Live", title.getText().toString());

        holder.bindText("Later today", false);
        // Right after bindText the old text is still shown, so the re-bind is posted to the main
        // looper rather than applied inline.
        assertEquals("Live", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Later today", title.getText().toString());
    }
}

/*
 * A plain RecyclerView holder around the given view, adding no fields or behavior.
 */
package app.ui.livewidget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}

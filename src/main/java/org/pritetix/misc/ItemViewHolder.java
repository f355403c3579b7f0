/*
 * A plain RecyclerView view holder that only wraps the given item view.
 */
package org.pritetix.misc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}

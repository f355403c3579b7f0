/*
 * A player listener that, when the player reports its first rendered frame, calls
 * showPreview(true) on the held video view holder.
 */
package app.player3;

import com.google.android.exoplayer2.Player;

import app.feed2.NativeArticleAdapter;

public class FirstFrameListener implements Player.Listener {
    private NativeArticleAdapter.VideoViewHolder listener;

    public FirstFrameListener(NativeArticleAdapter.VideoViewHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onRenderedFirstFrame() {
        listener.showPreview(true);
    }
}

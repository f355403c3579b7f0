/*
 * Draws the header of the top section over a RecyclerView and turns taps on that pinned header
 * into adapter callbacks. On every draw pass it inflates, binds and measures a fresh header for
 * the top child's section. It then draws that header at the top, or pushed up by the next real
 * header as that header scrolls in. The touch listener reads the height and image boundary that
 * measureHeader saves.
 */
package app.items;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.utils.DeviceInfo;

/**
 * A custom decoration to enable sticky header functionality.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height of the last measured header, used as the lower edge of the tappable area; 0 until the
     * first draw.
     */
    private int headerBottom;
    /**
     * Horizontal boundary taken from the header image and compared with touch x; -1 when the id is
     * not an ImageView.
     */
    private int stickyLimit;
    final HeaderAdapter adapter;

    public StickyHeaderDecoration(RecyclerView recyclerView, HeaderAdapter adapter) {
        this.adapter = adapter;

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Holds the section index of the top child, or -1 when no placed child exists.
                int position = getHeaderPosition(recyclerView);
                if (adapter.isStickyPosition(position)
                        && motionEvent.getY() <= headerBottom
                        && isTouchInHeaderArea(motionEvent)) {
                    // Only ACTION_DOWN is consumed and reported; other actions in the header area
                    // pass through to the list.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (-1 != position) {
                            adapter.onHeaderClick(position);
                            return true;
                        }
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent,
                           RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }

        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // A new header view is inflated and bound on every draw pass; none is kept between frames.
        View currentHeader = createHeader(topChildPosition, parent);

        measureHeader(parent, currentHeader);

        // Finds the child under the header's bottom edge, e.g. a 48-pixel header probes y = 48.
        View childInContact = findChildAt(parent, currentHeader.getBottom());
        if (childInContact == null) {
            return;
        }

        // When that child is itself a header, the pinned one is drawn pushed up so it ends where
        // the next header begins.
        if (adapter.isHeaderPosition(parent.getChildAdapterPosition(childInContact))) {
            drawPushedHeader(parent.getPaddingLeft(), c, currentHeader, childInContact);
            return;
        }

        drawHeader(parent.getPaddingLeft(), c, currentHeader);
    }

    private void drawHeader(int paddingLeft, Canvas c, View header) {
        c.save();
        c.translate(paddingLeft, 0);
        header.draw(c);
        c.restore();
    }

    private void drawPushedHeader(int paddingLeft, Canvas c, View header, View childInContact) {
        c.save();
        // Offsets the header so its bottom meets the incoming header's top, e.g. top 30 and height
        // 48 draw it at y = -18.
        c.translate(paddingLeft, childInContact.getTop() - header.getHeight());
        header.draw(c);
        c.restore();
    }

    private void measureHeader(ViewGroup parent, View header) {
        // The header gets the parent's exact width minus horizontal padding and any height it
        // needs, following its own layout params.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
                parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                header.getLayoutParams().height);

        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), headerBottom = header.getMeasuredHeight());

        try {
            ImageView headerImage = (ImageView) header.findViewById(adapter.getHeaderImageId());
            if (headerImage != null) {
                if (DeviceInfo.isRtl()) {
                    stickyLimit = headerImage.getWidth();
                } else {
                    stickyLimit = childWidth - View.MeasureSpec.makeMeasureSpec(
                            headerImage.getWidth(), View.MeasureSpec.EXACTLY);
                }
            }
        } catch (ClassCastException e) {
            // A view with the image id that is not an ImageView turns off the horizontal check in
            // left-to-right layouts, since every x is at least -1.
            stickyLimit = -1;
        }
    }

    private View createHeader(int position, RecyclerView parent) {
        int sectionIndex = adapter.getSectionIndex(position);
        int headerLayoutId = adapter.getHeaderLayoutId(sectionIndex);
        View header = LayoutInflater.from(parent.getContext())
                .inflate(headerLayoutId, parent, false);
        adapter.bindHeader(header, sectionIndex);
        return header;
    }

    private int getHeaderPosition(RecyclerView recyclerView) {

        View topChild = recyclerView.getChildAt(0);
        if (topChild == null) {
            return -1;
        }

        int topChildPosition = recyclerView.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return -1;
        }

        return adapter.getSectionIndex(topChildPosition);
    }

    /**
     * Returns the first child whose vertical span holds the coordinate, top inclusive and bottom
     * exclusive, or null if none does.
     */
    private View findChildAt(RecyclerView parent, int contactX) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactX) {
                if (child.getTop() <= contactX) {
                    return child;
                }
            }
        }
        return null;
    }

    private boolean isTouchInHeaderArea(MotionEvent motionEvent) {
        // An x of exactly -1 is always accepted; otherwise right-to-left layouts accept x up to
        // stickyLimit and left-to-right ones from it onward.
        if (motionEvent.getX() == -1) return true;
        if (DeviceInfo.isRtl()) {
            return motionEvent.getX() <= stickyLimit;
        } else return motionEvent.getX() >= stickyLimit;
    }

    public interface HeaderAdapter {
        boolean isHeaderPosition(int position);

        int getHeaderLayoutId(int sectionIndex);

        void onHeaderClick(int position);

        boolean isStickyPosition(int position);

        int getHeaderImageId();

        void bindHeader(View header, int sectionIndex);

        int getSectionIndex(int position);
    }
}

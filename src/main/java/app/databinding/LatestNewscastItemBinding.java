/*
 * Declares the binding for the latest-newscast item layout: four public view references, a
 * CategoryFeedAdapter.LatestNewscastHolder item that subclasses apply through setItem, and static
 * helpers that inflate the layout and return its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryFeedAdapter;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public abstract class LatestNewscastItemBinding extends ViewDataBinding
{
  
  @NonNull
  public final LinearLayout mRootLayout;
  @NonNull
  public final ImageView mThumbnail;
  @NonNull
  public final TextView mTitle;
  @NonNull
  public final RelativeTimeTextView mTimestamp;
  
  /**
   * Written by a subclass's setItem; this class never reads it.
   */
  protected CategoryFeedAdapter.LatestNewscastHolder mItem;
  
  protected LatestNewscastItemBinding(final Object binding, final android.view.View root, final int localFieldCount, final
      LinearLayout binding0, final ImageView binding1, final TextView binding2, final RelativeTimeTextView binding3)
  {
    super(binding, root, localFieldCount
        );
    this.mRootLayout = binding0;
    this.mThumbnail = binding1;
    this.mTitle = binding2;
    this.mTimestamp = binding3;
  }
  public abstract void setItem(@Nullable final CategoryFeedAdapter.LatestNewscastHolder mItem);
  @NonNull
  public static LatestNewscastItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot)
  {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static LatestNewscastItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component)
  {
    // inflateInternal inflates R.layout.item_latest_newscast and returns the binding created for
    // it; attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_latest_newscast, root, attachToRoot, component);
  }
}

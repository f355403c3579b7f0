/*
 * Binds one audio show tile to an AudioCategoryViewHolder. The icon is loaded into one image, the
 * name goes to the title, and the isFavorite state picks the favourite button's drawable. Each of
 * the three observable fields has its own slot and dirty bit. executeBindings first computes new
 * values for every pending bit, then applies them, touching only views whose inputs changed. The
 * two click listeners are built once in the constructor, read mViewModel at click time and are
 * attached only on a full rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewholder.AudioCategoryViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

/**
 * Binding of item_show_pager_audio, the audio twin of item_show_pager_video (MediaItemBindingImpl):
 * icon, name and favourite state of an AudioCategoryViewHolder. Dirty bits: 0x1 icon, 0x2 name,
 * 0x4 isFavorite, 0x8 view model replaced, 0x10 full rebind.
 */
public class ItemShowPagerAudioBinding2 extends ItemShowPagerAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the media image container is found by id, at index 5; indexes 0 to 4 carry binding
        // tags.
        sViewsWithIds.put(R.id.item_media_image, 5);
    }

    private final FrameLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final ImageView mboundView2;
    private final View.OnClickListener openClickListener;
    private final View.OnClickListener favoriteClickListener;
    private long mDirtyFlags = -1L;

    public ItemShowPagerAudioBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemShowPagerAudioBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves three observable slots: 0 for icon, 1 for name and 2 for isFavorite. The array
        // gives index 3 to the favourite button and index 4 to the title.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (TextView) bindings[4], (ImageView) bindings[3]);
        this.mTitleView.setTag(null);
        this.mImageView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Both listeners do nothing while no holder is set.
        openClickListener = v -> {
            AudioCategoryViewHolder viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.onOpen();
            }
        };
        favoriteClickListener = v -> {
            AudioCategoryViewHolder viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.onFavoriteClick();
            }
        };
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((AudioCategoryViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AudioCategoryViewHolder viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps slots 0, 1 and 2 to bits 0x1, 0x2 and 0x4. For example, an isFavorite change (slot
        // 2) sets 0x4, and the next pass only swaps the favourite drawable.
        if (fieldId != 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AudioCategoryViewHolder viewModel = this.mViewModel;
        String iconGet = null;
        String nameGet = null;
        Drawable favoriteDrawable = null;

        // Each mask joins a field's own bit with 0x8 (holder replaced) and 0x10 (full rebind):
        // 0x19 for icon, 0x1a for name and 0x1c for isFavorite.
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<String> icon = viewModel != null ? viewModel.icon : null;
            updateRegistration(0, icon);
            iconGet = icon != null ? icon.get() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableField<String> name = viewModel != null ? viewModel.name : null;
            updateRegistration(1, name);
            nameGet = name != null ? name.get() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<Boolean> isFavorite = viewModel != null ? viewModel.isFavorite : null;
            updateRegistration(2, isFavorite);
            // A missing holder, field or value unboxes to false and selects the border icon.
            boolean favorite = ViewDataBinding.safeUnbox(isFavorite != null ? isFavorite.get() : null);
            // The drawable is resolved with the favourite button's own context.
            favoriteDrawable = AppCompatResources.getDrawable(this.mImageView.getContext(),
                    favorite ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
        }
        // Uses the same mask as the name read above, so nameGet is applied only in a pass where it
        // was read.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, nameGet);
        }
        // Listeners are attached only when a full rebind is pending, since they look up the holder
        // themselves.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(openClickListener);
            this.mImageView.setOnClickListener(favoriteClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // ViewBindingUtils.loadImage receives null when there is no holder or no icon.
            ViewBindingUtils.loadImage(this.mboundView2, iconGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mImageView, favoriteDrawable);
        }
    }
}

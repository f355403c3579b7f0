/*
 * Binds a MediaPlayerPresenter to a layout with a header TextView and a RecyclerView inside a
 * SimpleStatefulLayout. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. A change to the presenter's mediaInfo field arrives through onFieldChange and sets bit
 * 1. executeBindings takes and clears those bits under the object's lock. It then sets the list
 * adapter from mediaInfo, and it picks the header string from isAudio only when the presenter was
 * replaced or everything was invalidated.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.MediaShowAdapter;
import app.presenter.MediaPlayerPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.ViewBindingUtils;

public class EpisodesHeaderBinding extends ArticleListBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private final TextView mHeaderText;
	/**
	 * The bits are 1 for a mediaInfo change, 2 for a replaced view model and 4 for a full
	 * invalidation.
	 */
	private long mDirtyFlags = -1L;

	static {
		// Puts the header layout's id at slot 3 of the array that mapBindings fills; the other
		// slots come from views that carry binding tags.
		sViewsWithIds.put(R.id.episodes_header, 3);
	}

	public EpisodesHeaderBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
	}

	/**
	 * Registered on the presenter's mediaInfo in local slot 0. Only fieldId 0 counts as a change;
	 * it sets bit 1 and returns true so that a rebind is scheduled.
	 */
	private boolean onChangeViewModelTitle(ObservableField<MediaShowAdapter> localfield, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (EpisodesHeaderBinding.this) {
					mDirtyFlags |= 1L;
				}

				return true;
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelTitle((ObservableField<MediaShowAdapter>) object, fieldId);
		}

		return false;
	}

	/**
	 * Marks bit 2 so that both the adapter and the header text are recomputed, and notifies
	 * variable id 6, the same id that setVariable accepts.
	 */
	public void setViewModel(MediaPlayerPresenter viewmodel) {
		viewModel = viewmodel;
		synchronized (EpisodesHeaderBinding.this) {
			mDirtyFlags |= 2L;
		}

		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		MediaShowAdapter adapter = null;
		synchronized (this) {
			// The bits are copied and cleared under the lock, so a change that arrives during
			// binding sets fresh bits for the next pass and is not lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}

		MediaPlayerPresenter viewModel = this.viewModel;
		String aBoolean2Mhead_EmptyMhead_EmptymViewModelR_string_related_content_more_videosMhead_EmptyMhead_EmptymViewModelR_string_related_content_more_audios = null;

		// Mask 0x7 lets any change in. A mediaInfo change alone leaves dirtyFlags at 1, which
		// passes here but fails both 0x6 checks, so the header text is left as it is.
		if (((dirtyFlags & 0x7L) != 0L)) {
			ObservableField<MediaShowAdapter> title = null;

			if ((viewModel != null)) {
				title = viewModel.mediaInfo;
			}

			if (((dirtyFlags & 0x7L) != 0L)) {
				// Registering again on each pass moves the slot 0 listener onto the mediaInfo of
				// the current presenter.
				updateRegistration(0, title);
			}

			if ((title != null)) {
				adapter = title.get();
			}

			boolean aIsAudio0 = false;

			// isAudio is not observable, so the text is chosen again only when the presenter is
			// replaced or on invalidateAll. A null presenter leaves isAudio false and shows the
			// videos string.
			if (((dirtyFlags & 0x6L) != 0L)) {

				if ((viewModel != null)) {
					aIsAudio0 = viewModel.isAudio();
				}

				if (((dirtyFlags & 0x6L) != 0L)) {
					dirtyFlags |= aIsAudio0 ? 0x10L : 0x8L;
				}

				if (aIsAudio0) {
					Resources mResources2 = mHeaderText.getResources();
					int index3 = R.string.related_content_more_audios;
					aBoolean2Mhead_EmptyMhead_EmptymViewModelR_string_related_content_more_videosMhead_EmptyMhead_EmptymViewModelR_string_related_content_more_audios = mResources2.getString(index3);
				} else {
					Resources mResources2 = mHeaderText.getResources();
					int index3 = R.string.related_content_more_videos;
					aBoolean2Mhead_EmptyMhead_EmptymViewModelR_string_related_content_more_videosMhead_EmptyMhead_EmptymViewModelR_string_related_content_more_audios = mResources2.getString(index3);
				}

			}

		}

		if (((dirtyFlags & 0x6L) != 0L)) {
			TextViewBindingAdapter.setText(mHeaderText, aBoolean2Mhead_EmptyMhead_EmptymViewModelR_string_related_content_more_videosMhead_EmptyMhead_EmptymViewModelR_string_related_content_more_audios);
		}

		if (((dirtyFlags & 0x7L) != 0L)) {
			// A null presenter or empty mediaInfo passes a null adapter to setAdapter.
			ViewBindingUtils.setAdapter(recyclerView, adapter);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if ((mDirtyFlags != (0L))) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting only bit 4 is enough, because every mask in executeBindings includes it.
			mDirtyFlags = 4L;
		}

		requestRebind();
	}

	private EpisodesHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 is the count of observable slots. Slot 3 is the header layout from the static
		// block, and the two nulls fill base-class view arguments.
		super(bindingComponent, root, 1
				, (LinearLayout) bindings[3]
				, null, null
				, (RecyclerView) bindings[1]
				, (SimpleStatefulLayout) bindings[0]);
		mHeaderText = (TextView) bindings[2];
		mHeaderText.setTag(null);
		recyclerView.setTag(null);
		statefulLayout.setTag(null);
		setRootTag(root);
		// The view tags used by mapBindings are cleared before setRootTag, and invalidateAll then
		// schedules the first full bind.
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 6 is accepted; any other id returns false and changes nothing.
		boolean variableSet = true;
		switch (variableId) {
			case 6:
				setViewModel((MediaPlayerPresenter) variable);
				break;
			default:
				variableSet = false;
		}

		return variableSet;
	}
}

/*
 * Binds a show header layout to a ShowClipsPresenter through androidx data binding: the category
 * description as the title, one icon shown in two image views, and a button whose label and
 * surrounding layouts depend on whether the show is audio. setPresenter and three observable
 * callbacks (hasItems, icon, category field) record change bits. executeBindings takes and clears
 * those bits, reads the affected presenter values, updates the views, and attaches the two click
 * callbacks on a full rebind. Clicks reach onClick, which forwards them to the presenter current
 * at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.presenter.ShowClipsPresenter;

import org.pritetix.model.entity.Category;
import org.pritetix.utils.ViewBindingUtils;

public class ShowItemBinding2 extends CategoryItemBinding3 implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }


  // views
  private final LinearLayout mboundView0;
  private final ConstraintLayout mboundView2;
  private final ImageView mboundView3;
  private final ConstraintLayout mboundView4;
  private final ImageView mboundView5;
  private final Button mboundView7;
  // listeners
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public ShowItemBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ShowItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of local observable ids, matching cases 0 to 2 in onFieldChange; index 6
    // becomes titleText and index 1 becomes closeButton.
    super(bindingComponent, root, 3
        , (TextView) bindings[6]
        , (ImageButton) bindings[1]
        );
    this.titleText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ConstraintLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView7 = (Button) bindings[7];
    this.mboundView7.setTag(null);
    this.closeButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickHandler(this, 1);
    mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  /**
   * 0x10 is the full-rebind bit: it is in every mask in executeBindings and is the only bit that
   * attaches the click listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Only variable id 6 is accepted; any other id returns false.
    boolean variableSet = true;
    if (6 == variableId) {
      setPresenter((ShowClipsPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(ShowClipsPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // Bit 0x8 marks the presenter reference and is in every data mask, so a new presenter
      // re-reads all values and moves the registrations to its observables; the listeners look up
      // mPresenter at click time and stay as they are.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onEnabledChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onTitleChanged((ObservableField<String>) object, fieldId);
      case 2 :
        return onCategoryChanged((ObservableField<Category>) object, fieldId);
    }
    return false;
  }
  /**
   * This handler and the next two set bit 0x1, 0x2 or 0x4 only for fieldId 0; other property ids
   * return false.
   */
  private boolean onEnabledChanged(ObservableBoolean Enabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onCategoryChanged(ObservableField<Category> Category, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change during the pass schedules another
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ShowClipsPresenter presenter = mPresenter;
    String iconIcon = null;
    String presenterCategoryDescription = null;
    boolean isAudioOut = false;
    ObservableBoolean presenterHasItems = null;
    boolean isAudio = false;
    Category presenterCategoryGet = null;
    ObservableField<String> presenterIcon = null;
    ObservableField<Category> presenterCategoryField = null;
    boolean isAudioBtnVisible = false;
    String buttonLabel = null;
    boolean presenterHasItemsGet = false;

    if ((dirtyFlags & 0x1fL) != 0) {


        // Mask 0x19 means hasItems changed, a new presenter, or a full rebind; the value enables
        // the button at index 7, which stays disabled when there is no presenter.
        if ((dirtyFlags & 0x19L) != 0) {
                if (presenter != null) {
                    // read presenter.hasItems
                    presenterHasItems = presenter.getHasItems();
                }
                updateRegistration(0, presenterHasItems);


                if (presenterHasItems != null) {
                    // read presenter.hasItems.get()
                    presenterHasItemsGet = presenterHasItems.get();
                }
        }
        // isAudio is a plain call, not an observable, so mask 0x18 has no bit of its own: a
        // changed result shows only after setPresenter or invalidateAll.
        if ((dirtyFlags & 0x18L) != 0) {
                if (presenter != null) {
                    // read presenter.isAudio()
                    isAudio = presenter.isAudio();
                }
                isAudio = ViewDataBinding.safeUnbox(isAudio);
            if((dirtyFlags & 0x18L) != 0) {
                if(isAudio) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // The two flags are always opposite, so exactly one constraint layout is passed
                // true. An audio show gives mboundView2 true, mboundView4 false and the listen
                // label; a null presenter gives the reverse and the watch label.
                isAudioBtnVisible = isAudio ? true : false;
                // read isAudio ? @string/audio_show_listen : @string/video_show_watch
                buttonLabel = (isAudio) ? (this.mboundView7.getResources().getString(org.pritetix.ctvideo.R.string.audio_show_listen)) : (this.mboundView7.getResources().getString(org.pritetix.ctvideo.R.string.video_show_watch));

            isAudioOut = !isAudio ? true : false;
        }
        // Mask 0x1a means the icon changed; the same string goes to both image views at indices 3
        // and 5.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (presenter != null) {
                    // read presenter.icon
                    presenterIcon = presenter.icon;
                }
                updateRegistration(1, presenterIcon);


                if (presenterIcon != null) {
                    // read presenter.icon.get()
                    iconIcon = presenterIcon.get();
                }
        }
        // Mask 0x1c means the category field changed; the title is null when the presenter, the
        // field or the category is null.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (presenter != null) {
                    // read presenter.getCategoryField()
                    presenterCategoryField = presenter.getCategoryField();
                }
                updateRegistration(2, presenterCategoryField);


                if (presenterCategoryField != null) {
                    // read presenter.getCategoryField().get()
                    presenterCategoryGet = presenterCategoryField.get();
                }


                if (presenterCategoryGet != null) {
                    // read presenter.getCategoryField().get().getDescription()
                    presenterCategoryDescription = presenterCategoryGet.getDescription();
                }
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        TextViewBindingAdapter.setText(this.titleText, presenterCategoryDescription);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        ViewBindingUtils.setVisible(this.mboundView2, isAudioBtnVisible);
        ViewBindingUtils.setVisible(this.mboundView4, isAudioOut);
        TextViewBindingAdapter.setText(this.mboundView7, buttonLabel);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        ViewBindingUtils.loadImage(this.mboundView3, iconIcon);
        ViewBindingUtils.loadImage(this.mboundView5, iconIcon);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.mboundView7.setEnabled(presenterHasItemsGet);
    }
    // Only the full-rebind bit attaches the listeners, once for each invalidateAll.
    if ((dirtyFlags & 0x10L) != 0) {

        this.mboundView7.setOnClickListener(mCallback2);
        this.closeButton.setOnClickListener(mCallback1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  // listener callbacks
  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    // Both cases read mPresenter when the click happens and do nothing while it is null.
    switch(sourceId) {
      // Source 2, the button at index 7, asks the presenter to open the first clip.
      case 2: {
        ShowClipsPresenter presenter = mPresenter;
        // presenter.openFirstClip
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.openFirstClip();
        }
        break;
      }
      // Source 1 is closeButton, which calls onClose.
      case 1: {
        ShowClipsPresenter presenter = mPresenter;
        // presenter.onClose
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
          presenter.onClose();
        }
        break;
      }
    }
  }
}

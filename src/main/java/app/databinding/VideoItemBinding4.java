/*
 * Binds an end-of-video view to a VideoEndViewModel. The current media's image and first-frame
 * flag drive the cover, the buffering flag drives a progress bar, and button and countdown texts
 * fill the buttons and subtitle. The next media's introduction, image, title and date fill the
 * preview views. Seven observables sit in slots 0-6, and a change in slot n sets bit 1<<n through
 * onFieldChange; setItem sets 0x80 and invalidateAll sets 0x100. executeBindings clears the bits
 * under a lock, derives branch bits for the next media and updates only the matching views, while
 * clicks return through ClickHandler to onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.tv2.VideoEndViewModel;

import java.util.Date;

import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.model.entity.base.Media;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class VideoItemBinding4 extends VideoItemBinding3 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the texture view has an id without a binding expression; it lands in slot 12 of the
     * 13-slot array the constructor casts from.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(org.pritetix.ctvideo.R.id.texture_view, 12);
    }

    private final LinearLayout contentLayout;
    private final ProgressBar progressBar;
    private final Button firstButton;
    private final Button shareButton;
    private final View.OnClickListener onLoadClickListener;
    private final View.OnClickListener onShareClickListener;
    private final View.OnClickListener onBookmarkClickListener;
    private final View.OnClickListener onStartClickListener;
    private final View.OnClickListener onDetailClickListener;
    /**
     * Bits 0x1-0x40 follow observable slots 0-6 (primary button text, first frame, buffering,
     * countdown, next media, secondary button text, current media); 0x80 is a new item and 0x100 a
     * full rebind. Bits 0x200-0x1000 are only ever set in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public VideoItemBinding4(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private VideoItemBinding4(DataBindingComponent component, View root, Object[] objects) {
        // 7 is the observable slot count; the nine array slots passed up are the views the
        // superclass keeps, including the texture view from slot 12.
        super(component, root, 7
                , (TextView) objects[11]
                , (PercentRelativeLayout) objects[1]
                , (ImageView) objects[2]
                , (TextView) objects[6]
                , (PercentRelativeLayout) objects[7]
                , (ImageView) objects[8]
                , (VideoTextureView) objects[12]
                , (TextView) objects[10]
                , (TextView) objects[9]);

        titleView.setTag(null);
        mainLayout.setTag(null);
        coverImage.setTag(null);
        contentLayout = (LinearLayout) objects[0];
        contentLayout.setTag(null);
        progressBar = (ProgressBar) objects[3];
        progressBar.setTag(null);
        firstButton = (Button) objects[4];
        firstButton.setTag(null);
        shareButton = (Button) objects[5];
        shareButton.setTag(null);
        subtitleView.setTag(null);
        controlsLayout.setTag(null);
        playIcon.setTag(null);
        durationView.setTag(null);
        dateView.setTag(null);

        setRootTag(root);
        // The ClickHandler ids 1-5 must match the cases in onClick.
        onStartClickListener = new ClickHandler(this, 1);
        onLoadClickListener = new ClickHandler(this, 5);
        onShareClickListener = new ClickHandler(this, 2);
        onBookmarkClickListener = new ClickHandler(this, 3);
        onDetailClickListener = new ClickHandler(this, 4);
        // Sets only 0x100 and requests the first pass, the only kind of pass that attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false.
        if (6 == variableId) {
            setItem((VideoEndViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each onChange helper marks its slot's bit when fieldId is 0, the whole-value change, and
     * returns true to request a rebind; other field ids change nothing.
     */
    private boolean onChangeHeadline(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(ObservableField<Boolean> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBusy(ObservableField<Boolean> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMedia(ObservableField<Media> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonText(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThumbnail(ObservableField<Media> item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so the numbers here and there
        // must agree; for example, slot 0 holds primaryButtonText and is handled by
        // onChangeHeadline.
        switch (localFieldId) {
            case 0 :
                return onChangeHeadline((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVisible((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeBusy((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            case 5 :
                return onChangeButtonText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeThumbnail((ObservableField<Media>) object, fieldId);
        }
        return false;
    }

    public void setItem(VideoEndViewModel item) {
        // Bit 0x80 is in every field mask, so a new item re-reads and re-registers all seven
        // observables on the next pass.
        mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock; changes that arrive mid-pass set new
        // bits and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean itemIsBuffering = false;
        java.lang.String nextMediaIntroduction = null;
        java.lang.String nextMediaTitle = null;
        java.lang.String secondButtonTextGet = null;
        java.lang.String itemHeadlineGet = null;
        boolean itemFirstFrameRendered = false;
        java.lang.String itemSubtitleGet = null;
        CharSequence nextPubDate = null;
        java.lang.String currentMediaImageUrl = null;
        app.tv2.VideoEndViewModel item = mItem;
        java.lang.String nextMediaImageUrl = null;
        Media itemCurrentMedia = null;
        Media itemNextMedia = null;
        Date nextMediaPubDateGetPubDate = null;
        long nextMediaPubDateGetPubDateGetTime = 0;
        boolean itemNextMediaNotNull = false;
        boolean nextMediaIntroductionNull = false;
        boolean nextMediaIntroductionEmpty = false;
        boolean hideIntroduction = false;
        CharSequence nextMediaRelativeDate = null;




        // 0x1ff is every slot bit plus 0x80 and 0x100; each inner mask is one slot bit plus those
        // two.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {
                    // Slot 0 holds primaryButtonText, and its value ends up on the first button.
                    ObservableField<String> itemHeadline = item != null ? item.primaryButtonText : null;
                    updateRegistration(0, itemHeadline);
                    // read item.headline
                    itemHeadlineGet = itemHeadline != null ? itemHeadline.get() : null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    // A null item or null Boolean unboxes to false through safeUnbox.
                    ObservableField<Boolean> itemFirstFrameRenderedField = item != null ? item.firstFrameRendered : null;
                    updateRegistration(1, itemFirstFrameRenderedField);
                    // read item.firstFrameRendered
                    itemFirstFrameRendered = safeUnbox(itemFirstFrameRenderedField != null ? itemFirstFrameRenderedField.get() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    ObservableField<Boolean> itemIsBufferingField = item != null ? item.isBuffering : null;
                    updateRegistration(2, itemIsBufferingField);
                    // read item.isBuffering
                    itemIsBuffering = safeUnbox(itemIsBufferingField != null ? itemIsBufferingField.get() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    ObservableField<String> itemCountdownText = item != null ? item.countdownText : null;
                    updateRegistration(3, itemCountdownText);
                    // read item.countdownText
                    itemSubtitleGet = itemCountdownText != null ? itemCountdownText.get() : null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    // The next media's introduction, image and title stay null when there is no
                    // next media.
                    ObservableField<Media> itemNextMediaField = item != null ? item.nextMedia : null;
                    updateRegistration(4, itemNextMediaField);
                    // read item.nextMedia
                    itemNextMedia = itemNextMediaField != null ? itemNextMediaField.get() : null;


                    if (itemNextMedia != null) {
                        // read item.nextMedia.introduction
                        nextMediaIntroduction = itemNextMedia.getIntroduction();
                        // read item.nextMedia.image
                        nextMediaImageUrl = itemNextMedia.getImage();
                        // read item.nextMedia.title
                        nextMediaTitle = itemNextMedia.getTitle();
                    }


                    // read item.nextMedia != null
                    itemNextMediaNotNull = itemNextMedia != null;
                // These branch bits exist only in the local flags: 0x400 when next media is
                // present and 0x200 when it is absent; 0x400 later gates the pubDate formatting.
                if((dirtyFlags & 0x190L) != 0) {
                    if(itemNextMediaNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read item.nextMedia.introduction == null
                nextMediaIntroductionNull = nextMediaIntroduction == null;
                // 0x1000 marks a null introduction and 0x800 a non-null one; only 0x800 lets the
                // isEmpty call below run, so a null introduction is never dereferenced.
                if((dirtyFlags & 0x190L) != 0) {
                    if(nextMediaIntroductionNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    ObservableField<String> itemSecondaryButtonText = item != null ? item.secondaryButtonText : null;
                    updateRegistration(5, itemSecondaryButtonText);
                    // read item.secondaryButtonText
                    secondButtonTextGet = itemSecondaryButtonText != null ? itemSecondaryButtonText.get() : null;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    ObservableField<Media> itemCurrentMediaField = item != null ? item.currentMedia : null;
                    updateRegistration(6, itemCurrentMediaField);
                    // read item.currentMedia
                    itemCurrentMedia = itemCurrentMediaField != null ? itemCurrentMediaField.get() : null;


                    if (itemCurrentMedia != null) {
                        // read item.currentMedia.image
                        currentMediaImageUrl = itemCurrentMedia.getImage();
                    }
            }
        }

        // Evaluates as ((0x800 set) && introduction != null) ? isEmpty() : false, so it is false
        // whenever the introduction is null.
        nextMediaIntroductionEmpty = (dirtyFlags & 0x800L) != 0 && nextMediaIntroduction != null ? nextMediaIntroduction.isEmpty() : false;

        // Runs only when next media is present; a null pubDate falls back to time 0 before
        // getRelativeTime formats it.
        if ((dirtyFlags & 0x400L) != 0) {

                if (itemNextMedia != null) {
                    // read item.nextMedia.pubDate
                    nextMediaPubDateGetPubDate = itemNextMedia.getPubDate();
                }


                // read item.nextMedia.pubDate.getTime()
                nextMediaPubDateGetPubDateGetTime = nextMediaPubDateGetPubDate != null ? nextMediaPubDateGetPubDate.getTime() : 0;


                // read TimeFormatter.getRelativeTime(item.nextMedia.pubDate.getTime())
                nextPubDate = org.pritetix.utils.TimeFormatter.getRelativeTime(nextMediaPubDateGetPubDateGetTime);
        }
        // The introduction is hidden when it is null or empty. Example: "" is non-null, so 0x800
        // is set and isEmpty is true, and it is hidden; "Up next" gives false and is shown; with
        // no next media the introduction is null, so it is hidden and the relative date is null.
        if ((dirtyFlags & 0x190L) != 0) {
                // read item.nextMedia.introduction == null ? true : item.nextMedia.introduction.isEmpty()
                hideIntroduction = nextMediaIntroductionNull ? true : nextMediaIntroductionEmpty;

                // read item.nextMedia != null ? TimeFormatter.getRelativeTime(item.nextMedia.pubDate.getTime()) : null
                nextMediaRelativeDate = itemNextMediaNotNull ? nextPubDate : null;
        }
        // Only a full invalidate (0x100) attaches the listeners, which are final and built once in
        // the constructor.
        if ((dirtyFlags & 0x100L) != 0) {

            this.titleView.setOnClickListener(this.onLoadClickListener);
            this.mainLayout.setOnClickListener(this.onStartClickListener);
            this.firstButton.setOnClickListener(this.onShareClickListener);
            this.shareButton.setOnClickListener(this.onBookmarkClickListener);
            this.controlsLayout.setOnClickListener(this.onDetailClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // All five next-media views refresh together, and the title view's text is set before
            // its visibility.
            TextViewBindingAdapter.setText(this.titleView, nextMediaIntroduction);
            org.pritetix.utils.ViewBindingUtils.setGone(this.titleView, hideIntroduction);
            org.pritetix.utils.ViewBindingUtils.loadImage(this.playIcon, nextMediaImageUrl);
            TextViewBindingAdapter.setText(this.durationView, nextMediaRelativeDate);
            TextViewBindingAdapter.setText(this.dateView, nextMediaTitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The cover shows the current media's image; the next media's image goes to the play
            // icon above.
            org.pritetix.utils.ViewBindingUtils.loadImage(this.coverImage, currentMediaImageUrl);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The first-frame flag from slot 1 has its own mask, so a rendered frame changes the
            // cover's visibility without reloading its image.
            org.pritetix.utils.ViewBindingUtils.setInvisible(this.coverImage, itemFirstFrameRendered);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // The buffering flag from slot 2 drives the progress bar's visibility, with null
            // counted as false.
            org.pritetix.utils.ViewBindingUtils.setVisible(this.progressBar, itemIsBuffering);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.firstButton, itemHeadlineGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.shareButton, secondButtonTextGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The countdown text from slot 3 is shown in subtitleView.
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitleGet);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The item is read once per click; with no item set, every click is ignored.
        app.tv2.VideoEndViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;


        // Ids match the ClickHandler instances built in the constructor: 1 main layout, 2 first
        // button, 3 share button, 4 controls layout, 5 title view.
        switch(sourceId) {
            case 1: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    // Passes true to openPlayer when the main layout is clicked.
                    item.openPlayer(true);
                }
                break;
            }
            case 2: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.openSection();
                }
                break;
            }
            case 3: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.openDetail();
                }
                break;
            }
            case 4: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.playNext();
                }
                break;
            }
            case 5: {
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.showNextIntroduction();
                }
                break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the 0x100 from invalidateAll.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops pending slot bits, but 0x100 matches every mask, so all views
            // refresh.
            mDirtyFlags = 0x100L;
        }
        super.requestRebind();
    }
}

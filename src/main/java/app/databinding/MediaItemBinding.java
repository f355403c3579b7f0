/*
 * Binds a media item layout to a MediaItemViewModel: nine observable fields of the view model are
 * each registered under a local slot, and a change to one sets its bit in mDirtyFlags and
 * schedules a rebind. executeBindings takes and clears those bits, reads only the fields whose own
 * bit or a dependent bit is set, and writes texts, visibility, enabled state and images to the
 * inherited views and four private ones. Whether a category is present decides most of the layout:
 * with one, its name, description and icon fill the views; without one, the media's title,
 * introduction and image do, and the playing and downloaded flags come into play. Clicks on four
 * views go through ClickHandler to onClick, which calls the view model.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import java.util.Date;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.tv2.MediaItemViewModel;
import org.pritetix.ctvideo.R;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import org.pritetix.utils.TimeFormatter;
import callback.ClickHandler;

public class MediaItemBinding extends VideoBrowseBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * texture_view has an id but no binding tag, so mapBindings finds it through this table and
     * puts it in slot 12 of the 13-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.texture_view, 12);
    }
    private final LinearLayout mContainer;
    private final TextView mCategoryText;
    private final ProgressBar mProgressBar;
    private final TextView mMessageText;
    private final View.OnClickListener mShareClickListener;
    private final View.OnClickListener mSaveClickListener;
    private final View.OnClickListener mDetailClickListener;
    private final View.OnClickListener mListenClickListener;

    public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching localFieldIds 0 to 8 in onFieldChange;
        // each cast relies on the slot order mapBindings produced for this layout.
        super(bindingComponent, root, 9
            , (Button) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (PercentRelativeLayout) bindings[1]
            , (ImageView) bindings[2]
            , (VerticalGridView) bindings[10]
            , (VideoTextureView) bindings[12]
            , (TextView) bindings[5]
            , (Button) bindings[8]
            );
        // Clearing each view's tag removes the binding marker that mapBindings used to find it.
        this.retryButton.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.controlsLayout.setTag(null);
        this.posterImage.setTag(null);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mCategoryText = (TextView) bindings[11];
        this.mCategoryText.setTag(null);
        this.mProgressBar = (ProgressBar) bindings[3];
        this.mProgressBar.setTag(null);
        this.mMessageText = (TextView) bindings[4];
        this.mMessageText.setTag(null);
        this.browseGrid.setTag(null);
        this.durationText.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        mShareClickListener = new ClickHandler(this, 4);
        // Each ClickHandler carries the id that onClick switches on: id 4 (set on retryButton)
        // calls onSaveClick, 1 (controlsLayout) onLayoutClick, 2 (titleText) onDescriptionClick
        // and 3 (closeButton) onButtonClick.
        mSaveClickListener = new ClickHandler(this, 1);
        mDetailClickListener = new ClickHandler(this, 2);
        mListenClickListener = new ClickHandler(this, 3);
        // Must come after the listeners exist: it sets the full-rebind bit, so the first
        // executeBindings pass fills every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the all-ones initial value; the full-rebind
                // bit 0x400 is in every mask of executeBindings, so it alone makes every value be
                // recomputed.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change that executeBindings has not yet consumed; the read
            // uses the same lock as the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the view model; any other id returns false so the caller knows this
        // layout has no such variable.
        if (6 == variableId) {
            setViewModel((MediaItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MediaItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in every field mask of executeBindings, so a new view model makes each
            // field be read again and re-registered against the new object.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding, then schedules a rebind rather than binding at once.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 category, 1
        // isPlaying, 2 isSaved, 3 isLoading, 4 subtitle, 5 isExpanded, 6 media, 7 isDownloaded, 8
        // isFeatured; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCategory((ObservableField<Category>) object, fieldId);
            case 1 :
                return onChangeIsPlaying((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeIsSaved((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeIsLoading((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeIsExpanded((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            case 7 :
                return onChangeIsDownloaded((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeIsFeatured((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategory(ObservableField<Category> Category, int fieldId) {
        // fieldId 0 means the whole observable value changed; only then is the slot's bit set and
        // true returned to mark the binding dirty, and other fieldIds are ignored. The other
        // onChange methods follow the same pattern with bits 0x2 to 0x100.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPlaying(ObservableField<Boolean> IsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSaved(ObservableField<Boolean> IsSaved, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(ObservableField<Boolean> IsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsExpanded(ObservableField<Boolean> IsExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMedia(ObservableField<Media> Media, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDownloaded(ObservableField<Boolean> IsDownloaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsFeatured(ObservableField<Boolean> IsFeatured, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes arriving during this pass set bits
            // for the next one. Bits above 0x400 are added only to this local copy, recording
            // which side of a condition was taken so dependent values are read only when needed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every step of the pass works with the same view model.
        MediaItemViewModel viewModel = mViewModel;
        Category category;
        boolean hasCategory;
        String saveButtonText;
        ObservableField<Media> mediaField;
        boolean hasMedia;
        boolean notFeatured;
        boolean categoryShown;
        boolean categoryMissing;
        Media media;
        String subtitle;
        boolean loading;
        boolean featured;
        // 0x7ff covers bits 0x1 to 0x400; if none is set, every value takes its null or false
        // default.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x6c3 is every input whose use depends on the category: category, isPlaying, media,
            // isDownloaded, view model and full rebind.
            if ((dirtyFlags & 0x6c3L) != 0) {
                ObservableField<Category> categoryField;
                if (viewModel != null) {
                    categoryField = viewModel.category;
                } else {
                    categoryField = null;
                }
                // Registers the current category field under slot 0, replacing the registration of
                // a previous view model's field; a null field leaves slot 0 unobserved.
                updateRegistration(0, categoryField);
                if (categoryField != null) {
                    category = categoryField.get();
                } else {
                    category = null;
                }
                // 0x603 gathers the inputs of the poster highlight. With no category, 0x40000 is
                // set, which later makes isPlaying be read; with a category, 0x20000 is set
                // instead and isPlaying is not read.
                long categoryMissingFlags = dirtyFlags & 0x603L;
                if (categoryMissingFlags != 0) {
                    categoryMissing = category == null;
                    if (categoryMissingFlags != 0) {
                        if (categoryMissing) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                } else {
                    categoryMissing = false;
                }
                // categoryShown depends only on category, view model or full rebind (0x601); it
                // hides subtitleText and shows closeButton.
                categoryShown = (dirtyFlags & 0x601L) != 0 && category != null;
                if ((dirtyFlags & 0x6c1L) != 0) {
                    hasCategory = category != null;
                    // With a category, 0x1000, 0x10000, 0x100000 and 0x400000 request the
                    // category's description-empty check, name, description and icon; without one,
                    // 0x800, 0x8000, 0x80000 and 0x200000 request the media's introduction-empty
                    // check, title, introduction and image.
                    if ((dirtyFlags & 0x641L) != 0) {
                        if (hasCategory) {
                            dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x100000L | 0x400000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x80000L | 0x200000L;
                        }
                    }
                    // With no category, 0x800000 asks for isDownloaded, which then decides whether
                    // the save button is gone; with a category the button is gone whatever
                    // isDownloaded holds, so the flag is not read.
                    if ((dirtyFlags & 0x681L) != 0) {
                        if (hasCategory) {
                            dirtyFlags |= 0x1000000L;
                        } else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                } else {
                    hasCategory = false;
                }
            } else {
                categoryShown = false;
                categoryMissing = false;
                hasCategory = false;
                category = null;
            }
            // 0x604 is isSaved, view model or full rebind. The label is looked up in resources on
            // each pass: saved gives tv_unsave_button, otherwise media_show_detail_episode_save.
            long savedFlags = dirtyFlags & 0x604L;
            if (savedFlags != 0) {
                ObservableField<Boolean> isSaved;
                if (viewModel != null) {
                    isSaved = viewModel.isSaved;
                } else {
                    isSaved = null;
                }
                updateRegistration(2, isSaved);
                // safeUnbox turns a null Boolean, including the null from a missing field, into
                // false.
                boolean saved = safeUnbox(isSaved != null ? isSaved.get() : null);
                if (savedFlags != 0) {
                    dirtyFlags |= saved ? 0x4000L : 0x2000L;
                }
                saveButtonText = retryButton.getResources().getString(saved
                        ? R.string.tv_unsave_button
                        : R.string.media_show_detail_episode_save);
            } else {
                saveButtonText = null;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<Boolean> isLoading;
                if (viewModel != null) {
                    isLoading = viewModel.isLoading;
                } else {
                    isLoading = null;
                }
                updateRegistration(3, isLoading);
                loading = safeUnbox(isLoading != null ? isLoading.get() : null);
            } else {
                loading = false;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableField<String> subtitleField;
                if (viewModel != null) {
                    subtitleField = viewModel.subtitle;
                } else {
                    subtitleField = null;
                }
                updateRegistration(4, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            // 0x640 is media, view model or full rebind. With media, 0x10000000 requests the
            // relative publication date; without it 0x8000000 is set and dateText ends up null.
            long mediaFlags = dirtyFlags & 0x640L;
            if (mediaFlags != 0) {
                if (viewModel != null) {
                    mediaField = viewModel.media;
                } else {
                    mediaField = null;
                }
                updateRegistration(6, mediaField);
                if (mediaField != null) {
                    media = mediaField.get();
                } else {
                    media = null;
                }
                hasMedia = media != null;
                if (mediaFlags != 0) {
                    dirtyFlags |= hasMedia ? 0x10000000L : 0x8000000L;
                }
            } else {
                media = null;
                mediaField = null;
                hasMedia = false;
            }
            // 0x720 includes the isExpanded bit 0x20 because the category text's visibility is
            // notFeatured && expanded; when featured, 0x2000000 is set and isExpanded is not read.
            long featuredFlags = dirtyFlags & 0x720L;
            if (featuredFlags != 0) {
                ObservableField<Boolean> isFeatured;
                if (viewModel != null) {
                    isFeatured = viewModel.isFeatured;
                } else {
                    isFeatured = null;
                }
                updateRegistration(8, isFeatured);
                featured = safeUnbox(isFeatured != null ? isFeatured.get() : null);
                notFeatured = !featured;
                if (featuredFlags != 0) {
                    if (notFeatured) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                featured = false;
                notFeatured = false;
            }
        } else {
            category = null;
            saveButtonText = null;
            subtitle = null;
            mediaField = null;
            media = null;
            categoryMissing = false;
            hasMedia = false;
            loading = false;
            featured = false;
            notFeatured = false;
            categoryShown = false;
            hasCategory = false;
        }
        boolean playing;
        // Reached only when 0x40000 was set, that is when there is no category, matching the
        // short-circuit of categoryMissing && playing.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableField<Boolean> isPlaying;
            if (viewModel != null) {
                isPlaying = viewModel.isPlaying;
            } else {
                isPlaying = null;
            }
            updateRegistration(1, isPlaying);
            playing = safeUnbox(isPlaying != null ? isPlaying.get() : null);
        } else {
            playing = false;
        }
        boolean expanded;
        // Read only when the item is not featured (0x4000000).
        if ((dirtyFlags & 0x4000000L) != 0) {
            ObservableField<Boolean> isExpanded;
            if (viewModel != null) {
                isExpanded = viewModel.isExpanded;
            } else {
                isExpanded = null;
            }
            updateRegistration(5, isExpanded);
            expanded = safeUnbox(isExpanded != null ? isExpanded.get() : null);
        } else {
            expanded = false;
        }
        // The icon is fetched only when 0x400000 was set, that is when a category exists and a
        // content input changed.
        String imageUrl = (dirtyFlags & 0x400000L) != 0 && category != null ? category.getIcon() : null;
        boolean descriptionEmpty;
        String description;
        // 0x101000 means the description itself or its empty check was requested; both bits are
        // set only when a category exists.
        if ((dirtyFlags & 0x101000L) != 0) {
            if (category != null) {
                description = category.getDescription();
            } else {
                description = null;
            }
            if ((dirtyFlags & 0x1000L) != 0 && description != null) {
                descriptionEmpty = description.isEmpty();
            } else {
                descriptionEmpty = false;
            }
        } else {
            description = null;
            descriptionEmpty = false;
        }
        String title = (dirtyFlags & 0x10000L) != 0 && category != null ? category.getName() : null;
        String mediaImage;
        String mediaTitle;
        CharSequence pubDateText;
        boolean introductionEmpty;
        String introduction;
        // Media is fetched again here because the media-side bits (0x800, 0x8000, 0x80000,
        // 0x200000) can be set by a category change alone, when the 0x640 block did not run.
        // Example: only the category changed and is now null, so dirtyFlags holds 0x1 plus 0x800
        // and its partners while mediaField and media are still null; they must be read and
        // registered now.
        if ((dirtyFlags & 0x10288800L) != 0) {
            if (viewModel != null) {
                mediaField = viewModel.media;
            }
            updateRegistration(6, mediaField);
            if (mediaField != null) {
                media = mediaField.get();
            }
            mediaImage = (dirtyFlags & 0x200000L) != 0 && media != null ? media.getImage() : null;
            mediaTitle = (dirtyFlags & 0x8000L) != 0 && media != null ? media.getTitle() : null;
            if ((dirtyFlags & 0x10000000L) != 0) {
                Date pubDate;
                if (media != null) {
                    pubDate = media.getPubDate();
                } else {
                    pubDate = null;
                }
                // A media item without a publication date is passed as 0 milliseconds to
                // getRelativeTime.
                pubDateText = TimeFormatter.getRelativeTime(pubDate != null ? pubDate.getTime() : 0L);
            } else {
                pubDateText = null;
            }
            if ((dirtyFlags & 0x80800L) != 0) {
                if (media != null) {
                    introduction = media.getIntroduction();
                } else {
                    introduction = null;
                }
                if ((dirtyFlags & 0x800L) != 0 && introduction != null) {
                    introductionEmpty = introduction.isEmpty();
                } else {
                    introductionEmpty = false;
                }
            } else {
                introduction = null;
                introductionEmpty = false;
            }
        } else {
            introduction = null;
            mediaImage = null;
            mediaTitle = null;
            pubDateText = null;
            introductionEmpty = false;
        }
        boolean downloaded;
        if ((dirtyFlags & 0x800000L) != 0) {
            ObservableField<Boolean> isDownloaded;
            if (viewModel != null) {
                isDownloaded = viewModel.isDownloaded;
            } else {
                isDownloaded = null;
            }
            updateRegistration(7, isDownloaded);
            downloaded = safeUnbox(isDownloaded != null ? isDownloaded.get() : null);
        } else {
            downloaded = false;
        }
        // without a category the media's own texts and image are shown
        long contentFlags = dirtyFlags & 0x641L;
        // With a category, the category values computed above are kept. When none of category,
        // media, view model or full rebind changed, everything is reset, and the setters below are
        // skipped by the same 0x641 test.
        if (contentFlags != 0) {
            if (!hasCategory) {
                descriptionEmpty = introductionEmpty;
                title = mediaTitle;
                description = introduction;
                imageUrl = mediaImage;
            }
        } else {
            description = null;
            imageUrl = null;
            title = null;
            descriptionEmpty = false;
        }
        long highlightFlags = dirtyFlags & 0x603L;
        boolean posterHighlighted;
        if (highlightFlags != 0) {
            // True only with no category and isPlaying true; it drives the poster's selected
            // state.
            posterHighlighted = categoryMissing && playing;
        } else {
            posterHighlighted = false;
        }
        long saveButtonFlags = dirtyFlags & 0x681L;
        boolean saveButtonGone;
        if (saveButtonFlags != 0) {
            saveButtonGone = hasCategory || downloaded;
        } else {
            saveButtonGone = false;
        }
        long categoryTextFlags = dirtyFlags & 0x720L;
        boolean categoryTextVisible;
        if (categoryTextFlags != 0) {
            categoryTextVisible = notFeatured && expanded;
        } else {
            categoryTextVisible = false;
        }
        long dateFlags = dirtyFlags & 0x640L;
        // With media present this is the relative date; with media null the subtitle text is
        // cleared.
        CharSequence dateText = dateFlags != 0 && hasMedia ? pubDateText : null;
        // Listeners are attached only on a full rebind, which invalidateAll sets and the
        // constructor triggers; a new view model needs no reattachment because each click reads
        // mViewModel when it happens.
        if ((dirtyFlags & 0x400L) != 0) {
            this.retryButton.setOnClickListener(mShareClickListener);
            this.titleText.setOnClickListener(mDetailClickListener);
            this.controlsLayout.setOnClickListener(mSaveClickListener);
            this.closeButton.setOnClickListener(mListenClickListener);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.retryButton, saveButtonText);
        }
        if (saveButtonFlags != 0) {
            ViewBindingUtils.setGone(this.retryButton, saveButtonGone);
        }
        if (dateFlags != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, dateText);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // With a category, subtitleText is gone and closeButton visible; without one,
            // controlsLayout becomes enabled and focusable, also in touch mode.
            ViewBindingUtils.setGone(this.subtitleText, categoryShown);
            this.controlsLayout.setEnabled(categoryMissing);
            this.controlsLayout.setFocusable(categoryMissing);
            this.controlsLayout.setFocusableInTouchMode(categoryMissing);
            ViewBindingUtils.setVisible(this.closeButton, categoryShown);
        }
        if (contentFlags != 0) {
            // titleText gets the description or introduction and is gone only when that text is an
            // empty string, so a null text leaves it visible; durationText gets the category name
            // or media title, and posterImage loads the icon or media image.
            TextViewBindingAdapter.setText(this.titleText, description);
            ViewBindingUtils.setGone(this.titleText, descriptionEmpty);
            ViewBindingUtils.loadImage(this.posterImage, imageUrl);
            TextViewBindingAdapter.setText(this.durationText, title);
        }
        if (highlightFlags != 0) {
            this.posterImage.setSelected(posterHighlighted);
        }
        if (categoryTextFlags != 0) {
            ViewBindingUtils.setVisible(this.mCategoryText, categoryTextVisible);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            ViewBindingUtils.setVisible(this.mProgressBar, loading);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.mMessageText, subtitle);
        }
        // 0x700 is isFeatured, view model or full rebind; featured shows browseGrid and enables
        // closeButton.
        if ((dirtyFlags & 0x700L) != 0) {
            ViewBindingUtils.setVisible(this.browseGrid, featured);
            this.closeButton.setEnabled(featured);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // sourceId is the id given to each ClickHandler in the constructor; with no view model
        // set, every click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                MediaItemViewModel ViewModel = mViewModel;

                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onLayoutClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                MediaItemViewModel ViewModel = mViewModel;

                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onDescriptionClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                MediaItemViewModel ViewModel = mViewModel;

                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onButtonClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                MediaItemViewModel ViewModel = mViewModel;

                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    ViewModel.onSaveClick();
                }
                break;
            }
        }
    }
    // dirty flag: bits 0x1-0x100 observed fields, 0x200 view model, 0x400 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds an AudioDetailViewModel to a category detail screen: the category's name and description,
 * an image, a save button whose label follows the bookmark state, the selected item's title,
 * introduction and relative publish time, and a badge shown while the category has items. The five
 * observables read from the view model sit in local slots 0 to 4. Each change handler only ORs one
 * bit into dirtyFlags and returns true, and setHandler adds bit 32, so changes collect until
 * executeBindings runs. executeBindings takes and clears the bits under the lock, rereads only the
 * observables whose bits are set, and writes only the views those bits govern. Clicks on four
 * views come back through onClick with an id fixed in the constructor and are forwarded to the
 * view model when one is set.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import java.util.Date;

import app.audio.AudioListItem;
import callback.ClickHandler;
import app.tv2.AudioDetailViewModel;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.widget.FocusAwareVerticalGridView;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.ViewBindingUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * Bit layout of dirtyFlags: 1 category, 2 selected item, 4 bookmarked, 8 hasItems, 16
 * hasSelection, 32 view model replaced, 64 full refresh. Bits 128 to 16384 are set only on the
 * local copy inside executeBindings, to record which branch of a conditional expression has to be
 * evaluated.
 */
public class CategoryDetailBinding2 extends GridBinding implements ClickHandler.Listener {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView categoryName;
    @NonNull
    private final TextView badgeText;
    /**
     * Each listener is a ClickHandler carrying the source id that onClick switches on: item 4,
     * description 1, save 2, play 3.
     */
    @Nullable
    private final View.OnClickListener itemClickListener;
    @Nullable
    private final View.OnClickListener descriptionClickListener;
    @Nullable
    private final View.OnClickListener saveClickListener;
    @Nullable
    private final View.OnClickListener playClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 64. Every
     * view-model mask tested in executeBindings (97 to 127) includes 64, so a full refresh rereads
     * every observable.
     */
    private long dirtyFlags = -1L;

    static {
        // The audio_episodes grid goes to index 9, which the private constructor passes to the
        // superclass.
        viewIds.put(R.id.audio_episodes, 9);
    }

    /**
     * mapBindings walks the view tree under root and fills a 10-entry array, placing tagged views
     * by their tag index and the viewIds entry at index 9.
     */
    public CategoryDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    /**
     * Only property id 0, meaning the whole value changed, is handled. Any other id leaves the
     * bits alone and returns false, so no rebind is asked for.
     */
    private boolean onChangeHandlerCategory(ObservableField<Category> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern with bit 2. The selected item drives the image, the subtitle, the introduction
     * and title texts, and the save button visibility.
     */
    private boolean onChangeHandlerSelectedItem(ObservableField<AudioListItem.AudioListItemData> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 8; hasItems only controls the badge visibility.
     */
    private boolean onChangeCategoryHandlerHasItems(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 4; bookmarked only chooses the save button label.
     */
    private boolean onChangeHandlerBookmarked(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 16; hasSelection controls the icon's focusability and whether its click listener is
     * active.
     */
    private boolean onChangeHandlerHasSelection(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * localFieldId is the slot used with updateRegistration in executeBindings: 0 category, 1
     * selected item, 2 bookmarked, 3 hasItems, 4 hasSelection. Unknown slots report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeHandlerCategory((ObservableField)object, fieldId);
            case 1:
                return this.onChangeHandlerSelectedItem((ObservableField)object, fieldId);
            case 2:
                return this.onChangeHandlerBookmarked((ObservableField)object, fieldId);
            case 3:
                return this.onChangeCategoryHandlerHasItems((ObservableBoolean)object, fieldId);
            case 4:
                return this.onChangeHandlerHasSelection((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Stores the view model, sets bit 32 so every view-model mask matches, notifies property 6
     * (the id setVariable accepts) and schedules a rebind. Views change only when executeBindings
     * runs. With a null handler every read falls back to null or false, so the texts are cleared
     * and the icon view is hidden.
     */
    public void setHandler(@Nullable AudioDetailViewModel handler) {
        this.viewModel = handler;
        synchronized(this) {
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * sourceId is the id the ClickHandler was built with: 1 description text, 2 save button, 3
     * introduction text, 4 icon. A click while no view model is set does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        switch(sourceId) {
            case 1:
                AudioDetailViewModel handler1 = this.viewModel;
                boolean handlerNotNull1 = false;
                if (handler1 != null) {
                    handlerNotNull1 = true;
                }

                if (handlerNotNull1) {
                    handler1.showCategoryDescription();
                }
                break;
            case 2:
                AudioDetailViewModel handler2 = this.viewModel;
                boolean handlerNotNull2 = false;
                if (handler2 != null) {
                    handlerNotNull2 = true;
                }

                if (handlerNotNull2) {
                    handler2.toggleBookmark();
                }
                break;
            case 3:
                AudioDetailViewModel handler3 = this.viewModel;
                boolean handlerNotNull3 = false;
                if (handler3 != null) {
                    handlerNotNull3 = true;
                }

                if (handlerNotNull3) {
                    handler3.showIntroduction();
                }
                break;
            case 4:
                AudioDetailViewModel handler4 = this.viewModel;
                boolean handlerNotNull4 = false;
                if (handler4 != null) {
                    handlerNotNull4 = true;
                }

                if (handlerNotNull4) {
                    handler4.tryLaunchFullscreen();
                }
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A local copy keeps the whole pass on one view model even if setHandler runs meanwhile.
        AudioDetailViewModel viewModel = this.viewModel;
        CharSequence noSubtitle = null;
        ObservableField<Category> selector;
        Category handlerCategoryGet;
        AudioListItem.AudioListItemData handlerSelectedItemGet;
        int selectedItemNotNull;
        Media selectedMedia;
        String saveButtonText;
        boolean hasItems;
        boolean hasSelection;
        boolean categoryMissing;
        String categoryName;
        String titleString;
        String introductionString;
        String toolbarTitle;
        boolean selectedItemMissing;
        // 127 covers bits 1 to 64. When none is set, the else branch defaults every value and no
        // view is written below.
        if ((dirtyFlags & 127L) != 0L) {
            // 97 is 64|32|1: the category is reread on a full refresh, a new view model or a
            // category change.
            if ((dirtyFlags & 97L) != 0L) {
                if (viewModel != null) {
                    selector = viewModel.category;
                } else {
                    selector = null;
                }

                // updateRegistration moves slot 0's listener to this observable, or drops it for
                // null, so later changes to the current category reach onChangeHandlerCategory.
                this.updateRegistration(0, selector);
                if (selector != null) {
                    handlerCategoryGet = selector.get();
                } else {
                    handlerCategoryGet = null;
                }

                // A missing category hides the icon view further down.
                categoryMissing = handlerCategoryGet == null;
                if (handlerCategoryGet != null) {
                    // toolbarTitle holds the category description, which is shown in titleView.
                    toolbarTitle = handlerCategoryGet.getDescription();
                    categoryName = handlerCategoryGet.getName();
                } else {
                    toolbarTitle = null;
                    categoryName = null;
                }
            } else {
                categoryMissing = false;
                selector = null;
                handlerCategoryGet = null;
                toolbarTitle = null;
                categoryName = null;
            }

            // 99 is 98 plus the category bit. The image URL and the introduction visibility depend
            // on both the selected item and the category, so this block runs when either changes.
            long selectedItemDirty = dirtyFlags & 99L;
            if (selectedItemDirty != 0L) {
                ObservableField<AudioListItem.AudioListItemData> selectedItem;
                if (viewModel != null) {
                    selectedItem = viewModel.selectedItem;
                } else {
                    selectedItem = null;
                }

                this.updateRegistration(1, selectedItem);
                if (selectedItem != null) {
                    handlerSelectedItemGet = selectedItem.get();
                } else {
                    handlerSelectedItemGet = null;
                }

                selectedItemMissing = handlerSelectedItemGet == null;
                if (handlerSelectedItemGet != null) {
                    selectedItemNotNull = 1;
                } else {
                    selectedItemNotNull = 0;
                }

                // Mark which side of the selected-item conditionals has to be evaluated below.
                if (selectedItemDirty != 0L) {
                    if (selectedItemMissing) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }

                // 1024 selects the selected item's wide image, 512 the category icon. For example,
                // with no selected item only 512 is set, so the wide-image block is skipped and
                // the icon URL is loaded.
                if ((dirtyFlags & 99L) != 0L) {
                    if (selectedItemNotNull != 0) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }

                // 98 leaves out the category bit, so the subtitle branch bits are set only when
                // the selected item or the view model changed.
                if ((dirtyFlags & 98L) != 0L) {
                    if (selectedItemNotNull != 0) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }

                // Title and introduction come from the selected item's audio; a missing item or
                // audio gives null for both.
                if ((dirtyFlags & 98L) != 0L) {
                    if (handlerSelectedItemGet != null) {
                        selectedMedia = handlerSelectedItemGet.getAudio();
                    } else {
                        selectedMedia = null;
                    }

                    if (selectedMedia != null) {
                        titleString = selectedMedia.getTitle();
                        introductionString = selectedMedia.getIntroduction();
                    } else {
                        titleString = null;
                        introductionString = null;
                    }
                } else {
                    selectedMedia = null;
                    titleString = null;
                    introductionString = null;
                }
            } else {
                handlerSelectedItemGet = null;
                selectedMedia = null;
                titleString = null;
                introductionString = null;
                selectedItemMissing = false;
                selectedItemNotNull = 0;
            }

            long bookmarkedDirty = dirtyFlags & 100L;
            if (bookmarkedDirty != 0L) {
                ObservableField<Boolean> bookmarked;
                if (viewModel != null) {
                    bookmarked = viewModel.bookmarked;
                } else {
                    bookmarked = null;
                }

                this.updateRegistration(2, bookmarked);
                // safeUnbox turns a null field or null value into false, so an unknown bookmark
                // state shows the save label.
                boolean isBookmarked = ViewDataBinding.safeUnbox(bookmarked != null ? bookmarked.get() : null);
                if (bookmarkedDirty != 0L) {
                    dirtyFlags |= isBookmarked ? 256L : 128L;
                }

                Resources resources;
                int textRes;
                if (isBookmarked) {
                    resources = this.confirmButton.getResources();
                    textRes = R.string.tv_unsave_button;
                } else {
                    resources = this.confirmButton.getResources();
                    textRes = R.string.media_show_detail_episode_save;
                }

                // Both labels are resolved from the save button's resources.
                saveButtonText = resources.getString(textRes);
            } else {
                saveButtonText = null;
            }

            if ((dirtyFlags & 104L) != 0L) {
                ObservableBoolean hasItemsObservable;
                if (viewModel != null) {
                    hasItemsObservable = viewModel.hasItems;
                } else {
                    hasItemsObservable = null;
                }

                this.updateRegistration(3, hasItemsObservable);
                // A missing view model or field counts as no items, which hides the badge.
                hasItems = ViewDataBinding.safeUnbox(hasItemsObservable != null ? hasItemsObservable.get() : false);
            } else {
                hasItems = false;
            }

            if ((dirtyFlags & 112L) != 0L) {
                ObservableField<Boolean> hasSelectionObservable;
                if (viewModel != null) {
                    hasSelectionObservable = viewModel.hasSelection;
                } else {
                    hasSelectionObservable = null;
                }

                this.updateRegistration(4, hasSelectionObservable);
                // A null field or value counts as no selection, which leaves the icon unfocusable
                // and not clickable.
                hasSelection = ViewDataBinding.safeUnbox(hasSelectionObservable != null ? hasSelectionObservable.get() : null);
            } else {
                hasSelection = false;
            }
        } else {
            selector = null;
            saveButtonText = null;
            handlerSelectedItemGet = null;
            handlerCategoryGet = null;
            toolbarTitle = null;
            selectedMedia = null;
            categoryName = null;
            titleString = null;
            introductionString = null;
            hasItems = false;
            hasSelection = false;
            categoryMissing = false;
            selectedItemNotNull = 0;
            selectedItemMissing = false;
        }

        String wideImage;
        // The wide image is read only when an item is selected (bit 1024); otherwise wideImage
        // stays null.
        if ((dirtyFlags & 1024L) != 0L) {
            Audio audio;
            if (handlerSelectedItemGet != null) {
                audio = handlerSelectedItemGet.getAudio();
            } else {
                audio = null;
            }

            if (audio != null) {
                wideImage = audio.getWideImage();
            } else {
                wideImage = null;
            }
        } else {
            wideImage = null;
        }

        String iconUrl;
        boolean descriptionEmpty;
        // 2560 is 2048|512. When only the selected item changed, the category block at the top was
        // skipped and selector is null, so the category is read again here and slot 0
        // re-registered.
        if ((dirtyFlags & 2560L) != 0L) {
            if (viewModel != null) {
                selector = viewModel.category;
            }

            this.updateRegistration(0, selector);
            if (selector != null) {
                handlerCategoryGet = selector.get();
            }

            // The icon URL is needed only on the no-item branch (512).
            iconUrl = (dirtyFlags & 512L) != 0L && handlerCategoryGet != null ? handlerCategoryGet.getIcon() : null;
            // With an item selected (2048), the introduction's visibility depends on whether the
            // category description is empty; a null description counts as not empty.
            if ((dirtyFlags & 2048L) != 0L) {
                if (handlerCategoryGet != null) {
                    toolbarTitle = handlerCategoryGet.getDescription();
                }

                if (toolbarTitle != null) {
                    descriptionEmpty = toolbarTitle.isEmpty();
                } else {
                    descriptionEmpty = false;
                }
            } else {
                descriptionEmpty = false;
            }
        } else {
            descriptionEmpty = false;
            iconUrl = null;
        }

        CharSequence pubDateText;
        if ((dirtyFlags & 16384L) != 0L) {
            Date pubDate;
            if (selectedMedia != null) {
                pubDate = selectedMedia.getPubDate();
            } else {
                pubDate = null;
            }

            // A null publish date passes 0L to getRelativeTime.
            pubDateText = TimeFormatter.getRelativeTime(pubDate != null ? pubDate.getTime() : 0L);
        } else {
            pubDateText = null;
        }

        long imageDirty = dirtyFlags & 99L;
        String imageUrl;
        boolean hideIntroduction;
        if (imageDirty != 0L) {
            // Example: no selected item gives selectedItemNotNull 0, so the category icon is
            // loaded and the introduction is hidden. With an item, its wide image is loaded and
            // the introduction is hidden only when the category description is an empty string.
            imageUrl = selectedItemNotNull == 0 ? iconUrl : wideImage;
            hideIntroduction = selectedItemMissing ? true : descriptionEmpty;
        } else {
            hideIntroduction = false;
            imageUrl = null;
        }

        long selectedMediaDirty = dirtyFlags & 98L;
        // The subtitle is the relative publish time while an item is selected, otherwise null.
        CharSequence subtitleText = selectedMediaDirty != 0L && selectedItemNotNull != 0 ? pubDateText : noSubtitle;
        // The listener fields never change after construction, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 64L) != 0L) {
            this.titleView.setOnClickListener(this.descriptionClickListener);
            this.confirmButton.setOnClickListener(this.saveClickListener);
            this.countView.setOnClickListener(this.playClickListener);
        }

        if ((dirtyFlags & 97L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, toolbarTitle);
            // The icon view is removed from layout while there is no category.
            ViewBindingUtils.setGone(this.iconView, categoryMissing);
            TextViewBindingAdapter.setText(this.categoryName, categoryName);
        }

        if ((dirtyFlags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.confirmButton, saveButtonText);
        }

        if (selectedMediaDirty != 0L) {
            // The save button and subtitle are hidden while no item is selected; countView shows
            // the introduction and footerView the title.
            ViewBindingUtils.setGone(this.confirmButton, selectedItemMissing);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            ViewBindingUtils.setGone(this.subtitleView, selectedItemMissing);
            TextViewBindingAdapter.setText(this.countView, introductionString);
            TextViewBindingAdapter.setText(this.footerView, titleString);
        }

        if (imageDirty != 0L) {
            ViewBindingUtils.setGone(this.countView, hideIntroduction);
            ViewBindingUtils.loadImage(this.iconView, imageUrl);
        }

        if ((dirtyFlags & 112L) != 0L) {
            // Focusability follows hasSelection, and the same flag goes with the fullscreen listener
            // to the icon.
            this.iconView.setFocusable(hasSelection);
            this.iconView.setFocusableInTouchMode(hasSelection);
            // The clickable argument attaches itemClickListener and sets the icon clickable only
            // while hasSelection is true.
            ViewBindingAdapter.setOnClick(this.iconView, this.itemClickListener, hasSelection);
        }

        if ((dirtyFlags & 104L) != 0L) {
            // The badge is visible only while hasItems is true.
            ViewBindingUtils.setVisible(this.badgeText, hasItems);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits rather than ORing them; because every view-model mask
            // includes 64, the next pass rereads all observables and reattaches the listeners.
            this.dirtyFlags = 64L;
        }

        this.requestRebind();
    }

    private CategoryDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indexes come from the layout's binding tags plus viewIds: entries 9, 2, 8, 6, 7, 4
        // and 5 go to the superclass's view fields, 0, 1 and 3 to this class's own. The 5 is the
        // number of observable slots used by updateRegistration.
        super(bindingComponent, root, 5, (FocusAwareVerticalGridView)bindings[9], (TextView)bindings[2], (Button)bindings[8], (TextView)bindings[6], (TextView)bindings[7], (ImageView)bindings[4], (TextView)bindings[5]);
        // Each setTag(null) clears the tag mapBindings used to find that view.
        this.titleView.setTag(null);
        this.confirmButton.setTag(null);
        this.subtitleView.setTag(null);
        this.countView.setTag(null);
        this.iconView.setTag(null);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);
        this.categoryName = (TextView)bindings[1];
        this.categoryName.setTag(null);
        this.badgeText = (TextView)bindings[3];
        this.badgeText.setTag(null);
        this.footerView.setTag(null);
        this.setRootTag(root);
        // Listeners are created once with the ids onClick switches on; invalidateAll then
        // schedules the first full pass.
        this.itemClickListener = new ClickHandler(this, 4);
        this.descriptionClickListener = new ClickHandler(this, 1);
        this.saveClickListener = new ClickHandler(this, 2);
        this.playClickListener = new ClickHandler(this, 3);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            this.setHandler((AudioDetailViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }
}

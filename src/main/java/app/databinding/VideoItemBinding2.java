/*
 * Binds an EpisodeItem to an episode row showing artwork, titles, relative publish time, a
 * progress bar, a highlight view, an overlay frame and a button. Six observables of the item are
 * registered as local fields 0 to 5, and onFieldChange() turns each change into a dirty bit from 1
 * to 32. setViewModel() sets bit 64 and invalidateAll() sets 128. executeBindings() takes and
 * clears the bits under the lock, re-reads each observable whose mask (0xc0 plus its own bit)
 * matches, and writes only those views. Clicks on the button and the content area return through
 * ClickHandler ids 2 and 1 to onClick(), which forwards them to the item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.items.EpisodeItem;
import org.pritetix.utils.ViewBindingUtils;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;

public class VideoItemBinding2 extends EpisodeVideoItemBinding implements ClickHandler.Listener {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds = new SparseIntArray();
   private final View.OnClickListener bookmarkClickListener;
   private final LinearLayout container;
   private final RelativeLayout contentLayout;
   private long dirtyFlags;
   private final View divider;
   private final FrameLayout frame;
   private final ImageView imageView;
   private final View highlightView;
   private final View.OnClickListener menuClickListener;
   private final TextView showTitleText;

   static {
      // Views without expressions take fixed slots 11 to 13 in the binding array, matching the
      // casts passed to the superclass.
      viewsWithIds.put(org.pritetix.ctvideo.R.id.item_video_image, 11);
      viewsWithIds.put(org.pritetix.ctvideo.R.id.item_episode_current_video, 12);
      viewsWithIds.put(org.pritetix.ctvideo.R.id.txt_date_divider, 13);
   }

   public VideoItemBinding2(DataBindingComponent bindingComponent, View root) {
      // Fourteen slots, with 11 to 13 from the id map above; the constructor casts each slot to
      // the view type it expects.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
   }

   private VideoItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Local field count 6 matches the six updateRegistration slots in executeBindings().
      super(bindingComponent, root, 6, (ImageView)bindings[12], (ImageButton)bindings[8], (RelativeTimeTextView)bindings[6], (TextView)bindings[5], (ConstraintLayout)bindings[11], (SeekBar)bindings[4], (TextView)bindings[13]);
      // Every bit is set until invalidateAll() replaces them with 128, which every mask in executeBindings() includes.
      this.dirtyFlags = -1L;
      this.playButton.setTag((Object)null);
      this.timeText.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.container = (LinearLayout)bindings[0];
      this.container.setTag((Object)null);
      this.contentLayout = (RelativeLayout)bindings[1];
      this.contentLayout.setTag((Object)null);
      this.highlightView = (View)bindings[10];
      this.highlightView.setTag((Object)null);
      this.imageView = (ImageView)bindings[2];
      this.imageView.setTag((Object)null);
      this.frame = (FrameLayout)bindings[3];
      this.frame.setTag((Object)null);
      this.showTitleText = (TextView)bindings[7];
      this.showTitleText.setTag((Object)null);
      this.divider = (View)bindings[9];
      this.divider.setTag((Object)null);
      this.progressBar.setTag((Object)null);
      this.setRootTag(root);
      // The ClickHandler id decides the branch in onClick(): 1 for the content area, 2 for the
      // play button.
      this.bookmarkClickListener = new ClickHandler(this, 1);
      this.menuClickListener = new ClickHandler(this, 2);
      this.invalidateAll();
   }

   /**
    * Called for local field 4, the item's isEnabled; bit 16 lies in mask 0xd0, which sets the play
    * button's visibility. Only field id 0 counts; other ids return false.
    */
   private boolean onDividerChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Called for local field 0, hasProgress; bit 1 lies in mask 0xc1, which sets the progress bar's
    * visibility.
    */
   private boolean onHighlightChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Called for local field 1, media; bit 2 lies in mask 0xc2, which rewrites the time, title,
    * image and show title.
    */
   private boolean onMediaChanged(ObservableField<Media> field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Called for local field 3, isHighlighted; bit 8 lies in mask 0xc8, which covers the highlight
    * view and the divider.
    */
   private boolean onNewFlagChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Called for local field 5, progressSeconds; bit 32 lies in mask 0xe0, which covers the seek
    * bar position.
    */
   private boolean onProgressChanged(ObservableField<Integer> field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Called for local field 2, isPlaying; bit 4 lies in mask 0xc4, which covers the overlay frame.
    */
   private boolean onSelectedChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field ids follow the updateRegistration calls in executeBindings(): 0 showProgress (bit 1), 1 media (bit 2), 2
    * showOverlay (bit 4), 3 isCurrent (bit 8), 4 showPlayButton (bit 16), 5 progress (bit 32).
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if(localFieldId != 0) {
         if(localFieldId != 1) {
            if(localFieldId != 2) {
               if(localFieldId != 3) {
                  if(localFieldId != 4) {
                     return localFieldId != 5?false:this.onProgressChanged((ObservableField)object, fieldId);
                  } else {
                     return this.onDividerChanged((ObservableBoolean)object, fieldId);
                  }
               } else {
                  return this.onNewFlagChanged((ObservableBoolean)object, fieldId);
               }
            } else {
               return this.onSelectedChanged((ObservableBoolean)object, fieldId);
            }
         } else {
            return this.onMediaChanged((ObservableField)object, fieldId);
         }
      } else {
         return this.onHighlightChanged((ObservableBoolean)object, fieldId);
      }
   }

   /**
    * Bit 64 is in every mask in executeBindings(), so a new item refreshes every view.
    */
   @Override
   public void setViewModel(EpisodeItem viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 64L;
      }
      // Property id 6 is the id setVariable() accepts.
      this.notifyPropertyChanged(6);
      super.requestRebind();
   }

   @Override
   public final void onClick(int id, View view) {
      EpisodeItem item;
      boolean hasItem;
      // Id 1 calls onBookmarkClick() and id 2 calls showMenu() with the clicked view. Other ids
      // and a null item do nothing.
      if(id != 1) {
         if(id == 2) {
            item = this.viewModel;
            if(item != null) {
               hasItem = true;
            } else {
               hasItem = false;
            }

            if(hasItem) {
               item.showMenu(view);
            }
         }
      } else {
         item = this.viewModel;
         if(item != null) {
            hasItem = true;
         } else {
            hasItem = false;
         }

         if(hasItem) {
            item.onBookmarkClick();
         }
      }

   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      EpisodeItem item = this.viewModel;
      boolean progressVisible;
      long pubDateTimestamp;
      boolean overlayVisible;
      boolean current;
      int progress;
      String showTitle;
      String titleWithDuration;
      boolean playButtonVisible;
      String image;
      // 0xff covers all eight dirty bits, so the reads are skipped only when nothing is pending.
      if((0xffL & flags) != 0L) {
         // Each mask below is 0xc0 (new item or full refresh) plus one observable's bit. For
         // example, a progressSeconds change sets only 32, so only the 0xe0 block runs and the
         // other views are left alone.
         if((flags & 0xc1L) != 0L) {
            ObservableBoolean showProgressField;
            if(item != null) {
               showProgressField = item.hasProgress;
            } else {
               showProgressField = null;
            }
            this.updateRegistration(0, showProgressField);
            if(showProgressField != null) {
               progressVisible = showProgressField.get();
            } else {
               progressVisible = false;
            }
         } else {
            progressVisible = false;
         }
         if((flags & 0xc2L) != 0L) {
            ObservableField<Media> mediaField;
            if(item != null) {
               mediaField = item.media;
            } else {
               mediaField = null;
            }
            // updateRegistration follows the item's current media field and drops the previous
            // one, so a replaced item no longer triggers rebinds of this row.
            this.updateRegistration(1, mediaField);
            Media media;
            if(mediaField != null) {
               media = mediaField.get();
            } else {
               media = null;
            }
            String title;
            String formattedDuration;
            // A null media leaves the timestamp 0 and the strings null.
            if(media != null) {
               image = media.getImage();
               showTitle = media.getShowTitle();
               formattedDuration = media.getFormattedDuration();
               pubDateTimestamp = media.getPubDateTimestamp();
               title = media.getTitle();
            } else {
               pubDateTimestamp = 0L;
               title = null;
               image = null;
               formattedDuration = null;
               showTitle = null;
            }
            // For example, title "Intro" and duration "12:00" give "Intro (12:00)".
            titleWithDuration = title + " (" + formattedDuration + ")";
         } else {
            pubDateTimestamp = 0L;
            titleWithDuration = null;
            image = null;
            showTitle = null;
         }
         if((flags & 0xc4L) != 0L) {
            ObservableBoolean showOverlayField;
            if(item != null) {
               showOverlayField = item.isPlaying;
            } else {
               showOverlayField = null;
            }
            this.updateRegistration(2, showOverlayField);
            if(showOverlayField != null) {
               overlayVisible = showOverlayField.get();
            } else {
               overlayVisible = false;
            }
         } else {
            overlayVisible = false;
         }
         if((flags & 0xc8L) != 0L) {
            ObservableBoolean isCurrentField;
            if(item != null) {
               isCurrentField = item.isHighlighted;
            } else {
               isCurrentField = null;
            }
            this.updateRegistration(3, isCurrentField);
            if(isCurrentField != null) {
               current = isCurrentField.get();
            } else {
               current = false;
            }
         } else {
            current = false;
         }
         if((flags & 0xd0L) != 0L) {
            ObservableBoolean showPlayButtonField;
            if(item != null) {
               showPlayButtonField = item.isEnabled;
            } else {
               showPlayButtonField = null;
            }
            this.updateRegistration(4, showPlayButtonField);
            if(showPlayButtonField != null) {
               playButtonVisible = showPlayButtonField.get();
            } else {
               playButtonVisible = false;
            }
         } else {
            playButtonVisible = false;
         }
         if((flags & 0xe0L) != 0L) {
            ObservableField<Integer> progressField;
            if(item != null) {
               progressField = item.progressSeconds;
            } else {
               progressField = null;
            }
            this.updateRegistration(5, progressField);
            // safeUnbox gives 0 for a missing field or a null value.
            progress = ViewDataBinding.safeUnbox(progressField != null ? progressField.get() : null);
         } else {
            progress = 0;
         }
      } else {
         pubDateTimestamp = 0L;
         progress = 0;
         progressVisible = false;
         playButtonVisible = false;
         titleWithDuration = null;
         current = false;
         image = null;
         overlayVisible = false;
         showTitle = null;
      }
      // Bit 128 comes only from invalidateAll(), so the listeners are attached once per full
      // refresh, not once per item.
      if((flags & 0x80L) != 0L) {
         this.playButton.setOnClickListener(this.menuClickListener);
         this.contentLayout.setOnClickListener(this.bookmarkClickListener);
      }
      if((flags & 0xd0L) != 0L) {
         ViewBindingUtils.setVisible(this.playButton, playButtonVisible);
      }
      if((0xc2L & flags) != 0L) {
         ViewBindingUtils.setRelativeTime(this.timeText, pubDateTimestamp);
         TextViewBindingAdapter.setText(this.titleText, titleWithDuration);
         ViewBindingUtils.loadImage(this.imageView, image);
         TextViewBindingAdapter.setText(this.showTitleText, showTitle);
      }
      // Both views follow the same isHighlighted value, one through setVisible and the other
      // through setGone.
      if((0xc8L & flags) != 0L) {
         ViewBindingUtils.setVisible(this.highlightView, current);
         ViewBindingUtils.setGone(this.divider, current);
      }
      if((0xc4L & flags) != 0L) {
         ViewBindingUtils.setVisible(this.frame, overlayVisible);
      }
      // Progress and its visibility come from separate observables and masks, so either can change
      // without rewriting the other.
      if((0xe0L & flags) != 0L) {
         SeekBarBindingAdapter.setProgress(this.progressBar, progress);
      }
      if((flags & 0xc1L) != 0L) {
         ViewBindingUtils.setVisible(this.progressBar, progressVisible);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // 128 replaces every pending bit, and every mask here includes it, so each view is
         // rewritten and each observable re-registered.
         this.dirtyFlags = 128L;
      }
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      // Variable id 6 is the EpisodeItem; other ids return false.
      if(6 == variableId) {
         this.setViewModel((EpisodeItem)value);
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }
}

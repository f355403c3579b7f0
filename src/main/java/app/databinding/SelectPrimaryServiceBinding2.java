package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import k8.ClickHandler;
import org.pritetix.utils.ViewBindingUtils;
import app.presenter.ServiceSelectPresenter;
import app.items.ServiceSelectItem;

import cz.kinst.jakub.view.SimpleStatefulLayout;

/**
 * Binds a ServiceSelectPresenter to the service selection screen. Each of the presenter's five
 * observables owns one dirty bit, so a change to one of them refreshes only the views that read
 * it.
 */
public class SelectPrimaryServiceBinding2 extends StatefulListBinding2 implements ClickHandler.Listener {
   private static final ViewDataBinding.i_2 sIncludes = null;
   /**
    * The ids put here fill slots 6 to 8 of the nine-entry bindings array passed to the private
    * constructor.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final View.OnClickListener clickListener;
   private long dirtyFlags;
   private final FrameLayout rootFrame;

   static {
      sViewsWithIds.put(org.pritetix.ctvideo.R.id.stateful_layout, 6);
      sViewsWithIds.put(org.pritetix.ctvideo.R.id.shadow_bottom, 7);
      sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_select_primary_service_next_wrapper, 8);
   }

   public SelectPrimaryServiceBinding2(androidx.databinding.f_2 bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.C(bindingComponent, root, 9, sIncludes, sViewsWithIds));
   }

   private SelectPrimaryServiceBinding2(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 5, (TextView)bindings[3], (Button)bindings[5], (RelativeLayout)bindings[8], (RecyclerView)bindings[4], (TextView)bindings[2], (ImageView)bindings[1], (View)bindings[7], (SimpleStatefulLayout)bindings[6]);
      // Every bit is set until z() at the end of the constructor replaces them with 64, which
      // every mask in l() includes.
      this.dirtyFlags = -1L;
      this.titleText.setTag((Object)null);
      this.retryButton.setTag((Object)null);
      this.listView.setTag((Object)null);
      this.emptyText.setTag((Object)null);
      this.placeholderImage.setTag((Object)null);
      this.rootFrame = (FrameLayout)bindings[0];
      this.rootFrame.setTag((Object)null);
      this.M(root);
      // Id 1 is the only click source in this class, so onClick does not look at the id.
      this.clickListener = new ClickHandler(this, 1);
      this.z();
   }

   /**
    * Each of these handlers reacts only to fieldId 0, a change of the whole observable. Any other
    * property id returns false and marks nothing dirty.
    */
   private boolean onLoadingFlagChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onPrimaryFlagChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onSelectedFlagChanged(ObservableBoolean field, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onServiceListChanged(androidx.databinding.k_2<ServiceSelectItem> list, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onUpdateFlagChanged(ObservableBoolean field, int fieldId) {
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
    * Local field ids follow the Q and R calls in l(): 0 hasSelection (bit 1), 1 isReady (bit 2), 2
    * items (bit 4), 3 isUpdateMode (bit 8), 4 showUpdateButton (bit 16).
    */
   @Override
   protected boolean D(int localFieldId, Object object, int fieldId) {
      if(localFieldId != 0) {
         if(localFieldId != 1) {
            if(localFieldId != 2) {
               if(localFieldId != 3) {
                  return localFieldId != 4?false:this.onSelectedFlagChanged((ObservableBoolean)object, fieldId);
               } else {
                  return this.onLoadingFlagChanged((ObservableBoolean)object, fieldId);
               }
            } else {
               return this.onServiceListChanged((androidx.databinding.k_2)object, fieldId);
            }
         } else {
            return this.onUpdateFlagChanged((ObservableBoolean)object, fieldId);
         }
      } else {
         return this.onPrimaryFlagChanged((ObservableBoolean)object, fieldId);
      }
   }

   /**
    * Bit 32 is in every mask in l(), so a new presenter refreshes every view. Property id 6 is the
    * same id that O() accepts.
    */
   public void setViewModel(ServiceSelectPresenter viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 32L;
      }
      this.notifyPropertyChanged(6);
      super.H();
   }

   /**
    * The presenter is read at click time, so the listener attached once keeps working after
    * setViewModel swaps presenters. With no presenter a click does nothing.
    */
   @Override
   public final void onClick(int id, View view) {
      ServiceSelectPresenter presenter = this.viewModel;
      boolean hasPresenter;
      if(presenter != null) {
         hasPresenter = true;
      } else {
         hasPresenter = false;
      }

      if(hasPresenter) {
         presenter.confirmSelection();
      }

   }

   /**
    * Dirty bits are 1 hasSelection, 2 isReady, 4 items, 8 isUpdateMode, 16 showUpdateButton, 32
    * presenter and 64 full rebind. Bits from 0x80 upward are only set locally to record which
    * branch a boolean took. Example: flags 8 passes only the 0x68 mask, so the two texts and the
    * placeholder refresh while the button and the list stay as they are.
    */
   @Override
   protected void l() {
      long flags;
      // The bits are copied and cleared under the lock. A change that arrives during this pass
      // then sets fresh bits for the next pass and is not lost.
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      ServiceSelectPresenter presenter = this.viewModel;
      boolean ready;
      androidx.databinding.k_2 items;
      boolean updateMode;
      String titleString;
      String descriptionString;
      b7.f_2 itemBinding;
      String buttonString;
      // If none of the seven input bits is set there is nothing to read, and every value stays
      // null or false.
      if((0x7fL & flags) != 0L) {
         // 0x63 is hasSelection, isReady, presenter or full rebind, which are the inputs of the
         // button's enabled state.
         long readyFlags = flags & 0x63L;
         if(readyFlags != 0L) {
            ObservableBoolean readyField;
            if(presenter != null) {
               readyField = presenter.isReady;
            } else {
               readyField = null;
            }
            this.Q(1, readyField);
            if(readyField != null) {
               ready = readyField.get();
            } else {
               ready = false;
            }
            if(readyFlags != 0L) {
               if(ready) {
                  // 0x4000 gates the hasSelection read further down. 0x2000 is never read again.
                  flags |= 0x4000L;
               } else {
                  flags |= 0x2000L;
               }
            }
         } else {
            ready = false;
         }
         if((flags & 0x64L) != 0L) {
            if(presenter != null) {
               itemBinding = presenter.itemBinding;
               items = presenter.items;
            } else {
               itemBinding = null;
               items = null;
            }
            this.R(2, items);
         } else {
            itemBinding = null;
            items = null;
         }
         long updateModeFlags = flags & 0x68L;
         if(updateModeFlags != 0L) {
            ObservableBoolean updateModeField;
            if(presenter != null) {
               updateModeField = presenter.isUpdateMode;
            } else {
               updateModeField = null;
            }
            this.Q(3, updateModeField);
            if(updateModeField != null) {
               updateMode = updateModeField.get();
            } else {
               updateMode = false;
            }
            if(updateModeFlags != 0L) {
               long titleFlags;
               long descriptionFlag;
               if(updateMode) {
                  titleFlags = flags | 0x100L;
                  descriptionFlag = 1024L;
               } else {
                  titleFlags = flags | 0x80L;
                  descriptionFlag = 512L;
               }
               flags = titleFlags | descriptionFlag;
            }
            // The resources of any bound view would serve here. Only the string id depends on
            // updateMode.
            titleString = this.emptyText.getResources().getString(updateMode ? org.pritetix.ctvideo.R.string.select_primary_service_title_update : org.pritetix.ctvideo.R.string.select_primary_service_title);
            descriptionString = updateMode ? this.titleText.getResources().getString(org.pritetix.ctvideo.R.string.select_primary_service_description_update) : this.titleText.getResources().getString(org.pritetix.ctvideo.R.string.select_primary_service_description);
         } else {
            descriptionString = null;
            updateMode = false;
            titleString = null;
         }
         long buttonFlags = flags & 0x70L;
         if(buttonFlags != 0L) {
            ObservableBoolean updateButtonField;
            if(presenter != null) {
               updateButtonField = presenter.showUpdateButton;
            } else {
               updateButtonField = null;
            }
            this.Q(4, updateButtonField);
            boolean updateButton;
            if(updateButtonField != null) {
               updateButton = updateButtonField.get();
            } else {
               updateButton = false;
            }
            if(buttonFlags != 0L) {
               // This only records the branch. Nothing reads 4096 or 2048 afterwards.
               flags |= updateButton ? 4096L : 2048L;
            }
            Resources resources;
            int stringId;
            if(updateButton) {
               resources = this.retryButton.getResources();
               stringId = org.pritetix.ctvideo.R.string.button_update;
            } else {
               resources = this.retryButton.getResources();
               stringId = org.pritetix.ctvideo.R.string.button_next;
            }
            buttonString = resources.getString(stringId);
         } else {
            buttonString = null;
         }
      } else {
         buttonString = null;
         itemBinding = null;
         ready = false;
         descriptionString = null;
         updateMode = false;
         titleString = null;
         items = null;
      }
      // the selection flag is only observed while the ready flag is set
      boolean enabled;
      if((flags & 0x4000L) != 0L) {
         ObservableBoolean selectionField;
         if(presenter != null) {
            selectionField = presenter.hasSelection;
         } else {
            selectionField = null;
         }
         this.Q(0, selectionField);
         if(selectionField != null) {
            enabled = selectionField.get();
         } else {
            enabled = false;
         }
      } else {
         enabled = false;
      }
      long enabledFlags = 0x63L & flags;
      // The button is enabled only when isReady and hasSelection are both true. A missing
      // presenter or field counts as false.
      if(enabledFlags == 0L || !ready) {
         enabled = false;
      }
      if((0x68L & flags) != 0L) {
         o0.e_2.d(this.titleText, descriptionString);
         o0.e_2.d(this.emptyText, titleString);
         ViewBindingUtils.setGone(this.placeholderImage, updateMode);
      }
      if(enabledFlags != 0L) {
         this.retryButton.setEnabled(enabled);
      }
      // Only the full-rebind bit attaches the listener, so it is set once and not on every
      // presenter change.
      if((0x40L & flags) != 0L) {
         this.retryButton.setOnClickListener(this.clickListener);
      }
      if((0x70L & flags) != 0L) {
         o0.e_2.d(this.retryButton, buttonString);
      }
      if((flags & 0x64L) != 0L) {
         // The item binding and the list are passed together. With no presenter both are null.
         b7.e_2.a(this.listView, itemBinding, items, null, null, null, null);
      }
   }

   @Override
   public boolean x() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void z() {
      synchronized(this) {
         this.dirtyFlags = 64L;
      }
      this.H();
   }

   @Override
   public boolean O(int variableId, Object value) {
      boolean handled;
      if(6 == variableId) {
         this.setViewModel((ServiceSelectPresenter)value);
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }
}

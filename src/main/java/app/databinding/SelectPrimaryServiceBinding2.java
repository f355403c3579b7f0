/*
 * Binds a ServiceSelectPresenter to a service selection screen with a title, subtitle, icon, list
 * and action button. The presenter's observable flags and item list are registered as local fields
 * 0 to 4. When one changes, onFieldChange() sets its dirty bit, while setViewModel() and
 * invalidateAll() set bits 32 and 64. executeBindings() takes and clears the bits under the lock,
 * re-reads only the presenter values whose mask matches, and writes only the affected views. A
 * click on the action button goes through ClickHandler back to onClick(), which calls
 * confirmSelection() on the current presenter.
 */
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.utils.ViewBindingUtils;
import app.presenter.ServiceSelectPresenter;
import app.items.ServiceSelectItem;

import cz.kinst.jakub.view.SimpleStatefulLayout;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SelectPrimaryServiceBinding2 extends StatefulListBinding2 implements ClickHandler.Listener {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final View.OnClickListener clickListener;
   private long dirtyFlags;
   private final FrameLayout rootFrame;

   static {
      // Views without binding expressions take fixed array slots: 6 is the stateful layout, 7 the
      // bottom shadow and 8 the button wrapper, matching the casts in the constructor.
      sViewsWithIds.put(org.pritetix.ctvideo.R.id.stateful_layout, 6);
      sViewsWithIds.put(org.pritetix.ctvideo.R.id.shadow_bottom, 7);
      sViewsWithIds.put(org.pritetix.ctvideo.R.id.fragment_select_primary_service_next_wrapper, 8);
   }

   public SelectPrimaryServiceBinding2(DataBindingComponent bindingComponent, View root) {
      // Nine slots: slot 0 is the root frame, slots 1 to 5 go to the superclass and slots 6 to 8
      // are the id-mapped views above.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
   }

   private SelectPrimaryServiceBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Local field count 5 matches the five updateRegistration slots used in executeBindings().
      super(bindingComponent, root, 5, (TextView)bindings[3], (Button)bindings[5], (RelativeLayout)bindings[8], (RecyclerView)bindings[4], (TextView)bindings[2], (ImageView)bindings[1], (View)bindings[7], (SimpleStatefulLayout)bindings[6]);
      // Every bit is set until invalidateAll() at the end of the constructor replaces them with 64, which
      // every mask in executeBindings() includes.
      this.dirtyFlags = -1L;
      this.title.setTag((Object)null);
      this.actionButton.setTag((Object)null);
      this.listView.setTag((Object)null);
      this.subtitle.setTag((Object)null);
      this.iconImage.setTag((Object)null);
      this.rootFrame = (FrameLayout)bindings[0];
      this.rootFrame.setTag((Object)null);
      this.setRootTag(root);
      // This is the only listener; it passes id 1 back to onClick(), which does not branch on it.
      this.clickListener = new ClickHandler(this, 1);
      this.invalidateAll();
   }

   /**
    * Called for local field 3, the isUpdate flag used for the texts and icon; bit 8 lies in mask
    * 0x68. Only field id 0, the value itself, counts; other ids return false and request no
    * rebind.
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

   /**
    * Called for local field 0, hasSelection. Bit 1 lies in mask 0x63, so the ready flag and the
    * button state are recomputed.
    */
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

   /**
    * Called for local field 4, the isUpdate flag used for the button label; bit 16 lies in mask
    * 0x70.
    */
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

   /**
    * Called for local field 2, the item list; bit 4 lies in mask 0x64, which resets the list
    * adapter.
    */
   private boolean onServiceListChanged(ObservableList<ServiceSelectItem> list, int fieldId) {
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
    * Called for local field 1, selectionChanged; bit 2 lies in mask 0x63.
    */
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
    * Local field ids follow the updateRegistration calls in executeBindings(): 0 hasSelection (bit 1), 1 isReady (bit 2), 2
    * items (bit 4), 3 isUpdateMode (bit 8), 4 showUpdateButton (bit 16).
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if(localFieldId != 0) {
         if(localFieldId != 1) {
            if(localFieldId != 2) {
               if(localFieldId != 3) {
                  return localFieldId != 4?false:this.onSelectedFlagChanged((ObservableBoolean)object, fieldId);
               } else {
                  return this.onLoadingFlagChanged((ObservableBoolean)object, fieldId);
               }
            } else {
               return this.onServiceListChanged((ObservableList)object, fieldId);
            }
         } else {
            return this.onUpdateFlagChanged((ObservableBoolean)object, fieldId);
         }
      } else {
         return this.onPrimaryFlagChanged((ObservableBoolean)object, fieldId);
      }
   }

   /**
    * Bit 32 is in every mask in executeBindings(), so a new presenter refreshes every view. Property id 6 is the
    * same id that setVariable() accepts.
    */
   public void setViewModel(ServiceSelectPresenter viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 32L;
      }
      this.notifyPropertyChanged(6);
      super.requestRebind();
   }

   @Override
   public final void onClick(int id, View view) {
      // With no presenter the click does nothing.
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

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      ServiceSelectPresenter presenter = this.viewModel;
      boolean ready;
      ObservableList items;
      boolean updateMode;
      String titleString;
      String descriptionString;
      ItemBinding itemBinding;
      String buttonString;
      // 0x7f covers every dirty bit, so this block is skipped only when nothing is pending.
      if((0x7fL & flags) != 0L) {
         // 0x63 is bits 1, 2, 32 and 64: hasSelection, selectionChanged, a new presenter or a full
         // refresh.
         long readyFlags = flags & 0x63L;
         if(readyFlags != 0L) {
            ObservableBoolean readyField;
            if(presenter != null) {
               readyField = presenter.selectionChanged;
            } else {
               readyField = null;
            }
            // updateRegistration moves local field 1 to the current observable, or unregisters it
            // when null, so later changes reach onFieldChange().
            this.updateRegistration(1, readyField);
            if(readyField != null) {
               ready = readyField.get();
            } else {
               ready = false;
            }
            if(readyFlags != 0L) {
               if(ready) {
                  // Bit 0x4000 carries ready into the hasSelection step below. For example, ready
                  // true and hasSelection true enable the button, while ready false leaves it
                  // disabled whatever hasSelection holds.
                  flags |= 0x4000L;
               } else {
                  flags |= 0x2000L;
               }
            }
         } else {
            ready = false;
         }
         // 0x64 is bits 4, 32 and 64: a list change, a new presenter or a full refresh. The item
         // binding and the list are read together.
         if((flags & 0x64L) != 0L) {
            if(presenter != null) {
               itemBinding = presenter.selectableItems;
               items = presenter.items;
            } else {
               itemBinding = null;
               items = null;
            }
            this.updateRegistration(2, items);
         } else {
            itemBinding = null;
            items = null;
         }
         // 0x68 covers isUpdate (bit 8), a new presenter and a full refresh.
         long updateModeFlags = flags & 0x68L;
         if(updateModeFlags != 0L) {
            ObservableBoolean updateModeField;
            if(presenter != null) {
               updateModeField = presenter.isUpdate;
            } else {
               updateModeField = null;
            }
            this.updateRegistration(3, updateModeField);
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
            // The subtitle view gets the title string and the title view the description string;
            // update mode picks the _update variant of each.
            titleString = this.subtitle.getResources().getString(updateMode ? org.pritetix.ctvideo.R.string.select_primary_service_title_update : org.pritetix.ctvideo.R.string.select_primary_service_title);
            descriptionString = updateMode ? this.title.getResources().getString(org.pritetix.ctvideo.R.string.select_primary_service_description_update) : this.title.getResources().getString(org.pritetix.ctvideo.R.string.select_primary_service_description);
         } else {
            descriptionString = null;
            updateMode = false;
            titleString = null;
         }
         // 0x70 covers the second isUpdate registration (bit 16). The same presenter field chooses
         // button_update over button_next.
         long buttonFlags = flags & 0x70L;
         if(buttonFlags != 0L) {
            ObservableBoolean updateButtonField;
            if(presenter != null) {
               updateButtonField = presenter.isUpdate;
            } else {
               updateButtonField = null;
            }
            // isUpdate is registered twice, as local fields 3 and 4, so one change marks both the
            // text bit (8) and the button bit (16).
            this.updateRegistration(4, updateButtonField);
            boolean updateButton;
            if(updateButtonField != null) {
               updateButton = updateButtonField.get();
            } else {
               updateButton = false;
            }
            if(buttonFlags != 0L) {
               flags |= updateButton ? 4096L : 2048L;
            }
            Resources resources;
            int stringId;
            if(updateButton) {
               resources = this.actionButton.getResources();
               stringId = org.pritetix.ctvideo.R.string.button_update;
            } else {
               resources = this.actionButton.getResources();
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
         this.updateRegistration(0, selectionField);
         if(selectionField != null) {
            enabled = selectionField.get();
         } else {
            enabled = false;
         }
      } else {
         enabled = false;
      }
      // The button is only written when the ready mask matched, and enabled is forced false
      // whenever ready is false.
      long enabledFlags = 0x63L & flags;
      if(enabledFlags == 0L || !ready) {
         enabled = false;
      }
      if((0x68L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.title, descriptionString);
         TextViewBindingAdapter.setText(this.subtitle, titleString);
         ViewBindingUtils.setGone(this.iconImage, updateMode);
      }
      if(enabledFlags != 0L) {
         this.actionButton.setEnabled(enabled);
      }
      // Bit 64 comes only from invalidateAll(), so the click listener is attached once per full
      // refresh.
      if((0x40L & flags) != 0L) {
         this.actionButton.setOnClickListener(this.clickListener);
      }
      if((0x70L & flags) != 0L) {
         TextViewBindingAdapter.setText(this.actionButton, buttonString);
      }
      if((flags & 0x64L) != 0L) {
         // The adapter is set from the presenter's item binding and list, both null when there is
         // no presenter; the remaining arguments are passed as null.
         BindingRecyclerViewAdapters.setAdapter(this.listView, itemBinding, items, null, null, null, null);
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
         // 64 replaces every pending bit. 0x7f and every view mask include it, so each view is
         // written and each observable re-registered.
         this.dirtyFlags = 64L;
      }
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      // Variable id 6 is the presenter; any other id returns false.
      if(6 == variableId) {
         this.setViewModel((ServiceSelectPresenter)value);
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }
}

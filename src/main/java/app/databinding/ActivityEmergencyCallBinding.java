/*
 * Keeps an emergency-call screen and its EmergencyCallViewModel in step in both directions.
 * executeBindings copies the model's number, name and item list into two text inputs and a
 * RecyclerView. Two inverse listeners copy typed text back into the model. Changes to the observed
 * number field, name LiveData and item list, as well as setViewModel and invalidateAll, each set a
 * bit in dirtyFlags and request a rebind. The next executeBindings reads and clears those bits and
 * refreshes only the views whose masks they hit. Tapping clearImage calls placeCall on the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.delegate.MultiTypeRegistry;
import emergencycall.EmergencyCallViewModel;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import callback.ViewClickDispatcher;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class ActivityEmergencyCallBinding extends EmergencyCallingBinding implements ViewClickDispatcher.ClickCallback{
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    private final LinearLayout rootLayout;

    private final View.OnClickListener clickListener;

    /**
     * Two-way binding for the number input: every edit reads the input's text and stores it in
     * viewModel.number. If the model or its field is null, the edit is dropped and nothing is
     * written.
     */
    private InverseBindingListener numberChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(numberInput);
            EmergencyCallViewModel viewModel = ActivityEmergencyCallBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = ((viewModel) != (null));
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> number = viewModel.getNumber();
                boolean numberJavaLangObjectNull = ((number) != (null));
                if (numberJavaLangObjectNull) {
                    number.set(textString);
                }
            }
        }
    };

    /**
     * Same pattern for the name input, writing through LiveData.setValue, the main-thread setter.
     * Text-change callbacks arrive on that thread.
     */
    private InverseBindingListener nameChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(nameInput);
            EmergencyCallViewModel viewModel = ActivityEmergencyCallBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = ((viewModel) != (null));
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<String> name = viewModel.getName();
                boolean nameJavaLangObjectNull = ((name) != (null));
                if (nameJavaLangObjectNull) {
                    name.setValue(textString);
                }
            }
        }
    };

    /**
     * Pending-change bits: 1 is the number field, 2 the name LiveData, 4 the item list, 8 a
     * replaced view model and 16 a full rebind. The bits are read and cleared under the lock on
     * this.
     */
    private long dirtyFlags;

    static {
        includes = null;
        viewIdsMap = new SparseIntArray();
        // The title view is located by its id and stored in slot 5 of the bindings array, which
        // the constructor passes on as titleText.
        viewIdsMap.put(R.id.title_emergency_calling, 5);
    }

    public ActivityEmergencyCallBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array. Slot 0 is the root LinearLayout. Slots 1 to 4 are
        // the tagged number input, clear image, name input and list. Slot 5 is the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdsMap));
    }

    private ActivityEmergencyCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3: slot 0 number, slot 1 name, slot 2 items, matching the cases in onFieldChange.
        super(bindingComponent, root, 3, (ImageView) bindings[2], (EditText) bindings[1], (RecyclerView) bindings[4], (EditText) bindings[3], (TextView) bindings[5]);
        // Replaced by 16 when invalidateAll runs at the end of this constructor.
        this.dirtyFlags = -1L;
        this.clearImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberInput.setTag(null);
        this.itemList.setTag(null);
        this.nameInput.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // One dispatcher serves the only click binding. onClick ignores the source id 1 it
        // carries.
        this.clickListener = new ViewClickDispatcher(this, 1);
        // Schedules the first pass, which attaches the listeners and reads every model value.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNumberChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onNameChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onItemsChanged((androidx.databinding.ObservableList<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onNumberChanged(ObservableField<String> number, int fieldId) {
        // Field id 0 is data binding's whole-object id, which a plain set on the field reports.
        // Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onNameChanged(androidx.lifecycle.MutableLiveData<String> name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onItemsChanged(androidx.databinding.ObservableList<Object> items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((EmergencyCallViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(EmergencyCallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 lies in masks 25, 26 and 28, so a new model refreshes the number, name and
            // list, but not the listeners under bit 16.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        EmergencyCallViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = ((viewModel) != (null));
        if (viewModelJavaLangObjectNull) {
            viewModel.placeCall();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A change that arrives during this
            // pass therefore sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String numberNumber = null;
        MultiTypeRegistry<Object> itemsItemRegistry = null;
        androidx.databinding.ObservableList<Object> items = null;
        EmergencyCallViewModel viewModel = this.viewModel;
        String nameName = null;
        ObservableField<String> number = null;
        androidx.lifecycle.MutableLiveData<String> name = null;

        // Mask 31 covers every bit. Each inner mask joins 16 and 8 with one source bit; for
        // example, 25 is 16 | 8 | 1 for the number.
        if ((dirtyFlags & 31) != 0) {


            // Example: a typed number sets bit 1, so the flags are 1. Since 1 & 25 is nonzero, the
            // number is re-read and shown. 1 & 26, 1 & 28 and 1 & 16 are all zero, so the name,
            // list and listeners are left alone.
            if ((dirtyFlags & 25) != 0) {


                if (viewModel != null) {
                    // read viewModel.number
                    number = viewModel.getNumber();
                }
                // Moves slot 0's observation onto the current number field, or drops it when the
                // field or model is null, so a replaced model stops reporting here.
                updateRegistration(0, number);


                if (number != null) {
                    // read numberNumber = viewModel.number.get()
                    numberNumber = number.get();
                }
            }
            if ((dirtyFlags & 26) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    name = viewModel.getName();
                }
                // LiveData is observed through the binding's lifecycle owner. Until one is set,
                // name changes do not reach onFieldChange.
                updateLiveDataRegistration(1, name);


                if (name != null) {
                    // read nameName = viewModel.name.getValue()
                    nameName = name.getValue();
                }
            }
            if ((dirtyFlags & 28) != 0) {


                if (viewModel != null) {
                    // read viewModel.itemRegistry
                    itemsItemRegistry = viewModel.getItemRegistry();
                    // read viewModel.items
                    items = viewModel.getItems();
                }
                updateRegistration(2, items);
            }
        }
        // Listeners and text watchers are attached only on the full rebind invalidateAll requests, not on each
        // change.
        if ((dirtyFlags & 16) != 0) {

            this.clearImage.setOnClickListener(this.clickListener);
            // The before, on and after callbacks are null. Only the attribute-change listener is
            // passed, so each edit runs the inverse listener that writes the text back to the
            // model.
            TextViewBindingAdapter.setTextWatcher(this.numberInput, null, null, null, this.numberChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameChangedListener);
        }
        if ((dirtyFlags & 25) != 0) {

            TextViewBindingAdapter.setText(this.numberInput, numberNumber);
        }
        if ((dirtyFlags & 28) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.itemList, BindingCollectionAdapters.toItemBinding(itemsItemRegistry), items, null, null, null, null);
        }
        if ((dirtyFlags & 26) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, nameName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 instead of OR-ing drops the other bits. Nothing is lost, because 16
            // lies in every mask that executeBindings tests.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

}

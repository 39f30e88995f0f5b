/*
 * Binds a card whose title and subtitle texts come from a CallDetails object and whose root
 * layout, when clicked, passes those details to a CallActionHandler. Setters store the value, mark
 * a dirty bit and request a rebind. executeBindings takes and clears the bits under the lock and
 * writes only the views whose bits are set. The click goes through a ViewClickDispatcher into
 * onClick, which reads the current handler and details when the click happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import callback.ViewClickDispatcher;
import handler.CallActionHandler;
import model.call.CallDetails;
import zalteria.dass.lockmeout.BR;
import zalteria.dass.lockmeout.R;

public class CallCardBinding extends ImageTextPairBinding implements ViewClickDispatcher.ClickCallback {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have ids but no bound expressions get fixed slots 3 and 4 in the five-slot
        // array that mapBindings fills, and the private constructor reads them from those slots.
        sViewsWithIds.put(R.id.ic_person, 3);
        sViewsWithIds.put(R.id.callBtn, 4);
    }

    // the layout root view
    private final ConstraintLayout rootLayout;
    // click listener created once in the constructor
    private final View.OnClickListener onClickListener;
    // use to keep track of whether UI must be updated
    private long dirtyBits = -1;


    public CallCardBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5,
                                sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id other than the two handled below, so the caller can
        // tell the value was not taken; a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setCallHandler((CallActionHandler) variable);
        } else if (BR.contactDto == variableId) {
            setCallDetails((CallDetails) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallHandler(CallActionHandler callHandler) {
        this.callHandler = callHandler;
        synchronized (this) {
            // Bit 1 is the handler. No branch in executeBindings tests bit 1 directly, because the click
            // listener reads this.callHandler at click time.
            dirtyBits |= 1;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setCallDetails(CallDetails callDetails) {
        this.callDetails = callDetails;
        synchronized (this) {
            dirtyBits |= 2;
        }
        notifyPropertyChanged(BR.contactDto);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View clickSource) {
        // Fields are read when the click happens, so a handler or details set after the last bind
        // take effect without a rebind. A null handler drops the click, and null details are
        // passed on as they are.
        CallActionHandler callHandler = this.callHandler;
        CallDetails callDetails = this.callDetails;
        if (callHandler != null) {
            callHandler.handle(callDetails);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyBits;
        CallDetails callDetails;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a setter that runs during
            // this pass sets fresh bits for the next pass instead of losing them.
            dirtyBits = this.dirtyBits;
            this.dirtyBits = 0;
        }
        callDetails = this.callDetails;

        String callDetailsTitle = null;
        String callDetailsSubtitle = null;
        // Mask 6 is bits 2 and 4: new details, or the full rebind set by invalidateAll. Both cases refresh the
        // texts.
        long dirtyBitTemp = dirtyBits & 6;

        // Example: after only setCallDetails the bits are 2, and 2 & 6 is 2, so both texts are
        // refreshed, while 2 & 4 is 0 and the listener is left alone. With null details both texts
        // are set to null.
        if ((dirtyBitTemp != 0) && callDetails != null) {
            callDetailsTitle = callDetails.getTitle();
            callDetailsSubtitle = callDetails.getSubtitle();
        }
        if ((dirtyBits & 4) != 0) {
            // Bit 4 is set only by invalidateAll, so the listener is attached once, after construction.
            rootLayout.setOnClickListener(onClickListener);
        }
        if (dirtyBitTemp != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, callDetailsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, callDetailsSubtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyBits != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so pending bits 1 or 2 are dropped, but bit 4 alone
            // still refreshes the texts and attaches the listener.
            dirtyBits = 4;
        }
        requestRebind();
    }

    private CallCardBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[4], (ImageView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        onClickListener = new ViewClickDispatcher(this, 1);
        // Schedules the first bind with bit 4, so the texts and the click listener are set when
        // the binding first executes.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

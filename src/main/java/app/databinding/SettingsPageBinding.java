/*
 * Binding for a settings page with no variables or observed fields. The constructor locates twelve
 * slots and hands slots 1 to 11 to FaqBinding, while the bind pass only clears its flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.appbar.AppBarLayout;

import zalteria.dass.lockmeout.R;

public class SettingsPageBinding extends FaqBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    private  long mDirtyFlags = -1L;    private final NestedScrollView scrollRoot;

    public SettingsPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    
    /**
     * localFieldCount is 0 because nothing is observed; slot 0, the NestedScrollView root, stays
     * in a private field.
     */
    private SettingsPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super( bindingComponent,  root,  0,  (AppBarLayout) bindings[1],
             (TextView) bindings[8],  (TextView) bindings[9],  (Button) bindings[10],
             (CardView) bindings[3],  (TextView) bindings[4],  (TextView) bindings[11],
             (TextView) bindings[6],  (CardView) bindings[7],  (LabeledSwitch) bindings[5],
             (TextView) bindings[2] );
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // Stores this binding on the root view so it can be found from the view.
        this.setRootTag( root);
        invalidateAll();
    }
    

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is a single full-bind bit, and executeBindings clears it without touching any
            // view.
            mDirtyFlags = 1L;
        }
        super.requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing; executeBindings reads no variables.
        return true;
    }

    static {
        // There are no included layouts. Every bound view is found by resource id in slots 1 to
        // 11, in the order the constructor casts them, for example slot 5 as a LabeledSwitch and
        // slot 10 as a Button.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.app_bar, 1);
        VIEWS_WITH_IDS.put(R.id.toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.device_admin_parent, 3);
        VIEWS_WITH_IDS.put(R.id.device_admin_text, 4);
        VIEWS_WITH_IDS.put(R.id.switch_device_admin, 5);
        VIEWS_WITH_IDS.put(R.id.note_text, 6);
        VIEWS_WITH_IDS.put(R.id.power_saver_parent, 7);
        VIEWS_WITH_IDS.put(R.id.battery_opt_title_txt, 8);
        VIEWS_WITH_IDS.put(R.id.battery_optimization_warning, 9);
        VIEWS_WITH_IDS.put(R.id.continue_btn_faq, 10);
        VIEWS_WITH_IDS.put(R.id.help_video_btn, 11);
    }
}

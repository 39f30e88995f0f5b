/*
 * Binding for a layout of four icon and text pairs with no variables. The constructor finds nine
 * slots and hands slots 1 to 8 to IconGridBinding, and the bind pass only clears its flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zalteria.dass.lockmeout.R;

public class SparkleOnboardingBinding extends IconGridBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    private  long mDirtyFlags = -1L;    private final ConstraintLayout rootLayout;

    public SparkleOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    
    /**
     * Icons sit in odd slots 1, 3, 5 and 7 and texts in even slots 2, 4, 6 and 8, passed to the
     * super call as four ImageViews and then four TextViews; slot 0 is the root ConstraintLayout,
     * kept privately.
     */
    private SparkleOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super( bindingComponent,  root,  0,  (ImageView) bindings[1],
             (ImageView) bindings[3],  (ImageView) bindings[5],  (ImageView) bindings[7],
             (TextView) bindings[2],  (TextView) bindings[4],  (TextView) bindings[6],
             (TextView) bindings[8] );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag( root);
        invalidateAll();
    }
    

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit; hasPendingBindings stays true until executeBindings clears it.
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
        // Accepts any id without storing it; nothing in this class reads variables.
        return true;
    }

    static {
        // Each pair's icon and description are found by resource id, and no layouts are included.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ic_sparkle_1, 1);
        VIEWS_WITH_IDS.put(R.id.tv_desc_1, 2);
        VIEWS_WITH_IDS.put(R.id.ic_sparkle_2, 3);
        VIEWS_WITH_IDS.put(R.id.tv_desc_2, 4);
        VIEWS_WITH_IDS.put(R.id.ic_sparkle_3, 5);
        VIEWS_WITH_IDS.put(R.id.tv_desc_3, 6);
        VIEWS_WITH_IDS.put(R.id.ic_sparkle_4, 7);
        VIEWS_WITH_IDS.put(R.id.tv_desc_4, 8);
    }
}

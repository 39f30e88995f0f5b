package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import zalteria.dass.lockmeout.R;

/**
 * Binding for the app-details screen (layout activity_app_details); it has no variables and no
 * observed fields.
 */
public class ActivityAppDetailsBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings looks up the ids in sViewsWithIds only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array the private constructor reads; a new
        // view needs a slot here and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_icon_view, 1);
        sViewsWithIds.put(R.id.app_name_text, 2);
        sViewsWithIds.put(R.id.date_range_text, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    public final ImageView appIconView;
    @NonNull
    public final TextView appNameText;
    @NonNull
    public final TextView dateRangeText;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private long dirtyFlags;

    public ActivityAppDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityAppDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        appIconView = (ImageView) bindings[1];
        appNameText = (TextView) bindings[2];
        dateRangeText = (TextView) bindings[3];
        tabLayout = (TabLayout) bindings[4];
        viewPager = (ViewPager2) bindings[5];
        ((View) bindings[0]).setTag(null);
        // invalidateAll sets the flags to 1 right after and asks for a rebind; the first
        // executeBindings clears them.
        dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The view model is handed over by BaseActivity but nothing is bound to it.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Every dirtyFlags access takes this lock, so the flag set by invalidateAll and its
        // clearing here stay consistent.
        synchronized (this) {
            // There is nothing to bind; clearing the flags is the whole work, and
            // hasPendingBindings then turns false.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock: the rebind runs executeBindings, which takes the same lock.
        requestRebind();
    }
}

/*
 * Binds the main screen layout, which keeps no bound variables. It finds the toolbar, ad view, tab
 * layout and view pager by id and passes them to MainActivityBindingBase. Construction calls
 * invalidateAll, which marks mDirtyFlags and requests a rebind. executeBindings then only clears
 * the flags, because no view here takes a bound value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zalteria.dass.lockmeout.R;

public class MainActivityBinding extends MainActivityBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mContainer;
  private long mDirtyFlags;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
    // container, so the ids take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ad_view_host_main, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
  }

  public MainActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root container plus the four views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observed fields are declared, so onFieldChange never has a field to report.
    super(bindingComponent, root, 0
        , (com.google.android.gms.ads.AdView) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        );
    this.mDirtyFlags = -1L;
    this.mContainer = (ConstraintLayout) bindings[0];
    this.mContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags under the lock is the whole rebind; afterwards hasPendingBindings returns
    // false.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

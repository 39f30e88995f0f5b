/*
 * Holds the views of a screen layout, namely an AdView, a toolbar and two nested bindings, and
 * keeps nullable slots for a toolbar model, a settings model and six toggle listeners. A concrete
 * subclass locates the views and hands them to the constructor, which passes the binding
 * component, root and observable field count on to ViewDataBinding before storing each view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import settings.SettingsViewModel;
import presentation.viewmodel.ToolbarViewModel;

public abstract class AdToolbarBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;

    @NonNull
    public final ListPanelBinding headerBinding;
    @NonNull
    public final SettingsPanelBinding content;
    @NonNull
    public final MaterialToolbar toolbar;

    protected AdToolbarBinding(Object bindingComponent, View root, int fieldCount,
                               AdView adView, ListPanelBinding headerBinding,
                               SettingsPanelBinding content, MaterialToolbar toolbar) {
        super(bindingComponent, root, fieldCount);
        this.adView = adView;
        this.headerBinding = headerBinding;
        this.content = content;
        this.toolbar = toolbar;
    }

    /**
     * Only this slot has an abstract setter; the settings model and the six listener slots below
     * have no setter in this class.
     */
    @Nullable
    protected ToolbarViewModel viewModel;
    @Nullable
    protected SettingsViewModel settingsViewModel;
    @Nullable
    protected OnToggledListener rebootListener;
    @Nullable
    protected OnToggledListener notificationAlertsListener;
    @Nullable
    protected OnToggledListener emergencyCallListener;
    @Nullable
    protected OnToggledListener removeAlertsListener;
    @Nullable
    protected OnToggledListener adminLockListener;
    @Nullable
    protected OnToggledListener alwaysRunningListener;

    public abstract void setViewModel(@Nullable ToolbarViewModel viewModel);

}

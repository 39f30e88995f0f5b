/*
 * Abstract base for the settings panel binding. It holds the panel's views, passed in by a
 * subclass and kept in public final fields, and seven protected bound values: a view model and six
 * toggle listeners. Subclasses implement the seven setters. LockSettingsBinding's versions store
 * the value, mark one dirty bit and request a rebind, and its executeBindings and onClick read the
 * protected fields. SettingsMainBinding uses this type for its included content and calls the
 * setters to forward its own values.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.google.android.material.textview.MaterialTextView;

import settings.SettingsViewModel;

public abstract class SettingsPanelBinding extends ViewDataBinding {

    /**
     * LockSettingsBinding reads this at click time and when binding the lock button's enabled
     * state. While it is null, clicks are dropped.
     */
    protected SettingsViewModel lockViewModel;
    /**
     * LockSettingsBinding hands each listener field to one LabeledSwitch's setOnToggledListener.
     * These fields stay null until their setters run.
     */
    protected OnToggledListener adminLockListener;
    protected OnToggledListener notificationAlertsListener;
    protected OnToggledListener removeAlertsListener;
    protected OnToggledListener rebootListener;
    protected OnToggledListener emergencyCallListener;
    protected OnToggledListener alwaysRunningListener;
    /**
     * View references are fixed for the life of the binding and come from the slots that
     * mapBindings filled in the subclass.
     */
    public final MaterialTextView appNameText;
    /**
     * LockSettingsBinding enables this button from the view model's LiveData and sends its clicks
     * to the view model's refresh.
     */
    public final Button lockButton;
    public final MaterialTextView adminLockLabel;
    public final MaterialTextView adminLockDescLabel;
    public final MaterialTextView alwaysRunningLabel;
    public final MaterialTextView callingNoteLabel;
    public final MaterialTextView removeAlertsDetailLabel;
    public final MaterialTextView removeLockDetailLabel;
    public final MaterialTextView rebootSettingsLabel;
    public final MaterialTextView notificationAlertsLabel;
    public final MaterialTextView emergencyCallingLabel;
    public final MaterialTextView rebootToastLabel;
    public final MaterialTextView removeLockTitleLabel;
    /**
     * LockSettingsBinding binds no expressions to the separators or to most labels, so only their
     * references are kept here.
     */
    public final View separator1View;
    public final View separator1_0View;
    public final View separator2View;
    public final View separator3View;
    public final View separator4View;
    public final View separator5View;
    public final View separator6View;
    /**
     * Each switch receives the listener of the same name, for example rebootSwitch takes
     * rebootListener.
     */
    public final LabeledSwitch alwaysRunningSwitch;
    public final LabeledSwitch emergencyCallSwitch;
    public final LabeledSwitch adminLockSwitch;
    public final LabeledSwitch notificationAlertsSwitch;
    public final LabeledSwitch rebootSwitch;
    public final LabeledSwitch removeAlertsSwitch;
    /**
     * In LockSettingsBinding both links send their clicks to the view model's reload.
     */
    public final MaterialTextView emergencyCallLink;
    public final MaterialTextView contactLink;
    public final AppCompatTextView versionText;

    /**
     * Arguments arrive in the order LockSettingsBinding casts them from its bindings array.
     * Reordering the parameters here means reordering those casts as well, or views end up in the
     * wrong fields. localFieldCount goes straight to ViewDataBinding and sets how many observables
     * the subclass may register.
     */
    protected SettingsPanelBinding(Object bindingComponent,
                                   View root,
                                   int localFieldCount,
                                   MaterialTextView appNameText,
                                   Button lockButton,
                                   MaterialTextView adminLockLabel,
                                   MaterialTextView adminLockDescLabel,
                                   MaterialTextView alwaysRunningLabel,
                                   MaterialTextView callingNoteLabel,
                                   MaterialTextView removeAlertsDetailLabel,
                                   MaterialTextView removeLockDetailLabel,
                                   MaterialTextView rebootSettingsLabel,
                                   MaterialTextView notificationAlertsLabel,
                                   MaterialTextView emergencyCallingLabel,
                                   MaterialTextView rebootToastLabel,
                                   MaterialTextView removeLockTitleLabel,
                                   View separator1View,
                                   View separator1_0View,
                                   View separator2View,
                                   View separator3View,
                                   View separator4View,
                                   View separator5View,
                                   View separator6View,
                                   LabeledSwitch alwaysRunningSwitch,
                                   LabeledSwitch emergencyCallSwitch,
                                   LabeledSwitch adminLockSwitch,
                                   LabeledSwitch notificationAlertsSwitch,
                                   LabeledSwitch rebootSwitch,
                                   LabeledSwitch removeAlertsSwitch,
                                   MaterialTextView emergencyCallLink,
                                   MaterialTextView contactLink,
                                   AppCompatTextView versionText) {
        super(bindingComponent, root, localFieldCount);
        this.appNameText = appNameText;
        this.lockButton = lockButton;
        this.adminLockLabel = adminLockLabel;
        this.adminLockDescLabel = adminLockDescLabel;
        this.alwaysRunningLabel = alwaysRunningLabel;
        this.callingNoteLabel = callingNoteLabel;
        this.removeAlertsDetailLabel = removeAlertsDetailLabel;
        this.removeLockDetailLabel = removeLockDetailLabel;
        this.rebootSettingsLabel = rebootSettingsLabel;
        this.notificationAlertsLabel = notificationAlertsLabel;
        this.emergencyCallingLabel = emergencyCallingLabel;
        this.rebootToastLabel = rebootToastLabel;
        this.removeLockTitleLabel = removeLockTitleLabel;
        this.separator1View = separator1View;
        this.separator1_0View = separator1_0View;
        this.separator2View = separator2View;
        this.separator3View = separator3View;
        this.separator4View = separator4View;
        this.separator5View = separator5View;
        this.separator6View = separator6View;
        this.alwaysRunningSwitch = alwaysRunningSwitch;
        this.emergencyCallSwitch = emergencyCallSwitch;
        this.adminLockSwitch = adminLockSwitch;
        this.notificationAlertsSwitch = notificationAlertsSwitch;
        this.rebootSwitch = rebootSwitch;
        this.removeAlertsSwitch = removeAlertsSwitch;
        this.emergencyCallLink = emergencyCallLink;
        this.contactLink = contactLink;
        this.versionText = versionText;
    }

    /**
     * SettingsMainBinding calls this whenever its bit 8 or 2048 is set, so the panel rebinds the
     * switch on its next pass.
     */
    public abstract void setAlwaysRunningListener(OnToggledListener alwaysRunningListener);

    public abstract void setEmergencyCallListener(OnToggledListener emergencyCallListener);

    public abstract void setRemoveAlertsListener(OnToggledListener removeAlertsListener);

    public abstract void setNotificationAlertsListener(OnToggledListener notificationAlertsListener);

    public abstract void setAdminLockListener(OnToggledListener adminLockListener);

    public abstract void setRebootListener(OnToggledListener rebootListener);

    /**
     * Passing null here makes LockSettingsBinding stop observing the LiveData and disable the lock
     * button on its next pass.
     */
    public abstract void setLockViewModel(SettingsViewModel lockViewModel);
}

package app.di;

import app.schedule.detail.ScheduleLockDetailFragment;
import app.schedule2.ScheduleLockFragment;
import dagger.android.AndroidInjector;
import deviceadmin.DeviceAdminFragment;
import devicelock.LockWarningDialog;
import devicelock.SingleLockFragment;
import donate.DonateDialog;
import settings.SettingsFragment;
import timepicker.UpdatedTimePickerFragment;
import zalteria.dass.lockmeout.LockApplication;
import zalteria.dass.lockmeout.presentation.receivers.ActionUnlockReceiver;
import zalteria.dass.lockmeout.presentation.receivers.AppUpdateReceiver;
import zalteria.dass.lockmeout.presentation.receivers.BootReceiver;
import zalteria.dass.lockmeout.presentation.receivers.BootReceiverPeriodicSetter;
import zalteria.dass.lockmeout.presentation.services.schedulelock.ScheduleLockBroadcastReceiver;
import zalteria.dass.lockmeout.presentation.ui.callingaction.EmergencyCallActivity;
import zalteria.dass.lockmeout.presentation.ui.deviceunlockeddialog.DeviceUnlockedActivity;
import zalteria.dass.lockmeout.presentation.ui.faqscreen.FaqActivity;
import zalteria.dass.lockmeout.presentation.ui.feedback.WebViewActivity;
import zalteria.dass.lockmeout.presentation.ui.mainscreen.MainActivity;
import zalteria.dass.lockmeout.presentation.ui.onboarding.OnBoardingActivity;
import zalteria.dass.lockmeout.presentation.ui.splash.SplashActivity;
import zalteria.dass.lockmeout.statistics.presentation.activities.appdetails.AppDetailsActivity;

/**
 * The application's root component (implemented by the hand-written {@link DaggerAppComponent}),
 * with the Android injector subcomponents it creates, one per injected activity, fragment, dialog
 * or receiver type.
 */
public interface ApplicationComponent extends AndroidInjector<LockApplication> {

  /**
   * Fills the injected members of LockApplication.
   */
  @Override
  void inject(LockApplication application);

  /**
   * Supplies the LockApplication instance before build(). RepositoryModule.providePreferenceStore
   * needs one to construct PreferenceStore.
   */
  abstract class Builder {
    public abstract ApplicationComponent build();

    public abstract void application(LockApplication application);
  }

  /**
   * Each nested pair below is one AndroidInjector subcomponent and its Factory. dagger.android
   * creates a subcomponent for each instance it injects.
   */
  interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    interface Factory extends AndroidInjector.Factory<SplashActivity> {}
  }

  interface OnBoardingSubcomponent extends AndroidInjector<OnBoardingActivity> {
    interface Factory extends AndroidInjector.Factory<OnBoardingActivity> {}
  }

  interface MainSubcomponent extends AndroidInjector<MainActivity> {
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }

  interface FaqSubcomponent extends AndroidInjector<FaqActivity> {
    interface Factory extends AndroidInjector.Factory<FaqActivity> {}
  }

  interface DeviceUnlockedActivitySubcomponent extends AndroidInjector<DeviceUnlockedActivity> {
    interface Factory extends AndroidInjector.Factory<DeviceUnlockedActivity> {}
  }

  interface EmergencyCallSubcomponent extends AndroidInjector<EmergencyCallActivity> {
    interface Factory extends AndroidInjector.Factory<EmergencyCallActivity> {}
  }

  interface WebViewSubcomponent extends AndroidInjector<WebViewActivity> {
    interface Factory extends AndroidInjector.Factory<WebViewActivity> {}
  }

  interface AppDetailsSubcomponent extends AndroidInjector<AppDetailsActivity> {
    interface Factory extends AndroidInjector.Factory<AppDetailsActivity> {}
  }

  /**
   * This is devicelock's SingleLockFragment. The onboarding page of the same simple name has its
   * own subcomponent further down.
   */
  interface SingleLockFragmentSubcomponent extends AndroidInjector<SingleLockFragment> {
    interface Factory extends AndroidInjector.Factory<SingleLockFragment> {}
  }

  /**
   * This is app.schedule2's ScheduleLockFragment. The onboarding's app.ui.feature class shares the
   * name and needs its own subcomponent.
   */
  interface ScheduleLockFragmentSubcomponent extends AndroidInjector<ScheduleLockFragment> {
    interface Factory extends AndroidInjector.Factory<ScheduleLockFragment> {}
  }

  interface ScheduleLockDetailSubcomponent extends AndroidInjector<ScheduleLockDetailFragment> {
    interface Factory extends AndroidInjector.Factory<ScheduleLockDetailFragment> {}
  }

  interface UpdatedTimePickerSubcomponent extends AndroidInjector<UpdatedTimePickerFragment> {
    interface Factory extends AndroidInjector.Factory<UpdatedTimePickerFragment> {}
  }

  /** The onboarding's schedule-lock feature page. */
  interface OnboardingScheduleLockSubcomponent
      extends AndroidInjector<app.ui.feature.ScheduleLockFragment> {
    /**
     * Fully qualified because the simple name ScheduleLockFragment is already imported from
     * app.schedule2. Importing both would clash.
     */
    interface Factory extends AndroidInjector.Factory<app.ui.feature.ScheduleLockFragment> {}
  }

  interface SettingsSubcomponent extends AndroidInjector<SettingsFragment> {
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }

  interface DeviceAdminSubcomponent extends AndroidInjector<DeviceAdminFragment> {
    interface Factory extends AndroidInjector.Factory<DeviceAdminFragment> {}
  }

  /** The lock warning dialog that SingleLockFragment shows. */
  interface LockWarningDialogSubcomponent extends AndroidInjector<LockWarningDialog> {
    /**
     * Dialogs get their own injectors like fragments, so LockWarningDialog receives its
     * dependencies independently of SingleLockFragment.
     */
    interface Factory extends AndroidInjector.Factory<LockWarningDialog> {}
  }

  interface AppUpdateReceiverSubcomponent extends AndroidInjector<AppUpdateReceiver> {
    interface Factory extends AndroidInjector.Factory<AppUpdateReceiver> {}
  }

  interface DonateDialogSubcomponent extends AndroidInjector<DonateDialog> {
    interface Factory extends AndroidInjector.Factory<DonateDialog> {}
  }

  /** The onboarding's single-lock feature page. */
  interface OnboardingSingleLockSubcomponent extends AndroidInjector<app.ui.feature.SingleLockFragment> {
    /**
     * Fully qualified because SingleLockFragment is already imported from devicelock.
     */
    interface Factory extends AndroidInjector.Factory<app.ui.feature.SingleLockFragment> {}
  }

  interface ActionUnlockReceiverSubcomponent extends AndroidInjector<ActionUnlockReceiver> {
    interface Factory extends AndroidInjector.Factory<ActionUnlockReceiver> {}
  }

  /**
   * Receivers are injected through the same AndroidInjector pattern as the screens. Each receiver
   * class needs its own entry.
   */
  interface ScheduleLockReceiverSubcomponent
      extends AndroidInjector<ScheduleLockBroadcastReceiver> {
    interface Factory extends AndroidInjector.Factory<ScheduleLockBroadcastReceiver> {}
  }

  interface BootReceiverSubcomponent extends AndroidInjector<BootReceiver> {
    interface Factory extends AndroidInjector.Factory<BootReceiver> {}
  }

  /**
   * BootReceiverPeriodicSetter is a separate receiver class from BootReceiver, so it gets its own
   * subcomponent.
   */
  interface PeriodicSetterSubcomponent extends AndroidInjector<BootReceiverPeriodicSetter> {
    interface Factory extends AndroidInjector.Factory<BootReceiverPeriodicSetter> {}
  }
}

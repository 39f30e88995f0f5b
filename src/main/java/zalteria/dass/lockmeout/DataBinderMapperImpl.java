/*
 * Resolves data binding requests for this module's layouts. It turns a layout resource id into a
 * small local id, checks the root view's tag, and constructs the matching binding class.
 * INTERNAL_LAYOUT_ID_LOOKUP drives getDataBinder, while InnerLayoutIdLookup answers the reverse
 * question through getLayoutId: which layout a tag string belongs to. InnerBrLookup turns numeric
 * binding variable ids back into their names, and collectDependencies supplies the mappers of the
 * libraries the module uses. Every table is static and filled once in a static initialiser, and
 * the lookup methods only read from them.
 */
package zalteria.dass.lockmeout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityEmergencyCallBinding;
import app.databinding.AdsWarningBinding;
import app.databinding.CallCardBinding;
import app.databinding.DeviceLockItemBinding;
import app.databinding.DialogLockWarningBinding;
import app.databinding.DialogPremiumBinding;
import app.databinding.DonateDialogBinding;
import app.databinding.FragmentDeviceLockNewBinding;
import app.databinding.IntegerLabelBinding;
import app.databinding.LayoutBtnScheduleBinding;
import app.databinding.LayoutItemDayViewBinding;
import app.databinding.LayoutItemEmptyViewNewBinding;
import app.databinding.LockButtonBinding;
import app.databinding.LockIconBinding;
import app.databinding.LockSettingsBinding;
import app.databinding.LockSetupStepsBinding;
import app.databinding.MainActivityBinding;
import app.databinding.OnboardingBindingImpl;
import app.databinding.ScheduleContentBindingImpl;
import app.databinding.ScheduleEditBinding;
import app.databinding.ScheduleItemBinding;
import app.databinding.SchedulePageBinding;
import app.databinding.SettingsMainBinding;
import app.databinding.SettingsPageBinding;
import app.databinding.SettingsToggleBinding;
import app.databinding.SparkleOnboardingBinding;
import app.databinding.SplashLogoBinding;
import app.databinding.StepperControlBinding;
import app.databinding.TextItemBindingImpl;
import app.databinding.TimePickerContentBinding;
import app.databinding.ToggleCardBinding;
import app.databinding.WeekViewLayoutBinding;
import app.databinding.WebViewScreenBinding;
import app.databinding.WheelMenuItemBinding;
import databinding.ActivityDebugBinding;
import zalteria.dass.lockmeout.databinding.SettingsBinding;

/**
 * A layout is bound here only when it has a local id constant, a row in INTERNAL_LAYOUT_ID_LOOKUP,
 * a case in getDataBinder and a tag row in InnerLayoutIdLookup. Leaving out a row or a case makes
 * that layout yield null or 0 instead of a binding or layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it doesn't hold.
   * getDataBinder treats 0 as an unregistered layout, so no constant here may be 0 or negative.
   */
  private static final int LAYOUT_ACTIVITYEMERGENCYCALL = 1;
  
  private static final int LAYOUT_ACTIVITYFAQ = 2;
  
  private static final int LAYOUT_ACTIVITYMAIN = 3;
  
  private static final int LAYOUT_ACTIVITYONBOARDING = 4;
  
  private static final int LAYOUT_ACTIVITYSPLASH = 5;
  
  private static final int LAYOUT_ACTIVITYWEBVIEW = 6;
  
  private static final int LAYOUT_CONTENTSETTINGS = 7;
  
  private static final int LAYOUT_DIALOGBATTERYOPTNEW = 8;
  
  private static final int LAYOUT_DIALOGDEVICEADMIN = 9;
  
  private static final int LAYOUT_DIALOGDEVICENEWTHEMEUNLOCKED = 10;
  
  private static final int LAYOUT_DIALOGDONATE = 11;
  
  private static final int LAYOUT_DIALOGLOCKWARNING = 12;
  
  private static final int LAYOUT_DIALOGPREMIUM = 13;
  
  private static final int LAYOUT_FRAGMENTDEVICELOCKNEW = 14;
  
  private static final int LAYOUT_FRAGMENTSCHEDULELOCK = 15;
  
  private static final int LAYOUT_FRAGMENTSCHEDULELOCKDETAIL = 16;
  
  private static final int LAYOUT_FRAGMENTSCHEDULELOCKFEATURE = 17;
  
  private static final int LAYOUT_FRAGMENTSINGLELOCKFEATURE = 18;
  
  private static final int LAYOUT_FRAGMENTTIMEPICKER = 19;
  
  private static final int LAYOUT_ITEMCONTACTCALL = 20;
  
  private static final int LAYOUT_ITEMNOCONTACTFOUND = 21;
  
  private static final int LAYOUT_LAYOUTBTNDELETE = 22;
  
  private static final int LAYOUT_LAYOUTBTNLOCKMAIN = 23;
  
  private static final int LAYOUT_LAYOUTBTNSAVE = 24;
  
  private static final int LAYOUT_LAYOUTBTNSCHEDULE = 25;
  
  private static final int LAYOUT_LAYOUTITEMDAYVIEW = 26;
  
  private static final int LAYOUT_LAYOUTITEMEMPTYVIEWNEW = 27;
  
  private static final int LAYOUT_LAYOUTITEMPREMIUMDESC = 28;
  
  private static final int LAYOUT_LAYOUTITEMSCHEDULELOCK = 29;
  
  private static final int LAYOUT_LAYOUTTIMEPICKERNUMBERITEM = 30;
  
  private static final int LAYOUT_LAYOUTTOOLBAR = 31;
  
  private static final int LAYOUT_LAYOUTWEEKVIEWNEW = 32;
  
  private static final int LAYOUT_SETTINGSCONTAINERNEW = 33;
  
  private static final int LAYOUT_WHEELMENUITEM = 34;
  
  /**
   * Ids 35 to 37 sit after the alphabetical run of the first 34. They resolve to binding classes
   * from the databinding package and this module's own databinding package rather than from
   * app.databinding.
   */
  private static final int LAYOUT_ACTIVITYAPPDETAILS = 35;
  
  private static final int LAYOUT_ACTIVITYDEBUG = 36;
  
  /**
   * Highest local id; getDataBinder has a case for every value from 1 to 37, so any id the lookup
   * returns reaches a case.
   */
  private static final int LAYOUT_SETTINGSCONTAINER = 37;
  
  // Maps layout resource ids to the local ids used in getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);
  
  static {
    // The array is built once when the class loads and only read afterwards. The 34 given to the
    // constructor is just an initial capacity, and the array grows to take all 37 rows put here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emergency_call, LAYOUT_ACTIVITYEMERGENCYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_settings, LAYOUT_CONTENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_battery_opt_new, LAYOUT_DIALOGBATTERYOPTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_admin, LAYOUT_DIALOGDEVICEADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_new_theme_unlocked, LAYOUT_DIALOGDEVICENEWTHEMEUNLOCKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_donate, LAYOUT_DIALOGDONATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lock_warning, LAYOUT_DIALOGLOCKWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_premium, LAYOUT_DIALOGPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_lock_new, LAYOUT_FRAGMENTDEVICELOCKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_lock, LAYOUT_FRAGMENTSCHEDULELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_lock_detail, LAYOUT_FRAGMENTSCHEDULELOCKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_lock_feature, LAYOUT_FRAGMENTSCHEDULELOCKFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_lock_feature, LAYOUT_FRAGMENTSINGLELOCKFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_picker, LAYOUT_FRAGMENTTIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_call, LAYOUT_ITEMCONTACTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_contact_found, LAYOUT_ITEMNOCONTACTFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_btn_delete, LAYOUT_LAYOUTBTNDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_btn_lock_main, LAYOUT_LAYOUTBTNLOCKMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_btn_save, LAYOUT_LAYOUTBTNSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_btn_schedule, LAYOUT_LAYOUTBTNSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_day_view, LAYOUT_LAYOUTITEMDAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_empty_view_new, LAYOUT_LAYOUTITEMEMPTYVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_premium_desc, LAYOUT_LAYOUTITEMPREMIUMDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_schedule_lock, LAYOUT_LAYOUTITEMSCHEDULELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time_picker_number_item, LAYOUT_LAYOUTTIMEPICKERNUMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_week_view_new, LAYOUT_LAYOUTWEEKVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_container_new, LAYOUT_SETTINGSCONTAINERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wheel_menu_item, LAYOUT_WHEELMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_details, LAYOUT_ACTIVITYAPPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_container, LAYOUT_SETTINGSCONTAINER);
  }
  
  /**
   * Builds the binding for a single inflated root view. The layout id selects a case, the root's
   * tag must equal that layout's tag string, and the chosen binding class is constructed from the
   * given component and view. Layouts not registered here produce null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_main maps to 3 (LAYOUT_ACTIVITYMAIN). A layout id from elsewhere
    // is not a key, so get returns its default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go on to the tag check; for 0 the method skips to returning null
    // without reading the view's tag at all.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case compares it. A root with no tag
      // fails here with a RuntimeException instead of reaching any case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case has the same shape: accept only the exact _0 tag string for its layout,
      // construct one binding class, or else throw IllegalArgumentException quoting the received
      // tag. No case falls through, so a registered id either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEMERGENCYCALL: {
          // Example: a root tagged layout/activity_emergency_call_0 yields an
          // ActivityEmergencyCallBinding. A root carrying another layout's tag string, or a tag
          // that isn't a String at all, fails equals and throws.
          if ("layout/activity_emergency_call_0".equals(tag)) {
            return new ActivityEmergencyCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emergency_call is invalid. Received: " + tag);
        }
        // The binding class need not share the layout's name: activity_faq is bound by
        // SettingsPageBinding. Find a layout's class from this switch, not from the layout file
        // name.
        case  LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new SettingsPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_onboarding resolves straight to OnboardingBindingImpl.
        // fragment_schedule_lock_feature and layout_time_picker_number_item below likewise
        // construct Impl classes.
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new SplashLogoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new WebViewScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // content_settings is bound by LockSettingsBinding, and the two dialog layouts after it by
        // SettingsToggleBinding and ToggleCardBinding; these pairings are fixed only by this
        // switch.
        case  LAYOUT_CONTENTSETTINGS: {
          if ("layout/content_settings_0".equals(tag)) {
            return new LockSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBATTERYOPTNEW: {
          if ("layout/dialog_battery_opt_new_0".equals(tag)) {
            return new SettingsToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_battery_opt_new is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVICEADMIN: {
          if ("layout/dialog_device_admin_0".equals(tag)) {
            return new ToggleCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVICENEWTHEMEUNLOCKED: {
          if ("layout/dialog_device_new_theme_unlocked_0".equals(tag)) {
            return new AdsWarningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_new_theme_unlocked is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDONATE: {
          if ("layout/dialog_donate_0".equals(tag)) {
            return new DonateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_donate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOCKWARNING: {
          if ("layout/dialog_lock_warning_0".equals(tag)) {
            return new DialogLockWarningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lock_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPREMIUM: {
          if ("layout/dialog_premium_0".equals(tag)) {
            return new DialogPremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICELOCKNEW: {
          if ("layout/fragment_device_lock_new_0".equals(tag)) {
            return new FragmentDeviceLockNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_lock_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULELOCK: {
          if ("layout/fragment_schedule_lock_0".equals(tag)) {
            return new SchedulePageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULELOCKDETAIL: {
          if ("layout/fragment_schedule_lock_detail_0".equals(tag)) {
            return new ScheduleEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_lock_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULELOCKFEATURE: {
          if ("layout/fragment_schedule_lock_feature_0".equals(tag)) {
            return new ScheduleContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_lock_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLELOCKFEATURE: {
          if ("layout/fragment_single_lock_feature_0".equals(tag)) {
            return new LockSetupStepsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_lock_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMEPICKER: {
          if ("layout/fragment_time_picker_0".equals(tag)) {
            return new TimePickerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACTCALL: {
          if ("layout/item_contact_call_0".equals(tag)) {
            return new CallCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_call is invalid. Received: " + tag);
        }
        // item_no_contact_found constructs a DeviceLockItemBinding, so code that inflates this
        // layout receives that type.
        case  LAYOUT_ITEMNOCONTACTFOUND: {
          if ("layout/item_no_contact_found_0".equals(tag)) {
            return new DeviceLockItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_contact_found is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBTNDELETE: {
          if ("layout/layout_btn_delete_0".equals(tag)) {
            return new LockIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_btn_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBTNLOCKMAIN: {
          if ("layout/layout_btn_lock_main_0".equals(tag)) {
            return new IntegerLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_btn_lock_main is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBTNSAVE: {
          if ("layout/layout_btn_save_0".equals(tag)) {
            return new LockButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_btn_save is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBTNSCHEDULE: {
          if ("layout/layout_btn_schedule_0".equals(tag)) {
            return new LayoutBtnScheduleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_btn_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMDAYVIEW: {
          if ("layout/layout_item_day_view_0".equals(tag)) {
            return new LayoutItemDayViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_day_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMEMPTYVIEWNEW: {
          if ("layout/layout_item_empty_view_new_0".equals(tag)) {
            return new LayoutItemEmptyViewNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_empty_view_new is invalid. Received: " + tag);
        }
        // layout_item_premium_desc produces a SparkleOnboardingBinding; any cast of the returned
        // binding must use this class.
        case  LAYOUT_LAYOUTITEMPREMIUMDESC: {
          if ("layout/layout_item_premium_desc_0".equals(tag)) {
            return new SparkleOnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_premium_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMSCHEDULELOCK: {
          if ("layout/layout_item_schedule_lock_0".equals(tag)) {
            return new ScheduleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_schedule_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMEPICKERNUMBERITEM: {
          if ("layout/layout_time_picker_number_item_0".equals(tag)) {
            return new TextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_picker_number_item is invalid. Received: " + tag);
        }
        // layout_toolbar is bound by StepperControlBinding, not by a class named after the
        // toolbar.
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new StepperControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEEKVIEWNEW: {
          if ("layout/layout_week_view_new_0".equals(tag)) {
            return new WeekViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_week_view_new is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSCONTAINERNEW: {
          if ("layout/settings_container_new_0".equals(tag)) {
            return new SettingsMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_container_new is invalid. Received: " + tag);
        }
        case  LAYOUT_WHEELMENUITEM: {
          if ("layout/wheel_menu_item_0".equals(tag)) {
            return new WheelMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wheel_menu_item is invalid. Received: " + tag);
        }
        // Written with its package because ActivityAppDetailsBinding has no import, unlike
        // ActivityDebugBinding from the same databinding package.
        case  LAYOUT_ACTIVITYAPPDETAILS: {
          if ("layout/activity_app_details_0".equals(tag)) {
            return new databinding.ActivityAppDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        // settings_container and settings_container_new are separate layouts with separate tags
        // and binding classes: SettingsBinding here and SettingsMainBinding above. The trailing
        // _new is part of the key, so neither tag matches the other's case.
        case  LAYOUT_SETTINGSCONTAINER: {
          if ("layout/settings_container_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_container is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every case returns or throws. Callers must handle
    // null for layouts this mapper doesn't register.
    return null;
  }
  
  /**
   * Variant for layouts whose inflation yields several root views. Every path here ends in null or
   * an exception, and no binding is constructed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup from resource id to local id as the single-view method. Unregistered layouts
    // skip the tag read and fall to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // No layout of this module binds multiple root views; only the tag is validated
      final Object tag = views[0].getTag();
      // A registered layout whose first view has no tag still throws, even though a tagged one
      // only gets null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  
  /**
   * Reverse of the tag check in getDataBinder: maps a root tag string to its R.layout id. Example:
   * layout/activity_main_0 gives R.layout.activity_main, which INTERNAL_LAYOUT_ID_LOOKUP then
   * turns into 3.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same answer any unknown tag gets, and it does so without
    // loading InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The value stays boxed until the null check. Unboxing tmpVal directly for an unknown tag
    // would throw NullPointerException instead of returning 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * Returns the binding variable name for a numeric id. SparseArray.get gives null for an id
   * outside 0 to 23. Example: 22 gives viewModel, and 0 gives _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }
  
  /**
   * Builds a new list on every call. The list holds four mappers: the androidx base-adapters
   * mapper and three mappers from other libraries. The 4 passed to ArrayList matches those four
   * adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyvaren.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches
   * sKeys; the JVM initialises a nested class on first use, not along with the outer class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(24);
    
    static {
      // Id 0 is _all, and ids 1 to 23 list the remaining variable names in alphabetical order,
      // each name once.
      sKeys.put(0, "_all");
      sKeys.put(1, "allowClicks");
      sKeys.put(2, "alwaysRunningListener");
      sKeys.put(3, "btnText");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "contactDto");
      sKeys.put(6, "data");
      sKeys.put(7, "dayData");
      sKeys.put(8, "deviceAdminListener");
      sKeys.put(9, "deviceRebootListener");
      sKeys.put(10, "emergencyCallListener");
      sKeys.put(11, "emptyText");
      sKeys.put(12, "enableListener");
      sKeys.put(13, "hasLockEnabled");
      sKeys.put(14, "icImg");
      sKeys.put(15, "item");
      sKeys.put(16, "remLockScreenListener");
      sKeys.put(17, "removeAlertsListener");
      sKeys.put(18, "scheduleProfile");
      sKeys.put(19, "showHideListener");
      sKeys.put(20, "text");
      sKeys.put(21, "toolbarViewModel");
      sKeys.put(22, "viewModel");
      sKeys.put(23, "weekViewData");
    }
  }
  
  /**
   * Also initialised lazily, on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);
    
    static {
      // Holds the same 37 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead. Each
      // key must equal the string its case in getDataBinder compares against, or a view's tag and
      // its layout id stop agreeing.
      sKeys.put("layout/activity_emergency_call_0", R.layout.activity_emergency_call);
      sKeys.put("layout/activity_faq_0", R.layout.activity_faq);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/content_settings_0", R.layout.content_settings);
      sKeys.put("layout/dialog_battery_opt_new_0", R.layout.dialog_battery_opt_new);
      sKeys.put("layout/dialog_device_admin_0", R.layout.dialog_device_admin);
      sKeys.put("layout/dialog_device_new_theme_unlocked_0", R.layout.dialog_device_new_theme_unlocked);
      sKeys.put("layout/dialog_donate_0", R.layout.dialog_donate);
      sKeys.put("layout/dialog_lock_warning_0", R.layout.dialog_lock_warning);
      sKeys.put("layout/dialog_premium_0", R.layout.dialog_premium);
      sKeys.put("layout/fragment_device_lock_new_0", R.layout.fragment_device_lock_new);
      sKeys.put("layout/fragment_schedule_lock_0", R.layout.fragment_schedule_lock);
      sKeys.put("layout/fragment_schedule_lock_detail_0", R.layout.fragment_schedule_lock_detail);
      sKeys.put("layout/fragment_schedule_lock_feature_0", R.layout.fragment_schedule_lock_feature);
      sKeys.put("layout/fragment_single_lock_feature_0", R.layout.fragment_single_lock_feature);
      sKeys.put("layout/fragment_time_picker_0", R.layout.fragment_time_picker);
      sKeys.put("layout/item_contact_call_0", R.layout.item_contact_call);
      sKeys.put("layout/item_no_contact_found_0", R.layout.item_no_contact_found);
      sKeys.put("layout/layout_btn_delete_0", R.layout.layout_btn_delete);
      sKeys.put("layout/layout_btn_lock_main_0", R.layout.layout_btn_lock_main);
      sKeys.put("layout/layout_btn_save_0", R.layout.layout_btn_save);
      sKeys.put("layout/layout_btn_schedule_0", R.layout.layout_btn_schedule);
      sKeys.put("layout/layout_item_day_view_0", R.layout.layout_item_day_view);
      sKeys.put("layout/layout_item_empty_view_new_0", R.layout.layout_item_empty_view_new);
      sKeys.put("layout/layout_item_premium_desc_0", R.layout.layout_item_premium_desc);
      sKeys.put("layout/layout_item_schedule_lock_0", R.layout.layout_item_schedule_lock);
      sKeys.put("layout/layout_time_picker_number_item_0", R.layout.layout_time_picker_number_item);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/layout_week_view_new_0", R.layout.layout_week_view_new);
      sKeys.put("layout/settings_container_new_0", R.layout.settings_container_new);
      sKeys.put("layout/wheel_menu_item_0", R.layout.wheel_menu_item);
      sKeys.put("layout/activity_app_details_0", R.layout.activity_app_details);
      sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
      sKeys.put("layout/settings_container_0", R.layout.settings_container);
    }
  }
}

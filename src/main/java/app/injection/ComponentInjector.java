package app.injection;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * Utility for injecting Android framework classes.  Only activities and broadcast receivers are
 * currently supported.
 *
 * The application of any activity or broadcast receiver injected by this class must implement
 * {@link HasAndroidInjector}. This interface is used to retrieve an {@link AndroidInjector}
 * instance, which is then used to inject members on the target class.
 */
public final class ComponentInjector {
    /** Injects {@code activity} through the application's {@link AndroidInjector}. */
    public static void injectActivity(Activity activity) {
        // Checked first so a null activity fails with a named message instead of inside
        // getApplication().
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        // Without HasAndroidInjector there is no injector to ask, so this fails loudly and names
        // the application class.
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }

        injectMembers(activity, (HasAndroidInjector) application);
    }

    /** Injects {@code broadcastReceiver} through the application's {@link AndroidInjector}. */
    public static void injectBroadcastReceiver(BroadcastReceiver broadcastReceiver, Context context) {
        Preconditions.checkNotNull(broadcastReceiver, "broadcastReceiver");
        Preconditions.checkNotNull(context, "context");
        // The application context must be an Application instance, or this cast throws before the
        // interface check below.
        Application application = (Application) context.getApplicationContext();
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(String.format("%s does not implement %s",
                    application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }
        injectMembers(broadcastReceiver, (HasAndroidInjector) application);
    }

    /**
     * Shared by both entry points. A null injector is rejected with the application's class in the
     * message before inject is attempted.
     */
    private static void injectMembers(Object instance, HasAndroidInjector hasAndroidInjector) {
        AndroidInjector<Object> injector = hasAndroidInjector.androidInjector();
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        injector.inject(instance);
    }
}

/*
 * Lets code outside BaseInjectingApplication set its package-private androidInjector, which
 * ensureInjected then requires to be non-null.
 */
package app.injection;

import dagger.android.DispatchingAndroidInjector;

public final class InjectorFieldSetter {
    public static void setAndroidInjector(
            BaseInjectingApplication instance, DispatchingAndroidInjector<Object> injector) {
        instance.androidInjector = injector;
    }
}

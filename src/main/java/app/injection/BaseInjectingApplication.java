/*
 * Injects the application lazily and only once. onCreate and androidInjector() both call
 * ensureInjected, which asks the subclass's applicationInjector() to inject this object. That
 * injection is expected to fill androidInjector, and ensureInjected throws if it does not.
 */
package app.injection;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class BaseInjectingApplication extends Application implements HasAndroidInjector {

    /**
     * Volatile so that the unlocked null check in ensureInjected sees a value set inside the lock.
     * Package-private so InjectorFieldSetter can assign it.
     */
    volatile DispatchingAndroidInjector<Object> androidInjector;

    protected abstract AndroidInjector<? extends BaseInjectingApplication> applicationInjector();

    private void ensureInjected() {
        if (androidInjector == null) {
            synchronized (this) {
                if (androidInjector == null) {
                    AndroidInjector applicationInjector = applicationInjector();
                    applicationInjector.inject(this);
                    // Checked again after inject, because the field is assigned by the injector,
                    // not by this method.
                    if (androidInjector == null) {
                        throw new IllegalStateException(
                                "The AndroidInjector returned from applicationInjector() did not inject the "
                                        + "DaggerApplication");
                    }
                }
            }
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        ensureInjected();
        return androidInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureInjected();
    }
}

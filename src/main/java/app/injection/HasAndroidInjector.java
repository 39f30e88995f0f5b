package app.injection;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector {

    /**
     * ComponentInjector rejects a null return with an exception naming the implementing class.
     */
    AndroidInjector<Object> androidInjector();
}

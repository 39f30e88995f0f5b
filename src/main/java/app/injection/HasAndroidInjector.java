/*
 * ComponentInjector requires applications to implement this type, not the library's.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector extends dagger.android.HasAndroidInjector {

    @Override
    AndroidInjector<Object> androidInjector();
}

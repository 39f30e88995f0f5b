package app.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;
import javax.inject.Provider;

/**
 * Creates every view model the screens ask for from the component's map of view model providers,
 * so view models get their repositories injected.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

  public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    this.creators = creators;
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Exact class first. The scan below runs only on a miss.
    Provider<ViewModel> creator = creators.get(modelClass);
    if (creator == null) {
      // A subclass of a mapped view model is served by that entry.
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
        // Matches when the requested class is a superclass or interface of the mapped key. With
        // several such keys, the first in map iteration order wins.
        if (modelClass.isAssignableFrom(entry.getKey())) {
          creator = entry.getValue();
          break;
        }
      }
    }
    if (creator == null) {
      // Thrown when the class has neither an exact nor a supertype match in the map.
      throw new IllegalArgumentException("Unknown view model class " + modelClass);
    }
    // Returns whatever the provider yields. ViewModelProvider keeps the result in its store, so
    // this runs once per owner and class.
    return (T) creator.get();
  }
}

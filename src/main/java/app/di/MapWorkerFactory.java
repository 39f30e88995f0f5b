package app.di;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import java.util.Map;
import javax.inject.Provider;

/**
 * The WorkManager worker factory: creates the workers the component maps with their injected
 * dependencies; for any other class it returns null, so WorkManager falls back to its default
 * (reflective) factory.
 */
public final class MapWorkerFactory extends WorkerFactory {
  private final Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workerFactories;

  public MapWorkerFactory(
      Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workerFactories) {
    this.workerFactories = workerFactories;
  }

  @Nullable
  @Override
  public ListenableWorker createWorker(
      @NonNull Context appContext,
      @NonNull String workerClassName,
      @NonNull WorkerParameters workerParameters) {
    // Linear scan comparing Class.getName(), the binary name (a nested class reads "Outer$Inner").
    // An unmapped name falls through to null.
    for (Map.Entry<Class<? extends ListenableWorker>, Provider<WorkerProvider>> entry :
        workerFactories.entrySet()) {
      if (entry.getKey().getName().equals(workerClassName)) {
        // A WorkerProvider is fetched per request, then asked for a new worker built with this
        // run's parameters.
        return entry.getValue().get().createWorker(appContext, workerParameters);
      }
    }
    return null;
  }
}

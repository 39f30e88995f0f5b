package app.di;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/** Creates one worker type with its injected dependencies; {@link MapWorkerFactory} holds one per worker class. */
public interface WorkerProvider {
  @NonNull
  ListenableWorker createWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParameters);
}

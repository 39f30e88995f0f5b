package app.di;

import com.adventovate.data.database.AppDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_DatabaseFactory implements Factory<AppDb> {
  private final DatabaseModule module;

  public DatabaseModule_DatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public AppDb get() {
    return database(module);
  }

  public static DatabaseModule_DatabaseFactory create(DatabaseModule module) {
    return new DatabaseModule_DatabaseFactory(module);
  }

  public static AppDb database(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.database());
  }
}

package di

import app.support.DispatcherProvider
import app.support.DispatcherProviderImpl

/** App-wide infrastructure the SDK's graph starts from: the schedulers its work runs on. */
class AppModule(val schedulerProvider: DispatcherProvider)

fun provideAppModule(): AppModule = AppModule(DispatcherProviderImpl())

/*
 * Wires together the migration feature's objects for the SDK. Each getter passes a constructor
 * lambda to the inherited getOrPut and builds its dependencies by calling the other getters. The
 * use case needs the repository, the service and the config provider. The repository and the
 * service both ask getRemoteSource for their remote source, and getLocalStore pulls in the whole
 * use-case chain. The context and logger come from SdkContainer when the component is constructed.
 */
package migration

import domain.ConfigProvider
import domain.ConfigProviderImpl
import domain.LocalStore
import domain.LocalStoreImpl
import domain.MigrationRepository
import domain.MigrationRepositoryImpl
import domain.MigrationService
import domain.MigrationServiceImpl
import domain.MigrationUseCase
import domain.MigrationUseCaseImpl
import engine.core.Logger
import manager.MigrationManager
import processor.MigrationProcessor
import remote.RemoteSource
import sdk.BaseSdkComponent
import sdk.SdkContainer
import app.prefs.IdentifierStore
import app.prefs.SharedPrefsIdentifierStore

internal class MigrationComponent(
    private val migrationProcessor: MigrationProcessor,
    private val migrationSiteId: String,
) : BaseSdkComponent() {

    /**
     * Resolved in the property initializer, so SdkContainer must already provide the Android
     * component when MigrationComponent is constructed.
     */
    private val androidContext = SdkContainer.getAndroidSdkComponent().getAndroidContext()

    /**
     * The Logger is named store and is passed as store to most of the objects below.
     */
    private val store: Logger = SdkContainer.getLogger()

    fun getMigrationManager(): MigrationManager {
        return getOrPut<MigrationManager> {
            MigrationManager(context = androidContext, migrationSiteId = migrationSiteId, store = store)
        }
    }

    fun getRemoteSource(): RemoteSource {
        return getOrPut<RemoteSource> {
            RemoteSource()
        }
    }

    fun getLocalStore(): LocalStore {
        // No getter calls back into getLocalStore, so the chain of getter calls has no cycle.
        // Making a dependency of the use case call getLocalStore would make these getters recurse.
        return getOrPut<LocalStore> {
            LocalStoreImpl(
                store = store,
                migrationUseCase = getMigrationUseCase(),
            )
        }
    }

    fun getConfigProvider(): ConfigProvider {
        return getOrPut<ConfigProvider> {
            ConfigProviderImpl(store = store)
        }
    }

    fun getMigrationUseCase(): MigrationUseCase {
        return getOrPut<MigrationUseCase> {
            MigrationUseCaseImpl(
                migrationRepository = getMigrationRepository(),
                migrationService = getMigrationService(),
                store = store,
                configProvider = getConfigProvider(),
            )
        }
    }

    fun getMigrationRepository(): MigrationRepository {
        return getOrPut<MigrationRepository> {
            MigrationRepositoryImpl(
                remoteSource = getRemoteSource(),
                store = store,
                migrationProcessor = migrationProcessor,
            )
        }
    }

    fun getMigrationService(): MigrationService {
        return getOrPut<MigrationService> {
            MigrationServiceImpl(
                migrationManager = getMigrationManager(),
                removeSource = getRemoteSource(),
                store = store,
            )
        }
    }

    fun getSettingsStore(): IdentifierStore {
        return getOrPut<IdentifierStore> {
            // Built from the same context and migrationSiteId as the MigrationManager, but nothing
            // else in this component depends on it.
            SharedPrefsIdentifierStore(androidContext, migrationSiteId)
        }
    }
}

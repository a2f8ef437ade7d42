package di

/** The stores the SDK's use cases share for one identification. */
class DomainModule(val storesProvider: StoresProvider)

fun provideDomainModule(): DomainModule = DomainModule(StoresProvider())

package app.di

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

class ApiServiceHolder {
    companion object {
        /**
         * The shared provider is built from a default-constructed GallazaSettingsV2 instance.
         */
        @JvmStatic
        val instance: ApiServiceProvider = ApiServiceProvider(GallazaSettingsV2())
    }
}

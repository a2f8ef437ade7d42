package userdetails

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2

/** Holds the settings the session was started with; requests read their auth token from it. */
class StoreUserDetails {

    var userDetails: GallazaSettingsV2 = GallazaSettingsV2()
}

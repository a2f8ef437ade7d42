package userstore

/** The user details store of one SDK run, under the name its factory uses. */
typealias StoreUserDetailsImpl = userdetails.StoreUserDetails

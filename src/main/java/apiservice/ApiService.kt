package apiservice

/** The face-authentication endpoints, under the name the SDK's service provider uses. */
typealias ApiService = api.ApiService

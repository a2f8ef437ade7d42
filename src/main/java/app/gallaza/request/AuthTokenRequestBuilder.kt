package app.gallaza.request

/** Marks a source of the auth-token request bodies that the flow's calls send. */
interface AuthTokenRequestBuilder

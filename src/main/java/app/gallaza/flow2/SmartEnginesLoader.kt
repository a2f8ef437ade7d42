/*
 * Contract for fetching a country's bundle and handing its local path to a callback.
 */
package app.gallaza.flow2

interface SmartEnginesLoader {
    fun loadBundle(countryISO: String, callback: (String) -> Unit)
}

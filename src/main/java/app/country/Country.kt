/*
 * A Parcelable country record whose Parcel code is generated by Parcelize.
 */
package app.country

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Country(
    var name: String,
    val countryISO: String,
    val mCountryISO3: String,
    val code: Int,
) : Parcelable

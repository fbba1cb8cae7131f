/*
 * A spinner of phone regions that stays empty until init fills it. init sorts libphonenumber's
 * supported region codes and maps each to a CountryInfo with its dialing code. It shows them as
 * labels like "US +1" and selects the device locale's region. selectedCountryInfo reads the entry
 * at the current position, falling back to the default locale's region when that position holds
 * nothing.
 */
package com.bribevex.module_auth.ui.login

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import com.firebase.ui.auth.data.model.CountryInfo
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Lists the regions libphonenumber supports as "US +1", sorted by region.
 */
class CountryListSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {
    /**
     * Kept in the same order as the adapter's labels, so one spinner position indexes both lists.
     */
    private var countries: List<CountryInfo> = emptyList()

    /** Fills the list and selects the default locale's region. */
    fun init(params: Bundle) {
        // Sorting the region codes makes the order independent of the supported set's iteration
        // order.
        countries = PhoneNumberUtil.getInstance().supportedRegions.sorted().map(::countryInfo)
        // simple_spinner_item is used for the closed view, and the drop-down resource set below
        // for the open list.
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item,
            countries.map { "${it.locale.country} +${it.countryCode}" }).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // indexOfFirst gives -1 when the locale's region is not supported, and coerceAtLeast(0)
        // then selects the first region.
        setSelection(countries.indexOfFirst { it.locale.country == Locale.getDefault().country }.coerceAtLeast(0))
    }

    /** The selected region, or the default locale's before init. */
    val selectedCountryInfo: CountryInfo
        get() = countries.getOrNull(selectedItemPosition) ?: countryInfo(Locale.getDefault().country)

    /**
     * Builds a Locale with an empty language and the region as its country.
     * getCountryCodeForRegion returns 0 for a region it does not know.
     */
    private fun countryInfo(region: String) =
        CountryInfo(Locale("", region), PhoneNumberUtil.getInstance().getCountryCodeForRegion(region))
}

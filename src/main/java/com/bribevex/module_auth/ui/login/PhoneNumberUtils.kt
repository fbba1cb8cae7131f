package com.bribevex.module_auth.ui.login

import com.firebase.ui.auth.data.model.CountryInfo
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

object PhoneNumberUtils {
    /**
     * The E.164 form of [text]: a text starting with + keeps its digits after the +; otherwise
     * "+", the country's code and the national digits (a national trunk prefix dropped).
     */
    fun format(text: String, countryInfo: CountryInfo): String {
        val digits = text.filter { it.isDigit() }
        if (text.trimStart().startsWith("+")) return "+$digits"
        val util = PhoneNumberUtil.getInstance()
        val national = try {
            util.getNationalSignificantNumber(util.parse(digits, countryInfo.locale.country))
        } catch (e: NumberParseException) {
            digits
        }
        return "+${countryInfo.countryCode}$national"
    }
}

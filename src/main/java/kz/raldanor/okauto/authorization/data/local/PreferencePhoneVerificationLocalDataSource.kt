/*
 * Persists the verified phone in shared preferences under one key, so at most one phone is
 * verified at a time. setVerified(true) writes the phone's formatted form and replaces any other
 * phone. isVerified compares phones by that formatted string.
 */
package kz.raldanor.okauto.authorization.data.local

import android.content.SharedPreferences

import kz.raldanor.okauto.authorization.domain.entity.Phone

class PreferencePhoneVerificationLocalDataSource(
    private val sharedPreferences: SharedPreferences,
) : PhoneVerificationLocalDataSource {
    // The stored phone starts with the country code, which is cut off here.
    override fun verifiedPhone(): Phone? =
        sharedPreferences.getString(USER_PHONE_KEY, null)
            ?.substring(KZ_CODE_LENGTH)
            ?.let(::Phone)

    override fun isVerified(phone: Phone): Boolean = isStored(phone)

    /**
     * Passing false removes the entry only when it holds this same phone, so unmarking a different
     * phone leaves the current one verified.
     */
    override fun setVerified(phone: Phone, isVerified: Boolean) {
        if (isVerified) {
            sharedPreferences.edit().putString(USER_PHONE_KEY, phone.formattedPhone).apply()
        } else if (isStored(phone)) {
            sharedPreferences.edit().remove(USER_PHONE_KEY).apply()
        }
    }

    private fun isStored(phone: Phone): Boolean =
        sharedPreferences.getString(USER_PHONE_KEY, null) == phone.formattedPhone

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    override fun clear() = sharedPreferences.edit().remove(USER_PHONE_KEY).apply()

    companion object {
        private const val USER_PHONE_KEY = "userPhone"
        private const val KZ_CODE_LENGTH = 2
    }
}

/*
 * Persists a single cookie in a private SharedPreferences file, one key per cookie field. write
 * overwrites every field of the previous cookie, read rebuilds a cookie from those keys, and clear
 * removes them all. Because the keys are fixed, only the most recently written cookie is kept.
 */
package kz.raldanor.okauto.Reborn.API.Apollo.Cookie

import android.content.Context
import android.content.SharedPreferences
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloStorage
import okhttp3.Cookie

class CookieApolloStorage (context: Context) : ApolloStorage<Cookie> {

    private companion object {
        const val APOLLO_COOKIE_PREFERENCE = "apollo_cookie_preference"
        const val NAME = "Name"
        const val VALUE = "Value"
        const val DOMAIN = "Domain"
        const val PATH = "Path"
        const val EXPIRES = "Expires"
        const val HTTP_ONLY = "HttpOnly"
        const val SECURE = "Secure"
    }

    private val sharedPreference: SharedPreferences = context.getSharedPreferences(
        APOLLO_COOKIE_PREFERENCE, Context.MODE_PRIVATE)

    /**
     * apply() saves asynchronously, so a read right after this sees the in-memory preference
     * values before they reach disk.
     */
    override fun write(value: okhttp3.Cookie) {
        this.sharedPreference
            .edit()
            .putString(NAME, value.name())
            .putString(VALUE, value.value())
            .putString(DOMAIN, value.domain())
            .putString(PATH, value.path())
            .putLong(EXPIRES, value.expiresAt())
            .putBoolean(HTTP_ONLY, value.httpOnly())
            .putBoolean(SECURE, value.secure())
            .apply()
    }

    override fun read(): okhttp3.Cookie? {
        // A missing name is treated as "nothing stored", so read returns null before any other key
        // is touched.
        val name: String = this.sharedPreference.getString(
            NAME,
            null
        ) ?: return null
        // Once a name exists, write has stored the other string fields too, so the !! reads assume
        // they are present and throw otherwise. A missing expiry defaults to the current time.
        val cookieBuilder = okhttp3.Cookie.Builder()
            .name(name)
            .value(sharedPreference.getString(VALUE, null)!!)
            .domain(sharedPreference.getString(DOMAIN, null)!!)
            .path(sharedPreference.getString(PATH, null)!!)
            .expiresAt(sharedPreference.getLong(EXPIRES, System.currentTimeMillis()))
        // The builder only sets these flags, so a stored false simply skips the call.
        if (sharedPreference.getBoolean(HTTP_ONLY, false)) {
            cookieBuilder.httpOnly()
        }
        if (sharedPreference.getBoolean(SECURE, false)) {
            cookieBuilder.secure()
        }
        return cookieBuilder.build()
    }

    /**
     * Removes every key, including the name, so a later read returns null.
     */
    override fun clear() {
        this.sharedPreference.edit().clear().apply()
    }
}

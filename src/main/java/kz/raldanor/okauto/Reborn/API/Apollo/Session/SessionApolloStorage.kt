/*
 * Persists an ApolloSession in a private SharedPreferences file as two string entries and rebuilds
 * it on read. Writes and clears use apply, so memory changes at once and the disk write happens in
 * the background. read gives a session only when both entries are present.
 */
package kz.raldanor.okauto.Reborn.API.Apollo.Session

import android.content.Context
import android.content.SharedPreferences

import kz.raldanor.okauto.Reborn.API.Apollo.ApolloStorage

class SessionApolloStorage(
    context: Context
) : ApolloStorage<ApolloSession> {

    companion object {

        private const val APOLLO_PREFERENCES = "apollo_preferences"
        private const val ID_KEY = "apollo_session_id"
        private const val TOKEN_KEY = "apollo_session_token"

    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(APOLLO_PREFERENCES, Context.MODE_PRIVATE)

    override fun clear() {
        // Removes every key in this preferences file, not just the two session keys.
        preferences.edit().clear().apply()
    }

    override fun read(): ApolloSession? {
        val id = preferences.getString(ID_KEY, null)
        val token = preferences.getString(TOKEN_KEY, null)

        return if (id != null && token != null) {
            ApolloSession(id, token)
        } else {
            null
        }
    }

    override fun write(value: ApolloSession) {
        preferences.edit()
            .putString(ID_KEY, value.id)
            .putString(TOKEN_KEY, value.token)
            .apply()
    }
}

/*
 * Keeps response cookies in memory per host and adds one persisted session cookie for the GraphQL
 * host. saveFromResponse stores each host's cookies and, for that host only, hands the named
 * session cookie to CookieApolloStorage. loadForRequest returns the in-memory cookies for the
 * request host, then appends the stored cookie when the host matches.
 */
package kz.raldanor.okauto.Reborn.API.Apollo.Cookie

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

class ApolloCookieJar(
    private val connectionApolloCookieStorage: CookieApolloStorage,
    private val apolloHost: HttpUrl = HttpUrl.parse(BackendUrl.of("https://api.service.example/client/graphql"))!!
) : CookieJar {

    /**
     * Keyed by bare host name, so cookies are shared across schemes, ports and paths of the same
     * host.
     */
    private val cookieStore = ConcurrentHashMap<String, List<Cookie>>()

    companion object {
        private const val APOLLO_COOKIE_NAME = "connect.client-graphql.sid"
    }

    /**
     * Only the host is compared, so any path or port on the API host counts as the GraphQL host.
     */
    private fun isGqlHost(url: HttpUrl): Boolean {
        return url.host() == apolloHost.host()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = mutableListOf<Cookie>()

        cookieStore[url.host()]?.also {
            cookies.addAll(it)
        }

        if (isGqlHost(url)) {
            // Appended after the in-memory cookies, so it is sent even after a restart empties
            // cookieStore.
            connectionApolloCookieStorage.read()?.also {
                cookies.add(it)
            }
        }

        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {
        // Replaces, not merges, the host's earlier list.
        cookieStore[url.host()] = cookies
        if (isGqlHost(url)) {
            // Only the cookie with this exact name is persisted; other cookies from the GraphQL
            // host stay in memory only.
            cookies.find { it.name() == APOLLO_COOKIE_NAME }?.also {
                connectionApolloCookieStorage.write(it)
            }
        }
    }
}

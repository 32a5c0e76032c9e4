/*
 * Checks that the GraphQL client opens a session before its first query and sends the session
 * cookie with that query. A JDK HttpServer on a free local port answers /client/graphql and
 * records each request's operation name and Cookie header. sessionInitialize gets a Set-Cookie and
 * a viewer. Every other operation gets a single driver. Koin is started against this server,
 * DriverGQLRepository asks for all drivers, and the recorded requests must show the initialization
 * first and then the query carrying the cookie.
 */
package kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kz.raldanor.okauto.DI.apolloModule
import kz.raldanor.okauto.DI.coreModule
import kz.raldanor.okauto.DI.readySetStartKoin
import kz.raldanor.okauto.core.Outcome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphQLSessionTest {

    /**
     * Port 0 lets the system pick a free port, which is read back once the server starts. A
     * backlog of 0 uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * One entry per request, in the order the server received them.
     */
    private val seen = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        System.clearProperty("okauto.backend")
    }

    @Test
    fun firstCallInitializesTheSessionThenSendsTheQueryWithItsCookie() {
        server.createContext("/client/graphql") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // The operation name is taken from the request's JSON body. A body without one makes
            // the handler throw.
            val operation = Regex("\"operationName\":\"(\\w+)\"").find(body)!!.groupValues[1]
            // An empty string is recorded when the request has no Cookie header.
            seen += operation + " cookie=" + (exchange.requestHeaders.getFirst("Cookie") ?: "")
            val answer = if (operation == "sessionInitialize") {
                // Only the session call sets the cookie, so a cookie on a later request must come
                // from this answer.
                exchange.responseHeaders.add("Set-Cookie", "connect.client-graphql.sid=s1; Path=/")
                """{"data":{"sessionInitialize":{"__typename":"SessionInitializePayload","viewer":{"__typename":"Viewer","id":"Vmlld2VyOjE=","token":"t1"}}}}"""
            } else {
                """{"data":{"viewer":{"__typename":"Viewer","drivers":[{"__typename":"Driver","id":"RHJpdmVyOjE=","name":"Aidar","iinNumber":"900101300123","cars":[],"own":true}]}}}"""
            }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact byte length is sent as the content length, and use closes the body to
            // finish the exchange.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Points the client at this server's port before the Koin modules are started below.
        System.setProperty("okauto.backend", "http://127.0.0.1:${server.address.port}")
        stopKoin()
        readySetStartKoin(RuntimeEnvironment.getApplication(), listOf(coreModule, apolloModule))

        // runBlocking waits on the test thread for the repository's answer.
        val result = runBlocking { DriverGQLRepository().requestAllDrivers() }

        // The result must be a success whose first driver carries the IIN from the server's
        // answer.
        assertEquals("900101300123", (result as Outcome.Success).result[0].iinNumber())
        // Exactly two requests: the session call and then the query, with no extra calls.
        assertEquals(2, seen.size)
        assertEquals("sessionInitialize cookie=", seen[0])
        // The prefix check allows more cookies to follow the session cookie.
        assertEquals(true, seen[1].startsWith("getDriversQuery cookie=connect.client-graphql.sid=s1"))
    }
}

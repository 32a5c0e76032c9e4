/*
 * Holds a session's id and token together as one immutable value.
 */
package kz.raldanor.okauto.Reborn.API.Apollo.Session

data class ApolloSession(
    val id: String,
    val token: String
)

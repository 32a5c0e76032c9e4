/*
 * Runs Apollo GraphQL calls so that a server session exists before, and after, each call.
 * proceedAction sends the call straight away when a stored cookie has not expired; otherwise it
 * first sets up a session. Setting up a session fetches a Firebase token on an IO thread, sends
 * the session-initialize mutation, stores the returned id and token, and then sends the original
 * call. If a call's response or failure carries the SESSION_NOT_INITIALIZED code, the stored
 * session is cleared and the setup runs again with a clone of the call. The caller hears about
 * every outcome only through ApolloActionCallback.
 */
package kz.raldanor.okauto.Reborn.API.Apollo

import android.util.Log

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloMutationCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.google.firebase.iid.FirebaseInstanceId

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.raldanor.okauto.Reborn.API.Apollo.Cookie.CookieApolloStorage
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorHandler
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorModel
import kz.raldanor.okauto.Reborn.API.Apollo.Session.ApolloSession
import kz.raldanor.okauto.Reborn.API.Apollo.Session.SessionApolloStorage
import kz.raldanor.okauto.SessionInitializeMutation
import kz.raldanor.okauto.core.error.FirebaseTokenUnavailableError
import kz.raldanor.okauto.type.Platform

import okhttp3.Cookie

/**
 * The Firebase instance defaults to the global singleton but can be passed in, so the token source
 * can be swapped.
 */
class ApolloActionProvider(
        private val apolloClient: ApolloClient,
        private val sessionStorage: SessionApolloStorage,
        private val apolloCookieStorage: CookieApolloStorage,
        private val apolloErrorHandler: ApolloErrorHandler,
        private val firebaseInstanceId: FirebaseInstanceId = FirebaseInstanceId.getInstance()
) {

    companion object {
        private const val TAG = "ApolloSession"

        /**
         * Error extension code that makes the provider drop the stored session and set up a new
         * one.
         */
        private const val SESSION_NOT_INITIALIZED = "SESSION_NOT_INITIALIZED"
        private const val FIREBASE_CLOUD_MESSAGING = "FCM"
    }

    /**
     * A missing cookie, or one whose expiry time has passed, goes through session setup before the
     * call is sent.
     */
    fun <T> proceedAction(apolloCall: ApolloCall<T>, apolloActionCallback: ApolloActionCallback<T>) {
        apolloCookieStorage.read()?.takeIf { !isCookieExpired(it) }?.let {
            enqueueAction(apolloCall, apolloActionCallback)
        } ?: enqueueSession(apolloCall, apolloActionCallback)
    }

    //region Cookie
    private fun isCookieExpired(cookie: Cookie) = cookie.expiresAt() < System.currentTimeMillis()
    //endregion Cookie

    private fun <T> hasSessionError(response: Response<T>) = response.errors().any {
        // Only a LinkedHashMap under "extensions" is inspected. Any other type, or a missing
        // entry, counts as no session error.
        val extensions = (it.customAttributes()["extensions"] as? LinkedHashMap<*, *>)
        extensions?.let { (extensions["code"] as? String) == SESSION_NOT_INITIALIZED } ?: false
    }

    /**
     * Same test on the model parsed from a failure. A null model or a null error list gives false.
     */
    private fun hasSessionError(apolloErrorModel: ApolloErrorModel?) =
            apolloErrorModel?.errors?.any { it.extensions.code == SESSION_NOT_INITIALIZED } ?: false


    /**
     * A session error in either callback clears the session and sends a clone instead of this
     * already-enqueued call. Any other result goes straight to the caller.
     */
    private fun <T> enqueueAction(apolloCall: ApolloCall<T>, apolloActionCallback: ApolloActionCallback<T>) {
        apolloCall.enqueue(object : ApolloCall.Callback<T>() {
            override fun onFailure(e: ApolloException) {
                val errorModel = apolloErrorHandler.handle(e)
                if (hasSessionError(errorModel)) {
                    sessionStorage.clear()
                    enqueueSession(apolloCall.clone(), apolloActionCallback)
                } else apolloActionCallback.onError(e)
            }

            override fun onResponse(response: Response<T>) {
                if (hasSessionError(response)) {
                    sessionStorage.clear()
                    enqueueSession(apolloCall.clone(), apolloActionCallback)
                } else apolloActionCallback.onSuccess(response)
            }
        })
    }

    /**
     * Runs as a coroutine so the token fetch can suspend. Both callers ignore the returned Job.
     */
    private fun <T> enqueueSession(apolloCall: ApolloCall<T>, apolloActionCallback: ApolloActionCallback<T>): Job = GlobalScope.launch {
        val firebaseToken: String? = retrieveFirebaseToken()
        // A null token means retrieval failed. No mutation is sent, and the caller gets
        // FirebaseTokenUnavailableError wrapped in an ApolloException.
        firebaseToken?.let {
            createSessionCall(it).enqueue(object : ApolloCall.Callback<SessionInitializeMutation.Data>() {
                // If the mutation fails, the original call is never sent.
                override fun onFailure(e: ApolloException) {
                    Log.e(TAG, e.localizedMessage, e)
                    apolloActionCallback.onError(e)
                }

                override fun onResponse(response: Response<SessionInitializeMutation.Data>) {
                    Log.d(TAG, "Session response: $response")

                    val token = response.data()?.sessionInitialize()?.viewer()?.token()

                    if (token == null) {
                        Log.e(TAG, "Session token is null: ${response.data()?.sessionInitialize()?.viewer()}")
                        apolloActionCallback.onError(ApolloException("Token is null"))
                        return
                    }

                    // The non-null assertions hold because a non-null token implies that data,
                    // sessionInitialize and viewer were all non-null.
                    val apolloSession = ApolloSession(response.data()!!.sessionInitialize()!!.viewer()!!.id(), token)

                    // The session is stored before the call is enqueued again, so that send
                    // follows a completed session setup.
                    sessionStorage.write(apolloSession)
                    enqueueAction(apolloCall, apolloActionCallback)
                }

            })
        } ?: run {
            apolloActionCallback.onError(
                    ApolloException(
                            "Could not retrieve firebase token",
                            FirebaseTokenUnavailableError
                    )
            )
        }
    }

    //region Session

    private fun createSessionCall(firebaseToken: String): ApolloMutationCall<SessionInitializeMutation.Data> {
        // The version is sent as the string "116" and the platform is fixed to Android.
        val sessionCall = SessionInitializeMutation
                .builder()
                .fcmToken(firebaseToken)
                .appVersion(116.toString())
                .appPlatform(Platform.ANDROID)
                .build()
        return apolloClient.mutate(sessionCall)
    }

    /**
     * getToken blocks, so it runs on Dispatchers.IO. An IOException is logged and turned into a
     * null result.
     */
    private suspend fun retrieveFirebaseToken() = withContext(Dispatchers.IO) {
        try {
            firebaseInstanceId.getToken("YOUR_FCM_SENDER_ID", FIREBASE_CLOUD_MESSAGING)
        } catch (e: IOException) {
            Log.e(TAG, e.localizedMessage, e)
            null
        }
    }
    //endregion Session
}

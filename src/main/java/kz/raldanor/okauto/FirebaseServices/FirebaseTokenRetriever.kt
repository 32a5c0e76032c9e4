package kz.raldanor.okauto.FirebaseServices

import com.google.firebase.iid.FirebaseInstanceId
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The FCM token of this install, or null when Firebase could not give one.
 */
class FirebaseTokenRetriever {

    suspend fun retrieveFirebaseToken(): String? = suspendCoroutine { continuation ->
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            continuation.resume(if (task.isSuccessful) task.result?.token else null)
        }
    }
}

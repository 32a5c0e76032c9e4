package kz.raldanor.okauto.FirebaseServices

import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The FCM token of this install, or null while Firebase has none.
 */
class FirebaseTokenRetriever {

    suspend fun retrieveFirebaseToken(): String? = withContext(Dispatchers.IO) {
        FirebaseInstanceId.getInstance().token
    }
}

/*
 * Starts a background IIN update whenever the user becomes authorized. observeAuthorization
 * registers a java.util Observer on the interactor. Each notification ignores its payload and
 * reads isAuthorized from the interactor instead. When that is true, it enqueues an
 * UpdateIinWorker request through WorkManager. Nothing is scheduled until observeAuthorization has
 * been called.
 */
package kz.raldanor.okauto.Data.Local

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.Observable
import java.util.Observer
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor

class AuthorizationObserver(
    private val context: Context,
    private val authorizationStatusInteractor: AuthorizationStatusInteractor,
) {
    /**
     * Each authorized notification enqueues a new one-time request, so repeated notifications lead
     * to repeated worker runs.
     */
    private fun onAuthorizationStatusUpdated(isAuthorized: Boolean) {
        if (!isAuthorized) return
        val uploadWorkRequest: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<UpdateIinWorker>()
                .build()
        WorkManager.getInstance(context)
            .enqueue(listOf(uploadWorkRequest))
    }

    fun observeAuthorization() {
        authorizationStatusInteractor.addObserver(object : Observer {
            override fun update(o: Observable?, statusUpdate: Any?) {
                onAuthorizationStatusUpdated(authorizationStatusInteractor.isAuthorized)
            }
        })
    }
}

/*
 * Runs the IIN update as WorkManager background work, taking UpdateIinUseCase from Koin and asking
 * WorkManager to retry later when the update reports false.
 */
package kz.raldanor.okauto.Data.Local

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kz.raldanor.okauto.Domain.UseCase.UpdateIinUseCase
import org.koin.core.KoinComponent
import org.koin.core.inject

class UpdateIinWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    /**
     * Resolved lazily from Koin on first use inside doWork.
     */
    private val updateIinUseCase: UpdateIinUseCase by inject()

    override suspend fun doWork(): Result {
        val updated = updateIinUseCase.updateIin()

        return if (updated) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}

package kz.raldanor.okauto.coroutinelifecycle

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/*
 * a ViewModel that adds coroutine scope for reliable
 * managing parallel processes; the scope's job is cancelled
 * when the ViewModel is cleared
 */
@Suppress("IncorrectFormatting")
abstract class CoroutineViewModel(context: CoroutineContext): ViewModel(), CoroutineScope {
    private val job = Job()

    /**
     * Adding job last overrides any Job in context, making it every coroutine's parent.
     */
    override val coroutineContext: CoroutineContext = context + job

    override fun onCleared() {
        super.onCleared()
        // Cancels every child; later launches here start already cancelled.
        job.cancel()
    }
}

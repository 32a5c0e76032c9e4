package kz.raldanor.okauto.coroutinelifecycle

/*
 * Used for LiveData that represents a one-time event.
 * The event is only exposed to one observer.
 * Manual but encapsulated control of event caching (by setting hasBeenHandled property).
 */
open class Event<out T>(private val content: T) {

    /**
     * Only getContentIfNotHandled sets this; peekContent leaves it untouched.
     */
    var hasBeenHandled = false
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) {
        null
    }
    else {
        // Set on first read, so every later call returns null.
        hasBeenHandled = true
        content
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}

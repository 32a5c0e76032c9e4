/*
 * A load's status with an optional message and exception. LOADED and LOADING are shared instances,
 * and error builds a FAILED state.
 */
package kz.raldanor.okauto.Reborn.paging

data class NetworkState(
    val status: Status,
    val message: String? = null,
    val exception: Exception? = null
) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)
        fun error(message: String?, exception: Exception) = NetworkState(Status.FAILED, message, exception)
    }
}

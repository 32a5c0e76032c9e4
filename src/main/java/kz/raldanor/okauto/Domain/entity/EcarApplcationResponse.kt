/*
 * Outcome of an application request: the new application's id, or the caught exception.
 */
package kz.raldanor.okauto.Domain.entity

sealed class EcarApplcationResponse {
    data class EcarApplication(val id: String) : EcarApplcationResponse()
    data class Failure(val e: Exception) : EcarApplcationResponse()
}

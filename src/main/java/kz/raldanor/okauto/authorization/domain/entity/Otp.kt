/*
 * Holds a one-time code with the encrypted payload sent alongside it for validation.
 */
package kz.raldanor.okauto.authorization.domain.entity

data class Otp(
    val code: String,
    val encryptedPayload: String,
)

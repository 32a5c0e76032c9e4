/*
 * Result of sending a code: encrypted payload, code length (default 4) and resend wait in seconds.
 */
package kz.raldanor.okauto.authorization.domain.entity

data class VerificationPayload(
    val encryptedRequestPayload: String,
    val otpLength: Int = 4,
    val nextResendTimeInSecond: Long,
)

/*
 * Wraps the encrypted phone string returned when a one-time code passes validation.
 */
package kz.raldanor.okauto.authorization.domain.entity

data class PhoneValidation(
    val encryptedPhone: String,
)

/*
 * Network side of phone sign-in: sendOtp requests a one-time code for a phone and yields a
 * verification payload, and validateOtp checks an entered code and yields a phone validation, both
 * suspending and wrapped in Outcome.
 */
package kz.raldanor.okauto.authorization.data.remote

import kz.raldanor.okauto.authorization.domain.entity.Otp
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.PhoneValidation
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.core.Outcome

interface AuthorizationRemoteDataSource {
    suspend fun sendOtp(phone: Phone): Outcome<VerificationPayload>
    suspend fun validateOtp(otp: Otp): Outcome<PhoneValidation>
}

/*
 * Sets the contract for phone OTP verification: plain store/read pairs keep the pending payload
 * and the phone it went to, while suspend calls send and check codes and record the verified
 * phone.
 */
package kz.raldanor.okauto.authorization.domain.repository

import kz.raldanor.okauto.authorization.domain.entity.Otp
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.PhoneValidation
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.core.Outcome

interface PhoneVerificationRepository {

    fun storeVerification(verificationPayload: VerificationPayload)
    fun readVerification(): VerificationPayload?
    fun storeCurrentPhone(phone: Phone)
    fun currentPhoneValidation(): Phone?
    suspend fun sendOtp(phone: Phone): Outcome<VerificationPayload>
    suspend fun verify(otp: Otp): Outcome<PhoneValidation>
    suspend fun clearAuthorization()

    /**
     * Omitting the flag records the phone as unverified.
     */
    suspend fun setPhoneVerified(phone: Phone, isVerified: Boolean = false)
    suspend fun verifiedPhone(): Phone?
    suspend fun isPhoneVerified(phone: Phone): Boolean
}

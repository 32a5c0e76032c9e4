/*
 * Turns a phone-verification request mutation result into a VerificationPayload, which carries the
 * encrypted request payload, the code length and the resend delay.
 */
package kz.raldanor.okauto.Data.Mapper

import kz.raldanor.okauto.Reborn.mapper.Mapper
import kz.raldanor.okauto.authorization.PhoneVerificationRequestMutation
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload

class PhoneVerificationMapper : Mapper<PhoneVerificationRequestMutation.Data, VerificationPayload> {

    override fun map(from: PhoneVerificationRequestMutation.Data?): VerificationPayload? {
        // The result is null when the data or its phoneVerificationRequest field is null, and
        // retryInSeconds is converted to Long.
        return from?.phoneVerificationRequest()?.run {
            VerificationPayload(
                    encryptedRequestPayload = encryptedRequestPayload(),
                    otpLength = numberOfCharsInCode(),
                    nextResendTimeInSecond = retryInSeconds().toLong()
            )
        }
    }
}

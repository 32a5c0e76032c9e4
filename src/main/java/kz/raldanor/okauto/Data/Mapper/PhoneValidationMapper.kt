/*
 * Turns a phone-validation mutation result into a PhoneValidation that holds the E.164 phone
 * number the server returned.
 */
package kz.raldanor.okauto.Data.Mapper

import kz.raldanor.okauto.Reborn.mapper.Mapper
import kz.raldanor.okauto.authorization.PhoneVerificationValidateMutation
import kz.raldanor.okauto.authorization.domain.entity.PhoneValidation

class PhoneValidationMapper : Mapper<PhoneVerificationValidateMutation.Data, PhoneValidation> {
    override fun map(from: PhoneVerificationValidateMutation.Data?): PhoneValidation? {
        // The result is null when the data or its phoneVerificationValidate field is null.
        return from?.phoneVerificationValidate()?.run {
            PhoneValidation(e164PhoneNumber())
        }
    }
}

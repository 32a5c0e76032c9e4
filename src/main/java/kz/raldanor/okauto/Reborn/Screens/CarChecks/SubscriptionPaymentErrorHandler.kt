/*
 * Tells whether an Apollo error response demands phone verification: true when at least one
 * error's exception message key equals the phone-verification key, and false for an empty error
 * list.
 */
package kz.raldanor.okauto.Reborn.Screens.CarChecks

import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorModel

class SubscriptionPaymentErrorHandler {
    fun isVerificationRequired(apolloErrorModel: ApolloErrorModel): Boolean {
        return apolloErrorModel.errors.firstOrNull {
            it.extensions.exception.i18nMessageKey == PHONE_VERIFICATION_REQUIRED
        } != null
    }

    companion object {
        private const val PHONE_VERIFICATION_REQUIRED = "errors.common.phoneNumberVerificationRequired"
        private const val VERIFICATION_REQUIRED = "VERIFICATION_REQUIRED"
    }
}

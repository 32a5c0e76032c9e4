/*
 * Sends the two phone-authorization GraphQL mutations through Apollo and turns each callback reply
 * into a suspending Outcome. sendOtp asks the server to send a code and returns a
 * VerificationPayload. validateOtp sends the typed code with an encrypted payload and returns a
 * PhoneValidation. Each call wraps an ApolloActionProvider callback in suspendCoroutine and
 * resumes from inside that callback. Transport exceptions become a NoConnection ConnectionError,
 * GraphQL errors are read from their first entry into typed remote errors, and successful data
 * goes through the matching mapper.
 */
package kz.raldanor.okauto.Data.Remote

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kz.raldanor.okauto.Data.Mapper.PhoneValidationMapper
import kz.raldanor.okauto.Data.Mapper.PhoneVerificationMapper
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionCallback
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorHandler
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorModel
import kz.raldanor.okauto.authorization.PhoneVerificationRequestMutation
import kz.raldanor.okauto.authorization.PhoneVerificationValidateMutation
import kz.raldanor.okauto.authorization.data.remote.AuthorizationRemoteDataSource
import kz.raldanor.okauto.authorization.data.remote.RemoteAuthorizationErrorCode
import kz.raldanor.okauto.authorization.data.remote.RemotePhoneValidationError
import kz.raldanor.okauto.authorization.data.remote.RemotePhoneValidationErrorCode
import kz.raldanor.okauto.authorization.data.remote.RemotePhoneVerificationRequestError
import kz.raldanor.okauto.authorization.domain.entity.Otp
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.PhoneValidation
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.core.Outcome
import kz.raldanor.okauto.core.error.ConnectionError
import kz.raldanor.okauto.core.error.ConnectionErrorCode

/**
 * The mappers default to new instances unless others are passed in.
 */
class ApolloAuthorizationRemoteDataSource(
        private val apolloClient: ApolloClient,
        private val apolloActionProvider: ApolloActionProvider,
        internal val apolloErrorHandler: ApolloErrorHandler,
        internal val phoneVerificationMapper: PhoneVerificationMapper = PhoneVerificationMapper(),
        internal val phoneValidationMapper: PhoneValidationMapper = PhoneValidationMapper()
) : AuthorizationRemoteDataSource {

    /**
     * Reads only the first GraphQL error. Its i18nMessageKey selects the
     * RemotePhoneValidationErrorCode whose key matches, and a missing key or a key with no match
     * falls back to Undefined. For example, a key not listed in the enum gives Undefined, and the
     * error's message is still kept.
     */
    internal fun retrievePhoneValidationError(apolloErrorModel: ApolloErrorModel): RemotePhoneValidationError {
        val errorCode = apolloErrorModel.errors.firstOrNull()?.extensions?.exception?.i18nMessageKey
                ?.let { RemotePhoneValidationErrorCode.values().firstOrNull { value -> value.key == it } }
                ?: RemotePhoneValidationErrorCode.Undefined

        // An empty errors list gives an empty message and a null detailed message.
        val message = apolloErrorModel.errors.firstOrNull()?.message ?: ""
        // The originalError message is optional and stays null when any link in the chain is
        // absent.
        val detailedMessage = apolloErrorModel.errors.firstOrNull()?.extensions?.exception?.originalError?.message

        return RemotePhoneValidationError(errorCode, message, detailedMessage)
    }

    /**
     * Reads the first error in the same way as retrievePhoneValidationError, but matches it
     * against RemoteAuthorizationErrorCode for the send step.
     */
    internal fun retrievePhoneVerificationRequestError(apolloErrorModel: ApolloErrorModel): RemotePhoneVerificationRequestError {
        val errorCode = apolloErrorModel.errors.firstOrNull()?.extensions?.exception?.i18nMessageKey
                ?.let { RemoteAuthorizationErrorCode.values().firstOrNull { value -> value.key == it } }
                ?: RemoteAuthorizationErrorCode.Undefined

        val message = apolloErrorModel.errors.firstOrNull()?.message ?: ""
        val detailedMessage = apolloErrorModel.errors.firstOrNull()?.extensions?.exception?.originalError?.message

        return RemotePhoneVerificationRequestError(errorCode, message, detailedMessage)
    }

    /**
     * Suspends until the Apollo callback resumes, and the phone is sent in its formattedPhone
     * form.
     */
    override suspend fun sendOtp(phone: Phone): Outcome<VerificationPayload> = suspendCoroutine { continuation ->
        val action = PhoneVerificationRequestMutation.builder().phoneNumber(phone.formattedPhone).build()
        apolloActionProvider.proceedAction(apolloClient.mutate(action), object : ApolloActionCallback<PhoneVerificationRequestMutation.Data> {
            override fun onError(exception: ApolloException) {
                // Any ApolloException, not only a network failure, is reported as NoConnection.
                continuation.resume(Outcome.Failure(ConnectionError(ConnectionErrorCode.NoConnection, exception)))
            }

            override fun onSuccess(response: Response<PhoneVerificationRequestMutation.Data>) {
                // Errors are checked before data, so a reply that holds both errors and data is
                // treated as a failure.
                if (response.hasErrors()) {
                    val apolloError = apolloErrorHandler.handle(response)
                    // When the handler gives no error model, the failure becomes a generic
                    // IllegalArgumentException.
                    if (apolloError != null) {
                        continuation.resume(Outcome.Failure(retrievePhoneVerificationRequestError(apolloError)))
                    } else {
                        continuation.resume(Outcome.Failure(IllegalArgumentException("Empty error")))
                    }
                } else {
                    // A null mapping means there was no data or no phoneVerificationRequest field,
                    // and it is reported as a failure rather than as a success with null.
                    val verification = phoneVerificationMapper.map(response.data())
                    if (verification == null) {
                        continuation.resume(Outcome.Failure(IllegalArgumentException("Empty verification")))
                    } else {
                        continuation.resume(Outcome.Success(verification))
                    }
                }
            }
        })
    }

    /**
     * Mirrors sendOtp: it sends the code with the Otp's encrypted payload and maps server errors
     * to phone-validation error codes.
     */
    override suspend fun validateOtp(otp: Otp): Outcome<PhoneValidation> = suspendCoroutine { continuation ->
        val action = PhoneVerificationValidateMutation.builder().codecode(otp.code).encryptedRequestPayload(otp.encryptedPayload).build()
        apolloActionProvider.proceedAction(apolloClient.mutate(action), object : ApolloActionCallback<PhoneVerificationValidateMutation.Data> {
            override fun onError(exception: ApolloException) {
                continuation.resume(Outcome.Failure(ConnectionError(ConnectionErrorCode.NoConnection, exception)))
            }

            override fun onSuccess(response: Response<PhoneVerificationValidateMutation.Data>) {
                if (response.hasErrors()) {
                    val apolloError = apolloErrorHandler.handle(response)
                    if (apolloError != null) {
                        // Errors at this step use RemotePhoneValidationErrorCode, unlike the send
                        // step.
                        continuation.resume(Outcome.Failure(retrievePhoneValidationError(apolloError)))
                    } else {
                        continuation.resume(Outcome.Failure(IllegalArgumentException("Empty error")))
                    }
                } else {
                    // Null here means the reply carried no phoneVerificationValidate result.
                    val validation = phoneValidationMapper.map(response.data())
                    if (validation == null) {
                        continuation.resume(Outcome.Failure(IllegalArgumentException("Empty validation")))
                    } else {
                        continuation.resume(Outcome.Success(validation))
                    }
                }
            }
        })
    }


}

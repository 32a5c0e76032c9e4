/*
 * Runs phone verification by pairing a remote source, which sends one-time codes and validates
 * them, with three local stores. One store holds the verification payload, one holds the phone
 * currently being verified, and a preference store tracks which phones are marked verified. Remote
 * calls pass their Outcome back unchanged. Preference-store reads and writes switch to the IO
 * dispatcher, while payload and current-phone access runs on the caller's thread.
 */
package kz.raldanor.okauto.authorization.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.raldanor.okauto.authorization.data.local.PayloadLocalDataSource
import kz.raldanor.okauto.authorization.data.local.PhoneLocalDataSource
import kz.raldanor.okauto.authorization.data.local.PreferencePhoneVerificationLocalDataSource
import kz.raldanor.okauto.authorization.data.remote.AuthorizationRemoteDataSource
import kz.raldanor.okauto.authorization.domain.entity.Otp
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.PhoneValidation
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository
import kz.raldanor.okauto.core.Outcome

class PhoneVerificationRepositoryImpl(
    private val authorizationRemoteDataSource: AuthorizationRemoteDataSource,
    private val payloadLocalDataSource: PayloadLocalDataSource,
    private val phoneLocalDataSource: PhoneLocalDataSource,
    private val preferencePhoneLocalDataSource: PreferencePhoneVerificationLocalDataSource,
) : PhoneVerificationRepository {

    /**
     * Empties all three local stores, so no payload, current phone or verified flag is left from
     * an earlier session.
     */
    override suspend fun clearAuthorization() = withContext(Dispatchers.IO) {
        payloadLocalDataSource.clear()
        phoneLocalDataSource.clear()
        preferencePhoneLocalDataSource.clear()
    }

    /**
     * Returns the phone saved by storeCurrentPhone, not a PhoneValidation.
     */
    override fun currentPhoneValidation(): Phone? = phoneLocalDataSource.read()

    override suspend fun isPhoneVerified(phone: Phone): Boolean = withContext(Dispatchers.IO) {
        preferencePhoneLocalDataSource.isVerified(phone)
    }

    override fun readVerification(): VerificationPayload? {
        return payloadLocalDataSource.read()
    }

    override suspend fun sendOtp(phone: Phone): Outcome<VerificationPayload> {
        return authorizationRemoteDataSource.sendOtp(phone)
    }

    override suspend fun setPhoneVerified(phone: Phone, verified: Boolean) {
        withContext(Dispatchers.IO) {
            preferencePhoneLocalDataSource.setVerified(phone, verified)
        }
    }

    override fun storeCurrentPhone(phone: Phone) {
        phoneLocalDataSource.store(phone)
    }

    override fun storeVerification(verificationPayload: VerificationPayload) {
        payloadLocalDataSource.write(verificationPayload)
    }

    /**
     * Asks the preference store which phone is marked verified, on the IO dispatcher.
     */
    override suspend fun verifiedPhone(): Phone? = withContext(Dispatchers.IO) {
        preferencePhoneLocalDataSource.verifiedPhone()
    }

    /**
     * Sends the code with its encrypted payload to the remote source. A successful Outcome carries
     * the encrypted phone.
     */
    override suspend fun verify(otp: Otp): Outcome<PhoneValidation> {
        return authorizationRemoteDataSource.validateOtp(otp)
    }
}

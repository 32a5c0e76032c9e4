/*
 * Loads the current viewer through Apollo and turns the person's verified phone into a domain
 * outcome, while syncing the user id with analytics and Intercom. getPerson fetches on the IO
 * dispatcher. It then decodes the viewer id with Base64Helper and registers it with both services
 * before mapping the phone. removeUserId undoes that registration by clearing the analytics id and
 * logging the user out of Intercom.
 */
package kz.raldanor.okauto.Data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.raldanor.okauto.Data.Error.ViewErrorCode
import kz.raldanor.okauto.Data.Error.ViewerError
import kz.raldanor.okauto.Data.Mapper.ViewerPersonsVerifiedPhoneMapper
import kz.raldanor.okauto.Data.Remote.ApolloPersonViewer
import kz.raldanor.okauto.Domain.entity.PersonsVerifiedPhone
import kz.raldanor.okauto.Domain.repository.ViewerRepository
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.IntercomHelper
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.Base64Helper
import kz.raldanor.okauto.core.Outcome

class ViewerRepositoryImpl(
    private val apolloPersonViewer: ApolloPersonViewer,
    private val analyticsService: AnalyticsService,
    private val phoneMapper: ViewerPersonsVerifiedPhoneMapper = ViewerPersonsVerifiedPhoneMapper()
): ViewerRepository {
    private fun decodeBase64(string: String): String{
        return Base64Helper().getDecodedString(string)
    }

    private fun logoutIntercomUser(){
        IntercomHelper().logOutUser()
    }

    private fun registerIntercomUser(userId: String, phone: String?){
        IntercomHelper().registerUser(userId)
        IntercomHelper().updateUserAttributes("phone", phone)
    }

    /**
     * The decoded id, not the raw one, is what goes to both analytics and Intercom.
     */
    private fun saveUserId(userId: String, phone: String?){
        val base64UserId = decodeBase64(userId)
        analyticsService.setUserId(base64UserId)
        registerIntercomUser(base64UserId, phone)
    }

    /**
     * A fetch failure passes its exception through unchanged. A successful fetch with no person,
     * or with a person the mapper turns into null, still registers the user id and then falls
     * through to a PersonCouldNotLoad failure.
     */
    override suspend fun getPerson(): Outcome<PersonsVerifiedPhone> {
        val result = withContext(Dispatchers.IO) {
            apolloPersonViewer.getViewer()
        }
        when (result) {
            is Outcome.Success -> {
                val person = result.result.person()
                saveUserId(result.result.id(), result.result.person()?.e164PhoneNumber())
                val phone = person?.let { phoneMapper.map(it) }
                if (phone != null) {
                    return Outcome.Success(phone);
                }
            }
            is Outcome.Failure -> {
                return Outcome.Failure(result.exception);
            }
        }
        return Outcome.Failure(ViewerError(ViewErrorCode.PersonCouldNotLoad));
    }

    override suspend fun removeUserId() {
        analyticsService.setUserId(null)
        logoutIntercomUser()
    }
}

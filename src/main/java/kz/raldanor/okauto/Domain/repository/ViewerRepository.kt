/*
 * Two suspending calls: getPerson yields Outcome<PersonsVerifiedPhone>, and removeUserId returns
 * nothing.
 */
package kz.raldanor.okauto.Domain.repository

import kz.raldanor.okauto.Domain.entity.PersonsVerifiedPhone
import kz.raldanor.okauto.core.Outcome

interface ViewerRepository {
    suspend fun getPerson(): Outcome<PersonsVerifiedPhone>
    suspend fun removeUserId()
}

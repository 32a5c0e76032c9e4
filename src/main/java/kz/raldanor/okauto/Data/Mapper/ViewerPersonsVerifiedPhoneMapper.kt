/*
 * Builds a PersonsVerifiedPhone from a GetPersonsPhoneQuery person, using the id, the current
 * phone and any old phones.
 */
package kz.raldanor.okauto.Data.Mapper

import kz.raldanor.okauto.Domain.entity.PersonsVerifiedPhone
import kz.raldanor.okauto.GetPersonsPhoneQuery
import kz.raldanor.okauto.Reborn.mapper.Mapper
import kz.raldanor.okauto.authorization.domain.entity.Phone

class ViewerPersonsVerifiedPhoneMapper : Mapper<GetPersonsPhoneQuery.Person, PersonsVerifiedPhone> {
    override fun map(from: GetPersonsPhoneQuery.Person): PersonsVerifiedPhone? {
        // A missing id or current number makes the whole result null, and missing old numbers
        // become an empty list.
        val upid = from.id() ?: return null
        val phone = Phone(from.e164PhoneNumber() ?: return null)
        val oldPhones = from.oldE164PhoneNumbers()?.map { Phone(it) } ?: listOf()

        return PersonsVerifiedPhone(upid, phone, oldPhones)
    }
}

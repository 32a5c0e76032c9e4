/*
 * Holds a person's id, their current phone and earlier phones.
 */
package kz.raldanor.okauto.Domain.entity

import kz.raldanor.okauto.authorization.domain.entity.Phone

data class PersonsVerifiedPhone(
    val id: String,
    val currentPhone: Phone,
    val oldPhones: List<Phone>

)

/*
 * Contract for remembering one phone number, with read, store and clear.
 */
package kz.raldanor.okauto.authorization.data.local

import kz.raldanor.okauto.authorization.domain.entity.Phone

interface PhoneLocalDataSource {
    fun read(): Phone?
    fun store(phone: Phone)
    fun clear()
}

/*
 * Holds the phone in a private field of this instance only. Store overwrites any earlier phone,
 * and clear makes read return null again.
 */
package kz.raldanor.okauto.authorization.data.local

import kz.raldanor.okauto.authorization.domain.entity.Phone

class PhoneLocalDataSourceImpl : PhoneLocalDataSource {
    private var phone: Phone? = null

    override fun read() = phone

    override fun store(phone: Phone) {
        this.phone = phone
    }

    override fun clear() {
        this.phone = null
    }
}

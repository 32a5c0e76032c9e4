/*
 * Contract for tracking which phone counts as verified, checking a given phone against it, and
 * changing or clearing that mark.
 */
package kz.raldanor.okauto.authorization.data.local

import kz.raldanor.okauto.authorization.domain.entity.Phone

interface PhoneVerificationLocalDataSource {
    fun verifiedPhone(): Phone?
    fun isVerified(phone: Phone): Boolean
    fun setVerified(phone: Phone, isVerified: Boolean)
    fun clear()
}

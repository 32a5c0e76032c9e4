/*
 * Contract for holding one verification payload: read it back, overwrite it, or drop it.
 */
package kz.raldanor.okauto.authorization.data.local

import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload

interface PayloadLocalDataSource {
    fun read(): VerificationPayload?
    fun write(verificationPayload: VerificationPayload)
    fun clear()
}

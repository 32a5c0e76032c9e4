/*
 * Keeps a single verification payload in memory, only for the life of this instance, and each
 * write replaces the previous value.
 */
package kz.raldanor.okauto.authorization.data.local

import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload

class PayloadLocalDataSourceImpl : PayloadLocalDataSource {
    private var verificationPayload: VerificationPayload? = null

    override fun read() = verificationPayload

    override fun write(verificationPayload: VerificationPayload) {
        this.verificationPayload = verificationPayload
    }

    /**
     * After clear, read returns null until the next write.
     */
    override fun clear() {
        verificationPayload = null
    }
}

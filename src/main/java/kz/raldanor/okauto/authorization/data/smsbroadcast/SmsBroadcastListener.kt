/*
 * Publishes received one-time codes as LiveData, filled through setOtpCodeReceived.
 */
package kz.raldanor.okauto.authorization.data.smsbroadcast

import androidx.lifecycle.LiveData

interface SmsBroadcastListener {

    val otpCode: LiveData<String>

    fun setOtpCodeReceived(code: String)
}

package kz.raldanor.okauto.authorization.data.smsbroadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Receives the verification SMS that SmsRetriever hands over and reports its code through
 * SmsBroadcastListener.setOtpCodeReceived, from where the code screen sends it as if typed.
 */
class SmsBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private companion object {
        val CODE = Regex("\\d+")
    }

    private val smsBroadcastListener: SmsBroadcastListener by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        CODE.find(message)?.let { smsBroadcastListener.setOtpCodeReceived(it.value) }
    }
}

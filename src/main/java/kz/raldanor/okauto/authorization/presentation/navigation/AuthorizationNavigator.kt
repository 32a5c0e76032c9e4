/*
 * Runs authorization navigation against whichever activity is assigned to the mutable activity
 * field, and every call does nothing while that field is null. Closing sets RESULT_OK or
 * RESULT_CANCELED so the launcher learns the outcome. The OTP dialog is shown under a fixed tag
 * and also kept in a field, so closeOtp can find it later.
 */
package kz.raldanor.okauto.authorization.presentation.navigation

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import kz.raldanor.okauto.authorization.presentation.otp.OtpDialogFragment
import kz.raldanor.okauto.uicomponent.closeKeyboard

internal class AuthorizationNavigator {

    private companion object {
        const val OTP_TAG = "otp"
    }

    var activity: AppCompatActivity? = null
    private var otpDialogFragment: OtpDialogFragment? = null

    fun closeAuthorization(authorized: Boolean = false) {
        activity?.setResult(if (authorized) RESULT_OK else RESULT_CANCELED)
        activity?.finish()
    }

    fun closeKeyboard() {
        activity?.currentFocus?.closeKeyboard()
    }

    /**
     * The tag lookup is tried first because the fragment manager can hold a restored dialog. The
     * stored instance is the fallback, for example right after showOtpScreen while the show
     * transaction is not yet committed.
     */
    fun closeOtp() {
        (activity?.supportFragmentManager?.findFragmentByTag(OTP_TAG) as? OtpDialogFragment
            ?: otpDialogFragment)?.dismiss()
    }

    fun showMessage(@StringRes message: Int) {
        activity?.let {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    fun showOtpScreen() {
        OtpDialogFragment().let {
            otpDialogFragment = it
            // With no activity attached, the new dialog is still remembered but never shown.
            activity?.let { activity ->
                it.show(activity.supportFragmentManager, OTP_TAG)
            }
        }
    }

}

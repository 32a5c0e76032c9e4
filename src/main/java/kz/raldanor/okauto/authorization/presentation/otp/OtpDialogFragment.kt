/*
 * Shows the OTP entry dialog and mirrors OtpViewModel state into it: the PIN length, whether
 * resend is visible, and a countdown to the next resend. Completed PINs, resend clicks and close
 * clicks go back to the view model, and message events appear as toasts. One CountDownTimer is
 * held at a time. Each new remaining time replaces it, a null remaining time or view destruction
 * cancels it, and when it finishes the view model is told.
 */
package kz.raldanor.okauto.authorization.presentation.otp

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alimuzaffar.lib.pin.PinEntryEditText
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kz.raldanor.okauto.authorization.R
import kz.raldanor.okauto.coroutinelifecycle.Event
import kz.raldanor.okauto.uicomponent.hide
import kz.raldanor.okauto.uicomponent.show
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class OtpDialogFragment : DialogFragment() {

    private companion object {
        /**
         * The tick period in milliseconds, which matches the one-second resolution of the mm:ss
         * caption.
         */
        const val COUNT_DOWN_INTERVAL = 1000L
        const val TIMER_FORMAT = "mm:ss"
    }

    /**
     * Kept so that a newer state or view destruction can cancel a running countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    private val otpViewModel: OtpViewModel by lazy {
        getViewModel()
    }
    // Formats a duration, so the zone offset must not shift it
    private val dateFormat by lazy {
        // For example, 90000 ms formats as 01:30. Because the pattern has no hours field, an hour
        // or more wraps around.
        SimpleDateFormat(TIMER_FORMAT, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
    private val timerColor by lazy {
        // This is lazy because requireContext only succeeds once the fragment is attached.
        ContextCompat.getColor(requireContext(), R.color.black_100)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_fragment_otp, container, false)

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps cannot dismiss the dialog, so closing goes through the
        // close button and the view model.
        dialog?.setCancelable(false)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getResendButton().setOnClickListener {
            otpViewModel.onResendOtpClicked()
        }
        // This fires once the PIN is complete, and the keyboard is hidden after the code is handed
        // over.
        getPinEntry().setOnPinEnteredListener {
            otpViewModel.onCodeTyped(it.toString())
            closeKeyboard()
        }
        // Focus is set before openKeyboard so that typed digits land in the PIN field.
        getPinEntry().requestFocus()
        getCloseView().setOnClickListener {
            otpViewModel.onCloseClicked()
        }
        getCaptionText().setText(R.string.otp_description)
        observeLiveData()
        openKeyboard()
    }

    override fun onDestroyView() {
        // The timer is cancelled here so that no ticks run against a destroyed view.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun closeKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun getCaptionText(): TextView = requireView().findViewById(R.id.otp_caption)

    private fun getCloseView(): ImageButton = requireView().findViewById(R.id.otp_close)

    private fun getPinEntry(): PinEntryEditText = requireView().findViewById(R.id.otp_entry)

    private fun getProgressView(): ContentLoadingProgressBar = requireView().findViewById(R.id.otp_loading)

    private fun getResendButton(): Button = requireView().findViewById(R.id.otp_resend)

    private fun observeLiveData() {
        // Null states are ignored.
        otpViewModel.viewState.observe(viewLifecycleOwner, Observer { state: OtpViewState? ->
            state?.let(::onViewStateUpdated)
        })
        otpViewModel.message.observe(viewLifecycleOwner, Observer { event: Event<String>? ->
            event?.getContentIfNotHandled()?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun onViewStateUpdated(viewState: OtpViewState) {
        // This is reapplied on every state, so the field always follows the view model's current
        // code length.
        getPinEntry().setMaxLength(viewState.otpLength)
        if (viewState.isResendVisible) {
            getResendButton().show()
        } else {
            getResendButton().hide()
        }
        // A non-null value restarts the countdown from that many seconds. A null value restores
        // the plain caption and stops any countdown.
        viewState.nextResendRemainingTime?.let {
            startTimer(it.toLong())
        } ?: run {
            getCaptionText().setText(R.string.otp_description)
            countDownTimer?.cancel()
        }
    }

    private fun openKeyboard() {
        val imm = (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // SHOW_FORCED toggles the soft keyboard open even though no user tap focused the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private fun startTimer(remainingTime: Long) {
        // Cancelling first means two timers never write the caption at once.
        countDownTimer?.cancel()
        // Remaining seconds become milliseconds, so 60 runs for 60000 ms with a tick every 1000
        // ms.
        countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(remainingTime), COUNT_DOWN_INTERVAL) {
            override fun onFinish() {
                // The end of the countdown is only reported to the view model, and any view change
                // comes from the next state.
                otpViewModel.onCountDownFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                // This skips updates once the fragment is detached, because getString and
                // requireView would throw.
                if (!isAdded) {
                    return
                }
                updatedCountDownText(millisUntilFinished)
            }
        }.start()
    }

    private fun updatedCountDownText(millisUntilFinished: Long) {
        val description = getString(R.string.otp_description)
        val remaining = dateFormat.format(millisUntilFinished)
        // The remaining time is inserted into otp_remaining and placed after the description.
        val descText = "$description ${getString(R.string.otp_remaining, remaining)}"
        val caption = SpannableString(descText)
        // The colour span covers the last remaining.length characters, so it only marks the time
        // if otp_remaining ends with the placeholder. For example, with "00:42" the last five
        // characters are coloured.
        caption.setSpan(
            ForegroundColorSpan(timerColor),
            descText.length - remaining.length,
            descText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getCaptionText().text = caption
    }

}

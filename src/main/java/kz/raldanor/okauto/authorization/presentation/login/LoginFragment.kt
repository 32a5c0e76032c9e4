/*
 * Shows the phone-number entry screen and passes the typed number, send taps and close taps to
 * LoginViewModel, which decides what happens. onViewCreated installs the phone mask, whose
 * listener reports each change with whether the mask is filled and which digits it extracted. It
 * then wires the send and close buttons, focuses the input and subscribes to the view model's
 * send-enabled, loading and message data for the life of the view.
 */
package kz.raldanor.okauto.authorization.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kz.raldanor.okauto.authorization.R
import kz.raldanor.okauto.coroutinelifecycle.Event
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The first screen of AuthorizationActivity: the phone number to which the code is sent.
 */
class LoginFragment : Fragment() {

    /**
     * Resolved on first access, which comes from observeLiveData or a listener, after the fragment
     * has its view.
     */
    private val loginViewModel: LoginViewModel by lazy {
        getViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // extractedValue holds only the digits the mask captured, without the +7, brackets and
        // dashes of the formatted text.
        PhoneInputMask().setup(getPhoneInput(), object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                loginViewModel.onPhoneTyped(maskFilled, extractedValue)
            }
        })
        getSendButton().setOnClickListener {
            loginViewModel.onSendClicked()
        }
        getCloseView().setOnClickListener {
            loginViewModel.onCloseClicked()
        }
        // Focus starts in the phone field so typing can begin at once.
        getPhoneInput().requestFocus()
        observeLiveData()
    }

    /**
     * These lookups go through requireView, so calling them before onCreateView returns or after
     * the view is destroyed throws.
     */
    private fun getCloseView(): ImageButton = requireView().findViewById(R.id.login_close)

    private fun getPhoneInput(): EditText = requireView().findViewById(R.id.login_phone_input)

    private fun getProgressView(): ContentLoadingProgressBar = requireView().findViewById(R.id.login_progress)

    private fun getSendButton(): Button = requireView().findViewById(R.id.login_send)

    private fun observeLiveData() {
        // Bound to viewLifecycleOwner so updates stop with the view. The check enabled == true
        // turns a null value into a disabled button.
        loginViewModel.isSendEnabled.observe(viewLifecycleOwner, Observer { enabled: Boolean? ->
            getSendButton().isEnabled = enabled == true
        })
        // ContentLoadingProgressBar delays its show and keeps a shown bar visible for a minimum
        // time, so a very short load does not flash the spinner.
        loginViewModel.isLoading.observe(viewLifecycleOwner, Observer { loading: Boolean? ->
            if (loading == true) getProgressView().show() else getProgressView().hide()
        })
        // A toast appears only when the event is non-null and getContentIfNotHandled returns text.
        loginViewModel.message.observe(viewLifecycleOwner, Observer { event: Event<String>? ->
            event?.getContentIfNotHandled()?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            }
        })
    }
}

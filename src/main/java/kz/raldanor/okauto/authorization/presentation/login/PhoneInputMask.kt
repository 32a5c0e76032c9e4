package kz.raldanor.okauto.authorization.presentation.login

import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

/**
 * The Kazakh phone mask: "+7 (701) 123-45-67" (18 characters) when full; the listener gets the 10
 * digits after +7 as the extracted value.
 */
class PhoneInputMask {

    private companion object {
        const val PHONE_MASK = "+7 ([000]) [000]-[00]-[00]"
    }

    fun setup(editText: EditText, listener: MaskedTextChangedListener.ValueListener) {
        MaskedTextChangedListener.installOn(editText, PHONE_MASK, listener)
    }
}

package kz.raldanor.okauto.authorization.presentation.login

import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

/**
 * The Kazakh phone mask "+7 (701) 234-56-78": 18 characters when full, and the listener's
 * extracted value is the ten digits after +7.
 */
class PhoneInputMask {

    fun setup(editText: EditText, listener: MaskedTextChangedListener.ValueListener) {
        MaskedTextChangedListener.installOn(editText, "+7 ([000]) [000]-[00]-[00]", listener)
    }
}

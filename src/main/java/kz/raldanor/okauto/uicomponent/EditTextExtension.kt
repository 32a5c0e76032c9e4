/*
 * Attaches a listener to an EditText that reacts only once each edit is finished, and returns the
 * watcher for later removal with removeTextChangedListener.
 */
package kz.raldanor.okauto.uicomponent

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Adds a TextWatcher that passes the text to onTextChanged after every change
 */
inline fun EditText.addTextWatcher(
        crossinline onTextChanged: (text: CharSequence) -> Unit
): TextWatcher {
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is skipped; the callback receives the same Editable object, not a
            // copy.
            s?.also { onTextChanged(s) }
        }
    }
    addTextChangedListener(textWatcher)
    return textWatcher
}

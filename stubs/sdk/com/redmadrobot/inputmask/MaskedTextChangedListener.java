// Stand-in for the input-mask-android SDK (com.redmadrobot:input-mask-android), which the registry
// does not serve: only the members this app calls.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

/**
 * Formats an EditText with a {@link Mask} as the user types and reports each change to a
 * {@link ValueListener}. Trailing literals are added only when the user inserts text, so deleting
 * a literal is not undone.
 */
public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private final Mask mask;
    private final EditText field;
    private final ValueListener valueListener;

    private boolean formatting;
    private boolean inserted;
    private int caretAfterEdit;

    public MaskedTextChangedListener(String format, EditText field, ValueListener valueListener) {
        this.mask = new Mask(format);
        this.field = field;
        this.valueListener = valueListener;
    }

    /** Creates a listener for the field and adds it to the field's text watchers. */
    public static MaskedTextChangedListener installOn(
            EditText field, String format, ValueListener valueListener) {
        MaskedTextChangedListener listener =
                new MaskedTextChangedListener(format, field, valueListener);
        field.addTextChangedListener(listener);
        return listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!formatting) {
            inserted = count > 0;
            caretAfterEdit = start + count;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String text = editable.toString();
        int caret = Math.min(caretAfterEdit, text.length());
        Mask.Result result = mask.apply(new CaretString(text, caret), inserted);
        String formatted = result.getFormattedText().getString();

        formatting = true;
        if (!formatted.equals(text)) {
            editable.replace(0, editable.length(), formatted);
        }
        int selection = Math.min(result.getFormattedText().getCaretPosition(), field.length());
        field.setSelection(Math.max(selection, 0));
        formatting = false;

        if (valueListener != null) {
            valueListener.onTextChanged(
                    result.getComplete(), result.getExtractedValue(), formatted);
        }
    }
}

package kz.raldanor.okauto.Middleware;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

public class PolygraphyHelper {

    /**
     * An empty carNumber throws StringIndexOutOfBoundsException at charAt(0). The first character
     * picks the plate layout.
     */
    public String formatCarNumber(String carNumber) {
        Mask mask;

        if (Character.isDigit(carNumber.charAt(0))) {
            // In the input-mask notation, 0 is a required digit, 9 an optional digit, A a required
            // letter and a an optional letter. For example, "123ABC02" becomes "123 ABC 02".
            mask = new Mask("[0099] [AAa] [99]");
        } else {
            mask = new Mask("[A] [000999] [AAa]");
        }
        // The caret sits at the end with forward gravity. Autocomplete true appends trailing fixed
        // characters.
        return mask.apply(new CaretString(
                carNumber,
                carNumber.length(),
                CaretString.CaretGravity.FORWARD
        ), true).getFormattedText().getString();
    }

    public String formatPhoneNumber(String number) {
        // The "+7 (" prefix and separators are fixed text; the ten digits fill 3-3-2-2 groups.
        Mask mask = new Mask("+7 ([000]) [000] [00] [00]");
        return mask.apply(new CaretString(
                number,
                number.length(),
                CaretString.CaretGravity.FORWARD
        ), true).getFormattedText().getString();
    }

    /**
     * Requires 0 <= startPos <= endPos <= length, or setSpan throws; endPos is exclusive. Text
     * inserted at either edge is not bolded.
     */
    public SpannableStringBuilder setTextBald(String fullTextString, int startPos, int endPos) {
        SpannableStringBuilder str = new SpannableStringBuilder(fullTextString);
        str.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}

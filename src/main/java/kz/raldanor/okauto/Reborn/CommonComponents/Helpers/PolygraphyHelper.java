/*
 * Formats text for display. Plates and phone numbers pass through redmadrobot input masks. Bold,
 * accent-colour and underline spans cover a character range, and prices are grouped by thousands.
 * Each span method returns a fresh SpannableStringBuilder, and the one-argument overloads span the
 * whole string.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

import kz.raldanor.okauto.R;

/**
 * Text formatting: car plates, phone numbers, prices and spans. The accent colour of highlighted
 * and linked text needs the Context constructor.
 */
public class PolygraphyHelper {

    private Context context;

    public PolygraphyHelper() {
    }

    public PolygraphyHelper(Context context) {
        this.context = context;
    }

    /**
     * The first character picks the layout: a digit selects the digits-first plate mask, anything
     * else the letter-first one. An empty string throws at charAt(0). In the masks, 0 and A are
     * required digits and letters, while 9 and a are optional ones, so "123ABC01" becomes "123 ABC
     * 01".
     */
    public String formatCarNumber(String carNumber) {
        Mask mask;

        if (Character.isDigit(carNumber.charAt(0))) {
            mask = new Mask("[0099] [AAa] [99]");
        } else {
            mask = new Mask("[A] [000999] [AAa]");
        }
        // The caret sits at the end and autocomplete is on, so the mask may append the literals
        // that follow the typed text.
        return mask.apply(new CaretString(
                carNumber,
                carNumber.length(),
                CaretString.CaretGravity.FORWARD
        ), true).getFormattedText().getString();
    }

    /**
     * Expects the ten digits after the country code: "7011234567" becomes "+7 (701) 123 45 67".
     */
    public String formatPhoneNumber(String number) {
        Mask mask = new Mask("+7 ([000]) [000] [00] [00]");
        return mask.apply(new CaretString(
                number,
                number.length(),
                CaretString.CaretGravity.FORWARD
        ), true).getFormattedText().getString();
    }

    /**
     * The positions must lie within the string, or setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text
     * inserted later at either edge from turning bold.
     */
    public SpannableStringBuilder setTextBald(String fullTextString, int startPos, int endPos) {
        SpannableStringBuilder str = new SpannableStringBuilder(fullTextString);
        str.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public CharSequence setTextBald(String fullTextString) {
        return setTextBald(fullTextString, 0, fullTextString.length());
    }

    public CharSequence setTextHilighted(String fullTextString) {
        return setTextHilighted(fullTextString, 0, fullTextString.length());
    }

    /**
     * The characters from startPos (inclusive) to endPos (exclusive) in the accent colour.
     */
    public CharSequence setTextHilighted(String fullTextString, int startPos, int endPos) {
        SpannableStringBuilder str = new SpannableStringBuilder(fullTextString);
        // The colour is resolved through context, so an instance made with the no-argument
        // constructor has a null context here.
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public SpannableStringBuilder setTextHyperlinked(String fullTextString) {
        return setTextHyperlinked(fullTextString, 0, fullTextString.length());
    }

    /**
     * The characters from startPos (inclusive) to endPos (exclusive) styled as a link: underlined,
     * and in the accent colour when there is a context.
     */
    public SpannableStringBuilder setTextHyperlinked(String fullTextString, int startPos, int endPos) {
        SpannableStringBuilder str = new SpannableStringBuilder(fullTextString);
        str.setSpan(new UnderlineSpan(), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This check lets the no-argument constructor still produce underlined links, just without
        // the accent colour.
        if (context != null) {
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    /**
     * Groups the digits of the whole part by thousands with spaces: "1500000" gives "1 500 000",
     * "1500.50" gives "1 500.50".
     */
    public String numberBeautify(String number) {
        // Only the first '.' splits the number. The fraction keeps its point and is appended
        // unchanged, and an empty string returns "".
        int point = number.indexOf('.');
        String whole = point < 0 ? number : number.substring(0, point);
        String fraction = point < 0 ? "" : number.substring(point);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            // A space goes before index i when the characters left, length minus i, form a
            // multiple of three. The digit check on the previous character stops a space after a
            // leading sign: "-150" stays "-150", while "-1500" becomes "-1 500".
            if (i > 0 && (whole.length() - i) % 3 == 0 && Character.isDigit(whole.charAt(i - 1))) {
                grouped.append(' ');
            }
            grouped.append(whole.charAt(i));
        }
        return grouped + fraction;
    }

    /**
     * An amount in cents as whole tenge with the currency sign: 1500000 gives "15 000 ₸".
     */
    public String getBeautifiedPriceWithCurrencySign(int amountInCents) {
        // Integer division drops the cents, so 150099 becomes 1500 and then "1 500 ₸". Negative
        // amounts truncate toward zero.
        return numberBeautify(String.valueOf(amountInCents / 100)) + " ₸";
    }
}

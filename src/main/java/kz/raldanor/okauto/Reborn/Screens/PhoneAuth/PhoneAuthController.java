/*
 * Small helpers for the phone-auth screen that keep the user's default phone number in the
 * "UserData" SharedPreferences, under the key given by R.string.defaultPhoneNumber. Every reader
 * and writer here must use that same file and key. The other helpers format a number for display,
 * start the SMS Retriever, show a snackbar and hide the keyboard. No helper keeps state between
 * calls.
 */
package kz.raldanor.okauto.Reborn.Screens.PhoneAuth;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;

public class PhoneAuthController {
    
    /**
     * Returns the literal "Отсутствует" placeholder when no number is stored, so the result alone
     * cannot tell a missing number from that text; phoneNumberExist answers that question.
     */
    String getDefaultPhoneNumber(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.defaultPhoneNumber), "Отсутствует");
    }
    
    /**
     * Checks only that the key is present, so a stored empty string still counts as existing.
     */
    Boolean phoneNumberExist(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return sharedPref.contains(context.getString(R.string.defaultPhoneNumber));
    }

    public String beautifyPhoneNumber(String phoneNumber) {
        PolygraphyHelper polygraphyHelper = new PolygraphyHelper();
        // Every non-digit is dropped before formatting, so "+7 (700) 000-00-00" reaches
        // formatPhoneNumber as "77000000000".
        phoneNumber = phoneNumber.replaceAll("[^\\d]", "");
        return String.valueOf(polygraphyHelper.formatPhoneNumber(phoneNumber));
    }

    void requestSmsRetriever(Context context) {
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        // Starts listening for an incoming verification SMS
        client.startSmsRetriever();
    }

    public void updateDefaultPhoneNumber(Context context, String number) {
        SharedPreferences sharedPref = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = sharedPref.edit();
        userEditor.putString(context.getString(R.string.defaultPhoneNumber), number);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getDefaultPhoneNumber call right after this sees the new value.
        userEditor.apply();
    }

    void showSnackBar(Context context, View layout, String message, String actionMessage) {
        SnackBarHelper snackBarHelper = new SnackBarHelper(context);
        snackBarHelper.showSnackWithEmptyAction(layout, message, actionMessage);
    }

    void hideKeyboard(Context context, View layout) {
        // Hide the soft keyboard
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is taken from the given layout, so the view must be attached to a
        // window for the keyboard to be hidden.
        inputManager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
}

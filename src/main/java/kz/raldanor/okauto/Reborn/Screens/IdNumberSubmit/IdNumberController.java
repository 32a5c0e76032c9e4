/*
 * Builds UI helpers for the ID-number submit screen from a stored Context: a ready-made progress
 * dialog that callers must show and later dismiss themselves, and a call that hides the soft
 * keyboard for a given view.
 */
package kz.raldanor.okauto.Reborn.Screens.IdNumberSubmit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kz.raldanor.okauto.R;

public class IdNumberController {
    private Context context;

    public IdNumberController(Context context) {
        this.context = context;
    }
    /**
     * Cancelable is false, so back presses and outside taps cannot close the dialog, and the
     * caller's own dismiss is the only way to remove it.
     */
    public ProgressDialog getProgressDialog(String title, String message){
        ProgressDialog getCheckProgressDialog = new ProgressDialog(context);
        getCheckProgressDialog.setCancelable(false);
        getCheckProgressDialog.setIcon(context.getResources().getDrawable(R.drawable.new_app_logo));
        getCheckProgressDialog.setTitle(title);
        getCheckProgressDialog.setMessage(message);
        return getCheckProgressDialog;
    }
    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}

package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.app.ProgressDialog;
import android.content.Context;

import kz.raldanor.okauto.R;

/**
 * The app's waiting dialog, built but not shown.
 */
public class ProgressDialogHelper {
    private Context context;

    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Not cancelable, so it stays until the caller dismisses it.
     */
    public ProgressDialog getDefaultProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIcon(context.getResources().getDrawable(R.drawable.new_app_logo));
        progressDialog.setTitle(context.getString(R.string.progressDialogTitle));
        progressDialog.setMessage(context.getString(R.string.progressDialogMessage));
        return progressDialog;
    }
}

/*
 * Wraps an AlertDialog that the constructor builds with the app logo and a negative "Ок" button
 * that dismisses it. The setters change the title, message and button label on that same dialog,
 * and showDialog displays it. getAlerDialog exposes the dialog for anything the setters do not
 * cover.
 */
package kz.raldanor.okauto.Middleware;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kz.raldanor.okauto.R;

public class NotificateAlerDialog {

    /**
     * Package-private, and read by the dismiss listeners as well as the setters.
     */
    AlertDialog alertDialog;
    private Context context;

    public NotificateAlerDialog(Context c) {
        this.context = c;

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setIcon(R.mipmap.ic_app_logo);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Ок",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog.dismiss();
                    }
                });
    }

    public AlertDialog getAlerDialog() {
        return alertDialog;
    }

    public void setBody(String body) {
        alertDialog.setMessage(body);
    }

    /**
     * Registering BUTTON_NEGATIVE again replaces the default label and listener, but the new
     * listener still only dismisses the dialog.
     */
    public void setButtonTitle(String title) {
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog.dismiss();
                    }
                });
    }

    public void setTitle(String title) {
        alertDialog.setTitle(title);
    }

    public void showDialog() {
        alertDialog.show();
    }
}

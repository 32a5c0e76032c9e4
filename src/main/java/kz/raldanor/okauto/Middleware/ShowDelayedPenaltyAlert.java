/*
 * Shows a one-button notice that a check has been queued and a notification will follow.
 */
package kz.raldanor.okauto.Middleware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import kz.raldanor.okauto.R;

public class ShowDelayedPenaltyAlert {

    public void showAlert(Activity activity) {
        // Dialogs must be created and shown on the main thread, so posting to the UI thread lets
        // background callers use this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

                alertDialog.setTitle("Запрос в обработке");
                alertDialog.setMessage("Проверка поставлена в очередь. Мы скоро отправим уведомление");
                alertDialog.setIcon(R.mipmap.ic_app_logo);
                alertDialog.setButton("ОК, спасибо!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }
}

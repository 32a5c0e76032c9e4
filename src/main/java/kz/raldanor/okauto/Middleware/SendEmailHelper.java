/*
 * Opens a chooser of email apps, prefilled with a support subject, the name of the screen the
 * message comes from, and technical details. Those details are the Firebase instance token and a
 * fixed version code.
 */
package kz.raldanor.okauto.Middleware;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

public class SendEmailHelper {

    private Context mContext;
    /**
     * The token is read once, when the helper is created. getToken() returns null while no token
     * exists yet, and the text would then read "null".
     */
    private String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    private int versionCode = 116;

    public SendEmailHelper(Context context) {
        this.mContext = context;
    }

    public void sendEmail(String email, String emailParameter) {
        // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Вопросы по работе приложения OKauto");
        // emailParameter is quoted as the originating screen. The token and version code follow
        // under the technical heading.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Отправлено со страницы \"" + emailParameter +  "\"\n" +
                                                "\n" +
                                                "Пожалуйста, опишите вашу проблему и мы обязательно постараемся вам помочь! :)\n" +
                                                "\n" +
                                                "Информация для технического специалиста:\n" +
                                                "Токен: " + refreshedToken + "\n" +
                                                "Код версии: " + versionCode + "\n" +
                                                "---------------------------------\n" +
                                                "\n" +
                                                "\n" +
                                                "");
        // The caller's context launches the chooser, whose title asks which app to send with.
        mContext.startActivity(Intent.createChooser(emailIntent, "Отправить email через:"));
    }

}

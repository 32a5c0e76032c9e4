/*
 * Composes support messages that start with a diagnostic header (app version, device, OS release,
 * API level, locale, short time zone name). It then opens them in WhatsApp through a web send
 * link. The two message builders differ only in where the user text comes from: a literal string,
 * or a string resource resolved through the Context. The two open methods differ only in the
 * destination number.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

public class WhatsappHelper {
    /**
     * Uppercases only the first character; null or empty input gives an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already begins with it, compared
        // case-insensitively; otherwise the capitalized manufacturer is prefixed to the model.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Every header line ends in a newline except the time zone line, so the three newlines added
     * before the text leave two blank lines.
     */
    public String getCustomWhatsappMessage(Context context,String text){
        String message = "Информация для техподдержки:\n";
        message = message.concat("Версия приложения: 1.7.8\n");
        message = message.concat("Устройство: "+ getDeviceName() + "\n");
        message = message.concat("Версия ОС: "+ Build.VERSION.RELEASE+ "\n");
        message = message.concat("Версия API: "+ Build.VERSION.SDK_INT+ "\n");
        message = message.concat("Язык: "+ Locale.getDefault().toString()+ "\n");
        // getDisplayName(false, SHORT) gives the standard-time abbreviation even while daylight
        // saving is in effect.
        message = message.concat("Часовой пояс: "+ TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        message = message.concat("\n\n\n"+text);
        return message;
    }

    public String getWhatsappMessage(Context context, int textId){
        String message = "Информация для техподдержки:\n";
        message = message.concat("Версия приложения: 1.7.8\n");
        message = message.concat("Устройство: "+ getDeviceName() + "\n");
        message = message.concat("Версия ОС: "+ Build.VERSION.RELEASE+ "\n");
        message = message.concat("Версия API: "+ Build.VERSION.SDK_INT+ "\n");
        message = message.concat("Язык: "+ Locale.getDefault().toString()+ "\n");
        message = message.concat("Часовой пояс: "+ TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        // getString throws Resources.NotFoundException if textId is not a string resource.
        message = message.concat("\n\n\n"+context.getResources().getString(textId));
        return message;
    }

    /**
     * The message is URL-encoded before it is appended to the query string. startActivity throws
     * ActivityNotFoundException when nothing can open the link.
     */
    public void openWhatsApp(Context context, String message){
        String url = "http://api.whatsapp.com/send?phone="+ "+70000000000" +"&text=" + Uri.encode(message);
        // ACTION_VIEW on an http URI lets the system pick the WhatsApp app or a browser to open
        // the send link.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Same flow as openWhatsApp; only the phone parameter differs.
     */
    public void openWhatsAppForCarparts(Context context, String message){
        String url = "http://api.whatsapp.com/send?phone="+ "+70000000001" +"&text=" + Uri.encode(message);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }
}

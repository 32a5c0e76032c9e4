package kz.raldanor.okauto.Reborn.Screens.CarChecks;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.IntercomHelper;
import kz.raldanor.okauto.Reborn.Screens.Components.DefaultComponentController;

/**
 * Helpers of the car checks screen: the keyboard and background helpers of the dialogs, the
 * device fingerprint that a Masterpass payment sends, and the support chat.
 */
public class CarChecksController extends DefaultComponentController {

    private Context context;

    public CarChecksController(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The device's Android id, maker and model, Base64-encoded.
     */
    public String getMasterpassFingerprint() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String fingerprint = androidId + ";" + Build.MANUFACTURER + ";" + Build.MODEL;
        return Base64.encodeToString(fingerprint.getBytes(), Base64.NO_WRAP);
    }

    /**
     * type is a string resource id; its text becomes the message shown in the chat dialog.
     */
    public void sendMessage(Context context, int type) {
        IntercomHelper intercomHelper = new IntercomHelper();
        intercomHelper.showDialog(context.getResources().getString(type));
    }
}

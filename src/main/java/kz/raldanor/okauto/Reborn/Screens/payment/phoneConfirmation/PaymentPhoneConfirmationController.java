/*
 * Supplies the phone-change prompt with part of it hyperlinked, and reopens MainActivity with the
 * settings action.
 */
package kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.MainActivity;

public class PaymentPhoneConfirmationController {

    Context context;

    public PaymentPhoneConfirmationController(Context context) {
        this.context = context;
    }

    public SpannableStringBuilder getChangeNumberText(){

        PolygraphyHelper polygraphyHelper = new PolygraphyHelper(context);

        // The values 32 and 57 go to PolygraphyHelper unchanged and are not derived from the text,
        // so changing R.string.changePhoneGeneralText leaves them as they are.
        return polygraphyHelper.setTextHyperlinked(context.getString(R.string.changePhoneGeneralText), 32, 57);

    }

    public void openSettingsScreen(){

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("showSettings");
        // NEW_TASK permits starting from a non-activity context, and CLEAR_TOP removes screens
        // above an existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

}

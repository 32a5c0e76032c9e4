/*
 * Groups small UI helpers for the penalty screens, all bound to the Context given at construction:
 * a running-total update, pay button text, a preset progress dialog and opening links.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.CheckBox;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.CustomTabsHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;

public class PenaltyController {

    private Context context;
    private PolygraphyHelper polygraphyHelper;

    public PenaltyController(Context context) {
        this.context = context;
    }

    /**
     * The penalty's price is added to the running total when its box is checked and taken off when
     * it is unchecked. With total 1000 and price 50, that gives 1050 or 950.
     */
    public int countTotalPrice(CheckBox penaltyCheckBox, int totalPrice, int penaltyPrice) {
        return penaltyCheckBox.isChecked() ? totalPrice + penaltyPrice : totalPrice - penaltyPrice;
    }

    /**
     * A price of 0 gives a label meaning Close; any other value, negatives included, gives the pay
     * label followed by the formatted price, for example 1050 becomes the pay label plus that
     * amount with its currency sign.
     */
    public String getPayButtonText (int price) {
        polygraphyHelper = new PolygraphyHelper(context);
        return price == 0 ? "Закрыть" : "Оплатить " + polygraphyHelper.getBeautifiedPriceWithCurrencySign(price);
    }

    /**
     * The user cannot cancel the dialog, so it stays until the caller dismisses it; the first
     * argument becomes the title and the second the message.
     */
    public ProgressDialog getProgressDialog(String createPayment, String paymentCreatingIsInProgress) {
        ProgressDialog progressBar = new ProgressDialog(context);
        progressBar.setCancelable(false);
        progressBar.setIcon(context.getResources().getDrawable(R.drawable.new_app_logo));
        progressBar.setTitle(createPayment);
        progressBar.setMessage(paymentCreatingIsInProgress);

        return progressBar;
    }

    /**
     * Opens the URL through CustomTabsHelper created with this controller's context.
     */
    public void openUrl(String url) {
        new CustomTabsHelper(context).openUrl(url);
    }
}

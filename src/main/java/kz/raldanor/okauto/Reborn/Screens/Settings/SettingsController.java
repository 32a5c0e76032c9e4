/*
 * Carries out taps on the settings screen's menu rows. handleItemClick picks an action from the
 * tapped view's id and then, for every row except the support chat, reports an analytics event
 * under the "reborn_SettingsFragment" screen name. Links open through CustomTabsHelper, the
 * payments and about rows open their activities, share goes through the system chooser, and the
 * support row opens IntercomHelper's dialog. New helper objects are made on each call, so no state
 * is kept between taps.
 */
package kz.raldanor.okauto.Reborn.Screens.Settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.CustomTabsHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.IntercomHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.WhatsappHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.About.AboutActivity;
import kz.raldanor.okauto.Reborn.Screens.PaymentsBills.BillsActivity;

class SettingsController {
    private static final String TAG = "SettingsController";

    private void sendWhatsAppMessage(Context context) {
        WhatsappHelper whatsappHelper = new WhatsappHelper();
        String sendText = whatsappHelper.getWhatsappMessage(context, R.string.whatsappDefaultText);
        whatsappHelper.openWhatsApp(context, sendText);
    }

    /**
     * Builds a text/plain ACTION_SEND intent carrying the promo text and wraps it in a chooser, so
     * the user picks the target app each time.
     */
    private void showShare(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.promoText));
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, "Поделиться через:");
        context.startActivity(shareIntent);
    }

    /**
     * An id that matches no case does nothing and sends no event. Each action starts before its
     * event is sent, so an exception from startActivity or a helper means no report is sent.
     */
    void handleItemClick(View view, Context context) {
        AnalyticsService analyticsService = new AnalyticsService(context);

        switch (view.getId()) {
            case R.id.faq: {
                new CustomTabsHelper(context).openUrl(context.getString(R.string.faqUrl));
                analyticsService.sendAnalytics("reborn_SettingsFragment", "faq");
                break;
            }
            case R.id.userPayments: {
                context.startActivity(new Intent(context, BillsActivity.class));
                analyticsService.sendAnalytics("reborn_SettingsFragment", "payments");
                break;
            }
            case R.id.about: {
                context.startActivity(new Intent(context, AboutActivity.class));
                analyticsService.sendAnalytics("reborn_SettingsFragment", "about");
                break;
            }
            case R.id.share: {
                showShare(context);
                analyticsService.sendAnalytics("reborn_SettingsFragment", "share");
                break;
            }
            case R.id.policyAgreement: {
                new CustomTabsHelper(context).openUrl(context.getString(R.string.privacyAgreementUrl));
                analyticsService.sendAnalytics("reborn_SettingsFragment", "policy");
                break;
            }
            case R.id.rateApp: {
                new CustomTabsHelper(context).openUrl(context.getString(R.string.playMarketUrl));
                analyticsService.sendAnalytics("reborn_SettingsFragment", "rateApp");
                break;
            }
            // This row sends no analytics event. It passes the same default text used for WhatsApp
            // messages into the chat dialog.
            case R.id.intercom: {
                IntercomHelper intercomHelper = new IntercomHelper();
                intercomHelper.showDialog(context.getResources().getString(R.string.whatsappDefaultText));
                break;
            }
        }
    }
}

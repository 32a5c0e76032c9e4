/*
 * Turns a saved insurance record into a message asking for an insurance price quote, opens
 * WhatsApp with it, then reports a metrics event.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceReminder;

import android.content.Context;

import com.yandex.metrica.YandexMetrica;

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.WhatsappHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance;

public class InsuranceController {
    private AnalyticsService analyticsService;
    /**
     * Joins a fixed greeting and three labelled lines: car number, driver IIN and end date. A null
     * field becomes the text null, so a missing end date yields its label followed by null.
     */
    private String getInsuranceCredentials(Insurance currentInsurance) {
        String result = "";
        result += "Здравствуйте, я хочу заказать расчет стоимости страховки по следующим данным:\n";
        result += ("Госномер: " + currentInsurance.getCarNumber() + "\n");
        result += ("Водитель: " + currentInsurance.getIin() + "\n");
        result += ("Дата окончания: " + currentInsurance.getEndDate() + "\n");

        return result;
    }

    public void sendInsuranceRequest(Context context,  Insurance currentInsurance) {
        WhatsappHelper whatsappHelper = new WhatsappHelper();
        String insuranceMessage = getInsuranceCredentials(currentInsurance);
        // The helper wraps the built text, and that wrapped result is what openWhatsApp receives.
        String message = whatsappHelper.getCustomWhatsappMessage(context, insuranceMessage);
        whatsappHelper.openWhatsApp(context, message);
        YandexMetrica.reportEvent("requestInsuranceEvent");
    }
}

/*
 * Turns a notification's numeric type into its action label, its icon and what happens when its
 * action is tapped. getActionTitle and getIcon look the type up in maps rebuilt on each call: an
 * unmapped type gets no label but still gets a default receipt icon. isForeverUnviewed reports
 * types 6 and 11. handleNotification switches on the type to open a store page, an insurance,
 * penalty, promo or offer screen, or to start a penalty check, and sends an analytics event for
 * each; its JSON helpers pull strings out of the notification's data field. The constructor's
 * context serves the default label and the promo intent, while handleNotification starts screens
 * and analytics with the context passed to it.
 */
package kz.raldanor.okauto.Reborn.Screens.Notifications;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.AppUpdateHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;
import kz.raldanor.okauto.Reborn.Screens.PenaltyNotification.ReadOnlyPenaltyActivity;
import kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity.DefaultBannerActivity;
import kz.raldanor.okauto.Reborn.Screens.promo.OpenPromoUrlActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsController {

    private Context context;
    private AnalyticsService analyticsService;

    public NotificationsController(Context context) {
        this.context = context;
    }

    /**
     * Builds a new list on every call, so nothing outside can change which types count.
     */
    private List<Integer> foreverUnviewedNotificationList() {
        List<Integer> types = new ArrayList<>();
        types.add(6);
        types.add(11);
        return types;
    }

    private String getDefaultActionTitle() {
        return context.getString(R.string.notificationDefaultActionTitle);
    }

    private Integer getDefaultIcon() {
        return R.drawable.ic_receipt;
    }

    /**
     * Types missing here, such as 2 to 5, 13 or 17, get no label, and getActionTitle returns null
     * for them. Several types share the default title from resources, while others use fixed
     * Russian words that do not follow the device language.
     */
    private Map<Integer, String> getNotificationActionTitleMap() {
        Map<Integer, String> map = new HashMap<>();
        map.put(6, getDefaultActionTitle());

        // Страхование
        map.put(7, "Оформить");
        map.put(8, "Заполнить");
        map.put(9, getDefaultActionTitle());

        // Автозапчасти
        map.put(10, getDefaultActionTitle());
        map.put(11, "Купить");
        map.put(12, getDefaultActionTitle());

        // Поздравления
        map.put(14, "Рахмет!");

        // Чек-листы (checklist)
        map.put(15, "Оформить");
        map.put(16, "Оценить");

        // Обновления приложения
        map.put(1, "Обновить");

        // ReadOnlyPenalty
        map.put(18, getDefaultActionTitle());

        map.put(23, "Проверить");
        map.put(24, getDefaultActionTitle());
        map.put(25,  getDefaultActionTitle());
        map.put(26,  getDefaultActionTitle());
        return map;
    }

    /**
     * Every type from 1 to 16, plus 18 and 23 to 26, has an icon. Types 17, 19 to 22 and any other
     * value fall back to ic_receipt through getIcon.
     */
    private Map<Integer, Integer> getNotificationIconsMap() {
        Map<Integer, Integer> map = new HashMap<>();
        // Обновления приложения
        map.put(1, R.drawable.ic_notification_update);

        map.put(2, R.drawable.ic_receipt);
        map.put(3, R.drawable.ic_receipt);
        map.put(4, R.drawable.ic_notification_payment);
        // Новый штраф
        map.put(5, R.drawable.ic_notification_new_penalty);

        // Страхование
        map.put(6, R.drawable.ic_notification_insurance);
        map.put(7, R.drawable.ic_notification_insurance);
        map.put(8, R.drawable.ic_notification_insurance);
        map.put(9,  R.drawable.ic_notification_insurance);

        // Автозапчасти
        map.put(10, R.drawable.ic_carparts_notification);
        map.put(11, R.drawable.ic_receipt);
        map.put(12, R.drawable.ic_receipt);
        map.put(13, R.drawable.ic_receipt);

        // День рождения
        map.put(14, R.drawable.ic_cake);

        // Чек-листы (checklist)
        map.put(15, R.drawable.ic_checklist_notification);
        map.put(16, R.drawable.ic_checklist_notification);

        map.put(18, R.drawable.ic_smiling_car_notification);

        map.put(23, R.drawable.ic_checklist_notification);
        map.put(24, R.drawable.ic_receipt);
        map.put(25,  R.drawable.ic_checklist_notification);
        map.put(26,  R.drawable.ic_smiling_car_notification);

        return map;
    }

    /**
     * Expects data like {"pageTitle":…,"url":…,"prefix":…}. getString throws when a key is missing
     * and the extras are added in order, so if only prefix is missing the intent still carries
     * pageTitle and url. If the data is not JSON, no extras are set. In every case the intent is
     * returned and the caller starts the activity.
     */
    private Intent extractDataToIntent(String data) {
        Intent intent = new Intent(context, OpenPromoUrlActivity.class);
        try {
            JSONObject json = new JSONObject(data);
            intent.putExtra("pageTitle", json.getString("pageTitle"));
            intent.putExtra("url", json.getString("url"));
            intent.putExtra("prefix", json.getString("prefix"));
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return intent;
    }

    /**
     * Returns the iinNumber string, or null when the data is not JSON or lacks that key.
     */
    private String getUserIin(String data) {
        String iinNumber = null;
        try {
            JSONObject json = new JSONObject(data);
            iinNumber = json.getString("iinNumber");
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return iinNumber;
    }

    /**
     * Works like getUserIin for any key. The data is parsed again on each call, so case 26 parses
     * it twice.
     */
    private String getIntentDataByKey(String data, String key) {
        String value = null;
        try {
            JSONObject json = new JSONObject(data);
            value = json.getString(key);
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return value;
    }

    /**
     * Returns null for an unmapped type, for example 3.
     */
    String getActionTitle(int notificationType) {
        if (getNotificationActionTitleMap().get(notificationType) == null) return null;
        return getNotificationActionTitleMap().get(notificationType);
    }

    /**
     * For example, type 5 gives the new-penalty icon, while type 17 is unmapped and gives the
     * default ic_receipt.
     */
    Integer getIcon(int notificationType) {
        return getNotificationIconsMap().get(notificationType) == null ? getDefaultIcon() : getNotificationIconsMap().get(notificationType);
    }

    Boolean isForeverUnviewed(int notificationType) {
        return foreverUnviewedNotificationList().contains(notificationType);
    }

    /**
     * Creates a fresh AnalyticsService on each tap, with the given context. Types without a case,
     * such as 9, 14 or 16, do nothing here even though they have a label. Types 18 and 23 to 26
     * also do nothing when data is null.
     */
    void handleNotification(Context context, Notification currentNotification) {
        analyticsService = new AnalyticsService(context);
        switch (currentNotification.getType()) {
            // Обновления приложения
            case 1:
                new AppUpdateHelper(context).runMarket();
                analyticsService.sendAnalytics("Notification", "updateAction");
                break;

            // Страхование
            case 6:
            case 7:
                // This is an implicit intent named only by an action string, so it works only if
                // some activity declares that action; otherwise startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent("showInsuranceSale"));
                analyticsService.sendAnalytics("Notification", "insuranceBuyAction");
                break;
            case 8:
                context.startActivity(new Intent("showInsuranceSale"));
                analyticsService.sendAnalytics("Notification", "insuranceBuyAction");
                break;

            case 18:
                // The raw data string is handed to the penalty screen without being parsed here.
                if (currentNotification.getData() != null ) {
                    Intent intent = new Intent(context, ReadOnlyPenaltyActivity.class);
                    intent.putExtra("data", currentNotification.getData());
                    context.startActivity(intent);
                    analyticsService.sendYandexReport("readOnlyPenaltyActionClickEvent");
                }
                break;

            case 23:
                if (currentNotification.getData() != null ) {
                    // Starts a penalty check for the IIN in the data. If the key is missing, a
                    // null IIN is passed on.
                    NotificationsFragment.getInstance().penaltyCheckCreate(getUserIin(currentNotification.getData()));
                    analyticsService.sendYandexReport("penaltyCheckEvent");
                }
                break;
            case 24:
                if (currentNotification.getData() != null ) {
                    context.startActivity(extractDataToIntent(currentNotification.getData()));
                    analyticsService.sendYandexReport("promoNotificationEvent");
                }
                break;
            case 25:
                if (currentNotification.getData() != null ) {
                    // Opens the same insurance screen as types 6 to 8, with the raw data added
                    // under autocompleteData.
                    Intent intent = new Intent("showInsuranceSale");
                    intent.putExtra("autocompleteData", currentNotification.getData());
                    context.startActivity(intent);
                    analyticsService.sendYandexReport("autocmpltNotificationEvent");
                }
                break;
            case 26:
                if (currentNotification.getData() != null ) {
                    Intent intent = new Intent(context, DefaultBannerActivity.class);
                    // offerId is null when the data lacks it, and the activity is started anyway.
                    intent.putExtra("offerId", getIntentDataByKey(currentNotification.getData(), "offerId"));
                    context.startActivity(intent);

                    // The event name is built from prefix: a prefix of "promo" sends
                    // "promoNotificationEvent", and no prefix sends "offerNotificationEvent".
                    String prefix = getIntentDataByKey(currentNotification.getData(), "prefix");
                    if(prefix != null) analyticsService.sendYandexReport(prefix + "NotificationEvent");
                    else analyticsService.sendYandexReport("offerNotificationEvent");
                }
                break;
        }
    }
}

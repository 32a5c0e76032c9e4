/*
 * Turns incoming push data messages into local notifications, stored notification records, saved
 * preference flags and analytics events. Push traffic from Intercom goes to the Intercom client.
 * Every other message goes to onMessageReceived, which first copies the message's version code,
 * type, collapse key, channel values and extra data into instance fields and then branches on the
 * numeric "type". The branches build an Intent and call buildNotificaiton, which reads those
 * fields to pick the channel, decide whether to post at all, and save a Notification row. So the
 * fields must be set before buildNotificaiton runs for the same message. Penalty results are
 * parsed from JSON into PenaltyRepository before a notification that opens PenaltyActivity is
 * posted.
 */
package kz.raldanor.okauto.FirebaseServices;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.AppClasses.Penalty.PenaltyObject;
import kz.raldanor.okauto.Reborn.API.AppClasses.Penalty.PenaltyResponseObject;
import kz.raldanor.okauto.Reborn.API.AppClasses.Penalty.ReferenceParamsObject;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Inspection;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Repositories.ConfigRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinRepository;
import kz.raldanor.okauto.Reborn.Repositories.InspectionRepository;
import kz.raldanor.okauto.Reborn.Repositories.NotificationRepository;
import kz.raldanor.okauto.Reborn.Repositories.PenaltyRepository;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyActivity;
import kz.raldanor.okauto.RequestHelpers.GetPenaltyByIdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase calls onMessageReceived for each data message and onNewToken when the push token
 * changes; the methods below are helpers for the first.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    /**
     * Reused by each preference-changing branch of the type 0 switch; each branch reassigns both
     * pref and editor before writing.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    /**
     * Version code sent with the current message; compared with appVersionCode in
     * buildNotificaiton to decide whether the notification is stored and shown.
     */
    String messageVersionCode = "";
    /**
     * Set per message from the payload, and overwritten with fixed values for a successful penalty
     * check, before any notification is built.
     */
    String collapseKey, channelId, channelName, channelDescription;
    /**
     * JSON text saved with the Notification row; cleared at the start of each message so only
     * types 18, 23, 24, 25 and 26 attach data.
     */
    String notificationData;
    /**
     * Build number this code treats as its own; a message whose versionCode parses to a different
     * number produces no notification.
     */
    int appVersionCode = 116;
    /**
     * Parsed "type" of the current message, saved with every Notification row built for it.
     */
    int notificationType;
    /**
     * Static, so ids keep increasing across messages while the process lives; the long-to-int cast
     * keeps the low 32 bits, so the seed may be negative, and incrementAndGet wraps at the int
     * limit.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger((int) System.currentTimeMillis());

    /**
     * One Intercom client per service instance, used both to recognise and handle Intercom pushes
     * and to register new tokens.
     */
    private final IntercomPushClient intercomPushClient = new IntercomPushClient();
    /**
     * Created afresh in onMessageReceived before the switch, so every branch that reports events
     * can rely on it being set.
     */
    private AnalyticsService analyticsService;

    /**
     * Handles message types with no case of their own. The click_action text becomes the Intent
     * action, so the target screen is chosen by whatever activity filters that action. Update and
     * promo extras are added only when those values are non-empty; the promo text and image extras
     * travel together and are left out when promo is absent.
     */
    private void sendNotification(String title, String body, String message,
                                  String update, String promo, String image_url,
                                  String headerKaz,String headerRus,String textKaz, String textRus) {
        try {
            Log.d(TAG, "sendNotification: " + message);
            Intent intent = new Intent(message);
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            // The "showNotificationLog" action gets an extra marker, matching the extra that types
            // 5 and 17 put on their own intents.
            if (message.equals("showNotificationLog")){intent.putExtra("showNotificationLog","true");}

            if (update != null && !update.isEmpty()) {
                intent.putExtra("update", update);
            }
            if (promo != null && !promo.isEmpty()) {
                intent.putExtra("promo", promo);
                intent.putExtra("image_url", image_url);
                intent.putExtra("headerKaz", headerKaz);
                intent.putExtra("headerRus", headerRus);
                intent.putExtra("textKaz", textKaz);
                intent.putExtra("textRus", textRus);
            }
            // CLEAR_TOP together with NEW_TASK lets the Intent start from the service context and
            // reuse an existing instance of the target screen instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            buildNotificaiton(title, body, intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a notification for a failed penalty check that opens MainActivity. Only codes "16",
     * "15" and "35" produce a notification; any other code returns before anything is built. The
     * referenceParams text is parsed only for "15", which is why showPenaltyResult can pass null
     * together with codes 16 and 35.
     */
    private void showPenaltyError(String referenceParamsObject, String errorCode) {
        Log.d(TAG, "showPenaltyError: "+referenceParamsObject+errorCode);
        try {
            String title = "Ошибка при проверке";
            String body = "";
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);

            // Title starts as the generic error title and body as empty text; each case replaces
            // what it needs.
            switch(errorCode){
                case "16":
                    // The "update" extra is what MainActivity receives to act on an
                    // outdated-version error.
                    intent.putExtra("update", "true");
                    title = "Обновите приложение";
                    body = "Ваша версия приложения устарела. Нажмите, чтобы перейти в Google Play для обновления.";
                     break;

                case "15":
                    // The body names the IIN when the reference JSON has an "iin" key; otherwise
                    // it reads "carNumber", and a missing carNumber throws JSONException, which
                    // the outer catch swallows, so no notification is posted.
                    JSONObject referenceParams = new JSONObject(referenceParamsObject);
                    body = referenceParams.has("iin") ? "Ваш запрос на проверку по номеру ИИН " +
                            referenceParams.getString("iin") + " - отклонен. Пожалуйста, проверьте корректность данных." :
                            "Ваш запрос на проверку по авто " + referenceParams.getString("carNumber") +
                                    " - отклонен. Пожалуйста, проверьте корректность данных.";
                    break;

                case "35":
                    // Code 35 keeps the default title and empty body, so a notification is still
                    // posted, with only the title.
                    Log.d(TAG, "showPenaltyError: API is under construction");
                    break;
                default: return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            buildNotificaiton(title,body,intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads a penalty check response fetched for a type 0 "success" push. On status "success", it
     * builds a PenaltyResponseObject, stores it in the PenaltyRepository singleton and posts a
     * notification opening PenaltyActivity. The Intent carries no extras, so the result is handed
     * over only through the repository, and it is stored before the notification is built. Any
     * other status is treated as an error object with code and message. Missing keys or malformed
     * JSON end in the catch, and nothing is shown.
     */
    private void showPenaltyResult(String responseJson) {
        try {
            JSONObject response = new JSONObject(responseJson);
            if (response.getString("status").equals("success")) {
                int nbTotal = response.getInt("nbTotal");
                if (!String.valueOf(nbTotal).isEmpty()) {
                    JSONObject referenceParams = response.getJSONObject("referenceParams");
                    String time = response.getString("updatedAt");
                    // updatedAt is reformatted once here and stored in its formatted form; the raw
                    // value is not kept.
                    String outputTime = new UtcDateFormatter().formatTime(time);
                    String title;
                    String body;
                    Intent intent = new Intent(getApplicationContext(), PenaltyActivity.class);
                    List<PenaltyObject> penaltyResponse = new ArrayList<>();
                    // Title is the checked IIN for responses of type "iin" and the car number for
                    // any other type; the body depends only on whether nbTotal is zero.
                    if (nbTotal == 0) {
                        if (response.getString("type").equals("iin")) {
                            title = referenceParams.getString("iin");
                            body = "По данному водителю штрафов не обнаружено!";
                        } else {
                            title = referenceParams.getString("carNumber");
                            body = "По данному авто штрафов не обнаружено!";
                        }
                    } else {
                        if (response.getString("type").equals("iin")) {
                            title = referenceParams.getString("iin");
                            body = "Обнаружено штрафов: " + nbTotal + ". Нажмите, чтобы открыть подробности";
                        } else {
                            title = referenceParams.getString("carNumber");
                            body = "Обнаружено штрафов: " + nbTotal + ". Нажмите, чтобы открыть подробности";
                        }
                        // The list under "data" is moved to "penalties" before Gson reads it; with
                        // nbTotal 0 this block is skipped, "data" is never read, and the stored
                        // list stays empty.
                        response.put("penalties", response.get("data"));
                        response.remove("data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds PenaltyObject items instead of untyped maps.
                        Type listType = new TypeToken<List<PenaltyObject>>() {
                        }.getType();
                        penaltyResponse = gson.fromJson(response.getJSONArray("penalties").toString(), listType);
                    }
                    PenaltyRepository penaltyRepository = PenaltyRepository.getInstance();
                    PenaltyResponseObject penaltyResponseObject = new PenaltyResponseObject();
                    penaltyResponseObject.setNbTotal(nbTotal);
                    penaltyResponseObject.setPenaltyLogId(response.getString("penaltyLogId"));
                    penaltyResponseObject.setUpdatedAt(outputTime);
                    penaltyResponseObject.setType(response.getString("type"));
                    // optString returns an empty string instead of throwing when a car-number
                    // response has no "iin" key.
                    penaltyResponseObject.setReferenceParams(new ReferenceParamsObject(referenceParams.optString("iin")));
                    penaltyResponseObject.setPenalties(penaltyResponse);
                    penaltyRepository.setPenaltyResponse(penaltyResponseObject);
                    buildNotificaiton(title, body,intent);
                }
            } else {
                // Only codes 35 and 16 lead to a user-visible notification, through
                // showPenaltyError; other codes are just logged. For example, error code 16
                // becomes showPenaltyError(null, "16"), which posts the update prompt.
                int errorCode = response.getJSONObject("error").getInt("code");
                String errorMessage = response.getJSONObject("error").getString("message");
                if (errorCode == 35){showPenaltyError(null,String.valueOf(errorCode));}
                if (errorCode == 16){showPenaltyError(null,String.valueOf(errorCode));}
                Log.d(TAG, "showPenaltyResult: "+errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as showPenaltyResult, but the caller supplies title and body, and the type is
     * always stored as "iin". It always reads "data" and referenceParams.iin with throwing
     * getters, so a response without penalties data or without an IIN ends in the catch with no
     * notification.
     */
    private void showPenaltyResultPenaltyNotification(String responseJson, String title, String body) {
        try {
            JSONObject response = new JSONObject(responseJson);
            if (response.getString("status").equals("success")) {
                int nbTotal = response.getInt("nbTotal");
                if (!String.valueOf(nbTotal).isEmpty()) {
                    JSONObject referenceParams = response.getJSONObject("referenceParams");
                    String time = response.getString("updatedAt");
                    String outputTime = new UtcDateFormatter().formatTime(time);
                    Intent intent = new Intent(getApplicationContext(), PenaltyActivity.class);
                    response.put("penalties", response.get("data"));
                    response.remove("data");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<PenaltyObject>>() {}.getType();
                    List<PenaltyObject> penaltyResponse = gson.fromJson(response.getJSONArray("penalties").toString(), listType);
                    PenaltyRepository penaltyRepository = PenaltyRepository.getInstance();
                    PenaltyResponseObject penaltyResponseObject = new PenaltyResponseObject();
                    penaltyResponseObject.setNbTotal(nbTotal);
                    penaltyResponseObject.setPenaltyLogId(response.getString("penaltyLogId"));
                    penaltyResponseObject.setUpdatedAt(outputTime);
                    penaltyResponseObject.setType("iin");
                    penaltyResponseObject.setReferenceParams(new ReferenceParamsObject(referenceParams.getString("iin")));
                    penaltyResponseObject.setPenalties(penaltyResponse);
                    penaltyRepository.setPenaltyResponse(penaltyResponseObject);
                    buildNotificaiton(title, body,intent);
                }
            } else {
                int errorCode = response.getJSONObject("error").getInt("code");
                String errorMessage = response.getJSONObject("error").getString("message");
                if (errorCode == 35){showPenaltyError(null,String.valueOf(errorCode));}
                if (errorCode == 16){showPenaltyError(null,String.valueOf(errorCode));}
                Log.d(TAG, "showPenaltyResult: "+errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces the text saved with the Notification row, while the posted notification keeps the
     * original body. Only the first matching phrase is rewritten, and every occurrence of it is
     * replaced. For example, "Обнаружено штрафов: 3. Нажмите, чтобы открыть подробности" is saved
     * as "Обнаружено штрафов: 3. Проверьте наличие штрафов". Text matching neither phrase is
     * returned unchanged; a null body throws, and the caller's catch drops the notification.
     */
    private String updateNotificationBody(String notificaitonText){
         if (notificaitonText.contains("Нажмите, чтобы открыть подробности")) {
             String regex = "Нажмите, чтобы открыть подробности";
             notificaitonText = notificaitonText.replace(regex,"Проверьте наличие штрафов");
        } else if(notificaitonText.contains("Нажмите, чтобы перейти в Google Play для обновления")){
             String regex = "Нажмите, чтобы перейти в Google Play для обновления";
             notificaitonText = notificaitonText.replace(regex,"Перейдите в Google Play, для обновления");
        }
        return notificaitonText;
    }

    /**
     * Posts one notification and saves a matching Notification row, using the channel, version,
     * type, collapse key and data fields set for the current message. On Android 8.0 and later it
     * registers the channel from those fields before building; earlier versions build without a
     * channel. Both paths apply the same version gate: the message is saved and shown only when
     * its versionCode is absent or equals appVersionCode. Any exception, including a non-numeric
     * versionCode, is printed, and nothing is posted.
     */
    public void buildNotificaiton(String title,String body,Intent intent){
        try {
            // Taken from a counter seeded with the wall clock, so each post gets a distinct value.
            // The same value is used as the PendingIntent request code.
            int requestCodeForeground = notificationIdCounter.incrementAndGet();// used as the notification id
            String notificationBody = updateNotificationBody(body);

            // With FLAG_UPDATE_CURRENT and a request code that differs for each post, each
            // notification keeps its own Intent extras rather than sharing or overwriting another
            // notification's PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(this, requestCodeForeground, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_push_notification);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android 8.0, so the channel is created here on every post
            // from the current message's channelId, name and description before the builder refers
            // to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        channelName,importance);
                notificationChannel.setDescription(channelDescription);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.YELLOW);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setLargeIcon(icon)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setLights(Color.YELLOW, 500, 1000)
                        .setContentIntent(contentIntent);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_push_notification);// sets icon for devices lower than android 7.0
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notificaiton_small_icon); // Sets icon for android 7.0 and higher
                }

                // Version gate: with appVersionCode 116, a versionCode of "116" saves and shows,
                // "117" does neither, no versionCode saves and shows, and "abc" throws
                // NumberFormatException into the catch.
                if(messageVersionCode != null && appVersionCode == Integer.parseInt(messageVersionCode)) {
                    NotificationRepository notificationRepository = new NotificationRepository(getApplication());
                    Notification notification = new Notification(notificationType, title, notificationBody, collapseKey);
                    if (notificationData != null){notification.setData(notificationData);}
                    // The row is inserted before notify, so a record exists even if posting then
                    // fails and is caught.
                    notificationRepository.insert(notification);
                    notificationManager.notify(requestCodeForeground, notificationBuilder.build());
                } else if (messageVersionCode == null){
                    NotificationRepository notificationRepository = new NotificationRepository(getApplication());
                    Notification notification = new Notification(notificationType, title, notificationBody, collapseKey);
                    if (notificationData != null){notification.setData(notificationData);}
                    notificationRepository.insert(notification);
                    notificationManager.notify(requestCodeForeground, notificationBuilder.build());
                }
            } else{
                // Builder without a channel id for versions before Android 8.0; the content,
                // sound, vibration, lights and version gate match the branch above.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setLargeIcon(icon)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setPriority(NotificationManager.IMPORTANCE_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setLights(Color.YELLOW, 500, 1000)
                        .setContentIntent(contentIntent);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_push_notification);// sets icon for devices lower than android 7.0
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notificaiton_small_icon); // Sets icon for android 7.0 and higher
                }

                if(messageVersionCode != null && appVersionCode == Integer.parseInt(messageVersionCode)) {
                    NotificationRepository notificationRepository = new NotificationRepository(getApplication());
                    Notification notification = new Notification(notificationType, title, notificationBody, collapseKey);
                    if (notificationData != null){notification.setData(notificationData);}
                    notificationRepository.insert(notification);
                    notificationManager.notify(requestCodeForeground, notificationBuilder.build());
                } else if (messageVersionCode == null){
                    NotificationRepository notificationRepository = new NotificationRepository(getApplication());
                    Notification notification = new Notification(notificationType, title, notificationBody, collapseKey);
                    if (notificationData != null){notification.setData(notificationData);}
                    notificationRepository.insert(notification);
                    notificationManager.notify(requestCodeForeground, notificationBuilder.build());
                }
            }


        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point for each push. Intercom payloads are handed off and return at once. For all
     * others, the header fields are copied into instance state, and the payload "type" selects a
     * branch: type 0 covers penalty check results and remote switches for app features, and other
     * numbers post notifications with type-specific extras or data. Unknown types fall through to
     * sendNotification. A "type" that is missing or not a number makes the second parse in the
     * switch throw out of this method.
     */
    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> dataMap = remoteMessage.getData();
        if (intercomPushClient.isIntercomPush(dataMap)) {
            intercomPushClient.handlePush(getApplication(), dataMap);
            return;
        } else {
            try {
                // Reset first, so a data payload left from an earlier message is never saved with
                // this one.
                notificationData = null;
                messageVersionCode = remoteMessage.getData().get("versionCode");
                notificationType = Integer.parseInt(remoteMessage.getData().get("type"));
                collapseKey = remoteMessage.getData().get("collapseKey");
                channelId = remoteMessage.getData().get("channelId");
                channelName = remoteMessage.getData().get("channelName");
                channelDescription = remoteMessage.getData().get("channelDescription");
                Log.d(TAG, "onMessageReceived: " + remoteMessage.getData().toString());
            } catch (Exception e){e.printStackTrace();}
        }

        analyticsService = new AnalyticsService(getApplicationContext());
        InspectionRepository inspectionRepository = new InspectionRepository(getApplication());
        // Default Intent whose action is the payload's click_action; types 6, 7, 8, 10, 15, 16, 18
        // and 23 post it without extras.
        Intent notificationIntent = new Intent(remoteMessage.getData().get("click_action"));

        switch (Integer.parseInt(remoteMessage.getData().get("type").toString())){
            case 0:
                // Type 0 carries a "status" that is either a penalty check outcome or a command
                // that changes saved preferences; the commands post no notification.
                switch (remoteMessage.getData().get("status").toString()) {
                    case "error":
                        showPenaltyError(remoteMessage.getData().get("referenceParams"), remoteMessage.getData().get("errorCode"));
                        break;
                    case "success":
                        try {
                            // The penalty result is fetched by id, and the handler waits on get()
                            // for the response text before parsing it.
                            String penaltyResponse = new GetPenaltyByIdRequest(getApplicationContext()).execute(remoteMessage.getData().get("penaltyId")).get();
                            // A successful penalty check always goes to this fixed channel,
                            // replacing whatever channel the payload named.
                            channelId = "general";
                            channelName = "Уведомления";
                            channelDescription = "Основной канал уведомлений приложения OKauto";
                            showPenaltyResult(penaltyResponse);
                        } catch (Exception e){e.printStackTrace();}
                        break;

                    // The default label's position does not matter in a Java switch; the string
                    // cases below it still match normally, and only unlisted statuses reach it.
                    default: {
                        Log.d(TAG, "onMessageReceived: unknown status recieved: " + remoteMessage.getData().get("status").toString());
                        break;

                    }
                    case "carparts-menu-show":
                        // Preference keys here are the decimal text of R.string resource ids, not
                        // the text of those strings, so any code reading these flags must build
                        // its keys the same way.
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        editor.putBoolean(String.valueOf(R.string.showCarPartsMenuItem),true);
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","carparts-menu-show");
                        break;
                    case "carparts-menu-hide":
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        editor.remove(String.valueOf(R.string.showCarPartsMenuItem));
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","carparts-menu-hide");
                        break;
                    case "carloan-menu-show":
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        editor.putBoolean(String.valueOf(R.string.showCarLoanMenuItem),true);
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","carloan-menu-show");
                        break;
                    case "carloan-menu-hide":
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        editor.remove(String.valueOf(R.string.showCarLoanMenuItem));
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","carloan-menu-hide");
                        break;
                    case "buy-premium-show":
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        editor.putBoolean(String.valueOf(R.string.showPremiumAccount),true);
                        // Price and period are stored as sent; a missing payload value is stored
                        // as null.
                        editor.putString(String.valueOf(R.string.premiumPriceAmount),remoteMessage.getData().get("premiumPrice"));
                        editor.putString(String.valueOf(R.string.premiumPeriodLength),remoteMessage.getData().get("premiumPeriodLength"));
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","buy-premium-show");
                        break;
                    case "buy-premium-hide":
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        // Hiding premium clears all seven premium-related keys, including purchase
                        // state, not only the visibility flag.
                        editor.remove(String.valueOf(R.string.activePremium));
                        editor.remove(String.valueOf(R.string.premiumPriceAmount));
                        editor.remove(String.valueOf(R.string.premiumEndDate));
                        editor.remove(String.valueOf(R.string.showPremiumAccount));
                        editor.remove(String.valueOf(R.string.hidePremiumOfferPeriod));
                        editor.remove(String.valueOf(R.string.premiumOrderId));
                        editor.remove(String.valueOf(R.string.premiumPeriodLength));
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","buy-premium-hide");
                        break;
                    case "techassistance-banner-show":
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        // Show sets the show flag and clears the hide key, while hide clears both,
                        // so after either command the hide key is absent.
                        editor.putBoolean(String.valueOf(R.string.TechassistanceBannerShow),true);
                        editor.remove(String.valueOf(R.string.TechassistanceBannerHide));
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","techassistance-banner-show");
                        break;
                    case "techassistance-banner-hide":
                        pref = getApplicationContext().getSharedPreferences("UserData",MODE_PRIVATE);
                        editor = pref.edit();
                        editor.remove(String.valueOf(R.string.TechassistanceBannerShow));
                        editor.remove(String.valueOf(R.string.TechassistanceBannerHide));
                        editor.apply();
                        analyticsService.sendAnalytics("FirebaseController","techassistance-banner-hide");
                        break;
                    case "check-app-version":
                        try {
                            // Only asks ConfigRepository to load configuration; no notification is
                            // posted for this status.
                            ConfigRepository.Companion.getInstance().getConfig();
                            analyticsService.sendAnalytics("FirebaseController","check_app_version");
                        } catch (Exception e){e.printStackTrace();}
                        break;
                }
                break;
            case 2:
                // Congratulation push: the localized button and body texts and the congratulation
                // type go to the target screen as extras.
                notificationIntent = new Intent(remoteMessage.getData().get("click_action"));
                notificationIntent.putExtra("buttonTextRu",remoteMessage.getData().get("buttonTextRu"));
                notificationIntent.putExtra("buttonTextKk",remoteMessage.getData().get("buttonTextKk"));
                notificationIntent.putExtra("bodyTextRu",remoteMessage.getData().get("bodyTextRu"));
                notificationIntent.putExtra("bodyTextKk",remoteMessage.getData().get("bodyTextKk"));
                notificationIntent.putExtra("type",remoteMessage.getData().get("congratulationType"));
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                break;
            // Opens the notification log instead of the payload's click_action.
            case 5: notificationIntent = new Intent("showNotificationLog");
                notificationIntent.putExtra("showNotificationLog", "true");
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                break;
            case 6:
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendAnalytics("FirebaseController","type6");
                break;
            // Types 7, 8 and 10 behave the same apart from the analytics event name.
            case 7:
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendAnalytics("FirebaseController","type7");
                break;
            case 8:
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendAnalytics("FirebaseController","type8");
                break;
            case 10:
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendAnalytics("FirebaseController","type10");
                break;
            case 13:
                // The page title, browser choice and URL are passed to the click_action target as
                // extras; no data is saved with the record.
                notificationIntent = new Intent(remoteMessage.getData().get("click_action"));
                notificationIntent.putExtra("pageTitle",remoteMessage.getData().get("pageTitle"));
                notificationIntent.putExtra("browser",remoteMessage.getData().get("browser"));
                notificationIntent.putExtra("url",remoteMessage.getData().get("url"));
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendAnalytics("FirebaseController","type13");
                break;
            case 15:
                // Saves an Inspection for the car number and IIN before notifying.
                inspectionRepository.insert(new Inspection(remoteMessage.getData().get("carNumber"), remoteMessage.getData().get("iin"), true));
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendAnalytics("FirebaseController","type15");
                break;
            case 16:
                // Saves an Inspection in the "rateAwait" state for the given car number and id.
                inspectionRepository.insert(new Inspection(remoteMessage.getData().get("carNumber"), remoteMessage.getData().get("id"), "rateAwait"));
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendAnalytics("FirebaseController","type16");
                break;
            case 17:
                // Failed ID card check: the IIN's saved auth is dropped before the user is pointed
                // to the notification log.
                String iinNumber = remoteMessage.getData().get("iinNumber");
                IinRepository iinRepository = new IinRepository(getApplication());
                iinRepository.dropIdNumberAuth(iinNumber);
                notificationIntent = new Intent("showNotificationLog");
                notificationIntent.putExtra("showNotificationLog", "true");
                buildNotificaiton(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        notificationIntent);
                analyticsService.sendYandexReport("addIDCardNumberFail");
                analyticsService.sendAnalytics("FirebaseController","type17");
                break;
            case 18:
                // Penalty details are packed into JSON and saved through notificationData with the
                // notification row; payload keys that are missing are simply left out, since
                // org.json drops null values on put.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("penaltyId",remoteMessage.getData().get("penaltyId"));
                    jsonObject.put("penaltyCarMark",remoteMessage.getData().get("penaltyCarMark"));
                    jsonObject.put("penaltyCarNumber",remoteMessage.getData().get("penaltyCarNumber"));
                    jsonObject.put("penaltyDateTimeIsoString",remoteMessage.getData().get("penaltyDateTimeIsoString"));
                    jsonObject.put("penaltyPriceInCents",remoteMessage.getData().get("penaltyPriceInCents"));
                    jsonObject.put("penaltyAddress",remoteMessage.getData().get("penaltyAddress"));
                    jsonObject.put("penaltyDescription",remoteMessage.getData().get("penaltyDescription"));
                    jsonObject.put("penaltyBlankNumber", remoteMessage.getData().get("penaltyBlankNumber"));
                    notificationData = jsonObject.toString();
                    buildNotificaiton(remoteMessage.getData().get("title"),
                            remoteMessage.getData().get("body"),
                            notificationIntent);
                    analyticsService.sendAnalytics("FirebaseController","type18");
                } catch (JSONException e){Log.d(TAG, "onMessageReceivedError: " + e.getMessage());}
                break;
            case 23:
                // Only the penalty id and IIN are saved with the record; the Intent gets no
                // extras.
                JSONObject jsonObject23 = new JSONObject();
                try {
                    jsonObject23.put("penaltyId",remoteMessage.getData().get("penaltyId"));
                    jsonObject23.put("iinNumber",remoteMessage.getData().get("iinNumber"));
                    notificationData = jsonObject23.toString();
                    buildNotificaiton(remoteMessage.getData().get("title"),
                            remoteMessage.getData().get("body"),
                            notificationIntent);
                    analyticsService.sendAnalytics("FirebaseController","type23");
                } catch (JSONException e){Log.d(TAG, "onMessageReceivedError: " + e.getMessage());}
                break;
            case 24:
                JSONObject jsonObject24 = new JSONObject();
                try {
                    // The same three values are saved as record data and sent as Intent extras to
                    // the click_action target.
                    String pageTitle = remoteMessage.getData().get("pageTitle");
                    String url = remoteMessage.getData().get("url");
                    String prefix = remoteMessage.getData().get("prefix");
                    jsonObject24.put("pageTitle",pageTitle);
                    jsonObject24.put("url",url);
                    jsonObject24.put("prefix",prefix);
                    notificationData = jsonObject24.toString();
                    notificationIntent = new Intent(remoteMessage.getData().get("click_action"));
                    notificationIntent.putExtra("pageTitle",pageTitle);
                    notificationIntent.putExtra("url",url);
                    notificationIntent.putExtra("prefix", prefix);
                    buildNotificaiton(remoteMessage.getData().get("title"),
                            remoteMessage.getData().get("body"),
                            notificationIntent);
                    analyticsService.sendYandexReport("receivePromoPushEvent");
                } catch (JSONException e){Log.d(TAG, "onMessageReceivedError: " + e.getMessage());}
                break;
            case 25:
                JSONObject jsonObject25 = new JSONObject();
                try {
                    jsonObject25.put("carNumbers",remoteMessage.getData().get("carNumbers"));
                    jsonObject25.put("iinNumbers",remoteMessage.getData().get("iinNumbers"));
                    notificationData = jsonObject25.toString();
                    // The JSON saved with the record is also passed whole as the
                    // "autocompleteData" extra to the fixed "showInsuranceSale" action.
                    notificationIntent = new Intent("showInsuranceSale");
                    notificationIntent.putExtra("autocompleteData",jsonObject25.toString());
                    buildNotificaiton(remoteMessage.getData().get("title"),
                            remoteMessage.getData().get("body"),
                            notificationIntent);
                    analyticsService.sendYandexReport("autocompletePushEvent");
                } catch (JSONException e){Log.d(TAG, "onMessageReceivedError: " + e.getMessage());}
                break;
            case 26:
                JSONObject jsonObject26 = new JSONObject();
                try {
                    String offerId = remoteMessage.getData().get("offerId");
                    String prefix26 = remoteMessage.getData().get("prefix");
                    jsonObject26.put("offerId",offerId);
                    jsonObject26.put("prefix",prefix26);
                    notificationData = jsonObject26.toString();
                    // Configuration is reloaded before the offer notification is built.
                    ConfigRepository.Companion.getInstance().getConfig();
                    notificationIntent = new Intent(remoteMessage.getData().get("click_action"));
                    notificationIntent.putExtra("offerId",remoteMessage.getData().get("offerId"));
                    notificationIntent.putExtra("prefix", remoteMessage.getData().get("prefix"));
                    buildNotificaiton(remoteMessage.getData().get("title"),
                            remoteMessage.getData().get("body"),
                            notificationIntent);
                    // The report name follows the prefix: prefix "promo" reports
                    // "promoDetailsPush", and no prefix reports "offerDetailsPush".
                    if (remoteMessage.getData().get("prefix") != null){
                        analyticsService.sendYandexReport(remoteMessage.getData().get("prefix")+"DetailsPush");
                    } else {analyticsService.sendYandexReport("offerDetailsPush");}
                } catch (JSONException e){Log.d(TAG, "onMessageReceivedError: " + e.getMessage());}
                break;
            // Any type without its own case goes through sendNotification, with click_action as
            // the Intent action and the update and promo fields as optional extras.
            default: sendNotification(remoteMessage.getData().get("title"),
                            remoteMessage.getData().get("body"),
                            remoteMessage.getData().get("click_action"),
                            remoteMessage.getData().get("isUpdate"),
                            remoteMessage.getData().get("promo"),
                            remoteMessage.getData().get("image_url"),
                            remoteMessage.getData().get("headerKaz"),
                            remoteMessage.getData().get("headerRus"),
                            remoteMessage.getData().get("textKaz"),
                            remoteMessage.getData().get("textRus"));
                break;
        }
        // Type 6 is reported twice: "type6" inside the switch and "insurancePush" here after it.
        if (Integer.parseInt(remoteMessage.getData().get("type")) == 6){
            analyticsService.sendAnalytics("FirebaseController","insurancePush");
        }
    }

    /**
     * The new token is sent only to Intercom, so Intercom pushes keep reaching this device after
     * the token changes.
     */
    @Override
    public void onNewToken(String token) {
        intercomPushClient.sendTokenToIntercom(getApplication(), token);
    }

}

/*
 * Forwards app events to analytics services. sendAnalytics logs to Firebase, while the two Yandex
 * report methods send the same event to Yandex Metrica and to Intercom. Extra parameters travel as
 * one string, stored under the "params" key for Intercom. setUserId affects only the Yandex
 * Metrica profile.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Middleware;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsService {
    private String                 TAG = AnalyticsService.class.getSimpleName();
    private FirebaseAnalytics      mFirebaseAnalytics;
    Context context;
    public AnalyticsService(Context context){
        this.context =context;
    }



    private void sendIntercomEvent(String event){
        Intercom.client().logEvent(event);

    }

    private void sendIntercomEventWithParams(String event, String params){
        Map<String,Object> map = new HashMap<String,Object>();  // Creating an empty HashMap
        map.put("params", params);
        Intercom.client().logEvent(event, map);

    }


    public void sendAnalytics(String keyword, String name) {
        try {
            // The Firebase instance is fetched on every call and kept in the field; any exception
            // while logging is printed and swallowed.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle();
            // The event name and action_name are both keyword_name; keyword "tap" and name "buy"
            // give "tap_buy".
            bundle.putString("action_name",keyword+"_"+name);
            mFirebaseAnalytics.logEvent(keyword+"_"+name, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void sendYandexReport(String event){
        YandexMetrica.reportEvent(event);
        sendIntercomEvent(event);
    }
    public void sendYandexReportWithParams(String event,String params){
        YandexMetrica.reportEvent(event,params);
        sendIntercomEventWithParams(event,params);
    }

    /**
     * A null id is accepted and passed through as is.
     */
    public void setUserId(@Nullable String id){
        YandexMetrica.setUserProfileID(id);
    }
}

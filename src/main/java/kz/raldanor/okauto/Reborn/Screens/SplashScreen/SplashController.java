/*
 * Serves the splash screen: it reads this app's version through the package manager for display
 * text and for a messaging topic name, and reports NFC support to analytics. getVersionName caches
 * the looked-up PackageInfo in pInfo and subscribeToTopic reads that field, so getVersionText has
 * to run before subscribeToTopic.
 */
package kz.raldanor.okauto.Reborn.Screens.SplashScreen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.google.firebase.messaging.FirebaseMessaging;

import kz.raldanor.okauto.FirebaseServices.FirebaseRemoteConfigHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class SplashController {

    private Context context;
    private AnalyticsService analyticsService;
    /**
     * Set only by getVersionName.
     */
    private PackageInfo pInfo = null;

    public SplashController(Context context) {
        this.context = context;
        this.analyticsService = new AnalyticsService(context);
    }

    private String getVersionName(){

        try {

            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return pInfo.versionName;

    }

    /**
     * Sends two separate "pSplash" reports: whether the device declares the NFC system feature,
     * and whether a default NfcAdapter is returned. Any exception is printed and swallowed, so
     * this never interrupts the splash flow.
     */
    public void checkNFCAviability(){

        try {

            PackageManager pm = context.getPackageManager();

            boolean hasNfcFeature = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
            if (hasNfcFeature){
                analyticsService.sendAnalytics("pSplash", "pmNFCexist");
            }else{
                analyticsService.sendAnalytics("pSplash", "pmNFCnonexist");
            }

            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            if (nfcAdapter != null){
                analyticsService.sendAnalytics("pSplash", "adapterNFCexist");
            }else{
                analyticsService.sendAnalytics("pSplash", "adapterNFCnonexist");
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void getFirebaseConfigs(){

        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = new FirebaseRemoteConfigHelper();

    }

    /**
     * For example, versionName 2.3.1 yields "ver. 2.3.1".
     */
    public String getVersionText(){

        return "ver. " + getVersionName();

    }

    public void subscribeToTopic(){

        // A versionCode of 57 gives the topic "allUsers_57", so each build subscribes to its own
        // topic.
        FirebaseMessaging.getInstance().subscribeToTopic("allUsers" + "_" + pInfo.versionCode);

    }
}

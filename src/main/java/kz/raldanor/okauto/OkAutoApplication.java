/*
 * Application subclass whose onCreate runs once per process, before any activity, and starts the
 * SDKs and dependency injection in a fixed order.
 */
package kz.raldanor.okauto;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Arrays;

import kz.raldanor.okauto.DI.ApolloModuleKt;
import kz.raldanor.okauto.DI.AppAuthorizationModuleKt;
import kz.raldanor.okauto.DI.KoinModuleKt;
import kz.raldanor.okauto.DI.MainModuleKt;
import kz.raldanor.okauto.DI.TiresModuleKt;
import kz.raldanor.okauto.authorization.di.AuthorizationModuleKt;

/**
 * Starts what the screens need before their first call: the Firebase app (built from its options,
 * as there is no google-services file), AppMetrica, and Koin with every module of the app.
 */
public class OkAutoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // All four option values come from string resources, so changing the target project means
        // editing those resources, not this code.
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.firebase_application_id))
                .setApiKey(getString(R.string.firebase_api_key))
                .setProjectId(getString(R.string.firebase_project_id))
                .setGcmSenderId(getString(R.string.firebase_gcm_sender_id))
                .build());

        // The metrics API key also comes from resources; the config sets nothing else.
        YandexMetrica.activate(this,
                YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_metrica_api_key)).build());

        // All modules go into this one list, so a new module must be added here.
        KoinModuleKt.readySetStartKoin(this, Arrays.asList(
                KoinModuleKt.getCoreModule(),
                ApolloModuleKt.getApolloModule(),
                AppAuthorizationModuleKt.getAppAuthorizationModule(),
                MainModuleKt.getMainModule(),
                TiresModuleKt.getTiresModule(),
                AuthorizationModuleKt.getAuthorizationModule()));
    }
}

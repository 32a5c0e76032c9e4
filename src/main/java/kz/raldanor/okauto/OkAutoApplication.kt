package kz.raldanor.okauto

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kz.raldanor.okauto.DI.apolloModule
import kz.raldanor.okauto.DI.appAuthorizationModule
import kz.raldanor.okauto.DI.coreModule
import kz.raldanor.okauto.DI.mainModule
import kz.raldanor.okauto.DI.readySetStartKoin
import kz.raldanor.okauto.DI.tiresModule
import kz.raldanor.okauto.authorization.di.authorizationModule

/**
 * Starts Koin with every module of the app, and the SDKs the screens call before their first use.
 * The Firebase app is built here from its options, since there is no google-services file.
 */
class OkAutoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(
            this,
            FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.firebase_application_id))
                .setApiKey(getString(R.string.firebase_api_key))
                .setProjectId(getString(R.string.firebase_project_id))
                .setGcmSenderId(getString(R.string.firebase_gcm_sender_id))
                .build()
        )
        YandexMetrica.activate(
            this,
            YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_metrica_api_key)).build()
        )
        readySetStartKoin(
            this,
            listOf(coreModule, apolloModule, appAuthorizationModule, mainModule, tiresModule, authorizationModule)
        )
    }
}

/*
 * Shows the splash layout with the app version, starts background setup (authorization observing,
 * topic subscription, NFC check, Firebase configs and app config), then after a fixed delay opens
 * MainActivity and closes itself. In parallel, a coroutine fetches a Firebase token and passes it
 * to Intercom when one is returned. The delayed runnable is removed in onDestroy, so a splash
 * destroyed early does not launch the main screen.
 */
package kz.raldanor.okauto.Reborn.Screens.SplashScreen

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import io.intercom.android.sdk.push.IntercomPushClient

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kz.raldanor.okauto.Data.Local.AuthorizationObserver
import kz.raldanor.okauto.FirebaseServices.FirebaseTokenRetriever
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.MainActivity

import org.koin.android.ext.android.inject

class SplashScreen : AppCompatActivity() {
    private val context = this
    private val authorizationObserver: AuthorizationObserver by inject()
    private val firebaseTokenRetriever = FirebaseTokenRetriever()
    private val intercomPushClient = IntercomPushClient()

    private lateinit var analyticsService: AnalyticsService
    private lateinit var viewModel: SplashViewModel
    private var controller: SplashController? = null
    private var version: TextView? = null
    private val handler = Handler()
    /**
     * Posted with a delay from onCreate; finishing right after starting MainActivity takes the
     * splash off the back stack, so Back does not return to it.
     */
    private val splashRunnable = Runnable {
        runActivity()
        finish()
    }

    companion object {
        /**
         * Delay in milliseconds before splashRunnable runs; it is converted to Long for
         * postDelayed.
         */
        private const val SPLASH_TIME_OUT = 1500
        private const val TAG = "RetrievedToken"
    }

    private fun runActivity() {
       val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Suspends until token retrieval returns; when the token is null, nothing is sent to Intercom.
     */
    private suspend fun sendTokenToIntercom() {
        val firebaseToken = firebaseTokenRetriever.retrieveFirebaseToken()
        firebaseToken?.let { intercomPushClient.sendTokenToIntercom(application, firebaseToken) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        authorizationObserver.observeAuthorization()
        controller = SplashController(this)
        viewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        analyticsService = AnalyticsService(context)

        analyticsService.sendAnalytics("pSplash", "open")
        version = findViewById(R.id.version)
        // controller and version are assigned just above, so these non-null assertions hold at
        // this point.
        version!!.text = controller!!.versionText
        controller!!.subscribeToTopic()
        controller!!.checkNFCAviability()
        controller!!.getFirebaseConfigs()
        // Loads the app config into the shared ConfigRepository, where the main screen reads its
        // banners and notices.
        viewModel.getConfig()

        handler.postDelayed(splashRunnable, SPLASH_TIME_OUT.toLong())
        // The coroutine runs in GlobalScope, so it is not cancelled when this activity finishes or
        // is destroyed.
        GlobalScope.launch {
            sendTokenToIntercom()
        }
    }

    override fun onDestroy() {
        // If the activity is destroyed before the 1500 ms elapse, this stops the pending runnable
        // from starting MainActivity.
        handler.removeCallbacks(splashRunnable)
        super.onDestroy()
    }
}

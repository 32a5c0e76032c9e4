/*
 * Robolectric tests of the phone login flow, each run against a fresh local back-end stub whose
 * URL is published under the system property okauto.backend. A test opens AuthorizationActivity,
 * types a phone number and taps send, then waits for the dialog fragment tagged "otp" before
 * entering the code that it reads back from the server's recorded verifications. Requests go over
 * the network off the main thread, so waitFor and idleFor pump the main looper while real time
 * passes. tearDown destroys the activity before stopping the server.
 */
package kz.raldanor.okauto.authorization.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kz.raldanor.okauto.Data.Local.AuthorizationObserver
import kz.raldanor.okauto.Data.Local.UpdateIinWorker
import kz.raldanor.okauto.authorization.R
import kz.raldanor.okauto.authorization.data.smsbroadcast.SmsBroadcastReceiver
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor
import kz.raldanor.okauto.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthorizationActivityTest {

    private lateinit var server: BackendServer
    /**
     * Kept so tearDown can destroy the activity; it stays null when a test fails before openLogin.
     */
    private var login: ActivityController<AuthorizationActivity>? = null

    @Before
    fun setUp() {
        server = BackendServer.start()
        // Set before any activity is built, so the app sees this test's server rather than an
        // earlier one's.
        System.setProperty("okauto.backend", server.baseUrl)
    }

    @After
    fun tearDown() {
        // Its OtpViewModel stops listening to the process-wide SMS code.
        login?.destroy()
        server.stop()
        System.clearProperty("okauto.backend")
    }

    @Test
    fun rightCodeEndsAuthorized() {
        val activity = openLoginAndSendCode()

        // single() fails unless exactly one code request reached the server.
        typeCode(activity, server.state.verifications.values.single().code)

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(KoinJavaComponent.get(AuthorizationStatusInteractor::class.java).isAuthorized)
        // Exactly one viewer may carry a phone, and it must be the number typed in
        // openLoginAndSendCode.
        assertEquals("+77011234567", server.state.viewers.values.single { it.phone != null }.phone)
    }

    @Test
    fun authorizationRunsTheIinUpdate() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager.getInstance throws IllegalStateException when nothing has initialized it in
        // this test's application, so the default configuration is set up here.
        val workManager = try {
            WorkManager.getInstance(app)
        } catch (notInitialized: IllegalStateException) {
            WorkManager.initialize(app, Configuration.Builder().build())
            WorkManager.getInstance(app)
        }
        // Registered before logging in, so the change to authorized happens while it observes.
        AuthorizationObserver(app, KoinJavaComponent.get(AuthorizationStatusInteractor::class.java))
            .observeAuthorization()
        val activity = openLoginAndSendCode()

        typeCode(activity, server.state.verifications.values.single().code)

        waitFor {
            // Passes once any work tagged with UpdateIinWorker's class name has succeeded; waitFor
            // fails after 10 seconds otherwise.
            workManager.getWorkInfosByTag(UpdateIinWorker::class.java.name).get()
                .any { it.state == WorkInfo.State.SUCCEEDED }
        }
    }

    @Test
    fun smsCodeIsSentAsIfTyped() {
        val activity = openLoginAndSendCode()
        val code = server.state.verifications.values.single().code

        // The receiver gets an intent shaped like the SMS Retriever broadcast: a SUCCESS status
        // and a message text that contains the code.
        SmsBroadcastReceiver().onReceive(activity, Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
            putParcelable(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            putString(SmsRetriever.EXTRA_SMS_MESSAGE, "OKauto: ваш код подтверждения $code")
        }))

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun wrongCodeShowsTheErrorAndStays() {
        val activity = openLoginAndSendCode()
        val code = server.state.verifications.values.single().code

        // Always differs from the real code: "0000" gets "1111", anything else gets "0000".
        typeCode(activity, if (code == "0000") "1111" else "0000")

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Неверный код", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(otpDialog(activity).isAdded)
    }

    @Test
    fun incompletePhoneIsNotSent() {
        val activity = openLogin()

        // Eight characters against the twelve of the full number used elsewhere.
        activity.findViewById<EditText>(R.id.login_phone_input).setText("+7701123")
        activity.findViewById<android.view.View>(R.id.login_send).performClick()
        // A fixed wait, because the expected outcome is that nothing happens, so there is no
        // condition to wait for.
        idleFor(300)

        assertTrue(server.state.verifications.isEmpty())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("otp"))
    }

    private fun openLogin(): AuthorizationActivity {
        val controller = Robolectric.buildActivity(AuthorizationActivity::class.java)
        // Set before setup(), which runs onCreate and inflates the layout.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // Stored before setup(), so tearDown still destroys the activity if setup() throws.
        login = controller
        return controller.setup().get()
    }

    private fun openLoginAndSendCode(): AuthorizationActivity {
        val activity = openLogin()
        activity.findViewById<EditText>(R.id.login_phone_input).setText("+77011234567")
        activity.findViewById<android.view.View>(R.id.login_send).performClick()
        // Waits for the dialog's view, not just the fragment, because typeCode calls requireView.
        waitFor { activity.supportFragmentManager.findFragmentByTag("otp")?.view != null }
        return activity
    }

    private fun otpDialog(activity: AuthorizationActivity) =
        activity.supportFragmentManager.findFragmentByTag("otp") as DialogFragment

    private fun typeCode(activity: AuthorizationActivity, code: String) {
        otpDialog(activity).requireView().findViewById<EditText>(R.id.otp_entry).setText(code)
    }

    private fun idleFor(millis: Long) {
        // Runs the main looper repeatedly for the given real time, giving background threads 10 ms
        // between passes.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before each pass, so one that already holds returns at once;
        // after 10 seconds the assertion fails with "timed out".
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

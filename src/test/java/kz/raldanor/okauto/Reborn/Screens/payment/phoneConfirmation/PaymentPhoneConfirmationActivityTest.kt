/*
 * Checks the payment phone confirmation screen against a local backend, after a login done through
 * the app's own use cases. Setup sends an OTP to a phone and confirms it with the code the server
 * recorded. open() then builds the activity, which sends a new code, and waits for the resend row
 * to fill. One test types the right code and expects RESULT_OK and finishing. The other types a
 * wrong code and expects the invalid-code message together with a time.
 */
package kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import kz.raldanor.okauto.R
import kz.raldanor.okauto.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.runBlocking
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.usecase.SendOtpUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerificationUseCase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentPhoneConfirmationActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start()
        System.setProperty("okauto.backend", server.baseUrl)
        // Logged in first: the phone verified by code, on the server and in the app.
        runBlocking {
            KoinJavaComponent.get(SendOtpUseCase::class.java).send(Phone("7011234567"))
            // single() fails setup unless the server holds exactly one verification, and that
            // verification's code completes the login.
            KoinJavaComponent.get(VerificationUseCase::class.java).sendCode(server.state.verifications.values.single().code)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("okauto.backend")
    }

    @Test
    fun codeSentToTheVerifiedPhoneConfirmsIt() {
        val activity = open()
        // The new code went to the phone verified in setUp, now stored with its +7 prefix.
        assertEquals("+77011234567", server.state.verifications.values.single().phone)

        // Only text is entered and no button is pressed, so the screen confirms from the input
        // itself.
        activity.findViewById<EditText>(R.id.otp_code_input).setText(server.state.verifications.values.single().code)

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun wrongCodeShowsInvalidCodeWithTheResendTime() {
        val activity = open()
        val code = server.state.verifications.values.single().code

        // Chooses any code other than the real one: 1111 if the real code is 0000, otherwise 0000.
        activity.findViewById<EditText>(R.id.otp_code_input).setText(if (code == "0000") "1111" else "0000")

        val details = activity.findViewById<TextView>(R.id.phone_confirmation_resend_details)
        waitFor { details.text.startsWith("Неверный код") }
        // The retry time follows the message, and the colon marks it.
        assertTrue(details.text.contains(":"))
        assertFalse(activity.isFinishing)
    }

    /** Opened, with the code sent: the resend row shows the server's retry time. */
    private fun open(): PaymentPhoneConfirmationActivity {
        val controller = Robolectric.buildActivity(PaymentPhoneConfirmationActivity::class.java)
        // The theme is set before setup(), so onCreate builds the layout under an AppCompat theme
        // without an action bar.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        waitFor { activity.findViewById<TextView>(R.id.phone_confirmation_resend_details).text.isNotEmpty() }
        return activity
    }

    /**
     * Unlike the polling helpers in the other tests, this one fails as soon as 10 s pass, with the
     * message "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

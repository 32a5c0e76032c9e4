/*
 * Runs the fine-payment screens under Robolectric against a local BackendServer. The server is
 * started once for the class, and the okauto.backend system property points the app at it. Before
 * each test, Koin is restarted with the core and Apollo modules. One test follows a commission
 * answer from PenaltyViewModel into the confirmation sheet and on to the bank page. Another checks
 * which result screen each payment state leads to. A third checks how a payment that cannot be
 * fetched is handled. The helpers poll by idling the main looper, because network answers arrive
 * on other threads and are posted back to it.
 */
package kz.raldanor.okauto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kz.raldanor.okauto.DI.apolloModule
import kz.raldanor.okauto.DI.coreModule
import kz.raldanor.okauto.DI.readySetStartKoin
import kz.raldanor.okauto.PenaltyCommissionQuery.PenaltyCommissionCalculate
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.OrderInsuranceWebViewActivity
import kz.raldanor.okauto.Reborn.Screens.Penalty.Fragments.PaymentConfirmationBottomFragment
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyViewModel
import kz.raldanor.okauto.server.BackendServer
import kz.raldanor.okauto.server.BackendState
import kz.raldanor.okauto.server.BackendState.gid
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Paying fines (jobs 9 and 22) against the stand-in server: one server for the class, since
 * PaymentGQLRepository is a process-wide singleton that keeps its ApolloClient. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {

    /**
     * Holds the server for the whole class, so every test in it talks to the same base URL.
     */
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            // Set before the first test runs and left in place until the class ends, so the client
            // built from it keeps pointing at a live server.
            System.setProperty("okauto.backend", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared after the server stops, so later test classes do not inherit this URL.
            System.clearProperty("okauto.backend")
        }
    }

    @Before
    fun startSdks() {
        // what the Application does at the start, as far as these screens need it
        YandexMetrica.activate(RuntimeEnvironment.getApplication(),
                YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build())
        // Stops any Koin context that is still running before starting a new one, so each test
        // starts with fresh modules.
        stopKoin()
        readySetStartKoin(RuntimeEnvironment.getApplication(), listOf(coreModule, apolloModule))
    }

    @After
    fun tearDown() {
        // Leaves no Koin context behind for the next test or class.
        stopKoin()
    }

    @Test
    fun theSheetShowsTheServersCommissionAndTheSumThenPayOpensTheBankPage() {
        // Creates a penalty check on the server state for this IIN. Its id is passed through gid
        // with the type name, like every other id the app is given here.
        val check = server.state.penaltyCheck("900101300001")
        // A bare AppCompatActivity, taken through setup, serves both as the ViewModel's owner and
        // as the host of the sheet's fragment manager.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProviders.of(host).get(PenaltyViewModel::class.java)
        val commissions = mutableListOf<PenaltyCommissionCalculate>()
        // observeForever collects every commission answer without needing a started lifecycle.
        viewModel.commissionResponse.observeForever { commissions += it }
        val penalties = arrayListOf(gid("Penalty", "5001"), gid("Penalty", "5002"))
        viewModel.getCommission(gid("PenaltyCheck", check.id), penalties)
        // The answer arrives off the main thread, so awaitUntil idles the looper until the
        // observer has received it.
        awaitUntil { commissions.isNotEmpty() }

        // the arguments PenaltyListFragment gives the sheet from the commission answer
        val sheet = PaymentConfirmationBottomFragment.getInstance()
        sheet.arguments = Bundle().apply {
            putString("checkId", gid("PenaltyCheck", check.id))
            putString("userIin", "900101300001")
            // Amount and commission are passed in cents, as the commission answer gives them.
            putInt("amount", commissions[0].amountInCents())
            putInt("commission", commissions[0].commissionInCents())
            putStringArrayList("penaltiesForPayment", penalties)
        }
        sheet.show(host.supportFragmentManager, "confirmPayment")
        // Runs the pending fragment transaction so the sheet's view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = sheet.requireView()
        // The sheet shows whole tenge grouped by thousands. The total on the third line is the sum
        // of the first two: 19 446 + 486 = 19 932.
        assertEquals("19 446 ₸", view.findViewById<TextView>(R.id.price).text.toString())
        assertEquals("486 ₸", view.findViewById<TextView>(R.id.comission).text.toString())
        assertEquals("19 932 ₸", view.findViewById<TextView>(R.id.totalPrice).text.toString())

        // The click creates a payment on the server, and then ProcessingPaymentActivity is started
        // with the bank's form URL.
        view.findViewById<TextView>(R.id.payButton).performClick()
        val started = awaitStarted(host)
        assertEquals(ProcessingPaymentActivity::class.java.name, started.component!!.className)
        // The newest entry in the server's payments is taken to be the one this click created.
        val payment = server.state.payments.values.last()
        assertEquals(server.state.formUrl(payment), started.getStringExtra("formUrl"))
        // The payment records the two penalties by their plain ids, in the order they were sent.
        assertEquals(listOf("5001", "5002"), payment.penaltyIds)
    }

    @Test
    fun theCompletedPageLeadsToTheScreenOfThePaymentsStatus() {
        val check = server.state.penaltyCheck("850505400002")
        // The awaiting and refused payments both go through billingSubmit and differ only in their
        // IIN, yet they lead to different result screens.
        val awaiting = server.state.penaltyPayment(null, "900101300001", gid("PenaltyCheck", check.id), listOf(), "ALFA")
        server.state.billingSubmit(awaiting)
        val refused = server.state.penaltyPayment(null, "850505400002", gid("PenaltyCheck", check.id), listOf(), "ALFA")
        server.state.billingSubmit(refused)
        val paid = server.state.penaltyPayment(null, "900101300001", gid("PenaltyCheck", check.id), listOf(), "ALFA")
        // The paid payment skips billing: its status and paid time are set directly on the server
        // state.
        paid.status = "SUCCEEDED"
        paid.paidAt = BackendState.now()

        assertEquals(AwaitingPaymentActivity::class.java, completePayment(awaiting))
        // This check runs twice inside completePayment, once before and once after the screen is
        // recreated. So the error code and message must survive a configuration change.
        assertEquals(RefusePaymentActivity::class.java, completePayment(refused) { screen ->
            assertEquals("Код ошибки: 05", screen.findViewById<TextView>(R.id.amount).text.toString())
            assertTrue(screen.findViewById<TextView>(R.id.errorMessage).text.contains("Отказ банка-эмитента"))
        })
        assertEquals(SuccessPaymentActivity::class.java, completePayment(paid))
    }

    @Test
    fun aFailedFetchOfThePaymentEndsTheWaitAndShowsThePageAgain() {
        val check = server.state.penaltyCheck("900101300001")
        val broken = server.state.penaltyPayment(null, "900101300001", gid("PenaltyCheck", check.id), listOf(), "ALFA")
        broken.status = null // the server's answer for it is an error
        // The URL the bank's page lands on once the payment is done.
        val completed = server.state.completionUrl(broken)
        // the fines' payment page, and the client of the Masterpass and insurance pages
        for ((screen, url) in listOf(ProcessingPaymentActivity::class.java to completed,
                OrderInsuranceWebViewActivity::class.java to completed.replace("payments.example", "okauto.kz"))) {
            val controller = Robolectric.buildActivity(screen, Intent().putExtra("formUrl", server.state.formUrl(broken))).setup()
            val webView = controller.get().findViewById<WebView>(R.id.webview)
            val client = shadowOf(webView).webViewClient
            // Handing over the completion URL makes the screen show its progress dialog while it
            // fetches the payment.
            client.shouldOverrideUrlLoading(webView, url)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            // When the page finishes, the failed fetch must hide the dialog, show the WebView
            // again and raise a toast.
            client.onPageFinished(webView, url)
            awaitUntil { webView.visibility == View.VISIBLE }
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
            // Destroyed before the next screen is built, so the dialog and toast checked next
            // belong to that screen.
            controller.destroy()
        }
    }

    /** The bank's page lands on the completion URL; returns the result screen it leads to, after showing it. */
    private fun completePayment(payment: BackendState.Payment, check: (Activity) -> Unit = {}): Class<*> {
        // Opens the payment page with the payment's form URL, as the confirmation sheet's pay
        // button does.
        val controller = Robolectric.buildActivity(ProcessingPaymentActivity::class.java,
                Intent().putExtra("formUrl", server.state.formUrl(payment))).setup()
        val webView = controller.get().findViewById<WebView>(R.id.webview)
        // Simulates the bank's page arriving at the completion URL, which makes the activity fetch
        // the payment and choose a result screen.
        shadowOf(webView).webViewClient.onPageFinished(webView, server.state.completionUrl(payment))
        // The started intent names the result screen, and its class is loaded by that name so it
        // can be built below.
        val screen = Class.forName(awaitStarted(controller.get()).component!!.className)
        controller.destroy() // it finished itself
        // the result screen reads the same payment details, and clears them when it goes
        val result = Robolectric.buildActivity(screen.asSubclass(Activity::class.java)).setup()
        check(result.get())
        result.recreate() // a configuration change: the same payment shows again
        shadowOf(Looper.getMainLooper()).idle()
        check(result.get())
        // Destroyed and idled so the clearing it does on leaving has run before the next payment
        // is completed.
        result.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun awaitStarted(activity: Activity): Intent {
        // peekNextStartedActivity leaves the intent in place, so the wait does not consume it.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // getNextStartedActivity removes the intent, so the next call waits for a new start.
        return shadowOf(activity).nextStartedActivity
    }

    private fun awaitUntil(done: () -> Boolean) {
        // Ten seconds is the limit on waiting for background answers.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass runs whatever has been posted to the main looper, then sleeps 10 ms to let
            // OkHttp or Room threads make progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checks the condition again, so a timeout fails the test instead of returning quietly.
        assertTrue(done())
    }
}

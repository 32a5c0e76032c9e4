/*
 * Runs the screen where a user types the one-time code that confirms their phone before a payment.
 * User actions go to a Koin-provided view model: typed code, resend clicks and the change-number
 * link. LiveData from the view model drives the UI in return. The activity owns a CountDownTimer
 * that reports its ticks and completion back to the view model, which turns them into
 * ResendCodeState values drawn by onViewStateUpdated. When a true verification event arrives, the
 * activity shows a toast, returns RESULT_OK and finishes.
 */
package kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresController
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.domain.entity.VerificationPayload
import kz.raldanor.okauto.uicomponent.addTextWatcher
import kz.raldanor.okauto.uicomponent.hide
import kz.raldanor.okauto.uicomponent.show
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PaymentPhoneConfirmationActivity : AppCompatActivity() {

    /**
     * Holds the one running resend timer so it can be cancelled before a new payload restarts it
     * and again in onDestroy; otherwise a stale timer would keep calling the view model.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var analyticsService: AnalyticsService

    /**
     * These getters call findViewById on every access instead of caching, so they only work after
     * setContentView has run in onCreate.
     */
    private val changeNumber get() = findViewById<TextView>(R.id.wrongNumber)

    private val containerView get() = findViewById<CoordinatorLayout>(R.id.phone_confirmation_container)

    private val otpCodeInput get() = findViewById<EditText>(R.id.otp_code_input)

    private val phoneDetails get() = findViewById<TextView>(R.id.phone_confirmation_verified_phone_details)

    private val progressBar get() = findViewById<ContentLoadingProgressBar>(R.id.login_progress)

    private val resendButton get() = findViewById<Button>(R.id.phone_confirmation_resend_otp)

    private val resendDetails get() = findViewById<TextView>(R.id.phone_confirmation_resend_details)

    /**
     * Resolved lazily, so the view model is first fetched in setupView, after the layout is set.
     */
    private val paymentPhoneConfirmationViewModel: PaymentPhoneConfirmationViewModel by lazy {
        getViewModel<PaymentPhoneConfirmationViewModel>()
    }

    private fun observeLiveData() {
        paymentPhoneConfirmationViewModel.verificationPayload.observe(this) { payload ->
            payload?.let { this.onPayloadUpdated(it) }
        }
        // Only content that equals true finishes the screen; a null event, null content or false
        // leaves the user on the code entry.
        paymentPhoneConfirmationViewModel.codeVerified.observe(this) {event ->
            val codeVerified = event?.getContentIfNotHandled()
            if (codeVerified == true) {
                showCodeVerifiedMessage()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        paymentPhoneConfirmationViewModel.verifiedPhone.observe(this) { number ->
            number?.let(this::onVerifiedPhoneUpdated)
        }
        paymentPhoneConfirmationViewModel.resendCodeState.observe(this) { viewState ->
            viewState?.let(this::onViewStateUpdated)
        }
        paymentPhoneConfirmationViewModel.isLoading.observe(this) { loading ->
            when (loading == true) {
                true -> progressBar.show()
                false -> progressBar.hide()
            }
        }
        paymentPhoneConfirmationViewModel.errorMessage.observe(this) { event ->
            val errorMessageOrNull = event?.getContentIfNotHandled()
            // Errors appear as a long Snackbar attached to the coordinator container; null content
            // shows nothing.
            errorMessageOrNull?.let { Snackbar.make(containerView, it, Snackbar.LENGTH_LONG).show() }
        }
    }

    // Restarts the resend countdown, ticking once per second
    private fun onPayloadUpdated(verificationPayload: VerificationPayload) {
        countDownTimer?.cancel()
        // For example, nextResendTimeInSecond of 60 becomes a 60000 ms timer with 1000 ms ticks.
        // Each onTick passes the remaining milliseconds to the view model, and onFinish lets it
        // switch to a resend-allowed state.
        countDownTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(verificationPayload.nextResendTimeInSecond),
            TimeUnit.SECONDS.toMillis(1)
        ) {
            override fun onFinish() {
                paymentPhoneConfirmationViewModel.onCountDownFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                paymentPhoneConfirmationViewModel.onCountingDown(millisUntilFinished)
            }
        }.start()
    }

    private fun onVerifiedPhoneUpdated(phone: Phone) =
        phoneDetails.apply {
            // The formatted number is inserted into the string resource and the result is parsed
            // as HTML, so markup in the resource is rendered.
            text = Html.fromHtml(getString(R.string.sendPhoneNumber, phone.formattedPhone))
        }

    private fun onViewStateUpdated(viewState: ResendCodeState) {
        // Every state except None sets both the text and the colour of resendDetails; None only
        // hides the button and leaves the previous text. Timed states hide the button, while
        // CanResend and InvalidCode show it.
        when (viewState) {
            ResendCodeState.None -> resendButton.hide()
            is ResendCodeState.CanResendAfter -> {
                resendDetails.text = Html.fromHtml(getString(R.string.phoneTryAgainText, viewState.timeLeft))
                resendDetails.setTextColor(ContextCompat.getColor(this, R.color.black_50))
                resendButton.hide()
            }
            is ResendCodeState.InvalidCodeResendAfter -> {
                resendDetails.text = Html.fromHtml(getString(R.string.invalidCodeTryAgain, viewState.timeLeft))
                resendDetails.setTextColor(ContextCompat.getColor(this, R.color.error_red))
                resendButton.hide()
            }
            ResendCodeState.CanResend -> {
                resendDetails.setText(R.string.resendCode)
                resendDetails.setTextColor(ContextCompat.getColor(this, R.color.black_50))
                resendButton.show()
            }
            ResendCodeState.InvalidCode -> {
                resendDetails.setText(R.string.invalidCode)
                resendDetails.setTextColor(ContextCompat.getColor(this, R.color.error_red))
                resendButton.show()
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(io.intercom.android.R.id.toolbar))
        // The non-null assertions throw if no action bar was installed by the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Replaces the default up arrow with a gold back-arrow drawable.
        val upArrow = resources.getDrawable(R.drawable.ic_arrow_back_gold)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }

    private fun setupView() {
        changeNumber.apply {
            text = paymentPhoneConfirmationViewModel.changeNumberText
            // Tapping the change-number text asks the view model to open the settings screen
            // rather than navigating here.
            setOnClickListener { paymentPhoneConfirmationViewModel.openSettingsScreen() }
        }
        resendButton.setOnClickListener {
            paymentPhoneConfirmationViewModel.onResendClicked()
        }
        // Each text change forwards the whole current input to the view model; no length or format
        // check is made here.
        otpCodeInput.addTextWatcher {
            paymentPhoneConfirmationViewModel.onCodeTyped(it.toString())
        }
    }

    private fun showCodeVerifiedMessage() {
        Toast.makeText(
                this,
                R.string.payment_phone_confirmation_code_verified,
                Toast.LENGTH_LONG
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phone_confirmation_activity_layout)
        setupToolbar()
        // The analytics report is sent on every onCreate, including when the activity is
        // recreated.
        analyticsService = AnalyticsService(this)
        analyticsService.sendYandexReport("PaymentPhoneConfirmEvent")
        setupView()
        // Observers are registered last, with the activity as lifecycle owner, once the views and
        // listeners are ready.
        observeLiveData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_intercom, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves like the system back button and reports the event
                // as handled.
                onBackPressed()
                true
            }
            R.id.intercomMenuItem -> {
                // After sending the message, the result of the superclass handler is returned
                // instead of true.
                TiresController().sendMessage(this, R.string.whatsappDefaultText)
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Cancelling here stops ticks and onFinish from reaching the view model after the activity
        // is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}

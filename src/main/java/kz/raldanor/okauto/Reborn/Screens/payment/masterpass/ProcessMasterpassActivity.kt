/*
 * Opens the payment form URL passed in the intent inside a WebView, shows load progress and sends
 * the user to a result screen once payment details arrive. onCreate fixes the order: analytics,
 * view model and views, toolbar, intent data, then the WebView, which installs a WebViewHelpClient
 * sharing the same PaymentViewModel before loading the form. That client starts the details fetch
 * when the completion page finishes loading. This activity's observer then picks the success,
 * awaiting or refusal screen and finishes. Closing through the toolbar or back button asks for
 * confirmation and logs each choice. Back within the page history skips that dialog unless the
 * current page is a banned one.
 */
package kz.raldanor.okauto.Reborn.Screens.payment.masterpass

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import kz.raldanor.okauto.AwaitingPaymentActivity
import kz.raldanor.okauto.GetPaymentDetailsQuery
import kz.raldanor.okauto.Middleware.NotificateAlerDialog
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.Screens.payment.PaymentViewModel
import kz.raldanor.okauto.Reborn.Screens.payment.WebViewHelpClient
import kz.raldanor.okauto.RefusePaymentActivity
import kz.raldanor.okauto.SuccessPaymentActivity
import kz.raldanor.okauto.type.PaymentStatus

class ProcessMasterpassActivity : AppCompatActivity() {

    /**
     * Set from the "formUrl" extra, and it must be read before setUpWebView loads it.
     */
    private lateinit var webAddress: String
    private var progress: ProgressDialog? = null
    private lateinit var frameLayout: FrameLayout
    private lateinit var progressBar: ProgressBar
    /**
     * The same instance is handed to WebViewHelpClient, so a fetch started there is observed here.
     */
    private lateinit var viewModel: PaymentViewModel
    private lateinit var analyticsService: AnalyticsService

    private fun getIntentData() {
        webAddress = intent.getStringExtra("formUrl")

    }

    private fun getWebView(): WebView {
        return findViewById<WebView>(R.id.webview)
    }

    private fun setUpListeners(){
        // A null payment is ignored and the user stays on the page.
        viewModel.getPaymentDetails().observe(this, Observer<GetPaymentDetailsQuery.Payment>{payment->run {
            if(payment != null){
                // Every status other than SUCCEEDED and AWAITING_PAYMENT leads to the refusal
                // screen, and each branch closes this activity.
                when (payment.status()) {
                    PaymentStatus.SUCCEEDED -> {
                        startActivity(Intent(this@ProcessMasterpassActivity, SuccessPaymentActivity::class.java))
                        finish()
                    }
                    PaymentStatus.AWAITING_PAYMENT -> {
                        startActivity(Intent(this@ProcessMasterpassActivity, AwaitingPaymentActivity::class.java))
                        finish()
                    }
                    else -> {
                        startActivity(Intent(this@ProcessMasterpassActivity, RefusePaymentActivity::class.java))
                        finish()
                    }
                }
            }
        }})

    }

    private fun setUpProgressBar(){
        progressBar.progress = 0
        // A maximum of 100 matches the 0–100 range of onProgressChanged's newProgress.
        progressBar.max = 100
    }

    private fun setUpWebClient(){

        getWebView().webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The overlay reappears on every progress update and hides only at 100, so it
                // covers each load until it completes.
                frameLayout.visibility = View.VISIBLE
                progressBar.progress = newProgress
                if(newProgress == 100){
                    frameLayout.visibility = View.GONE
                }
                super.onProgressChanged(view, newProgress)

            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                val href = view?.hitTestResult
                val hrefContext = view?.context
                // The link comes from the hit test of the last touch, and with no link nothing is
                // opened.
                val link = href?.extra ?: return false
                val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link));
                hrefContext?.startActivity(intent)
                // The link opens in an outside app through ACTION_VIEW, and false tells the
                // WebView that no new window was made.
                return false
            }
        }
        getWebView().webViewClient = WebViewHelpClient(this, getWebView(), viewModel)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView(){
        // Both clients are installed before loadUrl so that the first page's progress and
        // completion are reported.
        setUpWebClient()

        this.getWebView().settings.javaScriptEnabled = true
        // Together with automatic window opening, this routes JavaScript window.open calls to
        // onCreateWindow above instead of opening them in place.
        this.getWebView().settings.setSupportMultipleWindows(true)
        this.getWebView().settings.javaScriptCanOpenWindowsAutomatically = true
        this.getWebView().settings.setAppCacheMaxSize(0)
        this.getWebView().settings.allowFileAccess = false
        this.getWebView().settings.setAppCacheEnabled(false)
        this.getWebView().loadUrl(webAddress)
    }

    private fun setupToolbar(){
        val drawable: Drawable = resources.getDrawable(R.drawable.ic_close_gold)
        // The toolbar id is resolved from the io.intercom.android.R class, not from this app's R.
        setSupportActionBar(findViewById<Toolbar>(io.intercom.android.R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(drawable)
    }

    private fun showClosingDialog(){
        val closingDialog = NotificateAlerDialog(this)
        closingDialog.alerDialog.setIcon(R.drawable.new_app_logo)
        closingDialog.setTitle("Покинуть страницу")
        closingDialog.setBody("Вы собираетесь закрыть данную страницу, некоторые данные могут быть потеряны. Вы уверены, что хотите уйти с этой страницы?")
        // The dialog cannot be cancelled, so the user must pick Leave or Stay, and each pick is
        // logged.
        closingDialog.alerDialog.setCancelable(false)
        closingDialog.alerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Уйти") { _, _ ->
            analyticsService.sendAnalytics("pCloseDialog", "close")
            finish()
        }
        closingDialog.alerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Остаться") { _, _ ->
            analyticsService.sendAnalytics("pCloseDialog", "dismiss")
            closingDialog.alerDialog.dismiss()
        }
        closingDialog.showDialog()
        // The "open" event is logged after the dialog is shown.
        analyticsService.sendAnalytics("pCloseDialog", "open")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            android.R.id.home -> {
                showClosingDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onBackPressed() {
        if(getWebView().canGoBack()){
            val url = getWebView().url
            // On a page whose URL contains a banned address, back shows the closing dialog instead
            // of returning to the earlier page.
            if(containsNoBannedUrl(url)){
                this.getWebView().goBack()
                return
            }
        }
        showClosingDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        analyticsService = AnalyticsService(this)
        analyticsService.sendAnalytics("pPayProcess", "open")
        // The model is scoped to this activity and survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        frameLayout = findViewById(R.id.frameLayout)
        progressBar = findViewById(R.id.progressBar)
        setupToolbar()
        // getIntentData must run before setUpWebView, and setUpWebView before setUpListeners only
        // wires the client, since the fetch starts later from page loads.
        getIntentData()
        setUpWebView()
        setUpProgressBar()
        setUpListeners()
    }

    private companion object{
        val bannedUrls = arrayOf("processing.kz/CNPConsumerWebsite/PaymentDeclined")

        // True when the content contains none of the banned URLs
        fun containsNoBannedUrl(content:String):Boolean{
            // indexOfFirst gives -1 when no entry matches, and the match ignores case. For
            // example, a URL containing "processing.kz/cnpconsumerwebsite/paymentdeclined" matches
            // at index 0, so the function returns false.
            return -1 == bannedUrls.indexOfFirst { url -> content.contains(url, true) }
        }
    }
}

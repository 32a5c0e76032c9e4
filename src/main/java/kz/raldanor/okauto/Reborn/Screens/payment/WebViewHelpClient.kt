/*
 * Watches the payment page's navigation for the payment-completed webhook address and uses it to
 * fetch the payment's details. When the WebView is asked to load that address, the page is hidden
 * behind a modal wait dialog. Once that page finishes loading, its paymentId query parameter goes
 * to the shared PaymentViewModel. Observers are then attached that close the dialog when details
 * or an error arrive. The dialog is created only on the loading path, so the observers check that
 * it exists before closing it.
 */
package kz.raldanor.okauto.Reborn.Screens.payment

import android.app.Activity
import android.app.ProgressDialog
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.apollographql.apollo.exception.ApolloException

import kz.raldanor.okauto.GetPaymentDetailsQuery

class WebViewHelpClient(private val context:Activity, private val webView: WebView, private val viewModel: PaymentViewModel):WebViewClient() {

    private lateinit var progress: ProgressDialog
    /**
     * The id may be null when the query parameter is absent, and it is passed on unchanged.
     */
    private fun getPaymentDetails(paymentId: String?){
        viewModel.getPaymentDetails(paymentId)
        setUpObserver()
    }

    private fun handleUri(uri: Uri):Boolean{
        // This is a substring match, so the address also matches with any scheme, path prefix or
        // query string around it.
        if(uri.toString().contains("okauto.kz/webhooks/payment-completed")){
            webView.visibility = View.INVISIBLE
            showProgress()
        }
        // Returning false lets the WebView load the address itself, so onPageFinished still fires
        // for it and can read paymentId.
        return false
    }

    private fun setUpObserver(){
        viewModel.getPaymentDetails().observe(context as AppCompatActivity, Observer<GetPaymentDetailsQuery.Payment>{
            payment -> run {
                // On success only the dialog closes, and the page stays hidden.
                if(::progress.isInitialized && progress.isShowing){
                    progress.dismiss()
                }
            }
        })
        // A failed fetch closes the wait dialog too, shows the page again and says what went wrong.
        viewModel.getPaymentDetailsError().observe(context as AppCompatActivity, Observer<ApolloException>{ e ->
            if(::progress.isInitialized && progress.isShowing){
                progress.dismiss()
            }
            webView.visibility = View.VISIBLE
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        })
    }

    private fun showProgress(){
        progress = ProgressDialog(context).apply {
            // The dialog cannot be closed by touching outside it, so it stays up until an observer
            // dismisses it.
            setCanceledOnTouchOutside(false)
            setTitle("Пожалуйста, подождите")
            setMessage("Идет обработка")
        }

        progress.show()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("payment", "onPageFinished: $url")
        if(url == null) throw NullPointerException()
        if(url.contains("okauto.kz/webhooks/payment-completed")){
            // For example, "...payment-completed?paymentId=abc" gives "abc", and a URL without the
            // parameter gives null.
            val paymentId = Uri.parse(url).getQueryParameter("paymentId")
            getPaymentDetails(paymentId)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The base implementation forwards the request's URL to the String overload below, so both
        // paths reach handleUri.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = Uri.parse(url)
        return handleUri(uri)
    }
}

/*
 * Hosts a payment form in a WebView loaded from the "formUrl" extra, and sends the user to a
 * result screen once the page reaches the payment-completed webhook URL. HelpClient watches the
 * main WebView's navigation. A link to that URL hides the page and shows a wait dialog. When that
 * page finishes loading, its paymentId query parameter goes to the PaymentViewModel. The view
 * model's two LiveData observers then either start the success, awaiting or refuse activity and
 * finish this one, or show the page again with a toast. Pop-up windows opened by page script get
 * child WebViews in the container, and WebView history is saved and restored across re-creation.
 */
package kz.raldanor.okauto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.Middleware.NotificateAlerDialog;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.payment.PaymentViewModel;
import kz.raldanor.okauto.type.PaymentStatus;

public class ProcessingPaymentActivity extends AppCompatActivity {

    private static final String TAG = "Payment";

    /**
     * Wait dialog made by showProgress; it stays null until the first payment-completed link,
     * which is why both observers check for null before dismissing it.
     */
    public ProgressDialog progress;
    private PaymentViewModel viewModel;
    /**
     * Bundle from onCreate, kept so onResume can restore the WebView state from it once more
     * before setting it to null.
     */
    private Bundle savedState;
    /**
     * Form URL from the "formUrl" extra; it is loaded only when there is no saved state to
     * restore.
     */
    private String WebAdress;
    private String type;
    private String provider;
    private String orderId;

    //layouts
    private WebView webView;
    private ProgressBar progressBar;
    Context context = this;
    /**
     * Parent view for the pop-up WebViews made in onCreateWindow.
     */
    private FrameLayout container;
    /**
     * Wraps the progress bar; the clients show it while pages load and navigate, and it is hidden
     * at 100 percent progress.
     */
    private FrameLayout frameLayout;

    AnalyticsService analyticsService;


    private class HelpClient extends WebViewClient {

        /**
         * Returns false for every URL, so the WebView always loads links itself; the check only
         * adds a side effect for the payment-completed webhook path, hiding the page and showing
         * the wait dialog, while the fetch itself waits for onPageFinished.
         */
        private boolean handleUri(final Uri uri) {

            if (uri.toString().contains("payments.example/webhooks/payment-completed")) {
                webView.setVisibility(View.INVISIBLE);
                showProgress();
                return false;
            } else {
                return false;
            }
        }

        /**
         * API 24+ overload; like the string overload below it shows the loading overlay, then
         * leaves the decision to handleUri.
         */
        @RequiresApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            frameLayout.setVisibility(View.VISIBLE);
            final Uri uri = request.getUrl();
            return handleUri(uri);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // WebViewClient error codes are negative constants, so only those are logged; the user
            // sees nothing here.
            if (errorCode < 0) {
                Log.e("ProcessPayment", "onReceivedError = " + errorCode);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any status of 400 or above is only logged; the page stays as the server sent it.
                if (errorResponse.getStatusCode() >= 400) {
                    Log.e("ProcessPayment", "onReceivedError = " + errorResponse.getStatusCode());
                }
            }
        }

        /**
         * Older overload with a string URL, parsed to a Uri so both overloads share handleUri.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            frameLayout.setVisibility(View.VISIBLE);
            final Uri uri = Uri.parse(url);
            return handleUri(uri);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Scrolls to x = half the view width at the top, here and again when the page
            // finishes; a 1080-pixel-wide view goes to (540, 0).
            view.scrollTo(view.getWidth() / 2, 0);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished: " + url);
            // On the webhook page, paymentId is read from the query string (null if absent) and
            // sent for fetching; the answer comes back through the observers set up in onCreate.
            if (url.contains("payments.example/webhooks/payment-completed")) {
                String paymentId =
                        Uri.parse(url).getQueryParameter("paymentId");

                getPaymentDetails(paymentId);
            }

            view.scrollTo(view.getWidth() / 2, 0);

        }

    }


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The close icon on the up button leads to showClosingDialog through
        // onOptionsItemSelected.
        ab.setDisplayHomeAsUpEnabled(true);
        Drawable closeIcon = getResources().getDrawable(R.drawable.ic_close_gold);
        ab.setHomeAsUpIndicator(closeIcon);

        analyticsService = new AnalyticsService(context);
        container = findViewById(R.id.container);
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);

        Intent i = getIntent();
        WebAdress = i.getStringExtra("formUrl");
        type = i.getStringExtra("type");
        provider = i.getStringExtra("provider");
        orderId = i.getStringExtra("orderId");
        // The process analytics event is sent for every type except "notifications", including a
        // missing type.
        if (type == null || !type.equals("notifications")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_gold);
            analyticsService.sendAnalytics("pPayProcess", "cloudPayments");
        }
        // This provider hides the up/close button, so the back key and onBackPressed are the only
        // way out.
        if (provider != null && provider.equals("cloudpayments")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        analyticsService.sendAnalytics("pPayProcess", "open");

        frameLayout = findViewById(R.id.frameLayout);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);


        webView = findViewById(R.id.webview);
        // Script and multiple windows are allowed so the form can open pop-ups, which
        // onCreateWindow below turns into child WebViews; file access stays off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                // Page console output goes to logcat; returning true marks each message as
                // handled.
                String logMessage = cmsg.message() + " -- From line " + cmsg.lineNumber() + " of " + cmsg.sourceId();
                Log.d(TAG, logMessage);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is shown on every progress event and hidden only at 100, so it stays
                // up for the whole load.
                frameLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    frameLayout.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {

                // Pop-ups share this chrome client but get a plain WebViewClient, so navigation
                // inside them never triggers the webhook handling in HelpClient. The new view is
                // added full-size to the container and handed back through the transport message.
                // sendToTarget must come after setWebView so the pop-up content loads into this
                // view. Returning true reports that a window was made.
                WebView newWebView = new WebView(context);
                newWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
                newWebView.setWebChromeClient(this);

                newWebView.setWebViewClient(new WebViewClient()  {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        view.scrollTo(view.getWidth() / 2, 0);

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The pop-up loads every URL itself.
                        return false;
                    }
                });

                newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                container.addView(newWebView);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                // Only pop-ups are removed from the container and destroyed; the main WebView is
                // never taken out here.
                if (window != webView) {
                    container.removeView(window);
                    window.destroy();
                }
            }

        });

        webView.setWebViewClient(new HelpClient());

        // Wide viewport with overview mode fits the page width; the initial scale is then set to
        // 145 percent.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setInitialScale(145);

        // On re-creation the saved history is restored instead of reloading the form; onResume
        // restores the same bundle once more.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(WebAdress);
        }

        progressBar.setProgress(0);

        // The wait dialog is dismissed first, then the status picks the next screen: SUCCEEDED
        // goes to success, AWAITING_PAYMENT to awaiting, and any other status to refuse, with this
        // activity finishing in each case. Null details only dismiss the dialog.
        viewModel.getPaymentDetails().observe(this, paymentDetails -> {

            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            if (paymentDetails != null) {

                if (paymentDetails.status().equals((PaymentStatus.SUCCEEDED))) {
                    Intent successPaymentIntent = new Intent(this, SuccessPaymentActivity.class);

                    startActivity(successPaymentIntent);
                    finish();
                    //next success screen
                } else {

                    if (paymentDetails.status().equals(PaymentStatus.AWAITING_PAYMENT)) {
                        Intent awaitingPaymentIntent = new Intent(this, AwaitingPaymentActivity.class);
                        startActivity(awaitingPaymentIntent);
                        finish();

                    } else {
                        //payment refuse screen
                        Intent refusePaymentIntent = new Intent(getApplicationContext(), RefusePaymentActivity.class);
                        startActivity(refusePaymentIntent);
                        finish();
                    }
                }

            }
        });

        // A failed fetch also closes the wait dialog, shows the page again and says what went wrong.
        viewModel.getPaymentDetailsError().observe(this, error -> {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            webView.setVisibility(View.VISIBLE);
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Called by HelpClient; the view model fetches, and the result arrives through the LiveData
     * observers rather than as a return value.
     */
    public void getPaymentDetails(String paymentId) {
        viewModel.getPaymentDetails(paymentId);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; the leave dialog appears only when there is no
        // page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showClosingDialog();
        }
    }

    /**
     * Builds a leave dialog that cannot be cancelled: the positive button finishes the activity
     * and the negative one dismisses the dialog. Opening the dialog and each choice send an
     * analytics event.
     */
    private void showClosingDialog() {
        final NotificateAlerDialog alertDialog = new NotificateAlerDialog(context);
        alertDialog.getAlerDialog().setIcon(R.drawable.new_app_logo);
        alertDialog.setTitle("Покинуть страницу");
        alertDialog.setBody("Вы собираетесь закрыть данную страницу, некоторые данные могут быть потеряны. Вы уверены, что хотите уйти с этой страницы?");
        alertDialog.getAlerDialog().setCancelable(false);
        alertDialog.getAlerDialog().setButton(DialogInterface.BUTTON_POSITIVE, "Уйти", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,  int which) {
                analyticsService.sendAnalytics("pCloseDialog", "close");
                finish();
            }
        });
        alertDialog.getAlerDialog().setButton(DialogInterface.BUTTON_NEGATIVE, "Остаться", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,  int which) {
                analyticsService.sendAnalytics("pCloseDialog", "dismiss");
                alertDialog.getAlerDialog().dismiss();
            }
        });
        alertDialog.showDialog();
        analyticsService.sendAnalytics("pCloseDialog", "open");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's home item is handled first by onOptionsItemSelected, which returns true,
        // so the close button goes through the dialog rather than this method.
        finish();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                showClosingDialog();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores a second time after onCreate; the field is cleared so later resumes don't
        // rewind the history.
        if (savedState != null) {
            webView.restoreState(savedState);
            savedState = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the WebView history into the bundle that onCreate passes to restoreState.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);

    }

    private void showProgress() {
        // A new dialog is made on each call and stored in progress for the observers to dismiss;
        // touches outside it don't close it.
        progress = new ProgressDialog(this);
        progress.setCanceledOnTouchOutside(false);
        progress.setTitle("Пожалуйста, подождите");
        progress.setMessage("Идет обработка");

        progress.show();

    }

}

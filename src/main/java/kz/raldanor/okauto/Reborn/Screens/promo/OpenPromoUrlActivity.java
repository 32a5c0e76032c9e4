/*
 * Shows a promo page in a WebView with a title, a progress overlay and a close confirmation,
 * reporting open, page-load and close events to analytics. onCreate reads title, url and an
 * optional event prefix from the intent, then either loads the url or restores saved history. The
 * WebChromeClient adds pop-up windows as child WebViews in container and drives the progress
 * overlay, while HelpClient watches navigation. Leaving goes through showClosingDialog or a url
 * containing "closepromourl", both ending in cleanAndExit, which destroys the WebView before
 * ReturnBackBehaviourHelper navigates back.
 */
package kz.raldanor.okauto.Reborn.Screens.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kz.raldanor.okauto.Middleware.NotificateAlerDialog;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.ReturnBackBehaviourHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class OpenPromoUrlActivity extends AppCompatActivity {

    private WebView webView;
    private FrameLayout frameLayout;
    private ProgressBar progressBar;

    private TextView title;
    private String titleString;
    private String urlString;
    private FrameLayout container;
    /**
     * Url of the last finished page; onPageFinished compares against it so consecutive finishes of
     * the same url are reported once.
     */
    private String firstLoadedUrl = "";
    Context context = this;

    private AnalyticsService analyticsService;
    /**
     * Optional event-name prefix from the intent; null leaves event names unprefixed.
     */
    private String prefixString;

    private void cleanAndExit(){

        webView.destroy();
        new ReturnBackBehaviourHelper(OpenPromoUrlActivity.this).handleReturnBack();

    }

    /**
     * Open and load events carry the url as a one-field JSON object, so param p is sent as
     * {"url":"p"}; other events, such as the close event, are sent without params.
     */
    private void handleAdditionalParams(String eventName, String param){

        if (eventName.contains("Open") || eventName.contains("Loaded")){
            String json = "{\"url\":\"" + param + "\"}";

            analyticsService.sendYandexReportWithParams(eventName, json);
        }else{
            analyticsService.sendYandexReport(eventName);
        }

    }

    /**
     * With prefix "shop", suffix "promoUrlOpen" becomes "shopPromoUrlOpen"; without a prefix the
     * suffix is used as is. The name keeps Open or Loaded either way, so prefixing does not change
     * which branch handleAdditionalParams takes.
     */
    private void handleAnalytics(String suffix, String param){
        String eventName = suffix;

        if (prefixString != null){
            String firstUpper = suffix.substring(0, 1).toUpperCase() + suffix.substring(1);

            eventName = prefixString + firstUpper;
        }

        handleAdditionalParams(eventName, param);

    }

    /**
     * Without extras, title, url and prefix all stay null; with extras, a missing url falls back
     * to R.string.defaultUrl and a missing title to an empty string.
     */
    private void handleIntentData(){

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            titleString = extras.getString("pageTitle", "");
            urlString = extras.getString("url", getString(R.string.defaultUrl));
            prefixString = extras.getString("prefix", null);

        }

    }

    /**
     * The dialog cannot be cancelled from outside; the positive button runs cleanAndExit and the
     * negative one only dismisses.
     */
    private void showClosingDialog(){

        NotificateAlerDialog alerDialog = new NotificateAlerDialog(context);
        alerDialog.getAlerDialog().setIcon(R.drawable.new_app_logo);
        alerDialog.setTitle("Покинуть страницу");
        alerDialog.setBody("Вы собираетесь закрыть данную страницу, некоторые данные могут быть потеряны. Вы уверены, что хотите уйти с этой страницы?");
        alerDialog.getAlerDialog().setCancelable(false);
        alerDialog.getAlerDialog().setButton(DialogInterface.BUTTON_POSITIVE, "Уйти", (dialog, which) ->{

            cleanAndExit();

        });
        alerDialog.getAlerDialog().setButton(DialogInterface.BUTTON_NEGATIVE, "Остаться", (dialog, which) -> {

            alerDialog.getAlerDialog().dismiss();

        });
        alerDialog.showDialog();

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_promo_url_activity_layout);

        Toolbar toolbar = findViewById(io.intercom.android.R.id.toolbar);
        setSupportActionBar(toolbar);
        // Up is drawn as a close icon; its tap arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_gold);

        handleIntentData();

        analyticsService = new AnalyticsService(this);

        // Must follow handleIntentData and the AnalyticsService setup, since the event name needs
        // prefixString and the payload needs urlString.
        handleAnalytics("promoUrlOpen", urlString);

        frameLayout = findViewById(R.id.frameLayout);
        progressBar = findViewById(R.id.progressBar);
        container = findViewById(R.id.container);
        webView = findViewById(R.id.webview);

        title = findViewById(R.id.title);
        title.setText(titleString);

        // Matches the 0 to 100 range reported to onProgressChanged.
        progressBar.setMax(100);

        webView.getSettings().setJavaScriptEnabled(true);
        // Together these send window.open calls to onCreateWindow below instead of loading them in
        // this view.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setAppCacheMaxSize(1000);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBlockNetworkLoads(false);

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onCreateWindow(
                    WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
                // Each pop-up gets its own WebView with JavaScript and this same chrome client,
                // laid full size over container; returning it through the WebViewTransport message
                // lets the new window load into it.
                final WebView childView = new WebView(context);

                WebSettings settings = childView.getSettings();
                settings.setJavaScriptEnabled(true);
                childView.setWebChromeClient(this);
                childView.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));

                container.addView(childView);

                WebView.WebViewTransport transport =
                        (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childView); 
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                // A popup's WebView leaves the container once its page closes it.
                if (window != webView) {
                    container.removeView(window);
                    window.destroy();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The overlay shows on every progress step and hides only at 100, so a page that
                // stops short of 100 leaves it visible.
                frameLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                if(progress == 100) {
                    frameLayout.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, progress);
            }
        });
        webView.setWebViewClient(new HelpClient());

        WebSettings webSettings = webView.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setDomStorageEnabled(true);

        webView.setInitialScale(145);

        // Restoring skips loadUrl, so the user stays on the page reached rather than returning to
        // urlString.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(urlString);
        }

        progressBar.setProgress(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Cached resources are preferred over the network even when expired.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The page history goes into outState, so onCreate restores it after recreation.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also runs when the activity is destroyed for a configuration change, and onCreate then
        // reports an open again.
        handleAnalytics("promoUrlClose", null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            showClosingDialog();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; the close confirmation appears only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();

        } else {

            showClosingDialog();

        }
    }

    private class HelpClient extends WebViewClient {

        private boolean handleUri(final Uri uri) {
            // Always returns false, so the WebView handles every url itself; the close marker only
            // triggers cleanAndExit as a side effect.
            boolean isClosePromo = uri.toString().contains("closepromourl");

            if (isClosePromo){
                cleanAndExit();
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Pages are scrolled horizontally to half the view width both when they start and when
            // they finish.
            view.scrollTo(view.getWidth() / 2, 0);
            if (!firstLoadedUrl.equals(url)){
                handleAnalytics("urlLoaded", url);
            }
            firstLoadedUrl = url;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.scrollTo(view.getWidth() / 2, 0);
        }


        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Shows the overlay at once for a navigation; onProgressChanged hides it at 100.
            frameLayout.setVisibility(View.VISIBLE);
            return  handleUri(Uri.parse(url));
        }

        /**
         * API 24 and later variant taking a request object; both overloads share handleUri.
         */
        @Override
        @RequiresApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            frameLayout.setVisibility(View.VISIBLE);
            return  handleUri(request.getUrl());
        }
    }

}

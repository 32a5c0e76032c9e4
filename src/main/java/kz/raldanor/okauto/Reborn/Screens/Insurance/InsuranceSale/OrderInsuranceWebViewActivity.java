/*
 * Loads the insurer's order form by POSTing the caller's body to formUrl in a JavaScript-enabled
 * WebView, then waits for payment details on PaymentViewModel. The same view model instance is
 * given to WebViewHelpClient and observed here. The first non-null details choose a result
 * activity, and this screen closes.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import java.nio.charset.StandardCharsets;

import kz.raldanor.okauto.AwaitingPaymentActivity;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.RefusePaymentActivity;
import kz.raldanor.okauto.Reborn.Screens.payment.PaymentViewModel;
import kz.raldanor.okauto.Reborn.Screens.payment.WebViewHelpClient;
import kz.raldanor.okauto.SuccessPaymentActivity;
import kz.raldanor.okauto.type.PaymentStatus;

/**
 * Opens the insurer's order form: the body from the payment response is posted to formUrl. As in
 * ProcessMasterpassActivity, the completion page's payment details open the result screen.
 */
public class OrderInsuranceWebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The close icon replaces the up arrow, and onOptionsItemSelected handles it as
        // android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_gold);

        Intent intent = getIntent();
        String formUrl = intent.getStringExtra("formUrl");
        String body = intent.getStringExtra("body");

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        PaymentViewModel viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        webView.setWebViewClient(new WebViewHelpClient(this, webView, viewModel));
        viewModel.getPaymentDetails().observe(this, payment -> {
            if (payment != null) {
                // SUCCEEDED opens SuccessPaymentActivity and AWAITING_PAYMENT opens
                // AwaitingPaymentActivity. Any other status opens RefusePaymentActivity.
                startActivity(new Intent(this, payment.status() == PaymentStatus.SUCCEEDED ? SuccessPaymentActivity.class
                        : payment.status() == PaymentStatus.AWAITING_PAYMENT ? AwaitingPaymentActivity.class : RefusePaymentActivity.class));
                // Finishing takes the form off the task, so back from the result screen does not
                // return to the payment page.
                finish();
            }
        });
        // A missing body extra posts an empty byte array instead of failing. Text bodies are sent
        // as UTF-8 bytes.
        webView.postUrl(formUrl, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the form with no result screen, whatever state the payment page is in.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

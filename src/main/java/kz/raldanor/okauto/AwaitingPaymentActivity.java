/*
 * Displays four payment details under Russian labels and offers back, up and share actions.
 * onCreate installs the gold back arrow, builds the date, price and analytics helpers and finds
 * the four TextViews, then observes PaymentViewModel. Each emitted payment overwrites the local
 * fields, and handleDatabinding then rewrites all four texts. onDestroy clears the view model's
 * payment details only when the activity is really finishing, so a screen recreated after rotation
 * is refilled from the last value. Back and up both route to MainActivity before this activity
 * closes.
 */
package kz.raldanor.okauto;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Screens.payment.PaymentViewModel;

/**
 * Shown when the bank has not confirmed the payment yet (status AWAITING_PAYMENT). Like its
 * siblings SuccessPaymentActivity and RefusePaymentActivity, it reads PaymentViewModel's payment
 * details, not Intent extras.
 */
public class AwaitingPaymentActivity extends AppCompatActivity {

    /**
     * Scoped to this activity through ViewModelProviders.of(this), so the same instance is handed
     * back after a configuration change.
     */
    private PaymentViewModel viewModel;

    //local
    private String orderNumber;
    private String description;
    /**
     * Held in cents, as payment.amountInCents() returns it, and passed to the price helper in that
     * unit.
     */
    private int amount;
    private String date;

    //databinding
    private TextView orderNumberTv;
    private TextView descriptionTv;
    private TextView amountTv;
    private TextView dateTv;

    private UtcDateFormatter dateFormatter;
    private PolygraphyHelper polygraphyHelper;
    /**
     * Initialized when the object is constructed, so the helpers built in onCreate receive the
     * activity itself as their Context.
     */
    private Context context = this;
    AnalyticsService analyticsService;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awaitingpayment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The action bar exists at this point because the toolbar was installed as the support
        // action bar just before.
        ab.setDisplayHomeAsUpEnabled(true);
        Drawable arrowIcon = getResources().getDrawable(R.drawable.ic_arrow_back_gold);
        ab.setHomeAsUpIndicator(arrowIcon);

        dateFormatter = new UtcDateFormatter();
        polygraphyHelper = new PolygraphyHelper(context);
        analyticsService = new AnalyticsService(context);

        orderNumberTv = findViewById(R.id.order_number);
        descriptionTv = findViewById(R.id.description);
        amountTv = findViewById(R.id.amount);
        dateTv = findViewById(R.id.date);

        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        // The observer is tied to this activity's lifecycle. It runs on each new value while the
        // activity is started, and a recreated activity receives the latest value again.
        viewModel.getPaymentDetails().observe(this, payment -> {
            // The number shown is the result of getDecodedPaymentId, not the raw payment.id().
            orderNumber = viewModel.getDecodedPaymentId(payment.id());
            description = payment.description();
            amount = payment.amountInCents();
            date = payment.createdAt();

            // This call must come after the four fields are assigned, because handleDatabinding
            // reads those fields rather than the payment object.
            handleDatabinding();
        });

        // Sent on every onCreate, so a rotation records another open event.
        analyticsService.sendAnalytics("pAwaitingPayment", "open");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // During rotation isChangingConfigurations() is true and the data is kept for the new
        // instance. Clearing it there would leave the recreated screen empty.
        if (!isChangingConfigurations()) viewModel.clearPaymentDetailsData();
    }

    private void handleDatabinding() {
        orderNumberTv.setText("Номер платежа: " + orderNumber);
        descriptionTv.setText("Описание: " + description);
        // Passes the amount in cents to the helper, and the result is prefixed with the label
        // "Сумма: ".
        amountTv.setText("Сумма: " + polygraphyHelper.getBeautifiedPriceWithCurrencySign(amount));
        dateTv.setText("Дата: " + dateFormatter.formatTimeWithDateAndTime(date));
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
        // task. super.onBackPressed() then finishes this activity as well.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
            case R.id.action_share:
                // The shared text is the promoText string resource, not the payment details. It is
                // offered through a chooser as plain text.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.promoText));
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Поделиться через:"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // This menu supplies the action_share item handled in onOptionsItemSelected. Returning
        // true makes it visible.
        getMenuInflater().inflate(R.menu.about_toolbar_menu, menu);
        return true;
    }
}

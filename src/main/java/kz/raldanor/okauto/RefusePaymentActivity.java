/*
 * Shows a declined payment's order number, date, error code and error description, taken from the
 * payment details in its PaymentViewModel. The observer copies the fields, then handleDatabinding
 * writes them with labels, rendering the description as Markdown with HTML and autolinked URLs.
 * Back and up both open MainActivity with CLEAR_TOP, and the view model's payment data is cleared
 * when the screen is destroyed other than by a configuration change.
 */
package kz.raldanor.okauto;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.linkify.LinkifyPlugin;

import kz.raldanor.okauto.Middleware.SendEmailHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Screens.payment.PaymentViewModel;
import kz.raldanor.okauto.type.PaymentType;

public class RefusePaymentActivity extends AppCompatActivity {

    private PaymentViewModel viewModel;

    //local
    private PaymentType type;
    /**
     * These fields hold the last values from the observer and are only read by handleDatabinding
     * and onBackPressed.
     */
    private String orderNumber;
    private String date;
    private String error_code;
    private String error_message;

    //databinding
    private TextView orderNumberTv;
    private TextView dateTv;
    private TextView error_codeTv;
    private TextView error_messageTv;

    private UtcDateFormatter dateFormatter;
    private Context context = this;
    AnalyticsService analyticsService;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refusepayment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        Drawable arrowIcon = getResources().getDrawable(R.drawable.ic_arrow_back_gold);
        ab.setHomeAsUpIndicator(arrowIcon);

        dateFormatter = new UtcDateFormatter();
        analyticsService = new AnalyticsService(context);

        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        // The observer is registered before the views are looked up below. LiveData delivers only
        // once the activity is started, after onCreate returns, so the TextViews are set by then.
        viewModel.getPaymentDetails().observe(this, paymentInfo -> {
            // The order number shown is the id decoded by the view model, not the raw id.
            orderNumber = viewModel.getDecodedPaymentId(paymentInfo.id());
            date = paymentInfo.createdAt();
            type = paymentInfo.type();
            error_code = paymentInfo.errorCode();
            error_message = paymentInfo.errorMessage();

            handleDatabinding();
        });

        orderNumberTv = findViewById(R.id.order_number);
        // The error code goes into the view whose id is amount.
        error_codeTv = findViewById(R.id.amount);
        error_messageTv = findViewById(R.id.errorMessage);
        dateTv = findViewById(R.id.date);
        analyticsService.sendAnalytics("pRefusePayment", "open");
    }

    private void clearPaymentDetailsData() {
        viewModel.clearPaymentDetailsData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the payment details held by the view model, unless the screen is re-created at
        // once for a configuration change and shows them again.
        if (!isChangingConfigurations()) clearPaymentDetailsData();
    }

    private void handleDatabinding() {
        orderNumberTv.setText("Номер платежа: " + orderNumber);
        error_codeTv.setText("Код ошибки: " + error_code);
        // The raw createdAt string is shown through UtcDateFormatter's date-and-time format.
        dateTv.setText("Дата: " + dateFormatter.formatTimeWithDateAndTime(date));
        setErrorMessage("Описание: " + error_message);
    }

    private void setErrorMessage(String text) {
        // A Markwon instance is built on each call; the linkify plugin turns plain URLs into links
        // and the HTML plugin renders HTML tags in the text.
        Markwon markwon = Markwon.builder(this)
                .usePlugin(LinkifyPlugin.create())
                .usePlugin(HtmlPlugin.create())
                .build();
        markwon.setMarkdown(error_messageTv, text);
    }

    @Override
    public void onBackPressed() {

        Intent mainIntent;
        if (type != null && type == PaymentType.PENALTY_NOTIFICATIONS_BY_CAR || type == PaymentType.PENALTY) {
            mainIntent = new Intent(this, MainActivity.class);
        } else {
            mainIntent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TOP closes the activities above a MainActivity that is already in the task;
        // super.onBackPressed then finishes this screen.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up uses the same path as the back key.
                onBackPressed();
                return true;
            case R.id.action_share:
                // Shares the promoText string resource as plain text through a chooser.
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
        // This menu supplies the action_share item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.about_toolbar_menu, menu);
        return true;
    }

    /**
     * Click handler: the recipient is read from an R.id.email TextView found inside the clicked
     * view v, which therefore must contain it, and the mail is sent with a fixed subject.
     */
    public void sendEmail( View v ) {

        TextView recipient = v.findViewById(R.id.email);
        String to = recipient.getText().toString();


        SendEmailHelper emailHelper = new SendEmailHelper(context);
        emailHelper.sendEmail(to, "Платеж отклонен");

    }


}

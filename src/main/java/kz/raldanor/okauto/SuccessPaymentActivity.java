/*
 * Shows the receipt for a completed payment and reports analytics about it. onCreate sets up the
 * toolbar and helpers, then observes the payment details held by PaymentViewModel; each emission
 * stores the payment's fields and runs three steps in order: fill the text views, save
 * type-specific flags to the UserData preferences and adjust which views are visible, then report
 * purchase events. Later callbacks such as onBackPressed and successPhoneVerification depend on
 * the type and views that the observer sets. The view model's payment data is cleared when the
 * activity is destroyed other than for a configuration change.
 */
package kz.raldanor.okauto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import java.util.Objects;

import kz.raldanor.okauto.Interfaces.PhoneSubmissionInterface;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Screens.payment.PaymentViewModel;
import kz.raldanor.okauto.type.PaymentType;

public class SuccessPaymentActivity extends AppCompatActivity implements PhoneSubmissionInterface {

    /**
     * Cached views: the order, description, amount, date and fee views are bound in onCreate,
     * while the description header, icon, insurance views and pick indicator are looked up only
     * inside the type branches of handleUIElements that show or hide them.
     */
    private TextView orderNumberTv,descriptionTv,amountTv,dateTv,feeTv,insuranceDescriptionHeader,insuranceDescriptionMessage,insuranceDescriptionChange;
    private TextView insuranceDescriptionPhone,descriptionMessage,descriptionMessageHeader;

    private UtcDateFormatter dateFormatter;
    private SharedPreferences pref;
    private PaymentViewModel viewModel;
    /**
     * Null until the first payment arrives, so the code that switches on it checks for null first.
     */
    private PaymentType type;
    private SharedPreferences.Editor editor;
    /**
     * Preference key for the verified phone; successPhoneVerification writes the same key as a
     * literal, so the two must stay equal.
     */
    private String sharedUserPhoneStringName = "userPhone";
    private ImageView descriptionMessageIcon;
    private ImageView pickIndicator;
    AnalyticsService analyticsService;
    private String orderNumber;
    private String description;
    /**
     * Amounts are kept in cents as received and formatted only when shown.
     */
    private Integer amount;
    private String date;
    private Integer fee;
    private PolygraphyHelper polygraphyHelper;
    /**
     * The field initializer runs once the activity object exists, so this simply holds the
     * activity as a Context.
     */
    Context context = SuccessPaymentActivity.this;

    /**
     * type is set by the payment-details observer in onCreate; without it the default branch runs.
     * Every branch returns to MainActivity with CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        // A switch on a null enum would throw, so a missing type is replaced by $UNKNOWN, which
        // has no case and so goes to default.
        switch (type != null ? type : PaymentType.$UNKNOWN) {
            case PENALTY:
                final Intent intent1 = new Intent(this, MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;

            case NOTIFICATIONS:
                final Intent intent2 = new Intent(this, MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;

            case INSURANCE:
                final Intent intent3 = new Intent(this, MainActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                break;

            case AMANAT_CERTIFICATE:
                final Intent intent4 = new Intent(this, MainActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                break;

            case PENALTY_NOTIFICATIONS_BY_CAR:
                final Intent intent5 = new Intent(this, MainActivity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                break;

            default:
                final Intent intent6 = new Intent(this, MainActivity.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent6);
                break;

        }
        // Runs after startActivity so this activity also finishes; with CLEAR_TOP an existing
        // MainActivity in the task is brought forward and the activities above it are removed.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successpayment);
        // The toolbar id comes from a library's resource class, not this app's R.
        final Toolbar toolbar = this.findViewById(io.intercom.android.R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once if no action bar is in place after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Resources r = getResources();
        Drawable arrow = r.getDrawable(R.drawable.ic_arrow_back_gold);
        getSupportActionBar().setHomeAsUpIndicator(arrow);

        // The same private store that handleUIElements and successPhoneVerification write to.
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);

        analyticsService = new AnalyticsService(context);
        polygraphyHelper = new PolygraphyHelper(context);
        dateFormatter = new UtcDateFormatter();
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);

        descriptionMessage = findViewById(R.id.descriptionMessage);
        orderNumberTv = findViewById(R.id.order_number);
        descriptionTv = findViewById(R.id.description);
        amountTv = findViewById(R.id.amount);
        dateTv = findViewById(R.id.date);
        feeTv = findViewById(R.id.fee);

        // The observer is bound to this activity's lifecycle and may run again for each new
        // payment value; each run repeats all three steps below, analytics included. The fields
        // are assigned first because the handlers read them rather than the payment object.
        viewModel.getPaymentDetails().observe(this, payment -> {

            // 1. Saving all payment details to variables //
            orderNumber = viewModel.getDecodedPaymentId(payment.id());
            description = payment.description();
            amount = payment.amountInCents();
            date = payment.paidAt();
            fee = payment.feeInCents();
            type = payment.type();

            // 2. Manipulating with Data binding and UI elements respectively //
            handleDataBinding();
            handleUIElements();
            handleEventsByType();
        });

        // Sent straight away, without waiting for the observer's payment data.
        analyticsService.sendAnalytics("pSuccessPayment","open");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.about_toolbar_menu, menu);

        return true;

    }


    @Override
    protected void onDestroy() {
        // Clears the view model's stored payment details after the activity is torn down, unless
        // it is re-created at once for a configuration change and shows them again.
        super.onDestroy();
        if (!isChangingConfigurations()) clearPaymentDetailsData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // ACTION_SEND with plain text opens the system chooser of sharing apps, carrying the
            // promo string resource.
            case R.id.action_share:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.promoText));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Поделиться через:"));
                return true;

            // The toolbar's up arrow takes the same route as the back key, including the return to
            // MainActivity.
            case android.R.id.home:

                onBackPressed();
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void successPhoneVerification(String phone) {
        // Saved under the key that handleUIElements reads, so a later insurance receipt starts in
        // the verified state; apply() writes in the background.
        editor = pref.edit();
        editor.putString("userPhone", phone);
        editor.apply();

        // The views are found by id here, so this works even when handleUIElements has not bound
        // the matching fields.
        TextView insuranceDescriptionPhone = findViewById(R.id.insuranceDescriptionPhone);
        TextView insuranceDescriptionChange = findViewById(R.id.insuranceDescriptionChange);
        ImageView pickIndicator = findViewById(R.id.pickIndicator);

        insuranceDescriptionPhone.setText(phone);
        insuranceDescriptionChange.setText("Изменить");
        pickIndicator.setImageResource(R.drawable.ic_done);
        Toast.makeText(context, "Телефон " + phone + " прошел проверку", Toast.LENGTH_LONG).show();
    }


    private void handleDataBinding() {

        orderNumberTv.setText("Номер платежа: "+ orderNumber);
        descriptionTv.setText("Описание: " + description);
        // date holds the paidAt string, which UtcDateFormatter turns into the shown date and time.
        dateTv.setText("Дата: " + dateFormatter.formatTimeWithDateAndTime(date));
        // Cents go straight to the helper, which formats them with the currency sign.
        amountTv.setText("Сумма: " + polygraphyHelper.getBeautifiedPriceWithCurrencySign(amount));
        feeTv.setText("Комиссия: " + polygraphyHelper.getBeautifiedPriceWithCurrencySign(fee));
        descriptionMessage.setText(R.string.description_card);

    }

    private void handleUIElements() {

        // Insurance receipts store their order number and date in preferences; nothing in this
        // class reads them back.
        if (type != null && type == PaymentType.INSURANCE) {
            editor = pref.edit();
            editor.putString("insurancePaymentOrderNumber", orderNumber);
            editor.putString("insurancePaymentDate", date);
            editor.apply();
        }

        if (type != null && type == PaymentType.AMANAT_CERTIFICATE) {
            editor = pref.edit();
            // The flag's key is a string resource, not a literal, and its value is true.
            editor.putBoolean(context.getString(R.string.AmanatCertificatePaid), true);
            editor.apply();
        }

        // Both save blocks above test type themselves, so this guard only protects the switch
        // below, which would throw on null.
        if (type == null) {
            return;
        }

        // Every listed type hides the card description block; INSURANCE also hides the fee and
        // shows the phone block instead, and a type with no case leaves the layout as inflated.
        switch (type) {
            case PENALTY:
                descriptionMessageHeader = findViewById(R.id.descriptionMessageHeader);
                descriptionMessageIcon = findViewById(R.id.descriptionMessageIcon);
                descriptionMessage.setVisibility(View.GONE);
                descriptionMessageIcon.setVisibility(View.GONE);
                descriptionMessageHeader.setVisibility(View.GONE);
                break;

            case INSURANCE:

                descriptionMessageHeader = findViewById(R.id.descriptionMessageHeader);
                insuranceDescriptionChange = findViewById(R.id.insuranceDescriptionChange);
                insuranceDescriptionPhone = findViewById(R.id.insuranceDescriptionPhone);
                insuranceDescriptionHeader = findViewById(R.id.insuranceDescriptionHeader);
                insuranceDescriptionMessage = findViewById(R.id.insuranceDescriptionMessage);
                descriptionMessageIcon = findViewById(R.id.descriptionMessageIcon);
                pickIndicator = findViewById(R.id.pickIndicator);

                feeTv.setVisibility(View.GONE);
                descriptionMessage.setVisibility(View.GONE);
                descriptionMessageIcon.setVisibility(View.GONE);
                descriptionMessageHeader.setVisibility(View.GONE);
                pickIndicator.setVisibility(View.VISIBLE);

                insuranceDescriptionChange.setVisibility(View.VISIBLE);
                insuranceDescriptionPhone.setVisibility(View.VISIBLE);
                insuranceDescriptionHeader.setVisibility(View.VISIBLE);
                insuranceDescriptionMessage.setVisibility(View.VISIBLE);

                // Only a phone already saved by successPhoneVerification puts the block into its
                // verified state; otherwise the layout's own text and icon stay.
                if (pref.contains(sharedUserPhoneStringName)) {
                    insuranceDescriptionPhone.setText(pref.getString(sharedUserPhoneStringName, "Не указано"));
                    insuranceDescriptionChange.setText("Изменить");
                    pickIndicator.setImageResource(R.drawable.ic_done);
                }

                analyticsService.sendAnalytics("pSuccessPayment","insuranceLayout");

                break;
            case NOTIFICATIONS:

                descriptionMessageHeader = findViewById(R.id.descriptionMessageHeader);
                descriptionMessageIcon = findViewById(R.id.descriptionMessageIcon);

                descriptionMessage.setVisibility(View.GONE);
                descriptionMessageIcon.setVisibility(View.GONE);
                descriptionMessageHeader.setVisibility(View.GONE);
                break;

            case AMANAT_CERTIFICATE:

                descriptionMessageHeader = findViewById(R.id.descriptionMessageHeader);
                descriptionMessageIcon = findViewById(R.id.descriptionMessageIcon);

                descriptionMessage.setVisibility(View.GONE);
                descriptionMessageIcon.setVisibility(View.GONE);
                descriptionMessageHeader.setVisibility(View.GONE);
                break;

            case PENALTY_NOTIFICATIONS_BY_CAR:

                descriptionMessageHeader = findViewById(R.id.descriptionMessageHeader);
                descriptionMessageIcon = findViewById(R.id.descriptionMessageIcon);

                descriptionMessage.setVisibility(View.GONE);
                descriptionMessageIcon.setVisibility(View.GONE);
                descriptionMessageHeader.setVisibility(View.GONE);
                break;
        }
    }

    private void handleEventsByType() {

        AnalyticsService analyticsService = new AnalyticsService(context);

        // Only these two types report a purchase: the subscription reports amount and the penalty
        // reports fee, each placed in a hand-built JSON string, so an amount of 50000 gives
        // {"notificationSubscription":"50000"}.
        if (type == PaymentType.PENALTY_NOTIFICATIONS_BY_CAR) {
            analyticsService.sendYandexReport("subsPurchaseEvent");
            analyticsService.sendYandexReportWithParams("Purchase", "{\"notificationSubscription\":\"" + amount + "\"}");
        } else if (type == PaymentType.PENALTY) {
            analyticsService.sendYandexReport("penaltyPurchaseEvent");
            analyticsService.sendYandexReportWithParams("Purchase", "{\"finePayment\": \"" + fee + "\"}");
        }
    }

    /**
     * Delegates to the view model; called only from onDestroy when the configuration is not
     * changing.
     */
    private void clearPaymentDetailsData() { viewModel.clearPaymentDetailsData();}
}

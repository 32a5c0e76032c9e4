/*
 * Screen state has three sources. The ViewModel's events drive the UI. The picked driver and car
 * live only in memory. carId, masterpass and tariffId survive recreation through the saved state.
 * The pay buttons are enabled only while carId is set and a tariff is checked. Picking a new
 * driver or car clears carId until the server returns the new pair.
 */
package kz.raldanor.okauto.Reborn.Screens.CarChecks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import kz.raldanor.okauto.GetTariffsQuery;
import kz.raldanor.okauto.Interfaces.CarSubmitInterface;
import kz.raldanor.okauto.Interfaces.DriverSubmitInterface;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorModel;
import kz.raldanor.okauto.Reborn.API.GraphQL.Car;
import kz.raldanor.okauto.Reborn.API.GraphQL.Driver;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.Components.CarPickDialog.CarPickBottomSheetFragment;
import kz.raldanor.okauto.Reborn.Screens.Components.DriverPickDialog.DriverPickBottomSheetFragment;
import kz.raldanor.okauto.Reborn.Screens.payment.masterpass.ProcessMasterpassActivity;
import kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation.PaymentPhoneConfirmationActivity;

/**
 * Subscription to penalty notifications by car. The user picks a driver and one of the cars (the
 * pair is joined on the server by driverCarCreate), then a tariff, and pays by card or Masterpass;
 * the payment page runs in ProcessMasterpassActivity. When the server asks for a verified phone,
 * PaymentPhoneConfirmationActivity confirms it and the same payment is sent again.
 */
public class CarChecksActivity extends AppCompatActivity implements DriverSubmitInterface, CarSubmitInterface {

    /**
     * Request code matched in onActivityResult to spot the end of phone confirmation.
     */
    private static final int PHONE_CONFIRMATION_REQUEST = 1;

    private CarChecksViewModel viewModel;
    private AnalyticsService analyticsService;
    /**
     * Decides whether a payment error means the phone must be verified first.
     */
    private final SubscriptionPaymentErrorHandler errorHandler = new SubscriptionPaymentErrorHandler();

    private TextView driverPick;
    private TextView carPick;
    private ProgressBar progress;
    private RadioGroup tariffs;
    private TextView errorMessage;
    private Button writeToSupport;
    private Button payByCard;
    private Button payByMasterpass;

    /**
     * Driver and car are not saved in instance state. After recreation both are null, so the pair
     * is joined again only once both are picked again.
     */
    private Driver driver;
    private Car car;
    // The id of the driver's car that driverCarCreate returned: the subscription is paid for it.
    private String carId;
    // Whether the payment under way goes through Masterpass; repeated after the phone is confirmed.
    private boolean masterpass;
    // The tariff of the payment under way; repeated after the phone is confirmed.
    private String tariffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reborn_car_checks_activity_layout);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        analyticsService = new AnalyticsService(this);
        analyticsService.sendAnalytics("reborn_CarChecksActivity", "open");

        viewModel = ViewModelProviders.of(this).get(CarChecksViewModel.class);

        // Only these three values are restored; tariffs are reloaded and the pickers start empty.
        if (savedInstanceState != null) {
            carId = savedInstanceState.getString("carId");
            masterpass = savedInstanceState.getBoolean("masterpass");
            tariffId = savedInstanceState.getString("tariffId");
        }

        driverPick = findViewById(R.id.driverPick);
        carPick = findViewById(R.id.carPick);
        progress = findViewById(R.id.progress);
        tariffs = findViewById(R.id.tariffs);
        errorMessage = findViewById(R.id.errorMessage);
        writeToSupport = findViewById(R.id.writeToSupport);
        payByCard = findViewById(R.id.payByCard);
        payByMasterpass = findViewById(R.id.payByMasterpass);

        // The sheets get this activity as their callback, so picks return through driverSubmit and
        // carNumberSubmitted.
        driverPick.setOnClickListener(v -> DriverPickBottomSheetFragment.getInstance(this)
                .show(getSupportFragmentManager(), "driverPick"));
        carPick.setOnClickListener(v -> CarPickBottomSheetFragment.getInstance(this)
                .show(getSupportFragmentManager(), "carPick"));
        // false pays through Cloudpayments and true through Masterpass; see the two-argument pay.
        payByCard.setOnClickListener(v -> pay(false));
        payByMasterpass.setOnClickListener(v -> pay(true));
        writeToSupport.setOnClickListener(v -> viewModel.sendMessage(this, R.string.carChecksSupportMessage));

        setUpObservers();
        // Runs on every creation, including after rotation, and refills the radio group.
        viewModel.getTariffs();
    }

    private void setUpObservers() {
        viewModel.getTariffsData().observe(this, this::showTariffs);
        viewModel.getTariffsError().observe(this, e -> showError(e.getMessage()));

        viewModel.getCreateDriverCarData().observe(this, driverCar -> {
            progress.setVisibility(View.GONE);
            // A new carId enables payment as soon as a tariff is also checked.
            carId = driverCar.id();
            updatePayButtons();
        });
        viewModel.getCreateDriverCarError().observe(this, e -> showError(e.getMessage()));

        // Both providers answer with a form URL that opens in the same payment activity.
        viewModel.getSubscriptionPaymentData().observe(this, payment -> {
            progress.setVisibility(View.GONE);
            Intent intent = new Intent(this, ProcessMasterpassActivity.class);
            intent.putExtra("formUrl", payment.formUrl());
            startActivity(intent);
        });
        viewModel.getSubscriptionPaymentError().observe(this, error -> {
            // A null error skips the verification check and shows the generic payment message.
            if (error != null && errorHandler.isVerificationRequired(error)) {
                progress.setVisibility(View.GONE);
                // The progress bar is hidden while the user confirms the phone; RESULT_OK repeats
                // the payment.
                startActivityForResult(new Intent(this, PaymentPhoneConfirmationActivity.class), PHONE_CONFIRMATION_REQUEST);
            } else {
                showError(firstMessage(error));
            }
        });

        // The settings say which payment providers are offered; both stay until they arrive.
        viewModel.getSettings().observe(this, settings -> {
            // A missing provider entry keeps its button. Only an explicit show of false hides it:
            // for example, cloudpayments with show=false hides payByCard while payByMasterpass
            // stays.
            if (settings.getCloudpayments() != null && !settings.getCloudpayments().getShow()) {
                payByCard.setVisibility(View.GONE);
            }
            if (settings.getProcessing() != null && !settings.getProcessing().getShow()) {
                payByMasterpass.setVisibility(View.GONE);
            }
        });
    }

    private void showTariffs(List<GetTariffsQuery.Tariff> tariffList) {
        // Clearing the group first stops a second tariff load from adding duplicate buttons.
        tariffs.removeAllViews();
        for (GetTariffsQuery.Tariff tariff : tariffList) {
            RadioButton button = new RadioButton(this);
            // A generated id lets check() and pay() find the button; the tag carries the tariff id
            // that pay() reads back.
            button.setId(View.generateViewId());
            button.setTag(tariff.id());
            // Cents become whole units, for example 250000 cents is shown as 2500.
            button.setText(getString(R.string.carChecksTariff, tariff.periodInMonths(), tariff.priceInCents() / 100));
            tariffs.addView(button);
        }
        if (tariffs.getChildCount() > 0) {
            // The first tariff is checked by default; an empty list leaves nothing checked and
            // both buttons disabled.
            tariffs.check(tariffs.getChildAt(0).getId());
        }
        updatePayButtons();
    }

    /**
     * Hides progress and shows the error with a support button; pay() hides both again.
     */
    private void showError(String message) {
        progress.setVisibility(View.GONE);
        errorMessage.setText(message);
        errorMessage.setVisibility(View.VISIBLE);
        writeToSupport.setVisibility(View.VISIBLE);
    }

    private String firstMessage(ApolloErrorModel error) {
        // A null error or an empty error list falls back to the generic payment message.
        if (error == null || error.getErrors().isEmpty()) {
            return getString(R.string.carChecksPaymentError);
        }
        return error.getErrors().get(0).getMessage();
    }

    private void updatePayButtons() {
        // Example: with a car id of "42" and a checked tariff both buttons are enabled, and if
        // either is missing both stay disabled.
        boolean ready = carId != null && tariffs.getCheckedRadioButtonId() != View.NO_ID;
        payByCard.setEnabled(ready);
        payByMasterpass.setEnabled(ready);
    }

    /**
     * Sends the subscription payment for the picked car and the checked tariff.
     */
    private void pay(boolean masterpass) {
        // Called only from enabled buttons, so a radio button is checked and its tag holds the
        // tariff id from showTariffs.
        pay(masterpass, (String) findViewById(tariffs.getCheckedRadioButtonId()).getTag());
    }

    /**
     * Sends the subscription payment for the picked car and the given tariff.
     */
    private void pay(boolean masterpass, String tariffId) {
        // Kept for the repeat after phone confirmation and saved across recreation.
        this.masterpass = masterpass;
        this.tariffId = tariffId;
        errorMessage.setVisibility(View.GONE);
        writeToSupport.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        if (masterpass) {
            viewModel.createSubscriptionPaymentMasterPass(carId, tariffId);
        } else {
            viewModel.createSubscriptionPaymentCloudpayments(carId, tariffId);
        }
    }

    /**
     * Joins the picked driver and car once both are known.
     */
    private void createDriverCar() {
        // Whichever of driver or car is picked second triggers the join, and re-picking either one
        // joins again.
        if (driver != null && car != null) {
            // Clearing carId disables payment while the new pair is pending, so nothing is paid
            // against the previous car.
            carId = null;
            updatePayButtons();
            progress.setVisibility(View.VISIBLE);
            // The car is sent by its number, not by an id.
            viewModel.createDriverCar(driver.getId(), car.getNumber());
        }
    }

    @Override
    public void driverSubmit(Driver driver) {
        this.driver = driver;
        // Without a name only the IIN is shown.
        driverPick.setText(driver.getName() != null ? driver.getName() + " " + driver.getIinNumber() : driver.getIinNumber());
        createDriverCar();
    }

    @Override
    public void carNumberSubmitted(Car car) {
        this.car = car;
        // Without a name only the number is shown.
        carPick.setText(car.getName() != null ? car.getNumber() + " " + car.getName() : car.getNumber());
        createDriverCar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone is confirmed: the payment that asked for it goes again.
        if (requestCode == PHONE_CONFIRMATION_REQUEST && resultCode == Activity.RESULT_OK) {
            // Repeats with the remembered provider and tariff, not the current radio selection.
            pay(masterpass, tariffId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without these, a payment could not be repeated after the process is recreated during
        // confirmation.
        outState.putString("carId", carId);
        outState.putBoolean("masterpass", masterpass);
        outState.putString("tariffId", tariffId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen directly.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

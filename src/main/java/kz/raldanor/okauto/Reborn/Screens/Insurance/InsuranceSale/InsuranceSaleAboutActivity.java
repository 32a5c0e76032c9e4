/*
 * Shows an informational screen about insurance sales with a toolbar and HTML-formatted text. It
 * records an analytics "open" event when created. Its button launches the sale flow through an
 * implicit intent. The toolbar's up arrow goes through the custom back handling, and a menu item
 * sends a prepared question through InsuranceViewModel.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.ReturnBackBehaviourHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceReminder.InsuranceViewModel;

public class InsuranceSaleAboutActivity extends AppCompatActivity {

    private static final String TAG = "InsuranceBannerActivity";

    private Button requestInsurance;

    private InsuranceViewModel viewModel;
    private AnalyticsService analyticsService;

    private TextView aboutText;

    /**
     * The default back behavior is replaced entirely; the helper decides where to return.
     */
    @Override
    public void onBackPressed() {
        ReturnBackBehaviourHelper returnBackBehaviourHelper = new ReturnBackBehaviourHelper(this);
        returnBackBehaviourHelper.handleReturnBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reborn_insurance_sale_about_activity_layout);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The default up arrow is replaced with a gold back arrow drawable.
        Drawable backDrawable = getResources().getDrawable(R.drawable.ic_arrow_back_gold);
        getSupportActionBar().setHomeAsUpIndicator(backDrawable);

        viewModel = ViewModelProviders.of(this).get(InsuranceViewModel.class);
        analyticsService = new AnalyticsService(this);

        analyticsService.sendAnalytics("pInsuranceAbout", "open");

        requestInsurance = findViewById(R.id.requestInsurance);

        aboutText = findViewById(R.id.aboutText);
        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        aboutText.setText(Html.fromHtml(getString(R.string.insuranceSaleAboutText)));

        requestInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts whatever activity declares the "showInsuranceSale" action, not a named
                // class.
                startActivity(new Intent("showInsuranceSale"));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_intercom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow uses the same custom back handling as the hardware back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.intercomMenuItem) {
            // Falls through to super rather than returning true, so the item selection is still
            // passed on after the message is sent.
            this.viewModel.sendMessage(this, R.string.insuranceWhatsappTextQuestion);
        }
        return super.onOptionsItemSelected(item);
    }

}

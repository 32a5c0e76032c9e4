/*
 * Shows one traffic-penalty record read from a JSON string in the launching intent's "data" extra,
 * with no action other than going back. onCreate binds the views and calls handleIntentData to
 * fill the penalty fields. For each field it then either writes text into its view or hides the
 * whole row when the value is null or empty. The price, car number and date pass through
 * PolygraphyHelper or UtcDateFormatter before they are shown, and the discount group is always
 * hidden. The back button and the toolbar up arrow share one path, which pops a fragment
 * back-stack entry before closing the screen.
 */
package kz.raldanor.okauto.Reborn.Screens.PenaltyNotification;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadOnlyPenaltyActivity extends AppCompatActivity {
    private static final String TAG = "ReadOnlyPenaltyActivity";

    private TextView carText;
    private TextView price;
    private TextView dateText;
    private TextView addressText;
    private TextView descriptionText;
    private TextView shekteuAltIdText;

    private LinearLayout carHolder;
    private LinearLayout dateHolder;
    private LinearLayout locationHolder;
    private LinearLayout descriptionHolder;
    private LinearLayout shekteuAltIdHolder;

    /**
     * Raw values copied from the intent JSON. Each stays null when its key is missing, and
     * onCreate treats null and empty alike by hiding the matching row.
     */
    private String penaltyCarMark;
    private String penaltyCarNumber;
    private String penaltyDateTimeIsoString;
    /**
     * Held as text and parsed to an int only when shown, so the JSON may carry it as a number or
     * as a string. For example, "15000" becomes the int 15000, which is passed to the price
     * formatter.
     */
    private String penaltyPriceInCents;
    private String penaltyAddress;
    private String penaltyDescription;
    private String penaltyBlankNumber;

    private UtcDateFormatter dateFormatter;
    private PolygraphyHelper polygraphyHelper;
    private AnalyticsService analyticsService;

    private Group discountGroup;

    /**
     * Leaves every field null when the intent has no extras. An absent key leaves only that field
     * null; a parse exception is only printed, and the screen still opens.
     */
    private void handleIntentData() {
        if (getIntent().getExtras() != null) {
            String jsonData = getIntent().getExtras().getString("data");
            JSONObject jsonObject = null;
            try {

                jsonObject = new JSONObject(jsonData);

                penaltyCarMark = jsonObject.optString("penaltyCarMark", null);
                penaltyCarNumber = jsonObject.optString("penaltyCarNumber", null);
                penaltyDateTimeIsoString = jsonObject.optString("penaltyDateTimeIsoString", null);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case gives null here. Without it getString would throw, and the address,
                // description and blank number reads after it would be skipped.
                penaltyPriceInCents = jsonObject.isNull("penaltyPriceInCents") ? null : jsonObject.getString("penaltyPriceInCents");
                penaltyAddress = jsonObject.optString("penaltyAddress", null);
                penaltyDescription = jsonObject.optString("penaltyDescription", null);
                penaltyBlankNumber = jsonObject.optString("penaltyBlankNumber", null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are unwound one at a time before the activity itself is
        // finished.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_only_notification);
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        // The default up arrow is then replaced by the gold drawable.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_gold);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        analyticsService = new AnalyticsService(this);

        analyticsService.sendYandexReport("readOnlyPenaltyOpenEvent");

        polygraphyHelper = new PolygraphyHelper(this);

        dateFormatter = new UtcDateFormatter();
        price = findViewById(R.id.price);
        carText = findViewById(R.id.carText);
        dateText = findViewById(R.id.dateText);

        carHolder = findViewById(R.id.carHolder);

        dateHolder = findViewById(R.id.dateHolder);
        addressText = findViewById(R.id.addressText);
        discountGroup = findViewById(R.id.discountGroup);
        locationHolder = findViewById(R.id.locationHolder);
        descriptionText = findViewById(R.id.descriptionText);
        shekteuAltIdText = findViewById(R.id.shekteuAltIdText);
        descriptionHolder = findViewById(R.id.descriptionHolder);
        shekteuAltIdHolder = findViewById(R.id.shekteuAltIdHolder);

        // Must run after every findViewById call and before the checks below, because those checks
        // read the fields it sets.
        handleIntentData();

        if (penaltyPriceInCents != null && penaltyPriceInCents.length() > 0) {
            // Integer.parseInt needs the text to be a whole number within int range. A value such
            // as "12.5" throws here and stops onCreate.
            price.setText(polygraphyHelper.getBeautifiedPriceWithCurrencySign(Integer.parseInt(penaltyPriceInCents)));
        } else {
            price.setVisibility(View.GONE);
        }

        if (penaltyCarNumber == null || penaltyCarNumber.length() <= 0){
            carHolder.setVisibility(View.GONE);
        } else {
            carText.setText(polygraphyHelper.formatCarNumber(penaltyCarNumber));
            // The mark is appended on a second line only when a car number exists. For example, a
            // formatted number plus mark "ABC" gives "<number>\nABC", and an empty mark still adds
            // the newline.
            if (penaltyCarMark != null) {
                carText.setText(carText.getText() + "\n" + penaltyCarMark);
            }
        }

        if (penaltyDateTimeIsoString != null && penaltyDateTimeIsoString.length() > 0) {
            dateText.setText(dateFormatter.formatTimeWithDateAndTime(penaltyDateTimeIsoString));
        } else {
            dateHolder.setVisibility(View.GONE);
        }

        if (penaltyAddress != null && penaltyAddress.length() > 0) {
            addressText.setText(penaltyAddress);
        } else {
            locationHolder.setVisibility(View.GONE);
        }

        if (penaltyDescription != null && penaltyDescription.length() > 0) {
            descriptionText.setText(penaltyDescription);
        } else {
            descriptionHolder.setVisibility(View.GONE);
        }

        if (penaltyBlankNumber != null && penaltyBlankNumber.length() > 0) {
            shekteuAltIdText.setText(penaltyBlankNumber);
        } else {
            shekteuAltIdHolder.setVisibility(View.GONE);
        }

        // Read-only penalties never show the discount block, whatever the JSON contains.
        discountGroup.setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow takes the same route as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Opens a url from the intent either in a custom tab ("internal") or in another app through
 * ACTION_VIEW ("external"), reporting each step under "pUrlOpen". For an external open or any
 * other browser value the activity finishes at once; for a custom tab it stays open, and
 * onActivityResult with request code 2727 navigates back through ReturnBackBehaviourHelper.
 */
package kz.raldanor.okauto.Reborn.Screens.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.CustomTabsHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.ReturnBackBehaviourHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class OpenUrlActivity extends AppCompatActivity {

    private Context context = this;

    private String WebAdress;
    private String browser;

    AnalyticsService analyticsService;

    /**
     * Without extras both fields stay null.
     */
    private void handlingIntentData(){

        if (getIntent().getExtras() != null){

            WebAdress = getIntent().getStringExtra("url");
            browser = getIntent().getStringExtra("browser");

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == 2727){
            ReturnBackBehaviourHelper returnBackBehaviour = new ReturnBackBehaviourHelper(context);
            returnBackBehaviour.handleReturnBack();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analyticsService = new AnalyticsService(this);

        handlingIntentData();

        analyticsService.sendAnalytics("pUrlOpen", "open");

        // A "browser" extra is required here; its value picks the branch, and an unrecognised
        // value just finishes.
        if (browser.equals("internal")){
            new CustomTabsHelper(context).openUrl(WebAdress);
            analyticsService.sendAnalytics("pUrlOpen", "internal");
        }else if(browser.equals("external")){

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(WebAdress));
            // CLEAR_TOP is set on the viewer intent, and this activity then finishes so it does
            // not remain behind the opened app.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

            analyticsService.sendAnalytics("pUrlOpen", "external");

            finish();

        }else{

            finish();

        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Toolbar up and the back key are reported separately, as backToolbar and backButton,
        // before the activity closes.
        if (item.getItemId() == android.R.id.home ) {

            analyticsService.sendAnalytics("pUrlOpen", "backToolbar");

            finish();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        analyticsService.sendAnalytics("pUrlOpen", "backButton");

        super.onBackPressed();

    }
}

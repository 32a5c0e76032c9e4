/*
 * Shows a static layout under a toolbar that has an up arrow, then logs one "open" analytics event
 * per creation.
 */
package kz.raldanor.okauto.Reborn.Screens.About;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

/**
 * The "About" screen opened from Settings: what the app does and its version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Safe to call only because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.aboutTitle);

        new AnalyticsService(this).sendAnalytics("reborn_AboutActivity", "open");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, returning to whatever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

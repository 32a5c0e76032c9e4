/*
 * Shows a screen whose title, body text and button come from Firebase Remote Config, and reports
 * opening and button taps through AnalyticsService. onCreate installs defaults from a bundled XML
 * resource, reads the current values into fields, fills the views and wires the button. onStart
 * then fetches fresh config and, on success, activates it and reloads the fields. The button
 * listener reads button_action and url_to only when tapped, so refreshed values apply to later
 * taps, while texts already set on the views stay as they were.
 */
package kz.raldanor.okauto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class DestroyActivity extends AppCompatActivity {

    private String name = "DestroyActivity";
    private static final String TAG = DestroyActivity.class.getSimpleName();

    /**
     * Copies of Remote Config values. onCreate reads them first, and a successful fetch in onStart
     * reads them again.
     */
    private String first_paragraph;
    private String second_paragraph;
    private String third_paragraph;
    private String button_text;
    private String button_action;
    private String image_name;
    private String signature_text;
    private String url_to;

    private boolean image_visibility;

    private FirebaseAnalytics mFirebaseAnalytics;
    private Tracker mTracker;
    /**
     * Assigned in onCreate, which the lifecycle runs before onStart uses it.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    AnalyticsService analyticsService;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_destroy);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() has a bar to return here because setSupportActionBar was just
        // given the toolbar. Taps on the home button are handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_close_gold);

        analyticsService = new AnalyticsService(this);

        mFirebaseRemoteConfig= FirebaseRemoteConfig.getInstance();
        // Defaults are set before the getString calls below, so those calls return the bundled
        // values until a fetch is activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // The builder is given no options, so default fetch settings apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        analyticsService.sendAnalytics("pDestroy","open");


        final TextView titleTextView = findViewById(R.id.title);
        final TextView mainTextView = findViewById(R.id.mainText);
        final Button button = findViewById(R.id.button);
        first_paragraph=mFirebaseRemoteConfig.getString("first_paragraph");
        second_paragraph=mFirebaseRemoteConfig.getString("second_paragraph");
        third_paragraph=mFirebaseRemoteConfig.getString("third_paragraph");
        button_text=mFirebaseRemoteConfig.getString("button_text");
        button_action=mFirebaseRemoteConfig.getString("button_action");
        image_name = mFirebaseRemoteConfig.getString("image_name");
        image_visibility = mFirebaseRemoteConfig.getBoolean("image_visibility");
        signature_text= mFirebaseRemoteConfig.getString("signature_text");
        url_to= mFirebaseRemoteConfig.getString("url_to");
        // Config text stores line breaks as a literal backslash followed by n, which is turned
        // into a real newline before display.
        titleTextView.setText(first_paragraph.replace("\\n","\n"));
        mainTextView.setText(second_paragraph.replace("\\n","\n"));
        button.setText(button_text);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click

                Log.d(TAG,button_action);
                // The comparison is case-sensitive, and any action other than "goMarket" only
                // logs.
                if(button_action.equals("goMarket")){
                    analyticsService.sendAnalytics("pDestroy","go_market");
                    try {
                        // Tries the market: scheme first. If no app handles it, the
                        // ActivityNotFoundException path opens the store's web page over http with
                        // the same package id from url_to.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url_to)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url_to)));
                }
                }
            }
        });

        // Looks up a drawable by the configured name; getIdentifier returns 0 when no such
        // resource exists.
        int id = getResources().getIdentifier(image_name, "drawable", this.getPackageName());

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's close icon arrives as android.R.id.home and is handled like the back key.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A cache expiration of 0 asks for fresh values on every onStart, including returns from
        // the background.
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener( new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    // Activation makes the fetched values visible to getString; reads made before
                    // it would still return the previous set.
                    mFirebaseRemoteConfig.activateFetched();
                    first_paragraph=mFirebaseRemoteConfig.getString("first_paragraph");
                    second_paragraph=mFirebaseRemoteConfig.getString("second_paragraph");
                    third_paragraph=mFirebaseRemoteConfig.getString("third_paragraph");
                    button_text=mFirebaseRemoteConfig.getString("button_text");
                    button_action=mFirebaseRemoteConfig.getString("button_action");
                    image_name = mFirebaseRemoteConfig.getString("image_name");
                    image_visibility = mFirebaseRemoteConfig.getBoolean("image_visibility");
                    url_to= mFirebaseRemoteConfig.getString("url_to");
                    Log.d(TAG, "New remote config values enabled");
                }else{
                    Log.d(TAG,"Error parsing new values from remote config");
                }
            }
        });
    }

}

/*
 * Hosts the penalty screen. It sets up the toolbar with a back arrow, then watches the penalty
 * check result in its PenaltyViewModel and, on each new result, puts either the no-penalty view or
 * the penalty list in the fragment container. Back and the toolbar home button share one path that
 * pops the fragment back stack before finishing. Fragments can change the toolbar text through
 * setCustomTitle.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.Penalty.NoPenalty.NoPenaltyFragment;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyList.PenaltyListFragment;

public class PenaltyActivity extends AppCompatActivity {

    private static final String TAG = "PenaltyActivity";

    private PenaltyViewModel viewModel;
    private AnalyticsService analyticsService;
    private TextView penaltyToolbarHeader;

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are unwound one at a time; the activity closes only when
        // none remain.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reborn_penalty_activity_layout);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar here because setSupportActionBar was called with
        // it on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_gold);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        analyticsService = new AnalyticsService(this);
        analyticsService.sendAnalytics("reborn_PenaltyActivity","open");

        viewModel = ViewModelProviders.of(this).get(PenaltyViewModel.class);
        penaltyToolbarHeader = findViewById(R.id.penaltyToolbarHeader);

        // Each emitted value replaces the container without adding to the back stack, so Back from
        // either fragment does not return to an earlier choice.
        viewModel.getPenaltyCheckCreate().observe(this, new Observer<PenaltyCheckCreateMutation.PenaltyCheckCreate>() {
            @Override
            public void onChanged(PenaltyCheckCreateMutation.PenaltyCheckCreate data) {

                // Only the first penalty group is checked. An empty first group shows
                // NoPenaltyFragment. Null or empty groups, a null first group, or any penalties in it
                // fall through to the list.
                if (data.penaltyGroups() != null && !data.penaltyGroups().isEmpty() && data.penaltyGroups().get(0) != null && data.penaltyGroups().get(0).penalties().size() == 0) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new NoPenaltyFragment())
                            .commit();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new PenaltyListFragment())
                            .commit();
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the home arrow through onBackPressed so it behaves the same as the system
                // Back key.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * penaltyToolbarHeader is bound in onCreate, so this works only once onCreate has run.
     */
    public void setCustomTitle(String title) {
        penaltyToolbarHeader.setText(title);
    }
}

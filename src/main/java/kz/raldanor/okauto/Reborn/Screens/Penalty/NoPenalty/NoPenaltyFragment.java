/*
 * Shows the no-fines result screen inside PenaltyActivity and points the user to the car-checks
 * screen. Layout inflation happens in onCreateView, and onActivityCreated then does the rest. It
 * sends open analytics and sets the activity title. It binds the views and attaches the bottom
 * sliding menu once. Finally it fills the driver's IIN and name from the view model's penalty
 * check whenever that LiveData emits.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty.NoPenalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.CarChecks.CarChecksActivity;
import kz.raldanor.okauto.Reborn.Screens.Penalty.Fragments.PenaltyBottomSlidingMenuFragment;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyActivity;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyViewModel;

public class NoPenaltyFragment extends Fragment {

    private View view;
    private PenaltyViewModel viewModel;

    /** UI */
    private TextView userIin;
    private TextView driverName;
    private Button idNumberAuth;
    private Button closeButton;
    private TextView descriptionText;

    private AnalyticsService analyticsService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_no_penalty_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        view = getView();

        analyticsService = new AnalyticsService(getActivity());

        analyticsService.sendAnalytics("pNoPenalty", "open");
        analyticsService.sendYandexReport("noPenaltyEvent");
        ((PenaltyActivity)getActivity()).setCustomTitle("Штрафов нет");

        // Scoped to this fragment, not the activity, so this PenaltyViewModel instance is created
        // for this fragment alone.
        viewModel = ViewModelProviders.of(this).get(PenaltyViewModel.class);

        //set ui
        userIin = view.findViewById(R.id.userIin);
        driverName = view.findViewById(R.id.driverName);
        idNumberAuth = view.findViewById(R.id.idNumberAuth);
        closeButton = view.findViewById(R.id.closeButton);
        descriptionText = view.findViewById(R.id.descriptionText);

        //region add bottom sliding menu
        if (view.findViewById(R.id.informationHolder) != null
                && getChildFragmentManager().findFragmentById(R.id.informationHolder) == null) {
            PenaltyBottomSlidingMenuFragment fragment = new PenaltyBottomSlidingMenuFragment();
            // Reuses the activity's launch extras as the menu's arguments; if the intent has no
            // extras the arguments are null.
            fragment.setArguments(getActivity().getIntent().getExtras());
            // Added through this fragment's child fragment manager, so the menu's lifetime follows
            // this fragment, not the activity.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.informationHolder, fragment)
                    .commit();
        }
        //endregion


        closeButton.setOnClickListener(v -> {
            getActivity().onBackPressed();
            analyticsService.sendAnalytics("pNoPenalty", "toMain");
        });

        idNumberAuth.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), CarChecksActivity.class));
            analyticsService.sendYandexReport("noFinesGetSubscriptionEvent");
        });

        // Fixes the button state in code: the subscription button is shown and the close button is
        // hidden, whatever the layout declares.
        idNumberAuth.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);

        // Observed with the fragment as owner; each emission rewrites both fields and requires
        // driver() to be non-null.
        viewModel.getPenaltyCheckCreate().observe(this, penaltyCheckCreate -> {
            userIin.setText(penaltyCheckCreate.driver().iinNumber());
            driverName.setText(penaltyCheckCreate.driver().name());

            descriptionText.setText(getText(R.string.noPenaltyText));
        });
    }
}

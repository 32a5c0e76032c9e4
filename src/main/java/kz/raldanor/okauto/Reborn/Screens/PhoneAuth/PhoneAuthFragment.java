/*
 * Bottom sheet that shows the user's stored phone number and lets them either start authorization
 * with a new number or close the sheet. Setup happens in onActivityCreated, after onCreateView has
 * inflated the layout, so getView is non-null there. The sheet asks its own view model whether a
 * number exists and sets the button label, phone text and row visibility to match. Both buttons
 * dismiss the sheet first and then send an analytics event.
 */
package kz.raldanor.okauto.Reborn.Screens.PhoneAuth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.authorization.presentation.AuthorizationActivity;

public class PhoneAuthFragment extends BottomSheetDialogFragment {
    /**
     * Request code for the authorization activity. It differs from the code 1 that
     * SettingsFragment uses for the same activity.
     */
    private static final int RC_AUTHORIZATION = 2;
    private PhoneAuthViewModel viewModel;
    private View view;

    private TextView userPhone;
    private TextView cancelAuth;
    private RelativeLayout phoneHolder;
    private Button submitNewPhone;
    private AnalyticsService analyticsService;

    public static PhoneAuthFragment getInstance() {
        return new PhoneAuthFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_bottom_sheet_phone_auth_layout, container, false);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so each new sheet from getInstance gets its own view model
        // instead of sharing the settings screen's one.
        viewModel = ViewModelProviders.of(this).get(PhoneAuthViewModel.class);

        analyticsService = new AnalyticsService(getActivity());

        analyticsService.sendAnalytics("reborn_PhoneAuthFragment", "open");

        view = getView();

        userPhone = view.findViewById(R.id.userPhone);
        cancelAuth = view.findViewById(R.id.cancelAuth);
        phoneHolder = view.findViewById(R.id.phoneHolder);
        submitNewPhone = view.findViewById(R.id.submitNewPhone);

        if (viewModel.phoneNumberExist(getActivity())) {
            submitNewPhone.setText(getResources().getString(R.string.submitNewPhoneExist));
            userPhone.setText(viewModel.getDefaultPhoneNumber(getActivity()));
            phoneHolder.setVisibility(View.VISIBLE);
        } else {
            submitNewPhone.setText(getResources().getString(R.string.submitNewPhoneNotExist));
            phoneHolder.setVisibility(View.GONE);
            // Without a stored number the phone row is hidden, and the text is set to the same
            // placeholder string that PhoneAuthController.getDefaultPhoneNumber returns.
            userPhone.setText("Отсутствует");
        }

        submitNewPhone.setOnClickListener(view -> {
            // The sheet is dismissed before AuthorizationActivity starts, and the analytics event
            // is sent last.
            dismiss();

            Intent i = new Intent(requireContext(), AuthorizationActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(i, RC_AUTHORIZATION);

            analyticsService.sendAnalytics("reborn_PhoneAuthFragment", "newPhone");
        });

        cancelAuth.setOnClickListener(view -> {
            dismiss();
            analyticsService.sendAnalytics("reborn_PhoneAuthFragment", "cancel");
        });
    }
}

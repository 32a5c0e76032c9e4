/*
 * Settings screen that lists menu rows and shows the user's phone number in one of two rows: a
 * plain row when no number is stored, or a verified row when one is. onActivityCreated takes the
 * activity-scoped SettingsViewModel, hands the menu rows to it, and sets the first visibility and
 * texts. Only after that does it start observing verifiedPhone, so later updates replace the
 * initial state. Tapping the plain row starts AuthorizationActivity, and tapping the verified row
 * opens PhoneAuthFragment as a bottom sheet.
 */
package kz.raldanor.okauto.Reborn.Screens.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.yandex.metrica.YandexMetrica;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.PhoneAuth.PhoneAuthFragment;
import kz.raldanor.okauto.authorization.presentation.AuthorizationActivity;

public class SettingsFragment extends Fragment {
    private static final int RC_AUTHORIZATION = 1;
    private SettingsViewModel settingsViewModel;

    private TextView userPhone;
    private RelativeLayout phoneHolder;
    private AnalyticsService analyticsService;
    private TextView verifiedUserPhone;
    private RelativeLayout verifiedPhoneHolder;

    /**
     * The stored-number check takes priority over the emitted value. When a number is stored, the
     * verified row shows the value that arrived. Otherwise a non-empty value fills the plain row,
     * and null or empty falls back to the placeholder label. Observing with the view lifecycle
     * owner stops updates once the view is destroyed.
     */
    private void observeLiveData() {
        settingsViewModel.verifiedPhone().observe(getViewLifecycleOwner(), phoneNumber -> {
            if (settingsViewModel.phoneNumberExist(requireActivity())) {
                phoneHolder.setVisibility(View.GONE);
                verifiedPhoneHolder.setVisibility(View.VISIBLE);
                verifiedUserPhone.setText(phoneNumber);
            } else if (phoneNumber != null && !phoneNumber.isEmpty()) {
                phoneHolder.setVisibility(View.VISIBLE);
                verifiedPhoneHolder.setVisibility(View.GONE);
                userPhone.setText(phoneNumber);
            } else {
                phoneHolder.setVisibility(View.VISIBLE);
                verifiedPhoneHolder.setVisibility(View.GONE);
                userPhone.setText(R.string.emptyPhoneDefaultLable);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so other fragments of the same activity get this same view model
        // instance.
        settingsViewModel = ViewModelProviders.of(requireActivity()).get(SettingsViewModel.class);
        analyticsService = new AnalyticsService(getActivity());
        analyticsService.sendAnalytics("reborn_SettingsFragment", "open");

        View view = getView();
        RelativeLayout faq = view.findViewById(R.id.faq);
        RelativeLayout about = view.findViewById(R.id.about);
        RelativeLayout share = view.findViewById(R.id.share);
        RelativeLayout rateApp = view.findViewById(R.id.rateApp);
        RelativeLayout intercom = view.findViewById(R.id.intercom);
        userPhone = view.findViewById(R.id.userPhone);
        phoneHolder = view.findViewById(R.id.phoneHolder);
        RelativeLayout userPayments = view.findViewById(R.id.userPayments);
        RelativeLayout policyAgreement = view.findViewById(R.id.policyAgreement);

        verifiedUserPhone = view.findViewById(R.id.verificatedUserPhone);
        verifiedPhoneHolder = view.findViewById(R.id.verificatedPhoneHolder);

        // Click handling for each menu row is left to the view model, with the activity passed as
        // the context.
        settingsViewModel.setOnclickListener(faq, requireActivity());
        settingsViewModel.setOnclickListener(about, requireActivity());
        settingsViewModel.setOnclickListener(share, requireActivity());
        settingsViewModel.setOnclickListener(rateApp, requireActivity());
        settingsViewModel.setOnclickListener(intercom, requireActivity());
        settingsViewModel.setOnclickListener(userPayments, requireActivity());
        settingsViewModel.setOnclickListener(policyAgreement, requireActivity());

        phoneHolder.setOnClickListener(view1 -> {
            Intent i = new Intent(requireContext(), AuthorizationActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 1. PhoneAuthFragment uses 2 for the same activity.
            startActivityForResult(i, RC_AUTHORIZATION);

            // This tap sends two analytics reports: a direct YandexMetrica event and another
            // through AnalyticsService.
            YandexMetrica.reportEvent("settingsPhoneAuthEvent");

            analyticsService.sendAnalytics("reborn_SettingsFragment", "newPhone");
        });

        verifiedPhoneHolder.setOnClickListener(view1 -> {
            PhoneAuthFragment.getInstance().show(requireActivity().getSupportFragmentManager(), "PhoneAuth");
            analyticsService.sendAnalytics("reborn_SettingsFragment", "phoneAuth");
        });

        // Only one of the two phone rows is hidden here, chosen by whether a number is stored. The
        // observer repeats this choice on each update.
        if (settingsViewModel.phoneNumberExist(requireActivity())) {
            phoneHolder.setVisibility(View.GONE);
        } else {
            verifiedPhoneHolder.setVisibility(View.GONE);
        }

        // The plain row starts with the placeholder label and the verified row with the saved
        // number. The observer may overwrite either one.
        userPhone.setText(R.string.emptyPhoneDefaultLable);
        verifiedUserPhone.setText(settingsViewModel.getSavedPhoneNumber(requireActivity()));

        // Called last so every view the observer touches is already bound.
        observeLiveData();
    }
}

/*
 * Shows a bottom sheet that confirms a penalty payment: it reads the amount, commission, check id,
 * user IIN and encoded penalty ids from its arguments, shows amount, commission and their sum, and
 * on the pay button asks the activity-scoped PenaltyViewModel to create the payment. While the
 * request runs, a non-cancelable progress dialog is shown. The payment and error observers dismiss
 * it, then either open ProcessingPaymentActivity with the returned form URL or show the error in a
 * snackbar. Arguments must be read before the totals are written, and the helpers must be built
 * before the pay button can reach proceedPayment.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import kz.raldanor.okauto.ProcessingPaymentActivity;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.Base64Helper;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyController;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyViewModel;

public class PaymentConfirmationBottomFragment extends BottomSheetDialogFragment {

    /**
     * Request code checked in onActivityResult; a result with this code and RESULT_OK runs
     * proceedPayment again.
     */
    private static final int RC_AUTHORIZATION = 1;
    private static final String TAG = "PaymentConfirmationBott";

    private AnalyticsService analyticsService;

    private int amount;
    private int commission;
    /**
     * checkId and each entry of penaltiesForPayment keep the encoded form they had in the
     * arguments; they are decoded only when proceedPayment sends them.
     */
    private String checkId;
    private String userIin;
    private ArrayList<String> penaltiesForPayment;

    private View view;

    private Base64Helper base64Helper;
    private Button payButton;
    private PenaltyController controller;
    private PolygraphyHelper polygraphyHelper;
    private ProgressDialog progressDialog;

    private PenaltyViewModel viewModel;

    private TextView cancelMenu;

    private TextView price;
    private TextView comission;
    private TextView totalPrice;

    public PaymentConfirmationBottomFragment(){}

    /**
     * Decodes each entry in order into a new list, so the argument list keeps its encoded values;
     * an empty list yields an empty list. base64Helper must already exist, which onActivityCreated
     * ensures before any click can arrive.
     */
    private ArrayList<String> getDecodedPenaltiesForPayment(ArrayList<String> encodedPenalties) {
        ArrayList<String> decodedPenalties = new ArrayList<>();
        for (String penaltyEncoded : encodedPenalties) {
            String decodedPenalty = base64Helper.getDecodedString(penaltyEncoded);
            decodedPenalties.add(decodedPenalty);
        }
        return decodedPenalties;
    }

    public static PaymentConfirmationBottomFragment getInstance() {
        return new PaymentConfirmationBottomFragment();
    }

    /**
     * Missing int keys leave amount and commission at 0 and missing string keys give null; with no
     * arguments bundle at all every field keeps its default.
     */
    private void handleArguments() {
        if (getArguments() != null) {
            userIin = getArguments().getString("userIin");
            checkId = getArguments().getString("checkId");
            amount = getArguments().getInt("amount");
            commission = getArguments().getInt("commission");

            penaltiesForPayment = getArguments().getStringArrayList("penaltiesForPayment");
        }
    }

    /**
     * The request is sent first and the dialog shown after; it is kept in the field so the success
     * and error observers can dismiss it. Each call builds a new dialog and replaces the field.
     */
    private void proceedPayment() {

        viewModel.createPenaltyPayment(
                base64Helper.getDecodedString(checkId),
                getDecodedPenaltiesForPayment(penaltiesForPayment),
                userIin
        );

        progressDialog = controller.getProgressDialog("Подождите","Создаем платеж...");
        progressDialog.show();
        analyticsService.sendAnalytics("reborn_paymentConfirm","pay");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        view = getView();

        handleArguments();

        ((View)view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        // Scoped to the activity rather than this fragment, so it is the same PenaltyViewModel
        // instance the hosting activity and its other activity-scoped fragments use.
        viewModel = ViewModelProviders.of(getActivity()).get(PenaltyViewModel.class);
        polygraphyHelper = new PolygraphyHelper(getActivity());
        controller = new PenaltyController(getActivity());
        base64Helper = new Base64Helper();

        analyticsService = new AnalyticsService(getActivity());
        analyticsService.sendAnalytics("reborn_paymentConfirm","open");

        price = view.findViewById(R.id.price);
        payButton = view.findViewById(R.id.payButton);
        comission = view.findViewById(R.id.comission);
        totalPrice = view.findViewById(R.id.totalPrice);

        cancelMenu = view.findViewById(R.id.cancelMenu);
        cancelMenu.setOnClickListener(v -> {
            dismiss();
            analyticsService.sendAnalytics("reborn_paymentConfirm","closed");
        });
        payButton.setOnClickListener(v -> proceedPayment());

        // Observed with the view lifecycle owner, so the observer goes away with this view.
        // progressDialog is still null if no payment was started from this instance.
        viewModel.getPaymentMutableLiveData().observe(getViewLifecycleOwner(), paymentResponce -> {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
            Intent browse = new Intent(getActivity(), ProcessingPaymentActivity.class);
            browse.putExtra("formUrl",paymentResponce.getFormUrl());
            startActivity(browse);
        });

        viewModel.getPaymentErrorMutableLiveData().observe(getViewLifecycleOwner(), error -> {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }

            // Shows the error message with a single acknowledgement action whose label comes from
            // resources.
            new SnackBarHelper(getActivity()).showSnackWithEmptyAction(view.getRootView(), error.getMessage(), getString(R.string.understandActionButtonLable));
        });

        price.setText(polygraphyHelper.getBeautifiedPriceWithCurrencySign(amount));
        comission.setText(polygraphyHelper.getBeautifiedPriceWithCurrencySign(commission));

        // The total is the plain sum: amount 5000 and commission 150 give 5150, formatted with the
        // currency sign.
        totalPrice.setText(polygraphyHelper.getBeautifiedPriceWithCurrencySign(amount+commission));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_AUTHORIZATION && resultCode == Activity.RESULT_OK) {
            proceedPayment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_payment_confirmation_bottom_fragment_layout, container, false);
    }
}

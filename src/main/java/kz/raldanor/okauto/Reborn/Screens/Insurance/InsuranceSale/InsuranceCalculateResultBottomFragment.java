/*
 * Shows a bottom sheet with an insurance quote: full price, discount and amount to pay, all read
 * from fragment arguments as cent strings and shown in whole units. The pay button asks the
 * activity-scoped InsuranceSaleViewModel to create a payment and shows a blocking progress dialog.
 * Two LiveData observers end that wait: the error one shows a snackbar and reports analytics, and
 * the success one opens OrderInsuranceWebViewActivity with the returned form URL and body.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class InsuranceCalculateResultBottomFragment extends BottomSheetDialogFragment {

    private InsuranceSaleViewModel viewModel;

    private ProgressDialog progressDialog;
    private PolygraphyHelper polygraphyHelper;
    private AnalyticsService analyticsService;

    /**
     * Kept as strings until onActivityCreated parses them; the three amount fields must hold
     * decimal integers there, or Integer.valueOf throws NumberFormatException, including when they
     * are null.
     */
    private String priceInCents;
    private String fullPriceInCents;
    private String discountPercentage;
    private String calculationCacheKey;

    private View view;
    private TextView price;
    private TextView discount;
    private TextView totalPrice;
    private Button payButton;
    private ImageView cancelMenu;
    private TextView discountHeader;

    public static InsuranceCalculateResultBottomFragment getInstance() {
        return new InsuranceCalculateResultBottomFragment();
    }

    /**
     * If the fragment was created without arguments, every field stays null.
     */
    private void handleArguments() {
        if (getArguments() != null) {
            this.priceInCents = getArguments().getString("priceInCents");
            this.fullPriceInCents = getArguments().getString("fullPriceInCents");
            this.discountPercentage = getArguments().getString("discountPercentage");
            this.calculationCacheKey = getArguments().getString("calculationCacheKey");
        }
    }

    private void handleViewScrolling() {
        // The listener must be set before the dialog is shown, which is why onCreateView installs
        // it; the dialog exists by then.
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;

            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Setting the peek height to the sheet's measured height makes the sheet open fully
            // expanded instead of partly collapsed.
            behavior.setPeekHeight(bottomSheet.getHeight());
            coordinatorLayout.getParent().requestLayout();
        });
    }

    /**
     * Not cancelable, so the user waits until the error or response observer dismisses it.
     */
    private void showProgressDialog() {
        this.progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setIcon(getResources().getDrawable(R.drawable.new_app_logo));
        progressDialog.setTitle("Подождите");
        progressDialog.setMessage("Создаем платеж...");
        progressDialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Valid here because onCreateView has already returned the inflated layout.
        this.view = getView();

        this.handleArguments();

        (((View) view.getParent())).setBackgroundColor(Color.TRANSPARENT);

        // Scoped to the activity, so the payment calls and results go through the model instance
        // the rest of the sale screens use.
        viewModel = ViewModelProviders.of(this.getActivity()).get(InsuranceSaleViewModel.class);
        polygraphyHelper = new PolygraphyHelper(getActivity());
        analyticsService = new AnalyticsService(getActivity());

        price = view.findViewById(R.id.price);
        payButton = view.findViewById(R.id.payButton);
        discount = view.findViewById(R.id.discount);
        totalPrice = view.findViewById(R.id.totalPrice);
        cancelMenu = view.findViewById(R.id.cancelMenu);
        discountHeader = view.findViewById(R.id.discountHeader);

        // Computed from the cent difference before dividing, and each division truncates; e.g.
        // full 150099 and price 120050 give discount 300, full 1500, total 1200.
        int discountValue = (Integer.valueOf(this.fullPriceInCents) - Integer.valueOf(this.priceInCents)) / 100;
        int fullPriceValue = Integer.valueOf(this.fullPriceInCents) / 100;
        int priceValue = Integer.valueOf(this.priceInCents) / 100;

        price.setText(polygraphyHelper.numberBeautify(String.valueOf(fullPriceValue)) + " ₸");
        discount.setText("- " + polygraphyHelper.numberBeautify(String.valueOf(discountValue)) + " ₸");
        totalPrice.setText(polygraphyHelper.numberBeautify(String.valueOf(priceValue)) + " ₸");
        discountHeader.setText("Скидка " + this.discountPercentage + "% или подарок");

        cancelMenu.setOnClickListener(view -> {
            dismiss();
        });

        payButton.setOnClickListener(view -> {
            // Double quote characters are stripped from the key before it is sent.
            viewModel.createPayment(this.calculationCacheKey.replace("\"", ""));
            analyticsService.sendYandexReport("requestInsuranceEvent");
            showProgressDialog();
        });

        // Registered with this fragment as lifecycle owner, so it stops when the sheet is
        // destroyed; the progress dialog is null if pay was never pressed.
        viewModel.getCreatePaymentError().observe(this, error -> {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
            snackBarHelper.showSnackWithEmptyAction(view.getRootView(), error.getMessage(), getString(R.string.understandActionButtonLable));

            // The error message is concatenated into the JSON text without escaping.
            String params = "{\"requestInsuranceError\":\"" + error.getMessage() + "\"}";

            analyticsService.sendYandexReportWithParams("requestInsuranceErrorEvent", params);

        });

        viewModel.getCreatePaymentResponse().observe(this, response -> {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            Intent intent = new Intent(getActivity(), OrderInsuranceWebViewActivity.class);
            // Quote characters are stripped from the string form of each value so the extras hold
            // bare text.
            intent.putExtra("formUrl", response.get("formUrl").toString().replace("\"", ""));
            intent.putExtra("body", response.get("body").toString().replace("\"", ""));
            // The sheet closes before the web view activity starts.
            this.dismiss();
            startActivity(intent);
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.handleViewScrolling();
        return inflater.inflate(R.layout.reborn_insurance_calculation_result_bottom_fragment_layout, container, false);
    }
}

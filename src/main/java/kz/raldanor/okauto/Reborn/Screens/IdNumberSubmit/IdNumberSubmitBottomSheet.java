/*
 * Bottom sheet that asks for an ID card number and submits it together with the driver IIN taken
 * from the latest penalty-check result. onCreateView inflates the layout, and onActivityCreated
 * then wires the ViewModel, the views and three observers. A valid tap shows a blocking progress
 * dialog and starts the request, and the error observer or the response observer dismisses that
 * dialog. A success status closes the sheet, while an error shows a snackbar and hides the
 * keyboard, and both of these outcomes send an analytics report.
 */
package kz.raldanor.okauto.Reborn.Screens.IdNumberSubmit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class IdNumberSubmitBottomSheet extends BottomSheetDialogFragment {

    private AnalyticsService analyticsService;
    private View view;
    private TextView cancelAuth;
    private Button submitIdNumber;
    private EditText numberInput;
    private ProgressDialog progressDialog;
    private IdNumberViewModel viewModel;
    private IdNumberController controller;
    /**
     * Holds the driver IIN from the most recent penalty-check result and stays null until that
     * LiveData delivers a value.
     */
    private String iin;

    public static IdNumberSubmitBottomSheet getInstance() {
        return new IdNumberSubmitBottomSheet();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ViewModel is scoped to this fragment, so it survives configuration changes of the
        // sheet but is not shared with other screens.
        viewModel = ViewModelProviders.of(this).get(IdNumberViewModel.class);
        viewModel.getPenaltyCheckCreate().observe(this, new Observer<PenaltyCheckCreateMutation.PenaltyCheckCreate>() {
            @Override
            public void onChanged(PenaltyCheckCreateMutation.PenaltyCheckCreate penaltyCheckCreate) {
                iin = penaltyCheckCreate.driver().iinNumber();
            }
        });
        controller = new IdNumberController(getActivity());
        analyticsService = new AnalyticsService(getActivity());

        analyticsService.sendAnalytics("reborn_idNumberSubmit", "open");
        // getView is non-null here because onCreateView has already returned the inflated layout.
        view = getView();

        cancelAuth = view.findViewById(R.id.cancelAuth);
        numberInput = view.findViewById(R.id.numberInput);
        submitIdNumber = view.findViewById(R.id.submitIdNumber);

        cancelAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSheet();
            }
        });
        // Limits the keyboard to digits, which are what the length check below counts.
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        submitIdNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the character count is checked: 8 digits show the snackbar and keep the
                // sheet open, while 9 or more are sent to the server unchanged.
                if (numberInput.getText().length() < 9) {
                    SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
                    snackBarHelper.showSnackWithEmptyAction(IdNumberSubmitBottomSheet.this.view.getRootView(),
                            "Некорректный номер удостоверения",
                            getString(R.string.understandActionButtonLable));
                    viewModel.hideKeyboard(getActivity(), IdNumberSubmitBottomSheet.this.view);
                } else {
                    // Each valid tap creates a new dialog, and the field keeps only the latest one
                    // so the observers can dismiss it.
                    progressDialog = controller.getProgressDialog("Подождите", "Выполняется запрос...");
                    progressDialog.show();
                    viewModel.makeSubmitRequest(iin, numberInput.getText().toString());
                }
            }
        });
        viewModel.getSubmitNumberError().observe(this, new Observer<Error>() {
            @Override
            public void onChanged(Error error) {
                // The dialog is null when no submit has happened yet, because it is only created
                // on a valid tap.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
                // The snackbar text is the message carried by the Error object, so it comes from
                // the repository's error stream.
                snackBarHelper.showSnackWithEmptyAction(view.getRootView(),
                        error.getMessage(),
                        getString(R.string.understandActionButtonLable));
                viewModel.hideKeyboard(getActivity(), view);
                analyticsService.sendYandexReport("addIDCardNumberFail");
            }
        });
        viewModel.getSubmitNumberResponse().observe(this, new Observer<JSONResponce>() {
            @Override
            public void onChanged(JSONResponce responce) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Any other status only dismisses the dialog and leaves the sheet open with no
                // message.
                if (responce.getStatus().equals("success")) {
                    cancelSheet();
                    analyticsService.sendYandexReport("addIDCardNumberSuccess");
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resizes the window for the keyboard and starts with the keyboard hidden, so the input
        // field is not covered when the keyboard does appear.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return inflater.inflate(R.layout.reborn_bottom_sheet_id_number_submit_layout, container, false);
    }

    private void cancelSheet() {
        dismiss();
    }
}

/*
 * A dialog that takes a car number, asks its view model to save it, and hands the created car to
 * the caller's CarSubmitInterface. newInstance supplies the activity and callback as plain fields,
 * and onViewCreated then wires the views, listeners and view model observers from them. A save
 * shows progress and disables the button. The success observer turns the GraphQL result into a
 * Car, passes it on, logs analytics and dismisses. The error observer shows the message and
 * re-enables the button so the user can retry.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.CarSubmitDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.Interfaces.CarCredentialsMaskFilledInterface;
import kz.raldanor.okauto.Interfaces.CarSubmitInterface;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.GraphQL.Car;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.InputMaskHandler;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.CarChecks.CarChecksController;
import kz.raldanor.okauto.Reborn.Screens.Components.DefaultComponentController;

public class CarSubmitFragmentDialog extends DialogFragment implements CarCredentialsMaskFilledInterface {

    //region Private variables

    private CarSubmitDialogViewModel viewModel;
    private CarSubmitInterface carSubmitInterface;
    /**
     * Set only by newInstance and not stored in the arguments bundle; it supplies resources,
     * strings, the analytics service and the controller.
     */
    private Activity activity;
    private CarChecksController controller;
    private DefaultComponentController componentController;
    private AnalyticsService analyticsService;

    private ImageView closeButton;

    private EditText carNumber;
    private ProgressBar loadingIndicator;
    private TextView carCheckResult;
    private ImageView resultIndicator;

    private Button saveCarNumber;

    //endregion


    //region Business logic

    private void dismissDialog() {
        // Dismisses only when a dialog exists, so the close button and the success observer do
        // nothing when there is no dialog to close.
        if (getDialog() != null) {
            dismiss();
        }
    }

    /**
     * The save button and the keyboard Done action both land here. Text longer than one character
     * starts a save. For example, a filled masked number of eight characters passes, while an
     * empty or single-character field takes the else branch, which shows the incorrect-number
     * string with an error icon and leaves the button enabled.
     */
    private void handleSaveCarNumber() {
        if (carNumber.getText().length() > 1) {
            loadingIndicator.setVisibility(View.VISIBLE);
            carCheckResult.setVisibility(View.VISIBLE);
            resultIndicator.setVisibility(View.GONE);
            carCheckResult.setText("Идет сохранение...");

            this.viewModel.saveCarRequest(carNumber.getText().toString());
            // Stays disabled until an observer answers: the error observer re-enables it and
            // success dismisses the dialog, so a second tap cannot send a duplicate save
            // meanwhile.
            saveCarNumber.setEnabled(false);
            controller.setBackground(saveCarNumber, activity.getResources().getDrawable(R.drawable.layout_button_round_corners_disabled));
        }
        else {
            carCheckResult.setText(activity.getString(R.string.incorrectCarNumber));
            saveCarNumber.setEnabled(true);
            resultIndicator.setVisibility(View.VISIBLE);
            controller.setBackground(resultIndicator, activity.getResources().getDrawable(R.drawable.ic_error));
            controller.setBackground(saveCarNumber, activity.getResources().getDrawable(R.drawable.layout_button_round_corners));
        }
    }

    //endregion


    //region Public access

    public static CarSubmitFragmentDialog newInstance(Activity activity, CarSubmitInterface carSubmitInterface) {
         CarSubmitFragmentDialog frag = new CarSubmitFragmentDialog();
         // The bundle is empty and only exists so the fragment has arguments; the real inputs are
         // the fields assigned below.
         frag.setArguments(new Bundle());

         frag.activity = activity;
         frag.carSubmitInterface = carSubmitInterface;

         return frag;
     }

    //endregion


    //region Overriden methods

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_car_checks_car_number_dialog_layout, container);
    }


    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Makes the dialog window span the full width while its height follows the content; in
            // onStart the dialog and its window already exist.
            getDialog().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard that onViewCreated opened, once the dialog leaves the screen. A dialog
        // re-created by the system closed before it made the controller.
        if (controller != null) controller.closeKeyboard();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A dialog re-created by the system has no activity or caller to hand a car to, so it
        // closes.
        if (carSubmitInterface == null) {
            dismiss();
            return;
        }

        viewModel = ViewModelProviders.of(this).get(CarSubmitDialogViewModel.class);
        analyticsService = new AnalyticsService(activity);
        controller = new CarChecksController(activity);
        componentController = new DefaultComponentController();

        closeButton = view.findViewById(R.id.closeButton);
        carNumber = view.findViewById(R.id.carNumber);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        carCheckResult = view.findViewById(R.id.carCheckResult);
        resultIndicator = view.findViewById(R.id.resultIndicator);
        saveCarNumber = view.findViewById(R.id.saveCarNumber);
        // Attaches the car-number input mask with this dialog as the mask callback receiver; both
        // callbacks are empty, so mask state does not gate saving.
        new InputMaskHandler(this).handleCarNumberInput(carNumber);

        carNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleSaveCarNumber();
            }
            // Returns true for every editor action, consuming it, so the keyboard's default
            // handling of Done or any other action never runs.
            return true;
        });

        closeButton.setOnClickListener(v -> dismissDialog());

        saveCarNumber.setOnClickListener(w -> handleSaveCarNumber());

        // Both observers use this fragment as lifecycle owner. Success copies the created car's
        // number and name into a Car for the caller, logs submit analytics, then closes.
        viewModel.getCreatedCarData().observe(this, car -> {
            Car createdCar = new Car(car.number(), car.name());
            carSubmitInterface.carNumberSubmitted(createdCar);
            componentController.handleCarSubmitSuccessAnalytics(getActivity(), analyticsService);
            dismissDialog();
        });

        viewModel.getCreatedCarError().observe(this, error -> {
            loadingIndicator.setVisibility(View.GONE);
            resultIndicator.setVisibility(View.VISIBLE);
            carCheckResult.setVisibility(View.VISIBLE);

            // A failure whose message contains the HTTP-call failure text is shown as a fixed
            // connectivity message; any other ApolloException message is shown as is.
            if (error.getMessage().contains("Failed to execute http call")) {
                carCheckResult.setText("Нет доступа к интернету");
            }
            else carCheckResult.setText(error.getMessage());
            saveCarNumber.setEnabled(true);

            controller.setBackground(resultIndicator, activity.getResources().getDrawable(R.drawable.ic_error));
            controller.setBackground(saveCarNumber, activity.getResources().getDrawable(R.drawable.layout_button_round_corners));
            // The raw exception message, not the text shown to the user, goes to the error
            // analytics.
            componentController.handleCarSubmitErrorAnalytics(getActivity(), error.getMessage(), analyticsService);
        });

        // Focuses the number field and opens the keyboard once everything is wired; onStop closes
        // it again.
        carNumber.requestFocus();
        controller.showKeyboard();
    }


    /**
     * Required by the mask interface but left empty; the length check in handleSaveCarNumber is
     * the only gate on saving.
     */
    @Override
    public void carNumberMaskFilled(Boolean filled) {

    }


    @Override
    public void carTechMaskFilled(Boolean filled) {

    }

    //endregion
}

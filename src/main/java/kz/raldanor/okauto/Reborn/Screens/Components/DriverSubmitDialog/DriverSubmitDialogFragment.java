/*
 * Asks for a driver's IIN, creates the driver on the server through DriverSubmitViewModel, and
 * passes the created driver to the DriverSubmitInterface given at creation. Tapping save, or Done
 * on the keyboard, shows a saving state and disables the button; the view model then answers
 * through one of two observed objects. An error restores the button, shows the message with an
 * error icon and reports it to analytics, while a created driver is handed on and the dialog
 * closes. The activity and interface live only in fields set by newInstance, and onStop hides the
 * keyboard that onViewCreated opened.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.DriverSubmitDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.apollographql.apollo.api.Error;

import kz.raldanor.okauto.DriverCreateMutation;
import kz.raldanor.okauto.Interfaces.DriverSubmitInterface;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.GraphQL.Driver;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.InputMaskHandler;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.Components.DefaultComponentController;

public class DriverSubmitDialogFragment extends DialogFragment {

    private ImageView closeButton;
    private ProgressBar loadingIndicator;
    private EditText driverIin;
    private TextView iinCheckResult;
    private ImageView resultIndicator;
    private Button saveDriverIin;
    private Activity activity;

    private DriverSubmitViewModel viewModel;
    private AnalyticsService analyticsService;
    private DefaultComponentController componentController;

    private DriverSubmitInterface driverSubmitInterface;

    /**
     * Both values go into fields, not into the empty arguments Bundle; the activity supplies
     * resources, analytics and the keyboard controller for the whole dialog.
     */
    public static DriverSubmitDialogFragment newInstance(Activity activity, DriverSubmitInterface driverSubmitInterface) {
        DriverSubmitDialogFragment driverSubmitDialogFragment = new DriverSubmitDialogFragment();
        Bundle args = new Bundle();
        driverSubmitDialogFragment.setArguments(args);
        driverSubmitDialogFragment.activity = activity;
        driverSubmitDialogFragment.driverSubmitInterface = driverSubmitInterface;

        return driverSubmitDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_driver_submit_dialog_layout, container);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is shown embedded rather than as a dialog; otherwise
        // the window is widened to the full screen width while its height stays fitted to the
        // content.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard opened in onViewCreated whenever the dialog stops. A dialog re-created
        // by the system closed before it made the controller.
        if (componentController != null) componentController.closeKeyboard();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog re-created by the system has no activity or listener to hand a driver to, so it
        // closes.
        if (driverSubmitInterface == null) {
            dismiss();
            return;
        }
        viewModel = ViewModelProviders.of(this).get(DriverSubmitViewModel.class);
        analyticsService = new AnalyticsService(activity);
        componentController = new DefaultComponentController(activity);

        closeButton = view.findViewById(R.id.closeButton);
        driverIin = view.findViewById(R.id.driverIin);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        iinCheckResult = view.findViewById(R.id.iinCheckResult);
        resultIndicator = view.findViewById(R.id.resultIndicator);
        saveDriverIin = view.findViewById(R.id.saveDriverIin);

        InputMaskHandler inputMaskHandler = new InputMaskHandler();
        inputMaskHandler.handleUserIinInput(driverIin);

        driverIin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Done goes through the save button's click handler so both paths share one saving
                // flow; returning true for every action marks it handled, so the field's default
                // handling of any action is skipped.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveDriverIin.performClick();
                }
                return true;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        saveDriverIin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled with its disabled look until an error arrives, so a
                // second tap cannot start another save while one is running; on success the dialog
                // closes instead.
                loadingIndicator.setVisibility(View.VISIBLE);
                iinCheckResult.setVisibility(View.VISIBLE);
                resultIndicator.setVisibility(View.GONE);
                iinCheckResult.setText("Идет сохранение...");
                viewModel.saveDriver(driverIin.getText().toString());
                saveDriverIin.setEnabled(false);
                componentController.setBackground(saveDriverIin, activity.getResources().getDrawable(R.drawable.layout_button_round_corners_disabled));
            }
        });

        viewModel.getSavedDriverError().observe(this, new Observer<Error>() {
            @Override
            public void onChanged(Error error) {
                loadingIndicator.setVisibility(View.GONE);
                resultIndicator.setVisibility(View.VISIBLE);
                iinCheckResult.setVisibility(View.VISIBLE);
                // The null check guards contains; a transport failure, recognised by Apollo's
                // "Failed to execute http call" text, is shown as a fixed Russian no-internet
                // message, and any other error shows its own message.
                if (error.message() != null && error.message().contains("Failed to execute http call")) {
                    iinCheckResult.setText("Нет доступа к интернету");
                } else {
                    iinCheckResult.setText(error.message());
                }
                // Re-enabling the button and restoring its normal background lets the user correct
                // the IIN and try again; analytics receives the raw message, not the text shown.
                saveDriverIin.setEnabled(true);
                componentController.setBackground(resultIndicator, activity.getResources().getDrawable(R.drawable.ic_error));
                componentController.setBackground(saveDriverIin, activity.getResources().getDrawable(R.drawable.layout_button_round_corners));
                componentController.handleDriverSubmitErrorAnalytics(activity, error.message(), analyticsService);
            }
        });

        viewModel.getSavedDriver().observe(this, new Observer<DriverCreateMutation.CreatedDriver>() {
            @Override
            public void onChanged(DriverCreateMutation.CreatedDriver createdDriver) {
                // Only id, name and IIN are copied into the app's Driver; unlike a driver picked
                // from the list, no cars are attached.
                Driver driver = new Driver(createdDriver.id(), createdDriver.name(), createdDriver.iinNumber());
                driverSubmitInterface.driverSubmit(driver);
                dismissDialog();
            }
        });

        // Focus is requested before the keyboard is shown so typing lands in the IIN field at
        // once.
        driverIin.requestFocus();
        componentController.showKeyboard();
    }

    /**
     * dismiss is called only when a dialog exists, so the close button and the success path do
     * nothing when the fragment runs without one.
     */
    private void dismissDialog() {
        if (getDialog() != null) {
            dismiss();
        }
    }
}

/*
 * Lets the user pick one of their drivers in a bottom sheet and hand it to the
 * DriverSubmitInterface given at creation. On setup it starts the driver request through
 * DriverPickViewModel, then waits on two results: a list, which fills DriverPickAdapter, or an
 * error, which replaces the spinner with a message. A tapped row is converted into the app's
 * Driver and passed on, after which the sheet closes. An empty list, or a tap on the add-driver
 * row, swaps this sheet for DriverSubmitDialogFragment with the same interface, so either dialog
 * ends by handing one driver to the same receiver.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.DriverPickDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import kz.raldanor.okauto.GetDriversQuery;
import kz.raldanor.okauto.Interfaces.DriverSubmitInterface;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.GraphQL.Driver;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.Components.DefaultComponentController;
import kz.raldanor.okauto.Reborn.Screens.Components.DriverSubmitDialog.DriverSubmitDialogFragment;

public class DriverPickBottomSheetFragment extends BottomSheetDialogFragment {

    private View view;
    private ProgressBar progress;
    private TextView errorMessage;
    private DriverPickAdapter driverPickAdapter;
    private RecyclerView driverPickerContainer;
    private RelativeLayout submitNewDriver;
    private DriverSubmitInterface driverSubmitInterface;

    private DriverPickViewModel viewModel;
    private AnalyticsService analyticsService;
    private DefaultComponentController componentController;

    /**
     * The interface is kept in a field, not in the arguments Bundle, so only an instance built
     * here has it; the null check in onActivityCreated relies on that.
     */
    public static DriverPickBottomSheetFragment getInstance(DriverSubmitInterface driverSubmitInterface) {
        DriverPickBottomSheetFragment driverPickBottomSheetFragment = new DriverPickBottomSheetFragment();
        driverPickBottomSheetFragment.driverSubmitInterface = driverSubmitInterface;
        return driverPickBottomSheetFragment;
    }

    private void openDriverSubmit() {
        // The next dialog goes on the activity's fragment manager because this sheet is dismissed
        // right after and would take anything on its own child manager with it.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DriverSubmitDialogFragment.newInstance(getActivity(), driverSubmitInterface).show(fragmentManager, "driverSubmit");
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_bottom_sheet_driver_pick_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A sheet re-created by the system has no listener to hand a driver to, so it closes.
        if (driverSubmitInterface == null) {
            dismiss();
            return;
        }

        viewModel = ViewModelProviders.of(this).get(DriverPickViewModel.class);
        analyticsService = new AnalyticsService(getActivity());
        componentController = new DefaultComponentController();
        driverPickAdapter = new DriverPickAdapter();
        // getView returns the layout inflated in onCreateView, so every findViewById below
        // searches the sheet's own views.
        view = getView();
        progress = view.findViewById(R.id.progress);
        errorMessage = view.findViewById(R.id.errorMessage);
        submitNewDriver = view.findViewById(R.id.submitNewDriver);
        driverPickerContainer = view.findViewById(R.id.driverPickerContainer);
        driverPickAdapter = new DriverPickAdapter();
        driverPickerContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        driverPickerContainer.setNestedScrollingEnabled(false);
        driverPickerContainer.setAdapter(driverPickAdapter);

        submitNewDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDriverSubmit();
            }
        });

        // Starts the fetch; its outcome arrives through the two observed objects below rather than
        // as a return value.
        viewModel.getAllDriversRequest();

        viewModel.getAllDrivers().observe(this, new Observer<List<GetDriversQuery.Driver>>() {
            @Override
            public void onChanged(List<GetDriversQuery.Driver> drivers) {
                // A list with at least one driver replaces the spinner; an empty one means there
                // is nothing to pick, so the user goes straight to adding a driver and this sheet
                // closes.
                if (drivers.size() > 0) {
                    progress.setVisibility(View.GONE);
                    driverPickerContainer.setVisibility(View.VISIBLE);
                    driverPickAdapter.submitList(drivers);
                } else {
                    openDriverSubmit();
                }
            }
        });

        viewModel.getAllDriversError().observe(this, new Observer<ApolloException>() {
            @Override
            public void onChanged(ApolloException e) {
                progress.setVisibility(View.GONE);
                errorMessage.setVisibility(View.VISIBLE);
                // A transport failure, recognised by Apollo's "Failed to execute http call" text,
                // is shown as a fixed Russian no-internet message; any other error shows its own
                // message.
                if (e.getMessage().contains("Failed to execute http call")) {
                    errorMessage.setText("Нет доступа к интернету");
                } else {
                    errorMessage.setText(e.getMessage());
                }
            }
        });

        driverPickAdapter.setListener(new DriverPickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Integer position) {
                // position is the holder's current adapter position, so it indexes the list last
                // submitted; the app's Driver also carries the driver's cars, which the row itself
                // does not show.
                GetDriversQuery.Driver currentDriver = driverPickAdapter.getItemAt(position);
                Driver driver = new Driver(currentDriver.id(), currentDriver.name(), currentDriver.iinNumber());
                driver.setDriverCars(currentDriver.cars());
                driverSubmitInterface.driverSubmit(driver);
                dismiss();
            }
        });
    }
}

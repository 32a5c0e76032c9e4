/*
 * Bottom sheet that lists the user's cars, hands the chosen one to a caller-supplied
 * CarSubmitInterface, and falls back to a manual car-entry dialog. getInstance stores the
 * callback. onActivityCreated wires the view model, adapter and observers, then starts the fetch.
 * A non-empty result fills the list, while an empty result or a tap on submitNewCar opens
 * CarSubmitFragmentDialog and closes this sheet. An error replaces the spinner with a message.
 * Selections and errors are also reported through DefaultComponentController analytics.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.CarPickDialog;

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

import kz.raldanor.okauto.GetCarsQuery;
import kz.raldanor.okauto.Interfaces.CarSubmitInterface;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.GraphQL.Car;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.Components.CarSubmitDialog.CarSubmitFragmentDialog;
import kz.raldanor.okauto.Reborn.Screens.Components.DefaultComponentController;

public class CarPickBottomSheetFragment extends BottomSheetDialogFragment {

    private View view;

    private ProgressBar progress;
    private RecyclerView carPickerContainer;
    private RelativeLayout submitNewCar;
    private TextView errorMessage;

    private CarPickAdapter carPickAdapter;

    private AnalyticsService analyticsService;
    private DefaultComponentController componentController;

    private CarCheckCarPickViewModel viewModel;
    private CarSubmitInterface carSubmitInterface;

    /**
     * The callback is kept in a plain field, not in the arguments Bundle, so it exists only on
     * this instance; that is why onActivityCreated checks it for null.
     */
    public static CarPickBottomSheetFragment getInstance(CarSubmitInterface carSubmitInterface) {
        CarPickBottomSheetFragment bottomSheetFragment = new CarPickBottomSheetFragment();
        bottomSheetFragment.carSubmitInterface = carSubmitInterface;

        return bottomSheetFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_bottom_sheet_car_pick_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A sheet re-created by the system has no callback to hand a car to, so it closes.
        if (carSubmitInterface == null) {
            dismiss();
            return;
        }

        // Scoped to this fragment, so the view model and its fetched data live as long as the
        // sheet.
        viewModel = ViewModelProviders.of(this).get(CarCheckCarPickViewModel.class);

        analyticsService = new AnalyticsService(getActivity());
        // Built without a context; only the analytics methods are used here, and they take the
        // activity as a parameter.
        componentController = new DefaultComponentController();

        // getView returns the layout inflated in onCreateView, which has already run at this
        // point.
        view = getView();

        progress = view.findViewById(R.id.progress);
        submitNewCar = view.findViewById(R.id.submitNewCar);
        errorMessage = view.findViewById(R.id.errorMessage);

        carPickerContainer = view.findViewById(R.id.carPickerContainer);
        carPickAdapter = new CarPickAdapter();

        carPickerContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        carPickerContainer.setNestedScrollingEnabled(false);
        carPickerContainer.setAdapter(carPickAdapter);

        submitNewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCarSubmit();
            }
        });

        viewModel.requestAllCars();

        viewModel.getAllCars().observe(this, new Observer<List<GetCarsQuery.Car>>() {
            @Override
            public void onChanged(List<GetCarsQuery.Car> cars) {
                // Example: two cars hide the spinner, show the list and submit both rows; zero
                // cars sends the user straight to manual entry and closes this sheet.
                if (cars.size() > 0) {
                    progress.setVisibility(View.GONE);
                    carPickerContainer.setVisibility(View.VISIBLE);
                    carPickAdapter.submitList(cars);
                }
                else {
                    openCarSubmit();
                }
            }
        });

        viewModel.getAllCarsError().observe(this, new Observer<ApolloException>() {
            @Override
            public void onChanged(ApolloException e) {
                // The raw message goes to analytics before it is replaced for display.
                componentController.handleCarSubmitErrorAnalytics(requireActivity(), e.getMessage(), analyticsService);
                // A failed HTTP call is shown as a fixed Russian no-internet text; any other
                // message is shown exactly as the exception gives it.
                if (e.getMessage().contains("Failed to execute http call")) {
                    errorMessage.setText("Нет доступа к интернету");
                } else {
                    errorMessage.setText(e.getMessage());
                }
                errorMessage.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });

        carPickAdapter.setListener(new CarPickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Integer position) {
                // The position indexes the adapter's current list. The GraphQL car is turned into
                // the API Car with only its number and name, and that is what the callback
                // receives.
                GetCarsQuery.Car selCar = carPickAdapter.getItemAt(position);
                Car car = new Car(selCar.number(), selCar.name());

                // The callback runs first, then analytics is sent, and only then is the sheet
                // dismissed.
                carSubmitInterface.carNumberSubmitted(car);

                componentController.handleCarSubmitSuccessAnalytics(requireActivity(), analyticsService);
                dismiss();
            }
        });
    }

    /**
     * Uses the activity's fragment manager rather than this fragment's child manager, so the
     * dialog stays open after this sheet dismisses itself. The same callback is passed on, so a
     * typed-in car reaches the same caller.
     */
    private void openCarSubmit() {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        CarSubmitFragmentDialog dialog = CarSubmitFragmentDialog.newInstance(requireActivity(), carSubmitInterface);
        dialog.show(fm, "carSubmit");

        this.dismiss();
    }
}

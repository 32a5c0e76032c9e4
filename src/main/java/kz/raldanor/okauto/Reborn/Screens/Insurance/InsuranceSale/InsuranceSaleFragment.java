/*
 * Runs the insurance-sale form, where the user picks cars and drivers, enters a phone number and
 * asks for a price calculation. A single InsuranceSale kept by InsuranceSaleViewModel is the
 * shared state. The picker and feature dialogs call back into carNumberSubmitted, driverSubmit and
 * driverFeatures, which change that sale in place, save it and refresh the adapters. Each emitted
 * sale goes through setInsuranceFields and the add rules. The calculate button checks the sale,
 * stores the phone, sends a CalculateRequestModel and shows a progress dialog that the error or
 * result observer later dismisses. When the arguments carry autocompleteData, viewer data fills
 * the sale and the host bundle is cleared.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kz.raldanor.okauto.Interfaces.CarSubmitInterface;
import kz.raldanor.okauto.Interfaces.DriverFeaturesInterface;
import kz.raldanor.okauto.Interfaces.DriverSubmitInterface;
import kz.raldanor.okauto.Middleware.ButtonBehaviourHandler;
import kz.raldanor.okauto.Middleware.NotificateAlerDialog;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale.CalculateRequestModel;
import kz.raldanor.okauto.Reborn.API.AppClasses.InsuranceSale.InsuranceRequestDriver;
import kz.raldanor.okauto.Reborn.API.GraphQL.Driver;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Screens.Components.CarPickDialog.CarPickBottomSheetFragment;
import kz.raldanor.okauto.Reborn.Screens.Components.DriverFeaturesDialog.DriverFeaturesDialog;
import kz.raldanor.okauto.Reborn.Screens.Components.DriverPickDialog.DriverPickBottomSheetFragment;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.Model.InsuranceVerifiedPhoneState;
import kz.raldanor.okauto.authorization.presentation.login.PhoneInputMask;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the car, driver and driver-features callback interfaces so the bottom sheets and
 * dialogs it opens can hand results back to it. Every view field is bound in onActivityCreated, so
 * none may be used before that runs.
 */
public class InsuranceSaleFragment extends Fragment implements CarSubmitInterface, DriverSubmitInterface, DriverFeaturesInterface {

    private View view;
    private Button calculateInsurance;
    private EditText phoneInput;

    private RelativeLayout pickDriver;
    private RelativeLayout pickCar;
    private ConstraintLayout selectedCarsHolder;
    private RecyclerView selectedCarsContainer;
    private InsuranceSaleViewModel insuranceSaleViewModel;

    private SelectedCarAdapter selectedCarAdapter;
    private ConstraintLayout addNewCar;

    private SelectedDriverAdapter selectedDriverAdapter;
    private List<Car> carList;
    private List<Iin> iinList;
    private RecyclerView selectedDriversContainer;
    private ConstraintLayout selectedDriversHolder;

    private AnalyticsService analyticsService;
    /**
     * Holds a dialog only while a calculation is pending. The result observer checks it to tell a
     * fresh answer from one that is delivered again.
     */
    private ProgressDialog progressDialog;

    private ConstraintLayout addNewDriver;
    private ImageView intercom;
    private AppCompatCheckBox policyCheck;
    /**
     * Stays null until the arguments' autocompleteData is first read. Once it is set, the sale
     * observer never registers the viewer observer again for this fragment instance.
     */
    private String autocompleteData;
    private View phoneVerified;

    public InsuranceSaleFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_sale, container, false);
    }

    private void clearBundleData() {
        // The cast assumes the host is MainActivity. Any other host throws ClassCastException
        // here.
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.clearBundle();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so the sale it holds lasts as long as the
        // fragment does.
        insuranceSaleViewModel = ViewModelProviders.of(this).get(InsuranceSaleViewModel.class);

        analyticsService = new AnalyticsService(requireActivity());
        analyticsService.sendAnalytics("reborn_InsuranceSaleFragment", "open");
        analyticsService.sendYandexReport("openInsuranceTabEvent");

        // getView is not null here because onCreateView returned the inflated layout.
        view = getView();
        calculateInsurance = view.findViewById(R.id.calculateInsurance);
        phoneInput = view.findViewById(R.id.inputPhone);
        pickDriver = view.findViewById(R.id.pickDriver);
        pickCar = view.findViewById(R.id.pickCar);
        intercom = view.findViewById(R.id.intercom);
        selectedCarsHolder = view.findViewById(R.id.selectedCarsHolder);
        selectedCarsContainer = view.findViewById(R.id.selectedCarsContainer);
        addNewCar = view.findViewById(R.id.addNewCar);
        addNewDriver = view.findViewById(R.id.addNewDriver);
        selectedDriversHolder = view.findViewById(R.id.selectedDriversHolder);
        selectedDriversContainer = view.findViewById(R.id.selectedDriversContainer);
        policyCheck = view.findViewById(R.id.policyCheck);

        phoneVerified = view.findViewById(R.id.insurance_sale_phone_confirmed);

        // Must run after phoneInput is bound, because the mask attaches to that field.
        setupPhoneMask();

        insuranceSaleViewModel.getAllCars().observe(this, cars -> carList = cars);
        insuranceSaleViewModel.getAllDrivers().observe(this, allDrivers -> iinList = allDrivers);

        // The empty-state picker and the "add another" row share one listener, so both open the
        // same car sheet. The two driver views below work the same way.
        setCarPickerClickListener(pickCar);
        setCarPickerClickListener(addNewCar);
        setDriverPickerClickListener(pickDriver);
        setDriverPickerClickListener(addNewDriver);

        selectedCarAdapter = new SelectedCarAdapter();

        selectedCarsContainer.setLayoutManager(new LinearLayoutManager(requireActivity()));
        selectedCarsContainer.setNestedScrollingEnabled(false);
        selectedCarsContainer.setAdapter(selectedCarAdapter);
        // Only the delete control on a car row reacts; any other click on a car row is ignored.
        // The last argument true sends confirmation to deleteInsuranceCar.
        selectedCarAdapter.setListener((view, position) -> {
            if (view.getId() == R.id.deleteItem) {
                showConfirmDeleteDialog(position, R.string.deleteCarText, true);
            }
        });

        selectedDriverAdapter = new SelectedDriverAdapter();

        selectedDriversContainer.setLayoutManager(new LinearLayoutManager(requireActivity()));
        selectedDriversContainer.setNestedScrollingEnabled(false);
        selectedDriversContainer.setAdapter(selectedDriverAdapter);

        // A tap on a driver row outside delete reopens the features dialog for that driver with
        // true. driverSubmit passes false when it opens the dialog for a newly picked driver.
        selectedDriverAdapter.setListener((view, position) -> {
            if (view.getId() == R.id.deleteItem) {
                showConfirmDeleteDialog(position, R.string.deleteDriverText, false);
            } else {
                DriverFeaturesDialog.newInstance(requireActivity(), this, selectedDriverAdapter.getItemAt(position), true)
                        .show(requireActivity().getSupportFragmentManager(), "driverFeatures");
            }
        });

        insuranceSaleViewModel.getInsuranceSaleRequest().observe(this, insuranceSale -> {
            // An empty sale is created only when none is stored and the arguments have no
            // autocompleteData key. This way autocomplete is not overwritten by a blank sale.
            if (insuranceSale == null
                    && (getArguments() == null || !getArguments().containsKey("autocompleteData"))) {
                initInsuranceSale();
            }

            // Reads the argument once: the field is set before the viewer observer is registered,
            // so later sale emissions skip this block.
            if (autocompleteData == null
                    && getArguments() != null && getArguments().getString("autocompleteData") != null) {
                autocompleteData = getArguments().getString("autocompleteData");

                // Every viewer emission fills the sale from the autocomplete text, logs the event
                // and clears the activity bundle. Clearing stops the same data being applied again
                // on a later visit.
                insuranceSaleViewModel.getViewerData().observe(this, viewer -> {
                    insuranceSaleViewModel.autocompleteData(viewer, autocompleteData);
                    analyticsService.sendYandexReport("autocompleteDataEvent");
                    clearBundleData();
                });
            }

            // setInsuranceFields runs first because it makes this sale the view model's current
            // one, and both add rules read the current sale.
            if (insuranceSale != null) {
                setInsuranceFields(insuranceSale);
                handleAddCarRules();
                handleAddDriverRules();
            }
        });

        calculateInsurance.setOnClickListener(v -> {
            // A null result means a snackbar was already shown or no sale exists, so nothing is
            // sent.
            InsuranceSale insuranceSale = validateInsuranceFields();
            if (insuranceSale == null) {
                return;
            }

            // The phone is stored as the masked text and saved before the request, so
            // setInsuranceFields restores it if the screen is rebuilt.
            insuranceSale.setPhone(phoneInput.getText().toString());
            insuranceSaleViewModel.saveInsuranceSale(insuranceSale);

            List<String> carNumbers = getCarNumbers(insuranceSale);
            List<InsuranceRequestDriver> insuranceRequestDrivers = getInsuranceRequestDrivers(insuranceSale);

            CalculateRequestModel calculateRequestModel = new CalculateRequestModel();
            calculateRequestModel.setCarNumbers(carNumbers);
            calculateRequestModel.setDrivers(insuranceRequestDrivers);
            calculateRequestModel.setPhone(insuranceSale.getPhone());

            // The progress dialog comes up after the request starts. Only the calculate error and
            // result observers dismiss it.
            insuranceSaleViewModel.calculateInsurancePrice(calculateRequestModel);
            analyticsService.sendYandexReport("calculateInsuranceEvent");
            showProgressDialog();
        });
        intercom.setOnClickListener(v -> insuranceSaleViewModel.sendMessage(requireActivity(), R.string.insuranceWhatsappTextQuestion));
        observeLiveData();
    }

    @Nullable
    private InsuranceSale validateInsuranceFields() {
        InsuranceSale insuranceSale = insuranceSaleViewModel.getCurrentInsuranceSale();
        if (insuranceSale == null) return null;

        if (insuranceSale.getCarList().size() < 1) {
            new SnackBarHelper(requireActivity())
                    .showSnackWithEmptyAction(view.findViewById(R.id.insuranceLayoutContainer),
                            "Необходимо добавить авто",
                            getString(R.string.understandActionButtonLable));
            return null;
        }
        if (insuranceSale.getIinList().size() < 1) {
            new SnackBarHelper(requireActivity())
                    .showSnackWithEmptyAction(view.findViewById(R.id.insuranceLayoutContainer),
                            "Необходимо добавить водителя",
                            getString(R.string.understandActionButtonLable));
            return null;
        }
        // The masked phone number is complete only at 18 characters.
        if (phoneInput.getText().length() < 18) {
            new SnackBarHelper(requireActivity())
                    .showSnackWithEmptyAction(view.findViewById(R.id.insuranceLayoutContainer),
                            "Введите корректный номер телефона",
                            getString(R.string.understandActionButtonLable));
            return null;
        }
        return insuranceSale;
    }

    @NotNull
    private List<InsuranceRequestDriver> getInsuranceRequestDrivers(InsuranceSale insuranceSale) {
        List<InsuranceRequestDriver> insuranceRequestDrivers = new ArrayList<>();

        // Drivers are sent in the order of the sale's IIN list, each with the experience and
        // privilege flags set in the driver-features dialog.
        for (int i = 0; i < insuranceSale.getIinList().size(); i++) {
            InsuranceRequestDriver insuranceRequestDriver = new InsuranceRequestDriver();
            insuranceRequestDriver.setIinNumber(insuranceSale.getIinList().get(i).getIin());
            Boolean isExperienced = insuranceSale.getIinList().get(i).getDriveExperienceMoreThanTwo();
            Boolean isDisabledPerson = insuranceSale.getIinList().get(i).getDisabledPerson();
            insuranceRequestDriver.setExperienced(isExperienced);
            insuranceRequestDriver.setPriviliged(isDisabledPerson);
            insuranceRequestDrivers.add(insuranceRequestDriver);
        }
        return insuranceRequestDrivers;
    }

    @NotNull
    private List<String> getCarNumbers(InsuranceSale insuranceSale) {
        List<String> carNumbers = new ArrayList<>();
        for (int i = 0; i < insuranceSale.getCarList().size(); i++) {
            String carNumber = insuranceSale.getCarList().get(i).getCarNumber();
            carNumber = carNumber.replace(" ", "");
            carNumbers.add(carNumber);
        }
        return carNumbers;
    }

    /**
     * Starts an unpaid sale with empty lists, so later size and add calls on the car and IIN lists
     * never meet null.
     */
    private void initInsuranceSale() {
        InsuranceSale insuranceSale = new InsuranceSale();
        insuranceSale.setPaid(false);
        insuranceSale.setCarList(new ArrayList<>());
        insuranceSale.setIinList(new ArrayList<>());
        insuranceSaleViewModel.saveInsuranceSale(insuranceSale);
    }

    private void observeLiveData() {
        // Tied to the fragment, not the view. It dismisses any pending dialog, shows the server
        // message and reports it as JSON with the single key insuranceCalculateError.
        insuranceSaleViewModel.getCalculateError().observe(this, error -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            new SnackBarHelper(requireActivity())
                    .showSnackWithEmptyAction(view.findViewById(R.id.insuranceLayoutContainer),
                            error.getMessage(),
                            getString(R.string.understandActionButtonLable));

            JsonObject insuranceCalculateErrorJson = new JsonObject();
            insuranceCalculateErrorJson.addProperty("insuranceCalculateError", error.getMessage());
            String insuranceCalculateErrorParams = insuranceCalculateErrorJson.toString();
            analyticsService.sendYandexReportWithParams("calculateInsuranceErrorEvent", insuranceCalculateErrorParams);

        });

        // Ignores results when no dialog is pending. An observer newly attached to LiveData gets
        // the last value again, and without this guard a rebuilt view would reopen the result
        // sheet.
        insuranceSaleViewModel.getCalculateResponce().observe(getViewLifecycleOwner(), insuranceCalculateResult -> {
            if (progressDialog == null) {
                return;
            }
            progressDialog.dismiss();
            progressDialog = null;

            Bundle bundle = new Bundle();
            // The four values are copied as strings into the arguments of the result bottom sheet.
            bundle.putString("calculationCacheKey", insuranceCalculateResult.get("calculationCacheKey").toString());
            bundle.putString("fullPriceInCents", insuranceCalculateResult.get("fullPriceInCents").toString());
            bundle.putString("priceInCents", insuranceCalculateResult.get("priceInCents").toString());
            bundle.putString("discountPercentage", insuranceCalculateResult.get("discountPercentage").toString());

            InsuranceCalculateResultBottomFragment insuranceCalculateResultBottomFragment = InsuranceCalculateResultBottomFragment.getInstance();
            insuranceCalculateResultBottomFragment.setArguments(bundle);
            // Shown with the child fragment manager, so the sheet belongs to this fragment rather
            // than the activity.
            insuranceCalculateResultBottomFragment.show(getChildFragmentManager(), "calculateResult");
        });

        // These two observers are tied to the view lifecycle and stop when the view is destroyed.
        // The error observer above is tied to the fragment itself.
        insuranceSaleViewModel.getVerifiedPhoneState().observe(getViewLifecycleOwner(),
                this::onVerifiedPhoneStateUpdated);

        insuranceSaleViewModel.getShouldShowVerifiedMark().observe(getViewLifecycleOwner(),
                this::onVerificationStatusUpdated);

        // Toggling the policy checkbox marks the calculate button activated or not and passes the
        // same state to ButtonBehaviourHandler.
        policyCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            calculateInsurance.setActivated(isChecked);
            new ButtonBehaviourHandler().handleButtonActivation(calculateInsurance, isChecked);
        });
    }

    /**
     * Null counts as unverified. INVISIBLE rather than GONE keeps the mark's space, so the layout
     * does not shift when it appears.
     */
    private void onVerificationStatusUpdated(@Nullable Boolean isVerified) {
        if (isVerified == null) {
            phoneVerified.setVisibility(View.INVISIBLE);
        } else {
            phoneVerified.setVisibility(isVerified ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A null state leaves the field alone. Otherwise the typed number is replaced with the
     * verified phone's formatted form.
     */
    private void onVerifiedPhoneStateUpdated(@Nullable InsuranceVerifiedPhoneState verifiedPhoneState) {
        if (verifiedPhoneState == null) {
            return;
        }

        phoneInput.setText(verifiedPhoneState.getVerifiedPhone().getFormattedPhone());
    }

    // Another driver can be added only while the sale has at most one car.
    private void handleAddDriverRules() {
        // For example, two cars hide the add-driver row and one car shows it. This runs after
        // every sale emission, so deleting a car can bring the row back.
        if (insuranceSaleViewModel.getCurrentInsuranceSale().getCarList().size() > 1) {
            addNewDriver.setVisibility(View.GONE);
        } else {
            addNewDriver.setVisibility(View.VISIBLE);
        }
    }

    // Another car can be added only while the sale has at most one driver.
    private void handleAddCarRules() {
        // For example, two drivers hide the add-car row. Together with the driver rule, this means
        // the sale never gets several cars and several drivers from these buttons.
        if (insuranceSaleViewModel.getCurrentInsuranceSale().getIinList().size() > 1) {
            addNewCar.setVisibility(View.GONE);
        } else {
            addNewCar.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog() {
        // Not cancelable, so the user cannot leave the wait before the result or error observer
        // dismisses it. Each call replaces the field with a new dialog.
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setCancelable(false);
        progressDialog.setIcon(getResources().getDrawable(R.drawable.new_app_logo));
        progressDialog.setTitle("Подождите");
        progressDialog.setMessage("Идет расчет...");
        progressDialog.show();
    }

    private void setupPhoneMask() {
        // On every change the mask passes the formatted text, not the raw digits, to the view
        // model.
        PhoneInputMask phoneInputMask = new PhoneInputMask();
        phoneInputMask.setup(phoneInput, (typed, formattedPhone, rawPhone) ->
                insuranceSaleViewModel.onPhoneTyped(formattedPhone));
    }

    private void setCarPickerClickListener(View carPicker) {
        // This fragment is passed as the callback target, and the sheet reports picks through
        // carNumberSubmitted. It is shown on the activity's fragment manager.
        carPicker.setOnClickListener(v -> {
            CarPickBottomSheetFragment.getInstance(this)
                    .show(requireActivity().getSupportFragmentManager(), "carPick");
        });
    }

    private void setDriverPickerClickListener(View driverPicker) {
        driverPicker.setOnClickListener(v -> {
            DriverPickBottomSheetFragment.getInstance(this)
                    .show(requireActivity().getSupportFragmentManager(), "driverPick");
        });
    }

    @Override
    public void updateDriverFeatures(Iin iin) {
        // The dialog edited the sale's own Iin in place, so saving the current sale keeps it.
        insuranceSaleViewModel.saveInsuranceSale(insuranceSaleViewModel.getCurrentInsuranceSale());
    }

    @Override
    public void carNumberSubmitted(kz.raldanor.okauto.Reborn.API.GraphQL.Car car) {
        InsuranceSale insuranceSale = insuranceSaleViewModel.getCurrentInsuranceSale();
        for (Car carFromList : insuranceSale.getCarList()) {
            if (carFromList.getCarNumber().equals(car.getNumber())) {
                new SnackBarHelper(requireActivity())
                        .showSnackWithEmptyAction(view.findViewById(R.id.insuranceLayoutContainer),
                                "Авто уже добавлено",
                                getString(R.string.understandActionButtonLable));
                return;
            }
        }
        Car carFromServer = new Car(car.getNumber(), "", new Date());
        carFromServer.setCarBrand(car.getName());

        insuranceSale.getCarList().add(carFromServer);
        insuranceSaleViewModel.saveInsuranceSale(insuranceSale);
        selectedCarAdapter.notifyDataSetChanged();
    }

    @Override
    public void driverFeatures(Iin iin) {
        InsuranceSale insuranceSale = insuranceSaleViewModel.getCurrentInsuranceSale();
        for (Iin iinFromList : insuranceSale.getIinList()) {
            if (iinFromList.getIin().equals(iin.getIin())) {
                new SnackBarHelper(requireActivity())
                        .showSnackWithEmptyAction(view.findViewById(R.id.insuranceLayoutContainer),
                                "Водитель уже добавлен",
                                getString(R.string.understandActionButtonLable));
                return;
            }
        }
        insuranceSale.getIinList().add(iin);
        insuranceSaleViewModel.saveInsuranceSale(insuranceSale);
        selectedDriverAdapter.notifyDataSetChanged();
    }

    @Override
    public void driverSubmit(Driver driver) {
        // A driver from the server starts with both feature flags false; the driver-features
        // dialog sets them and hands the driver to driverFeatures, the same duplicate check as
        // any other driver.
        Iin newIin = new Iin(driver.getIinNumber());
        newIin.setName(driver.getName());
        newIin.setDisabledPerson(false);
        newIin.setDriveExperienceMoreThanTwo(false);
        DriverFeaturesDialog.newInstance(requireActivity(), this, newIin, false)
                .show(requireActivity().getSupportFragmentManager(), "driverFeatures");
    }

    /**
     * Makes this emitted sale the view model's current one, so the callbacks and delete methods
     * all change the same object. Each section shows either the empty picker or the list holder,
     * never both.
     */
    private void setInsuranceFields(InsuranceSale insuranceSale) {
        insuranceSaleViewModel.setCurrentInsuranceSale(insuranceSale);

        if (insuranceSale.getCarList() != null && insuranceSale.getCarList().size() > 0) {
            selectedCarAdapter.submitList(insuranceSale.getCarList());
            pickCar.setVisibility(View.GONE);
            selectedCarsHolder.setVisibility(View.VISIBLE);
        } else {
            pickCar.setVisibility(View.VISIBLE);
            selectedCarsHolder.setVisibility(View.GONE);
        }

        if (insuranceSale.getIinList() != null && insuranceSale.getIinList().size() > 0) {
            selectedDriverAdapter.submitList(insuranceSale.getIinList());
            pickDriver.setVisibility(View.GONE);
            selectedDriversHolder.setVisibility(View.VISIBLE);
        } else {
            pickDriver.setVisibility(View.VISIBLE);
            selectedDriversHolder.setVisibility(View.GONE);
        }

        // A null phone leaves the field as it is instead of clearing what the user typed.
        if (insuranceSale.getPhone() != null) {
            phoneInput.setText(insuranceSale.getPhone());
        }
    }

    /**
     * The message is a string resource id. isCar decides whether confirmation deletes from the car
     * list or the driver list, and cancel only closes the dialog.
     */
    private void showConfirmDeleteDialog(int position, int message, boolean isCar) {
        NotificateAlerDialog alerDialog = new NotificateAlerDialog(requireActivity());
        alerDialog.setBody(getString(message));
        alerDialog.getAlerDialog().setCancelable(false);
        alerDialog.getAlerDialog().setButton(DialogInterface.BUTTON_POSITIVE, "Удалить", (dialog, which) -> {
            if (isCar) {
                deleteInsuranceCar(position);
            } else {
                deleteInsuranceDriver(position);
            }
        });
        alerDialog.getAlerDialog().setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена", (dialog, which) -> {
            dialog.dismiss();
        });
        alerDialog.showDialog();
    }

    /**
     * Removes the object that the adapter holds at the position, not an index, so the sale list
     * drops the element equal to it. A missing sale or list does nothing.
     */
    private void deleteInsuranceCar(int position) {
        InsuranceSale insuranceSale = insuranceSaleViewModel.getCurrentInsuranceSale();
        if (insuranceSale == null || insuranceSale.getCarList() == null) {
            return;
        }
        insuranceSale.getCarList().remove(selectedCarAdapter.getItemAt(position));
        insuranceSaleViewModel.saveInsuranceSale(insuranceSale);
        selectedCarAdapter.notifyDataSetChanged();
    }


    /**
     * Mirrors deleteInsuranceCar for drivers: it removes the adapter's Iin at the position from
     * the sale, saves, and redraws the driver list.
     */
    private void deleteInsuranceDriver(int position) {
        InsuranceSale insuranceSale = insuranceSaleViewModel.getCurrentInsuranceSale();
        if (insuranceSale == null || insuranceSale.getIinList() == null) {
            return;
        }
        insuranceSale.getIinList().remove(selectedDriverAdapter.getItemAt(position));
        insuranceSaleViewModel.saveInsuranceSale(insuranceSale);
        selectedDriverAdapter.notifyDataSetChanged();
    }
}

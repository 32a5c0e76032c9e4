/*
 * Drives the home screen: an IIN input and a recent-IIN list that start a penalty check, a policy
 * checkbox that gates that check, menu tiles controlled by remote config, a banner pager, notices,
 * and a toolbar menu that changes with authorization status. UI events go to an activity-scoped
 * MainViewModel, and results come back through LiveData observers registered in
 * setUpViewModelListeners. A check runs as a chain: saveDriver, then the saved-driver observer (or
 * the duplicate-driver error branch) calls penaltyCheckCreate, and its result observer records the
 * IIN locally and opens PenaltyActivity. The fields fromInput and iinObject carry the source of
 * the check across these asynchronous steps. The progress dialog shown at the start is dismissed
 * by whichever observer ends the chain.
 */
package kz.raldanor.okauto.Reborn.Screens.MainScreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import kz.raldanor.okauto.FirebaseServices.FirebaseRemoteConfigHelper;
import kz.raldanor.okauto.Interfaces.IinMaskFilledInterface;
import kz.raldanor.okauto.Middleware.IconColorPainterHelper;
import kz.raldanor.okauto.Middleware.ShowDelayedPenaltyAlert;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.DividerItemDecorator;
import kz.raldanor.okauto.Reborn.CommonComponents.HeightWrappingViewPager;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PrefManager;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.ProgressDialogHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Navigation.MainNavigation;
import kz.raldanor.okauto.Reborn.Screens.CarChecks.CarChecksActivity;
import kz.raldanor.okauto.Reborn.Screens.MainScreen.BottomSheet.IinBottomMenuFragment;
import kz.raldanor.okauto.Reborn.Screens.MainScreen.RecentIinChecks.IinsAdapter;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyActivity;
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresActivity;
import kz.raldanor.okauto.Reborn.Screens.banners.ImageSlider.BannerFragmentAdapter;
import kz.raldanor.okauto.Reborn.Screens.promo.OpenPromoUrlActivity;
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor;
import kz.raldanor.okauto.authorization.presentation.AuthorizationActivity;

import org.koin.java.KoinJavaComponent;

/**
 * Also serves as the IinMaskFilledInterface callback that is handed to the view model's input
 * mask, receiving fill updates through iinMaskFilled.
 */
public class MainFragment extends Fragment implements IinMaskFilledInterface {

    /**
     * Root view cached in onActivityCreated; listeners and observers look up mainLayoutContainer
     * through it to anchor their snackbars.
     */
    private View view;

    /**
     * Request code shared by both authorization launches.
     */
    private static final int RC_AUTHORIZATION = 0;

    private static final String TAG = "MainFragment";

    private MainViewModel viewModel;
    private TextInputLayout iinInputHolder;
    private EditText userIinInput;
    /**
     * Last fill state reported by the input mask through iinMaskFilled.
     */
    private Boolean isIinMaskFilled = false;
    private ImageView paymentsIcon;
    private ImageView iinInputCleanIcon;
    private LinearLayout menuItemTires;
    private LinearLayout menuItemCarParts;
    private LinearLayout mainMenuHolder;
    private ImageView carPartsNewIcon;
    private Button checkPenaltyByIin;
    private RecyclerView recentCheckingIinsContainer;
    private IinsAdapter iinsAdapter;
    private BannerFragmentAdapter bannerFragmentAdapter;
    private HeightWrappingViewPager viewPager;
    private PageIndicatorView pageIndicatorView;
    private RelativeLayout showPaymentsLayout;
    private TextView previousCheckedIinsText;
    private LinearLayout recentCheckingIinsHolder;
    private RelativeLayout iinInputHolderLayout;
    private TextView policyLink;
    private CheckBox policyCheckbox;
    private MainNavigation mainNavigation;
    private RelativeLayout policyAgreementContainer;
    private FrameLayout policyAgreementHolder;
    /**
     * Source of the current check: true for typed input (button or keyboard Done), false for a
     * recent-card tap, and null before any check. The duplicate-driver branch reads it to pick
     * which IIN to check.
     */
    private Boolean fromInput;
    /**
     * One shared spinner: it is shown when a check starts and dismissed by the failed-save,
     * failed-check or check-result observer.
     */
    private ProgressDialog progressDialog;
    /**
     * Iin of the last recent-card tap. handleIin refreshes a known IIN's check time only through
     * this object, and the duplicate-driver branch uses its IIN when fromInput is false.
     */
    private Iin iinObject;
    private PrefManager prefManager;
    private LinearLayout menuItemInsurance;
    private LinearLayout menuItemCarChecks;
    private AnalyticsService analyticsService;
    private ConstraintLayout bannerHolder;
    private AuthorizationStatusInteractor authorizationStatusInteractor;

    /**
     * Only inflates the layout; views are looked up in onActivityCreated, where requireView
     * returns this layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.reborn_main_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the framework does not call onCreateOptionsMenu and onPrepareOptionsMenu
        // for this fragment, so the login and profile toolbar items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so any fragment of the same activity that requests MainViewModel
        // this way gets this same instance. setTransitionIin depends on that sharing.
        viewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel.class);
        mainNavigation = KoinJavaComponent.get(MainNavigation.class);
        analyticsService = new AnalyticsService(requireContext());
        analyticsService.sendAnalytics("reborn_mainFragment", "open");
        prefManager = new PrefManager(requireContext());
        progressDialog = new ProgressDialogHelper(requireContext()).getDefaultProgressDialog();
        view = requireView();
        bannerHolder = view.findViewById(R.id.bannerHolder);
        iinInputHolder = view.findViewById(R.id.iinInputHolder);
        userIinInput = view.findViewById(R.id.userIin);
        paymentsIcon = view.findViewById(R.id.paymentsIcon);
        menuItemTires = view.findViewById(R.id.menuItemTires);
        mainMenuHolder = view.findViewById(R.id.mainMenuHolder);
        carPartsNewIcon = view.findViewById(R.id.carPartsNewIcon);
        menuItemCarParts = view.findViewById(R.id.menuItemCarParts);
        iinInputCleanIcon = view.findViewById(R.id.iinInputCleanIcon);
        iinInputHolderLayout = view.findViewById(R.id.iinInputHolderLayout);
        menuItemCarChecks = view.findViewById(R.id.menuItemCarChecks);
        menuItemInsurance = view.findViewById(R.id.menuItemInsurance);
        checkPenaltyByIin = view.findViewById(R.id.checkPenaltyByIin);
        showPaymentsLayout = view.findViewById(R.id.showPaymentsLayout);
        previousCheckedIinsText = view.findViewById(R.id.previousCheckedIins);
        recentCheckingIinsHolder = view.findViewById(R.id.recentCheckingIinsHolder);
        recentCheckingIinsContainer = view.findViewById(R.id.recentCheckingIinsContainer);

        // Installs the toolbar as the activity's action bar before the options menu is built on
        // it.
        setupToolbar(view);

        policyLink = view.findViewById(R.id.policyHeader);
        policyCheckbox = view.findViewById(R.id.policyCheckbox);
        policyAgreementHolder = view.findViewById(R.id.policyAgreementHolder);
        policyAgreementContainer = view.findViewById(R.id.policyAgreementContainer);
        // Builds the agreement text with part of it highlighted; the whole header is made
        // clickable in handlePolicyCheckBox.
        CharSequence privacyPolicyText = new PolygraphyHelper(requireActivity())
                .setTextHilighted(this.getString(R.string.mainPolicyAgreementText),
                        18, 46);
        policyLink.setText(privacyPolicyText);

        // Passes this fragment as the mask callback, which makes iinMaskFilled the place where the
        // clean icon is shown or hidden.
        viewModel.setIinInputMask(this, userIinInput);
        viewModel.bindFocusChange(iinInputHolder, userIinInput, iinInputHolderLayout);

        new IconColorPainterHelper().setIconColor(requireContext(), paymentsIcon, R.color.payment_icon_color);

        authorizationStatusInteractor = KoinJavaComponent.get(AuthorizationStatusInteractor.class);

        // Clearing the text also restores the holder padding (16, 3, 0 and 25, each passed through
        // measurePxInDp), so the field returns to its unfilled layout.
        iinInputCleanIcon.setOnClickListener(v -> {
            userIinInput.getText().clear();
            iinInputHolder.setPadding(
                    viewModel.measurePxInDp(16),
                    viewModel.measurePxInDp(3),
                    0,
                    viewModel.measurePxInDp(25));
            analyticsService.sendAnalytics("reborn_mainFragment", "inputClean");
        });

        showPaymentsLayout.setOnClickListener(view1 -> {
            viewModel.openBills(requireActivity());
            analyticsService.sendAnalytics("reborn_mainFragment", "payments");
        });

        viewPager = view.findViewById(R.id.bannerPager);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(
                ContextCompat.getDrawable(requireContext(), R.drawable.recyclerview_divider));

        recentCheckingIinsContainer.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Keeps the list out of nested scrolling with its parent, so the surrounding screen
        // scrolls it as a whole.
        recentCheckingIinsContainer.setNestedScrollingEnabled(false);
        // The adapter starts empty; the getAllIins observer submits stored IINs once they arrive.
        iinsAdapter = new IinsAdapter();
        recentCheckingIinsContainer.setAdapter(iinsAdapter);
        recentCheckingIinsContainer.addItemDecoration(dividerItemDecoration);

        // Runs after the adapter is created, because it sets the click listener on iinsAdapter.
        // setUpViewModelListeners also wires the check button and the policy checkbox.
        handleIinAdapterListener();
        setUpViewModelListeners();

        // Runs last. It reveals the car-parts tile and the main menu only when the flags allow,
        // and attaches their click listeners only in that case.
        handleRemoteConfigValues();


    }

    @Override
    public void onStart() {
        // Focusing and then clearing focus leaves the IIN field unfocused each time the fragment
        // starts.
        userIinInput.requestFocus();
        userIinInput.clearFocus();
        super.onStart();
    }

    /**
     * Starts a check from typed input. An authorized user goes through saveDriver with fromInput
     * set to true, so a duplicate-driver error falls back to the text field. An unauthorized user
     * gets a toast and the authorization screen. The button is only enabled while the policy box
     * is checked, as handlePolicyCheckBox sets.
     */
    private void handleCheckPenaltyButton() {
        checkPenaltyByIin.setOnClickListener(view -> {
            // At least 12 characters are required. With 11 characters, only the invalid-IIN
            // snackbar appears and nothing is saved or shown.
            if (userIinInput.getText().length() >= 12) {
                if (authorizationStatusInteractor.isAuthorized()) {
                    viewModel.saveDriver(userIinInput.getText().toString());
                    fromInput = true;
                    progressDialog.show();
                    analyticsService.sendAnalytics("reborn_mainFragment", "checkPenalty");
                    analyticsService.sendYandexReport("penaltyCheckEvent");
                } else {
                    Toast.makeText(requireContext(), R.string.login_verify_phone, Toast.LENGTH_LONG).show();
                    showAuthorizationActivity();
                }
            } else {
                new SnackBarHelper(getActivity())
                        .showSnackWithEmptyAction(
                                this.view.findViewById(R.id.mainLayoutContainer),
                                "Некорректный номер ИИН",
                                getString(R.string.agreeActionButtonLable)
                        );
            }
        });
    }

    /**
     * Records the IIN with its check time. A known IIN is updated only through iinObject, which
     * only a recent-card tap sets, and only when that card's IIN is the one checked; otherwise the
     * timestamp is left unchanged. An unknown IIN is inserted and reported to analytics. The
     * lookup and writes run on a new thread, not the UI thread.
     */
    private void handleIin(String iinString, String checkedAt) {
        new Thread(() -> {
            if (viewModel.isIinExists(iinString)) {
                if (iinObject != null && iinObject.getIin().equals(iinString)) {
                    // Parses the server's relevantAt string as UTC; a new IIN gets the same parsed
                    // time below.
                    Date utcDate = new UtcDateFormatter().dateFromString(checkedAt);
                    iinObject.setLastChecked(utcDate);
                    viewModel.updateIin(iinObject);
                }
            } else {
                // This local variable hides the field of the same name, so inserting a new IIN
                // leaves the iinObject field unchanged.
                Iin iinObject = new Iin(iinString);
                Date utcDate = new UtcDateFormatter().dateFromString(checkedAt);
                iinObject.setLastChecked(utcDate);
                viewModel.insertIin(iinObject);

                viewModel.sendAddIinAnalytics(requireContext());
            }
        }).start();
    }

    /**
     * Dispatches taps inside a recent-IIN row by the id of the tapped view: the card body starts a
     * check, and the more-actions view opens the bottom menu. Taps on other ids are ignored.
     */
    private void handleIinAdapterListener() {
        iinsAdapter.setOnItemClickListener((view, position) -> {
            switch (view.getId()) {
                case R.id.iinCardHolder:
                    // The cards stay tappable while the check button is disabled, so consent is
                    // checked here. Without consent, the agreement holder gets a gold-stroke
                    // background and a snackbar offers to open the policy.
                    if (policyCheckbox.isChecked()) {
                        if (authorizationStatusInteractor.isAuthorized()) {
                            // Stored before saveDriver so that both the duplicate-driver branch
                            // and handleIin can use this Iin.
                            iinObject = iinsAdapter.getIinAt(position);
                            viewModel.saveDriver(iinsAdapter.getIinAt(position).getIin());
                            fromInput = false;
                            progressDialog.show();
                            analyticsService.sendAnalytics("reborn_mainFragment", "iinCard");
                            analyticsService.sendYandexReport("penaltyCheckEvent");
                        } else {
                            Toast.makeText(requireContext(), R.string.login_verify_phone, Toast.LENGTH_LONG).show();
                            showAuthorizationActivity();
                        }
                    } else {
                        viewModel.setBackground(policyAgreementHolder,
                                getActivity().getResources().getDrawable(R.drawable.layout_round_corners_with_gold_stroke));
                        new SnackBarHelper(getActivity())
                                .showSnackWithCustomAction(this.view.findViewById(R.id.mainLayoutContainer),
                                        getString(R.string.mainPolicyAgreementAcceptanceInvitation),
                                        getString(R.string.getToKnowActionButtonLable),
                                        openPrivacyAgreementUrl());
                    }
                    break;
                case R.id.moreActions:
                    // Hands the row's Iin to the activity-scoped view model before
                    // IinBottomMenuFragment is shown.
                    viewModel.setTransitionIin(iinsAdapter.getIinAt(position));
                    IinBottomMenuFragment bottomMenuFragment = new IinBottomMenuFragment();
                    bottomMenuFragment.show(getActivity().getSupportFragmentManager(), "IinMenu");
                    analyticsService.sendAnalytics("reborn_mainFragment", "iinMenu");
                    break;
            }
        });
    }

    /**
     * Called only when remote config leaves the main menu visible; otherwise these tiles get no
     * listeners.
     */
    private void handleMenuClickListeners() {
        menuItemTires.setOnClickListener(view -> {
            analyticsService.sendYandexReportWithParams("openTyresActivityEvent", "{\"from\":\"openTyresMenuEvent\"}");
            Intent intent = new Intent(requireActivity(), TiresActivity.class);
            startActivity(intent);
        });

        // Switches the host's bottom navigation instead of starting an activity; the cast requires
        // the host to be MainActivity.
        menuItemInsurance.setOnClickListener(view -> {
            ((MainActivity)requireActivity()).setSelectedBottomMenuItem(R.id.navigation_sale_insurance);
            analyticsService.sendAnalytics("reborn_mainFragment", "menuInsurance");
        });

        menuItemCarChecks.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CarChecksActivity.class);
            startActivity(intent);
            analyticsService.sendAnalytics("reborn_mainFragment", "menuCarChecks");
        });
    }

    /**
     * Ties consent to both typed-input paths: it sets the check button's enabled state and
     * background, and it chooses which keyboard Done handler the IIN field gets.
     */
    private void handlePolicyCheckBox() {
        policyCheckbox.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            policyCheckbox.setChecked(isChecked);
            checkPenaltyByIin.setEnabled(isChecked);
            if (isChecked) {
                viewModel.setBackground(checkPenaltyByIin,
                        getActivity().getResources().getDrawable(R.drawable.layout_button_round_corners));
                setKeyboardMimeListener(userIinInput, true);
            } else {
                setKeyboardMimeListener(userIinInput, false);
                viewModel.setBackground(policyAgreementHolder,
                        getActivity().getResources().getDrawable(R.drawable.layout_round_corners));
                viewModel.setBackground(checkPenaltyByIin,
                        getActivity().getResources().getDrawable(R.drawable.layout_button_round_corners_disabled));
            }
            analyticsService.sendAnalytics("reborn_mainFragment", "boxToggle");
        }));

        policyLink.setOnClickListener(view -> {
            viewModel.openPrivacy(requireActivity());
            analyticsService.sendAnalytics("reborn_mainFragment", "policyOpen");
        });
        // A tap anywhere in the container toggles the box, which runs the listener above.
        policyAgreementContainer.setOnClickListener(view -> policyCheckbox.toggle());

        // Called after the listener is attached. If the box starts unchecked, this fires the
        // listener, which enables the button and installs the checking Done handler.
        policyCheckbox.setChecked(true);
    }

    /**
     * Reads two boolean flags once, during onActivityCreated. showCarPartsMenu reveals the
     * car-parts tile. hideMainMenu, when false, reveals the main menu and wires its tiles.
     */
    private void handleRemoteConfigValues() {

        FirebaseRemoteConfigHelper configHelper = new FirebaseRemoteConfigHelper();

        if (configHelper.getConfigValue(getString(R.string.showCarPartsMenu))) {
            menuItemCarParts.setVisibility(View.VISIBLE);
            menuItemCarParts.setOnClickListener(view -> {

                // The first click writes the flag to prefs and hides the new badge; later clicks
                // find the flag and skip this block. setUpViewModelListeners hides the badge at
                // startup when the flag is already stored.
                if (!prefManager.isDataExist(getString(R.string.showNewLabelCarParts))) {
                    prefManager.savePrefString(getString(R.string.showNewLabelCarParts), "true");
                    carPartsNewIcon.setVisibility(View.GONE);
                }

                openCarPartsUrl();

                analyticsService.sendYandexReport("openPartsMenuEvent");
            });
        }

        if (!configHelper.getConfigValue(getString(R.string.hideMainMenu))) {
            mainMenuHolder.setVisibility(View.VISIBLE);

            handleMenuClickListeners();
        }

    }

    /**
     * открытие браузера для меню автозапчастей
     */
    private void openCarPartsUrl() {
        // OpenPromoUrlActivity receives the address, title and prefix as the string extras url,
        // pageTitle and prefix.
        Intent intent = new Intent(requireActivity(), OpenPromoUrlActivity.class);
        intent.putExtra("url", getString(R.string.carPartsUrl));
        intent.putExtra("pageTitle", getString(R.string.carPartsTitle));
        intent.putExtra("prefix", getString(R.string.carPartsPrefix));
        startActivity(intent);
    }

    /**
     * Wraps openPrivacy as a Callable so it can be passed as a snackbar's custom action; it
     * returns null because Void requires that.
     */
    private Callable<Void> openPrivacyAgreementUrl() {
        return () -> {
            viewModel.openPrivacy(requireActivity());
            return null;
        };
    }

    /**
     * Replaces the field's editor action listener each time the policy box changes. When checked,
     * Done applies the same 12-character rule as the button and starts saveDriver with fromInput
     * set to true; shorter input shows the invalid-IIN snackbar. When unchecked, Done only hides
     * the keyboard and invites the user to accept the policy.
     */
    private void setKeyboardMimeListener(EditText editText, boolean checked) {
        if (checked) {
            editText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (userIinInput.getText().length() >= 12) {
                        viewModel.hideKeyboard(getActivity());
                        viewModel.saveDriver(userIinInput.getText().toString());
                        fromInput = true;
                        progressDialog.show();
                        analyticsService.sendYandexReport("penaltyCheckEvent");
                    } else {
                        viewModel.hideKeyboard(getActivity());
                        new SnackBarHelper(getActivity())
                                .showSnackWithEmptyAction(
                                        view.findViewById(R.id.mainLayoutContainer),
                                        "Некорректный номер ИИН",
                                        getString(R.string.agreeActionButtonLable)
                                );
                    }
                }
                // Returns true for every action, Done or not, so the event is always reported as
                // handled.
                return true;
            });
        } else {
            editText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewModel.hideKeyboard(getActivity());
                    new SnackBarHelper(getActivity())
                            .showSnackWithCustomAction(view.findViewById(R.id.mainLayoutContainer),
                                    getString(R.string.mainPolicyAgreementAcceptanceInvitation),
                                    getString(R.string.getToKnowActionButtonLable),
                                    openPrivacyAgreementUrl());
                }
                return true;
            });
        }
    }

    /**
     * Every observer uses getViewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again whenever onActivityCreated runs.
     */
    private void setUpViewModelListeners() {
        viewModel.getAllIins().observe(getViewLifecycleOwner(), iins -> {
            // An empty list hides the section without submitting it, so the adapter keeps its
            // previous rows while hidden.
            if (iins.size() > 0) {
                iinsAdapter.submitList(iins);

                previousCheckedIinsText.setVisibility(View.VISIBLE);
                recentCheckingIinsHolder.setVisibility(View.VISIBLE);
            } else {
                previousCheckedIinsText.setVisibility(View.GONE);
                recentCheckingIinsHolder.setVisibility(View.GONE);
            }
        });

        viewModel.getLastDeletedIin().observe(getViewLifecycleOwner(), iin -> {
            new SnackBarHelper(getActivity())
                    .showSnackWithEmptyAction(
                            view.findViewById(R.id.mainLayoutContainer),
                            "Ваш ИИН " + iin.getIin() + " успешно удален",
                            getString(R.string.agreeActionButtonLable)
                    );
        });

        // The button listener is wired here, between the observers, once the views it uses are
        // bound.
        handleCheckPenaltyButton();

        viewModel.getOwnedIinCallback().observe(getViewLifecycleOwner(), iin -> {
            new SnackBarHelper(getActivity())
                    .showSnackWithEmptyAction(view.findViewById(R.id.mainLayoutContainer),
                            iin.getIin() + " - теперь ваш основной ИИН",
                            getString(R.string.agreeActionButtonLable));
        });

        handlePolicyCheckBox();

        // Shows the delayed-penalty alert only for a true emission; false emissions do nothing.
        viewModel.getShowDelayedAlert().observe(getViewLifecycleOwner(), showAlert -> {
            if (showAlert) {
                analyticsService.sendAnalytics("reborn_mainFragment", "delayedPenalty");
                new ShowDelayedPenaltyAlert().showAlert(getActivity());
            }
        });

        // A failed penaltyCheckCreate ends the chain: the spinner closes and the error's message
        // is shown.
        viewModel.getPenaltyCheckCreateError().observe(getViewLifecycleOwner(), error -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            new SnackBarHelper(getActivity())
                    .showSnackWithEmptyAction(
                            view.findViewById(R.id.mainLayoutContainer),
                            error.getMessage(),
                            requireActivity().getString(R.string.understandActionButtonLable));
        });

        // Ends a successful chain. A timed-out check shows the delayed-penalty alert instead of
        // the result. Otherwise, handleIin records the driver's IIN and relevantAt time on a
        // background thread while PenaltyActivity is opened.
        viewModel.getPenaltyCheckCreateData().observe(getViewLifecycleOwner(), data -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (data.timedOut()) {
                new ShowDelayedPenaltyAlert().showAlert(requireActivity());
            } else {

                String iinString = data.driver().iinNumber();
                String checkedAt = data.penaltyCheck().relevantAt();

                handleIin(iinString, checkedAt);

                Intent intent = new Intent(requireActivity(), PenaltyActivity.class);
                requireContext().startActivity(intent);
            }
        });

        // Second step of the chain: each saved driver immediately gets a penalty check for its
        // iinNumber.
        viewModel.getSavedDriver().observe(getViewLifecycleOwner(), savedDriver -> {
            viewModel.penaltyCheckCreate(savedDriver.iinNumber());
        });

        // If the save fails because the driver already exists (extensions code
        // DUPLICATE_DRIVER_BY_IIN_NUMBER), the check still goes ahead. It uses the input text when
        // fromInput is true and iinObject's IIN otherwise. Any other error ends the chain with the
        // server's message.
        viewModel.getSavedDriverError().observe(getViewLifecycleOwner(), error -> {
            // If customAttributes has no extensions entry, the chained get throws
            // NullPointerException; a non-Map value fails the cast. Either way the catch closes
            // the spinner and shows a generic message.
            try {
                if (error.customAttributes() != null &&
                        ((Map) error.customAttributes().get("extensions")).get("code") != null &&
                        ((Map) error.customAttributes().get("extensions")).get("code").equals("DUPLICATE_DRIVER_BY_IIN_NUMBER")) {
                    if (fromInput != null && fromInput) {
                        viewModel.penaltyCheckCreate(userIinInput.getText().toString());
                    } else {
                        viewModel.penaltyCheckCreate(iinObject.getIin());
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    new SnackBarHelper(getActivity())
                            .showSnackWithEmptyAction(view.findViewById(R.id.mainLayoutContainer),
                                    error.message(),
                                    getActivity().getString(R.string.understandActionButtonLable));
                }
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                new SnackBarHelper(getActivity())
                        .showSnackWithEmptyAction(view.findViewById(R.id.mainLayoutContainer),
                                "Что-то пошло не так, попробуйте позднее",
                                getActivity().getString(R.string.understandActionButtonLable));
            }

        });

        // Applies badge state left by an earlier car-parts click at startup.
        if (prefManager.isDataExist(getString(R.string.showNewLabelCarParts))) {
            carPartsNewIcon.setVisibility(View.GONE);
        }

        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, and that method reads the
        // new value.
        viewModel.getIsAuthorizedLiveDate().observe(getViewLifecycleOwner(), unused -> {
            // When authorization status is changed we need to recreate toolbar menu.
            requireActivity().invalidateOptionsMenu();
        });

        // Each emission builds a new adapter from config.offers and rebinds the indicator and
        // slide timer to its page count. For example, three offers give an indicator count of 3,
        // and 3 is passed to setBannerSlideTimer.
        viewModel.getConfigData().observe(getViewLifecycleOwner(), queryResponse -> {
            bannerHolder.setVisibility(View.VISIBLE);
            bannerFragmentAdapter = new BannerFragmentAdapter(
                    getChildFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                    queryResponse.config().offers());
            viewPager.setAdapter(bannerFragmentAdapter);
            viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Looked up only once a config arrives, so pageIndicatorView stays null until then.
            pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
            pageIndicatorView.setAnimationType(AnimationType.THIN_WORM);
            pageIndicatorView.setViewPager(viewPager);
            pageIndicatorView.setRadius(4);
            pageIndicatorView.setCount(bannerFragmentAdapter.getCount());
            viewModel.setOnPageChangeListener(viewPager, pageIndicatorView);
            viewModel.setBannerSlideTimer(viewPager, bannerFragmentAdapter.getCount());
        });

        // Config errors are ignored.
        viewModel.getConfigError().observe(getViewLifecycleOwner(), error -> {
        });

        // Only the first notice is displayed. Each non-empty emission puts a new NoticesFragment
        // into noticeHolder in place of the one there, such as one the system re-created.
        viewModel.getNotices().observe(getViewLifecycleOwner(), (notices) ->{
            if(notices.size() > 0) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                NoticesFragment noticesFragment = new NoticesFragment(notices.get(0));
                fragmentTransaction.replace(R.id.noticeHolder, noticesFragment);
                fragmentTransaction.commit();
            }
        });

    }

    /**
     * Makes the fragment's toolbar the activity's support action bar, with the logo and no title;
     * the cast requires an AppCompatActivity host.
     */
    private void setupToolbar(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.main_toolbar);
        toolbar.setLogo(R.drawable.ic_ok_auto);

        AppCompatActivity activity = (AppCompatActivity)requireActivity();

        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    /**
     * Login opens authorization. Profile reports a metrica event and switches to settings through
     * MainNavigation, which needs a MainActivity host. Any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.main_fine_login) {
            showAuthorizationScreen();

            return true;
        }

        if (id == R.id.main_fine_profile) {
            YandexMetrica.reportEvent("userIconClickEvent");
            mainNavigation.setSettingSelected((MainActivity) requireActivity());

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates both item groups; onPrepareOptionsMenu then decides which group is visible.
        inflater.inflate(R.menu.main_fine, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Reads the current value without observing it; the observer in setUpViewModelListeners
        // invalidates the menu when the value changes.
        Boolean isAuthorized = viewModel.getIsAuthorizedLiveDate().getValue();

        if (isAuthorized == null) {
            // Authorization status is not known yet.
            return;
        }

        // Exactly one group is visible: true shows main_fine_authorized_group, and false shows
        // main_fine_not_authorized_group.
        menu.setGroupVisible(R.id.main_fine_authorized_group, isAuthorized);
        menu.setGroupVisible(R.id.main_fine_not_authorized_group, !isAuthorized);
    }

    /**
     * Used when a check is attempted without authorization; it launches the same screen as
     * showAuthorizationScreen.
     */
    private void showAuthorizationActivity() {
        Intent intent = new Intent(requireContext(), AuthorizationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, RC_AUTHORIZATION);
    }

    /**
     * Used by the toolbar login item.
     */
    private void showAuthorizationScreen() {
        Intent intent = new Intent(requireContext(), AuthorizationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, RC_AUTHORIZATION);
    }

    /**
     * Mask callback. An iinLength of 0 hides the clean icon, and 1 or more shows it. INVISIBLE,
     * unlike GONE, keeps the icon's space, so the row does not shift when the first character is
     * typed or the last is removed.
     */
    @Override
    public void iinMaskFilled(Boolean isIinMaskFilled, Integer iinLength) {
        if (iinLength < 1) {
            iinInputCleanIcon.setVisibility(View.INVISIBLE);
        } else {
            iinInputCleanIcon.setVisibility(View.VISIBLE);
        }

        this.isIinMaskFilled = isIinMaskFilled;
    }

}

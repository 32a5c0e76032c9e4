/*
 * Shows one fine in detail and starts either a protocol download or a payment for it. The
 * viewing-penalty LiveData fills each section and hides the sections whose source field is null.
 * It records the penalty id, then observes the penalty check for the check id and the user's IIN.
 * If either value is null, the fragment backs out. Pressing pay asks the view model for the
 * commission, and the result opens a payment confirmation sheet. The protocol menu item requests a
 * URL that is opened in the controller. Both flows share one progress dialog, which is dismissed
 * by whichever result or error observer fires.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyDetail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.Base64Helper;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Screens.Penalty.Fragments.PaymentConfirmationBottomFragment;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyActivity;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyController;

public class PenaltyDetailFragment extends Fragment {
    private View view;
    private PenaltyDetailViewModel viewModel;
    private Base64Helper base64Helper;

    /** UI */
    private LinearLayout carHolder;
    private LinearLayout dateHolder;
    private LinearLayout sourceHolder;
    private LinearLayout locationHolder;
    private LinearLayout fineOwnerHolder;
    private LinearLayout descriptionHolder;
    private LinearLayout shekteuAltIdHolder;
    private TextView price;
    private TextView fullPrice;
    private TextView discountLable;
    private TextView carText;
    private TextView dateText;
    private TextView sourceText;
    private TextView addressText;
    private TextView fineOwnerText;
    private TextView descriptionText;
    private TextView discountTillDate;
    private TextView shekteuAltIdText;
    /**
     * Starts a commission request; the confirmation sheet only appears once the commission
     * response observer fires.
     */
    private Button payButton;
    /**
     * Hidden unconditionally in onActivityCreated, so discount details are never shown on this
     * screen.
     */
    private Group discountGroup;

    /** data items */
    private Iin checkingIin;
    /**
     * Set from the observed penalty; stays null until the first non-null penalty arrives, and the
     * protocol request uses it as is.
     */
    private String penaltyId;
    /**
     * Both are filled by the penalty check observer and are passed on to the payment confirmation
     * sheet.
     */
    private String checkId;
    private String userIin;
    /**
     * One dialog shared by the protocol and payment flows; each result and error observer
     * null-checks it before dismissing, since it is only created on a user action.
     */
    private ProgressDialog progressDialog;

    private PenaltyController controller;
    private PolygraphyHelper polygraphyHelper;
    private UtcDateFormatter dateFormatter;
    /**
     * Ids sent for the commission calculation and to the confirmation sheet; the penalty observer
     * adds this fine's id each time it receives a penalty.
     */
    private ArrayList<String> penaltiesForPayment;

    private AnalyticsService analyticsService;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_protocol_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_penalty_detail_fragment_layout, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.getProtocol) {
            // The dialog stays up until the protocol URL or protocol error observer dismisses it.
            progressDialog = controller.getProgressDialog("Подождите", "Идет запрос...");
            progressDialog.show();
            viewModel.requestProtocol(penaltyId);
        }
        // The result of the superclass call is returned for every item, including the protocol
        // item handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        view = getView();
        ((PenaltyActivity)requireActivity()).setCustomTitle("Детализация");
        // Without this, onCreateOptionsMenu is not called and the protocol item never shows.
        setHasOptionsMenu(true);
        penaltiesForPayment = new ArrayList<>();

        controller = new PenaltyController(requireActivity());
        analyticsService = new AnalyticsService(requireActivity());
        polygraphyHelper = new PolygraphyHelper(requireActivity());
        dateFormatter = new UtcDateFormatter();
        base64Helper = new Base64Helper();

        analyticsService.sendAnalytics("pDetail", "open");

        viewModel = ViewModelProviders.of(this).get(PenaltyDetailViewModel.class);

        //set ui
        price = view.findViewById(R.id.price);
        carText = view.findViewById(R.id.carText);
        dateText = view.findViewById(R.id.dateText);
        fullPrice = view.findViewById(R.id.fullPrice);
        payButton = view.findViewById(R.id.payButton);
        carHolder = view.findViewById(R.id.carHolder);
        dateHolder = view.findViewById(R.id.dateHolder);
        sourceText = view.findViewById(R.id.sourceText);
        addressText = view.findViewById(R.id.addressText);
        sourceHolder = view.findViewById(R.id.sourceHolder);
        discountLable = view.findViewById(R.id.discountLable);
        discountGroup = view.findViewById(R.id.discountGroup);
        fineOwnerText = view.findViewById(R.id.fineOwnerText);
        locationHolder = view.findViewById(R.id.locationHolder);
        fineOwnerHolder = view.findViewById(R.id.fineOwnerHolder);
        descriptionText = view.findViewById(R.id.descriptionText);
        discountTillDate = view.findViewById(R.id.discountTillDate);
        shekteuAltIdText = view.findViewById(R.id.shekteuAltIdText);
        descriptionHolder = view.findViewById(R.id.descriptionHolder);
        shekteuAltIdHolder = view.findViewById(R.id.shekteuAltIdHolder);

        // A null penalty means there is nothing to show, so the screen pops back instead of
        // rendering empty sections.
        viewModel.getViewingPenalty().observe(getViewLifecycleOwner(), penalty -> {
            if (penalty!=null) {

                //Price section
                price.setText(polygraphyHelper.getBeautifiedPriceWithCurrencySign(penalty.amountInCents()));

                penaltyId = penalty.id();

                //Description section
                if (penalty.violation().description()!=null) {
                    descriptionText.setText(penalty.violation().description());
                } else {
                    descriptionHolder.setVisibility(View.GONE);
                }

                //region Show date and time
                if (penalty.violation().date()!=null) {
                        dateText.setText(dateFormatter.formatTimeOnlyDate(penalty.violation().date()));
                        if (penalty.violation().dateTime()!= null) {
                            dateText.setText(dateFormatter.formatTimeWithDateAndTime(penalty.violation().dateTime()));
                        }
                } else {
                    dateHolder.setVisibility(View.GONE);
                }

                //endregion

                //region Show location text
                if (penalty.violation().region()!=null) {
                    addressText.setText(penalty.violation().region());
                }

                if (penalty.violation().address()!=null) {
                    if (addressText.getText().length()>0) {
                        addressText.setText(addressText.getText().toString() + ", " + penalty.violation().address());
                    } else {
                        addressText.setText(penalty.violation().address());
                    }
                }

                // An empty line after both steps means neither part was present, so the whole
                // location block is hidden.
                if (addressText.getText().length()==0) {
                    locationHolder.setVisibility(View.GONE);
                }
                //endregion

                //Show Fine owner name section
                if (penalty.violator().fullName()!=null) {
                    fineOwnerText.setText(penalty.violator().fullName());
                } else {
                    fineOwnerHolder.setVisibility(View.GONE);
                }

                //region Show source text
                if (penalty.source().rawValue()!=null) {
                    sourceText.setText(penalty.formattedSource());
                } else {
                    sourceHolder.setVisibility(View.GONE);
                }
                //endregion

                //Show Shekteu alt id
                if (penalty.shekteuAltId()!=null) {
                    shekteuAltIdText.setText(penalty.shekteuAltId());
                } else {
                    shekteuAltIdHolder.setVisibility(View.GONE);
                }

                //Show car number text
                if (penalty.carNumber()!=null) {
                    carHolder.setVisibility(View.VISIBLE);
                    carText.setText(polygraphyHelper.formatCarNumber(penalty.carNumber()));
                    if (penalty.carName()!=null) {
                        carText.setText(carText.getText() + "\n" + penalty.carName());
                    }
                }

                penaltiesForPayment.add(penalty.id());

                // Payment needs the check id and the user's IIN, which come from the penalty check
                // rather than the penalty. A null check sends the user back as well.
                viewModel.getPenaltyCheck().observe(getViewLifecycleOwner(), penaltyCheckCreate -> {
                    if (penaltyCheckCreate!=null) {
                        checkId = penaltyCheckCreate.penaltyCheck().id();
                        userIin = penaltyCheckCreate.driver().iinNumber();
                    } else {
                        requireActivity().onBackPressed();
                    }
                });
            } else {
                requireActivity().onBackPressed();
            }
        });


        discountGroup.setVisibility(View.GONE);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // checkId is whatever the penalty check observer last stored, so it is null if no
               // check has arrived yet.
               viewModel.getCommission(checkId, penaltiesForPayment );
               progressDialog = controller.getProgressDialog("Подождите", "Идет проверка...");
               progressDialog.show();

               analyticsService.sendAnalytics("pDetail", "pay");
            }
        });

        // This observer is bound to this fragment's view lifecycle, so it stops receiving results
        // once the fragment's view is gone.
        viewModel.getCommissionCalculateResponse().observe(getViewLifecycleOwner(), commissionCalculate -> {
            // Hands the confirmation sheet everything it needs to pay. Amounts are passed as ints
            // in cents, together with the check id, the IIN and the penalty id list.
            Bundle bundle = new Bundle();
            bundle.putString("checkId", checkId);
            bundle.putString("userIin", userIin);

            bundle.putInt("amount", commissionCalculate.amountInCents());
            bundle.putInt("commission", commissionCalculate.commissionInCents());

            bundle.putStringArrayList("penaltiesForPayment", penaltiesForPayment);
            PaymentConfirmationBottomFragment fragment = PaymentConfirmationBottomFragment.getInstance();
            fragment.setArguments(bundle);
            // Shown through the child fragment manager under the tag "paymentConfirm", so the
            // sheet is tied to this fragment.
            fragment.show(getChildFragmentManager(), "paymentConfirm");

            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
        });

        // Also bound to the view's lifecycle. The message shown comes from the GraphQL error.
        viewModel.getCommissionCalculateError().observe(getViewLifecycleOwner(), error -> {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }

            new SnackBarHelper(requireActivity()).showSnackWithEmptyAction(
                    view.findViewById(R.id.penaltyDetailHolder),
                    error.message(),
                    getString(R.string.understandActionButtonLable)
            );
        });

        // Error type here is the app's own API Error, read through getMessage(), unlike the
        // GraphQL error above that uses message().
        viewModel.getGetProtocolError().observe(getViewLifecycleOwner(), error -> {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }

            new SnackBarHelper(requireActivity()).showSnackWithEmptyAction(
                    view.findViewById(R.id.penaltyDetailHolder),
                    error.getMessage(),
                    getString(R.string.understandActionButtonLable)
            );
        });

        viewModel.getGetProtocolUrl().observe(getViewLifecycleOwner(), s -> {
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }

            // Every double quote is stripped before opening; a value arriving as "\"abc\"" is
            // opened as abc.
            controller.openUrl(s.replace("\"", ""));
        });
    }
}

/*
 * Lists a driver's penalties and lets the user tick penalties for payment, open one in detail, or
 * go to identity-card checks. onActivityCreated wires everything up. The penalty-check observer
 * fills the driver fields, flattens the penalty groups into the adapter and picks the pay or
 * identity button. Ticks update totalPrice and penaltiesForPayment. The pay button asks the view
 * model for a commission, and its answer opens a payment confirmation sheet carrying that shared
 * state, while an error shows a snackbar. A submit-number response updates the stored Iin record
 * for the displayed IIN.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyList;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.PenaltyCommissionQuery;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.BaseClasses.JSONResponce;
import kz.raldanor.okauto.Reborn.CommonComponents.DividerItemDecorator;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Screens.CarChecks.CarChecksActivity;
import kz.raldanor.okauto.Reborn.Screens.Penalty.Fragments.PaymentConfirmationBottomFragment;
import kz.raldanor.okauto.Reborn.Screens.Penalty.Fragments.PenaltyBottomSlidingMenuFragment;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyActivity;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyController;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyDetail.PenaltyDetailFragment;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyViewModel;

public class PenaltyListFragment extends Fragment {

    /**
     * Cached from getView in onActivityCreated and used later to find the snackbar anchor.
     */
    private View view;
    /**
     * Running total kept by controller.countTotalPrice from the amountInCents of ticked penalties;
     * it is set to zero when the detail screen opens.
     */
    private int totalPrice = 0;
    private PenaltyViewModel viewModel;
    private Button idNumberAuth;
    private RecyclerView penaltyList;
    private PenaltyListAdapter penaltyListAdapter;
    private Button payButton;
    private TextView userIin;
    private TextView driverName;
    private PenaltyController controller;
    /**
     * Ids of ticked penalties, appended on tick and removed on untick; for example, ticking A then
     * B gives [A, B], and unticking A leaves [B].
     */
    private ArrayList<String> penaltiesForPayment;
    /**
     * Filled from the latest penalty-check result and stays null until that first arrives; it is
     * sent with the commission request and the confirmation arguments.
     */
    private String checkId;
    private ProgressDialog progressDialog;
    private AnalyticsService analyticsService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_penalty_list_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Setup runs here, after onCreateView, so getView already returns the inflated layout.
        super.onActivityCreated(savedInstanceState);

        view = getView();

        analyticsService = new AnalyticsService(getActivity());
        analyticsService.sendAnalytics("pPenalty", "open");
        analyticsService.sendYandexReport("hasPenaltyEvent");

        // The view model is scoped to this fragment through ViewModelProviders.of(this).
        viewModel = ViewModelProviders.of(this).get(PenaltyViewModel.class);
        controller = new PenaltyController(getActivity());

        //Mapping & Configs
        userIin = view.findViewById(R.id.userIin);
        payButton = view.findViewById(R.id.payButton);
        driverName = view.findViewById(R.id.driverName);
        penaltyList = view.findViewById(R.id.penaltyList);
        idNumberAuth = view.findViewById(R.id.idNumberAuth);
        ((PenaltyActivity)getActivity()).setCustomTitle("Есть штрафы");
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.recyclerview_divider);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(dividerDrawable);
        penaltyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is switched off so the list scrolls along with its parent.
        penaltyList.setNestedScrollingEnabled(false);
        penaltyList.addItemDecoration(dividerItemDecoration);
        penaltyListAdapter = new PenaltyListAdapter();
        penaltyList.setAdapter(penaltyListAdapter);

        penaltiesForPayment = new ArrayList<>();

        // Only layouts that include informationHolder get the sliding information panel. It goes
        // into this fragment's child manager, once, so it follows this fragment, not the activity.
        if(view.findViewById(R.id.informationHolder) != null
                && getChildFragmentManager().findFragmentById(R.id.informationHolder) == null)
        {
            PenaltyBottomSlidingMenuFragment informationFragment = new PenaltyBottomSlidingMenuFragment();
            informationFragment.setArguments(getActivity().getIntent().getExtras());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.informationHolder, informationFragment)
                    .commit();
        }

        // Groups are flattened in their given order into one list, and submitList diffs it against
        // the previous list with the adapter's DIFF_CALLBACK.
        viewModel.getPenaltyCheckCreate().observe(this, new Observer<PenaltyCheckCreateMutation.PenaltyCheckCreate>() {
            @Override
            public void onChanged(PenaltyCheckCreateMutation.PenaltyCheckCreate penaltyCreate) {
                userIin.setText(penaltyCreate.driver().iinNumber());
                driverName.setText(penaltyCreate.driver().name());
                checkId = penaltyCreate.penaltyCheck().id();
                List<PenaltyCheckCreateMutation.Penalty> penaltyList = new ArrayList<>();

                for(PenaltyCheckCreateMutation.PenaltyGroup penaltyGroup:penaltyCreate.penaltyGroups())
                {
                    penaltyList.addAll(penaltyGroup.penalties());
                }
                penaltyListAdapter.submitList(penaltyList);

                // Payment is offered only when the driver has an identity card that is active;
                // otherwise the button leading to CarChecksActivity takes its place.
                if (penaltyCreate.driver().identityCard() != null && penaltyCreate.driver().identityCard().active())
                {
                    idNumberAuth.setVisibility(View.GONE);
                    payButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    idNumberAuth.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);
                }
            }
        });

        idNumberAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireActivity(), CarChecksActivity.class);
                startActivity(intent);
                analyticsService.sendYandexReport("finesGetSubscriptionEvent");
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing ticked the pay button acts as Back. Otherwise the progress dialog
                // shown here is dismissed by whichever commission observer fires.
                if(penaltiesForPayment.size() > 0)
                {
                    viewModel.getCommission(checkId, penaltiesForPayment);
                    progressDialog = controller.getProgressDialog("Подождите", "Идет проверка...");
                    progressDialog.show();
                    analyticsService.sendAnalytics("pPenalty", "PayBtnClick");
                }
                else
                {
                    getActivity().onBackPressed();
                }
            }
        });

        penaltyListAdapter.setOnItemClickListener(new PenaltyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer position) {
                // Any view other than the checkbox is a row tap and opens the detail screen; the
                // viewed penalty goes through the view model before the transaction.
                if(view.getId() != R.id.penaltyCheck){
                    viewModel.setViewingPenalty(penaltyListAdapter.getItemAt(position));

                    Fragment fragment = new PenaltyDetailFragment();
                    fragment.setArguments(getActivity().getIntent().getExtras());
                    // Replaces the activity's fragment_container and adds the change to the back
                    // stack, so Back returns to this list.
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .addToBackStack(null)
                            .replace(R.id.fragment_container, fragment)
                            .commit();
                    totalPrice = 0;

                    analyticsService.sendAnalytics("pPenalty", "goDetail");
                }
                else
                {
                    // The id check above means the view is the CheckBox. CompoundButton toggles
                    // before calling its click listener, so isChecked is already the new state.
                    totalPrice = controller.countTotalPrice((CheckBox) view, totalPrice, penaltyListAdapter.getItemAt(position).amountInCents());
                    payButton.setText(controller.getPayButtonText(totalPrice));

                    if(((CheckBox) view).isChecked()) penaltiesForPayment.add(penaltyListAdapter.getItemAt(position).id());
                    else penaltiesForPayment.remove(penaltyListAdapter.getItemAt(position).id());

                    // The pay button is shown once anything is ticked, but it is not hidden again
                    // here when the list becomes empty.
                    if(penaltiesForPayment.size()>0)
                    {
                        idNumberAuth.setVisibility(View.GONE);
                        payButton.setVisibility(View.VISIBLE);
                    }

                    analyticsService.sendAnalytics("pPenalty", "checkBox");
                }
            }
        });

        // Packs the selection and the server's amount and commission into the arguments of the
        // confirmation sheet; totalPrice goes in as a double under "totalPrice".
        viewModel.getCommissionResponse().observe(getViewLifecycleOwner(), new Observer<PenaltyCommissionQuery.PenaltyCommissionCalculate>() {
            @Override
            public void onChanged(PenaltyCommissionQuery.PenaltyCommissionCalculate commission) {
                if(progressDialog!=null)
                    progressDialog.dismiss();

                Bundle userData = new Bundle();
                userData.putDouble("totalPrice", totalPrice);
                userData.putString("checkId", checkId);
                userData.putString("userIin", userIin.getText().toString());
                userData.putInt("amount", commission.amountInCents());
                userData.putInt("commission", commission.commissionInCents());
                userData.putStringArrayList("penaltiesForPayment", penaltiesForPayment);

                // Shown through the activity's fragment manager under the tag "confirmPayment".
                PaymentConfirmationBottomFragment paymentConfirmationBottomFragment = PaymentConfirmationBottomFragment.getInstance();
                paymentConfirmationBottomFragment.setArguments(userData);
                paymentConfirmationBottomFragment.show(getActivity().getSupportFragmentManager(), "confirmPayment");

            }
        });

        // On failure the dialog is closed and the server message is shown with a dismiss-only
        // action.
        viewModel.getCommissionError().observe(getViewLifecycleOwner(), responceError -> {
            if(progressDialog!=null)
                progressDialog.dismiss();
            SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
            snackBarHelper.showSnackWithEmptyAction(view.findViewById(R.id.penaltyListHolder), responceError.message(), getString(R.string.understandActionButtonLable));
        });

        viewModel.getSubmitNumberResponse().observe(this, new Observer<JSONResponce>() {
            @Override
            public void onChanged(JSONResponce responce) {
                // With Gson, a JSON null under "verified" gives the string "null" from toString,
                // while true or false give "true" or "false"; updateIinIdStatus branches on that.
                updateIinIdStatus(responce.getData().get("verified").toString(),
                        responce.getData().get("identityCardNumber").getAsString(),
                        responce);
            }
        });

    }

    /**
     * Looks up the stored Iin record for the IIN on screen and acts on the first value it emits.
     * With status "null" the card is pending, so the pay button is shown and the record is saved
     * as unverified. When verified is true the record is saved as verified. When it is false, or
     * no record exists, nothing changes.
     */
    private void updateIinIdStatus(String status, String idNumber, JSONResponce responce)
    {
        LiveData<Iin> userIin = viewModel.getByIin(this.userIin.getText().toString());
        userIin.observe(this, new Observer<Iin>() {
            @Override
            public void onChanged(Iin iin) {
                if(iin!=null)
                {
                    if(status.equals("null"))
                    {
                        idNumberAuth.setVisibility(View.GONE);
                        payButton.setVisibility(View.VISIBLE);
                        payButton.setText(controller.getPayButtonText(totalPrice));
                        SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
                        snackBarHelper.showSnackWithEmptyAction(view.findViewById(R.id.penaltyListHolder),
                                "Номер удостоверения в процессе верификации",
                                getString(R.string.okActionButtonLable));

                        iin.setIdNumber(idNumber);
                        iin.setVerified(false);
                        viewModel.updateIin(iin);
                    }
                    else if(responce.getData().get("verified").getAsBoolean())
                    {
                        SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
                        snackBarHelper.showSnackWithEmptyAction(view.findViewById(R.id.penaltyListHolder),
                                "Номер удостоверения верифицирован",
                                getString(R.string.okActionButtonLable));
                        iin.setIdNumber(idNumber);
                        iin.setVerified(true);
                        viewModel.updateIin(iin);
                    }
                }
                // Removes every observer this fragment has on that LiveData after the first
                // callback, so the updateIin write above does not fire this handler again.
                userIin.removeObservers(PenaltyListFragment.this);
            }
        });

    }
}

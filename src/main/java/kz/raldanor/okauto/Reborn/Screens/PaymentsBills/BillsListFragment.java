/*
 * Lists the user's bills. A shimmer placeholder shows until the shared BillsViewModel emits the
 * first list. After that, either the empty-state layout or the list holder is shown. Repository
 * errors appear as an indefinite Snackbar whose action requests the list again. Tapping a row
 * stores that bill in the activity-scoped view model, then replaces the container with
 * BillDetailFragment on the back stack.
 */
package kz.raldanor.okauto.Reborn.Screens.PaymentsBills;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.AppClasses.Bill;
import kz.raldanor.okauto.Reborn.CommonComponents.DividerItemDecorator;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class BillsListFragment extends Fragment {
    
    private ShimmerFrameLayout shimmerContainer;
    private RecyclerView billsListContainer;
    private BillsAdapter billsAdapter;
    private AnalyticsService analyticsService;
    private BillsViewModel viewModel;
    private View view;
    private LinearLayout billsEmptyLayout, billsListHolder;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();

        analyticsService = new AnalyticsService(getActivity());
        analyticsService.sendAnalytics("reborn_BillsList", "open");

        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        billsEmptyLayout = view.findViewById(R.id.billsEmptyLayout);
        billsListContainer = view.findViewById(R.id.billsListContainer);
        billsListHolder = view.findViewById(R.id.billsListHolder);

        // The shimmer is started before the request goes out. Only a list emission stops and hides
        // it.
        shimmerContainer.startShimmer();
        shimmerContainer.setVisibility(View.VISIBLE);

        getActivity().setTitle("Платежи");

        // Rows are separated with the app's DividerItemDecorator drawn from the
        // recyclerview_divider drawable.
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.recyclerview_divider);
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(dividerDrawable);

        billsListContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        billsListContainer.setNestedScrollingEnabled(false);
        billsListContainer.addItemDecoration(dividerItemDecorator);

        billsAdapter = new BillsAdapter();
        billsListContainer.setAdapter(billsAdapter);

        // The activity scope lets BillDetailFragment get this same instance and read the bill
        // chosen here.
        viewModel = ViewModelProviders.of(getActivity()).get(BillsViewModel.class);

        // The request is issued each time this method runs for a new view, so the list is fetched
        // again whenever the screen is rebuilt.
        viewModel.loadBillsList();

        viewModel.getBillsList().observe(getViewLifecycleOwner(), new Observer<List<Bill>>() {
            @Override
            public void onChanged(List<Bill> billList) {
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                // An empty list only swaps in the empty-state layout and is not submitted to the
                // adapter. A non-empty list is diffed into the adapter by submitList.
                if (billList.size() == 0) {
                    billsListHolder.setVisibility(View.GONE);
                    billsEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    billsEmptyLayout.setVisibility(View.GONE);
                    billsListHolder.setVisibility(View.VISIBLE);
                    billsAdapter.submitList(billList);
                }
            }
        });

        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new Observer<kz.raldanor.okauto.Reborn.API.BaseClasses.Error>() {
            @Override
            public void onChanged(kz.raldanor.okauto.Reborn.API.BaseClasses.Error error) {
                // LENGTH_INDEFINITE keeps the message until it is dismissed or its action is used.
                // The retry action just calls loadBillsList again, and the list observer above
                // reacts to the result.
                Snackbar.make(view.findViewById(R.id.bills_layout_container), error.getMessage(), Snackbar.LENGTH_INDEFINITE)
                        .setAction("Повторить", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewModel.loadBillsList();
                            }
                        })
                        .show();
            }
        });

        billsAdapter.setListener(new BillsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Integer position) {
                // The bill is stored before the transaction, so the detail fragment's observer
                // finds a value as soon as it subscribes.
                viewModel.setViewingBill(billsAdapter.getItemAt(position));
                Fragment detailFragment = new BillDetailFragment();
                // The four animations cover entering and leaving on the way forward and on the pop
                // back. addToBackStack lets the back button return to this list.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fragment_container, detailFragment)
                        .addToBackStack("BillDetailFragment ")
                        .commit();
                itemView.scrollTo(0, 0);
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bills_list, container, false);
    }

}

/*
 * Shows a bottom-sheet menu for the IIN stored as the transition IIN in the activity-scoped
 * MainViewModel, offering to make it the user's own, delete it, or cancel. Button taps only ask
 * the view model to start the action. The outcome comes back through observed LiveData: an error
 * shows a snackbar, and a success updates the local database and closes the sheet. The screen must
 * call setTransitionIin before showing this menu, because every action handler reads
 * getTransitionIin().
 */
package kz.raldanor.okauto.Reborn.Screens.MainScreen.BottomSheet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.MainScreen.MainViewModel;

public class IinBottomMenuFragment extends BottomSheetDialogFragment {

    private static final String TAG = "IinBottomMenuFragment";

    private AnalyticsService analyticsService;

    private MainViewModel viewModel;

    private TextView makeOwn;
    private TextView deleteIin;
    private TextView cancelMenu;

    private View view;

    public static IinBottomMenuFragment getInstance() {
        return new IinBottomMenuFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the activity gives this sheet the same instance as the main
        // screen, so the transition IIN set there is visible here.
        viewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel.class);

        analyticsService = new AnalyticsService(getActivity());
        analyticsService.sendAnalytics("reborn_iinBottomMenu","open");

        // The view is already inflated by onCreateView, which runs before onActivityCreated, so
        // getView() returns the sheet's root here.
        view = getView();
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        makeOwn = view.findViewById(R.id.makeOwn);
        deleteIin = view.findViewById(R.id.deleteIin);
        cancelMenu = view.findViewById(R.id.cancelMenu);

        makeOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the request is started here; the local own flag is changed in the set-own
                // response observer, after the repository reports success.
                viewModel.setOwnIin(viewModel.getTransitionIin().getIin());
                analyticsService.sendAnalytics("reborn_iinBottomMenu","makeOwn");
            }
        });

        deleteIin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes nothing locally; the database row is deleted only when a delete response
                // arrives.
                viewModel.deleteIin(viewModel.getTransitionIin().getIin());
                analyticsService.sendAnalytics("reborn_iinBottomMenu","remove");
            }
        });

        cancelMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                analyticsService.sendAnalytics("reborn_iinBottomMenu","cancel");
            }
        });

        // Observers use the view lifecycle owner, so they stop receiving events once the sheet's
        // view is destroyed.
        viewModel.getIinDeleteError().observe(getViewLifecycleOwner(), new Observer<kz.raldanor.okauto.Reborn.API.BaseClasses.Error>() {
            @Override
            public void onChanged(kz.raldanor.okauto.Reborn.API.BaseClasses.Error error) {
                new SnackBarHelper(getActivity()).showSnackWithEmptyAction(
                        view.getRootView(),
                        error.getMessage(),
                        getString(R.string.understandActionButtonLable));
            }
        });

        viewModel.getIinDeleteResponse().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any delete response value counts as success, unlike the set-own path, which
                // checks for "success".
                viewModel.deleteIinFromDatabase(viewModel.getTransitionIin());
                dismiss();
            }
        });

        viewModel.getSetOwnIinError().observe(getViewLifecycleOwner(), new Observer<kz.raldanor.okauto.Reborn.API.BaseClasses.Error>() {
            @Override
            public void onChanged(kz.raldanor.okauto.Reborn.API.BaseClasses.Error error) {
                new SnackBarHelper(getActivity()).showSnackWithEmptyAction(
                        view.getRootView(),
                        error.getMessage(),
                        getString(R.string.understandActionButtonLable)
                );
            }
        });

        viewModel.getSetOwnIinResponse().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String response) {
                // Only the exact string "success" applies the change; any other response leaves
                // the sheet open and shows nothing.
                if(response.equals("success")) {
                    viewModel.setOwnIinInDatabase(viewModel.getTransitionIin());
                    dismiss();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.reborn_bottom_sheet_iin_menu_layout, container, false);
    }
}

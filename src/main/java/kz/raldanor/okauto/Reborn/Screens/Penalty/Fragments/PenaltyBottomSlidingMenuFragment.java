/*
 * Builds a collapsible information panel for the penalty screen: tapping the header shows or hides
 * a menu with the check date and three links, and rotates an indicator arrow. The check date comes
 * from the penalty check LiveData exposed by PenaltyViewModel and is rewritten on every new value.
 * Each link line joins a resource string with a hyperlinked word. A tap on a link opens the
 * matching URL resource through PenaltyController and logs an analytics event. Views, helpers and
 * listeners are all wired in onActivityCreated, once the inflated view exists.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyController;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyViewModel;

public class PenaltyBottomSlidingMenuFragment extends Fragment {
    private AnalyticsService analyticsService;

    /**
     * Tracks whether slidingMenu is shown; it starts false to match the GONE set in
     * onActivityCreated, and the header click flips it on every tap.
     */
    private Boolean isVisible = false;

    private ConstraintLayout information;

    private View view;

    private LinearLayout slidingMenu;

    private ImageView informationIndicator;

    private PenaltyController controller;

    private PenaltyViewModel viewModel;
    private PolygraphyHelper polygraphyHelper;

    private TextView checkDate;
    private TextView dataSource;
    private TextView dontSeePenalty;
    private TextView seePaidPenalty;

    private UtcDateFormatter utcDateFormatter;

    public PenaltyBottomSlidingMenuFragment(){}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        view = getView();

        analyticsService = new AnalyticsService(getActivity());

        // Scoped to this fragment, so this is a separate ViewModel instance from the one
        // PenaltyActivity creates; both see the check data only through what getPenaltyCheckCreate
        // returns from the repository.
        viewModel = ViewModelProviders.of(this).get(PenaltyViewModel.class);
        controller = new PenaltyController(getActivity());
        polygraphyHelper = new PolygraphyHelper(getActivity());
        utcDateFormatter = new UtcDateFormatter();

        checkDate = view.findViewById(R.id.checkDate);
        dataSource = view.findViewById(R.id.dataSource);
        dontSeePenalty = view.findViewById(R.id.dontSeePenalty);
        seePaidPenalty = view.findViewById(R.id.seePaidPenalty);

        slidingMenu = view.findViewById(R.id.slidingMenu);
        information = view.findViewById(R.id.information);
        informationIndicator = view.findViewById(R.id.informationIndicator);

        // Hidden at start so the first tap on the header opens it.
        slidingMenu.setVisibility(View.GONE);

        // rotation sets an absolute angle. Opening turns the indicator to 180 degrees and closing
        // to 360, which looks like 0, so the next opening animates from 360 back to 180.
        information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVisible) {
                    slidingMenu.setVisibility(View.GONE);
                    informationIndicator.animate().rotation(360).start();
                    isVisible = false;
                } else {
                    slidingMenu.setVisibility(View.VISIBLE);
                    informationIndicator.animate().rotation(180).start();
                    isVisible = true;
                }
            }
        });

        // Observed with the fragment itself as owner. Each value formats relevantAt as date and
        // time and puts it after a fixed label saying the data is current as of that moment.
        viewModel.getPenaltyCheckCreate().observe(this, new Observer<PenaltyCheckCreateMutation.PenaltyCheckCreate>() {
            @Override
            public void onChanged(PenaltyCheckCreateMutation.PenaltyCheckCreate data) {
                String date = utcDateFormatter.formatTimeWithDateAndTime(data.penaltyCheck().relevantAt());
                checkDate.setText("Данные актуальны на: " + date);
            }
        });

        // Each link opens its URL from string resources through PenaltyController and sends a
        // clicked event named after that link.
        dataSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.openUrl(getString(R.string.penaltySourceUrl));
                analyticsService.sendAnalytics("reborn_dataSource","clicked");
            }
        });

        dontSeePenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.openUrl(getString(R.string.dontSeePenaltiesUrl));
                analyticsService.sendAnalytics("reborn_dontSeePenalty","clicked");
            }
        });

        seePaidPenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.openUrl(getString(R.string.seePaidPenaltyUrl));
                analyticsService.sendAnalytics("reborn_seePaidPenalty","clicked");
            }
        });

        // TextUtils.concat keeps the span returned by setTextHyperlinked, so only the trailing
        // word is styled as a link while the whole TextView handles the click.
        dataSource.setText(TextUtils.concat(getString(R.string.penaltyDataSourceText), " ", polygraphyHelper.setTextHyperlinked("ЕРАП")));
        dontSeePenalty.setText(TextUtils.concat(getString(R.string.dontSeePenaltyText), " ",polygraphyHelper.setTextHyperlinked("См. причины")));
        seePaidPenalty.setText(TextUtils.concat(getString(R.string.seePaidPenaltyText), " ",polygraphyHelper.setTextHyperlinked("См. причины")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_penalty_bottom_sliding_menu_fragment_layout, container, false);
    }
}

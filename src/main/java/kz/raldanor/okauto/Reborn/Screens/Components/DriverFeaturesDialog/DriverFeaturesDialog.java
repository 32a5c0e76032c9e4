/*
 * A dialog that edits two flags of an Iin record, the disabled-person flag and the
 * more-than-two-years driving experience flag. The same Iin object passed to newInstance is edited
 * in place and then returned to DriverFeaturesInterface, through updateDriverFeatures when
 * isUpdate is true and through driverFeatures otherwise. onViewCreated first normalizes both
 * flags: a null disabled flag becomes false and a null experience flag becomes true, so both are
 * set before any save. After that, every tap writes straight into the Iin. Closing with the close
 * button calls no callback, but edits made before closing remain on the caller's object, since it
 * is the same reference.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.DriverFeaturesDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.Interfaces.DriverFeaturesInterface;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SetBackgroundHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Screens.Components.DefaultComponentController;

public class DriverFeaturesDialog extends DialogFragment {

    //region Private variables

    private DriverFeaturesViewModel viewModel;

    private DriverFeaturesInterface driverFeaturesInterface;
    private DefaultComponentController componentController;
    private AnalyticsService analyticsService;
    /**
     * The caller's own Iin reference, mutated directly by the listeners rather than copied.
     */
    private Iin featuringIin;
    /**
     * Chooses which interface method the save button calls; it is unboxed there.
     */
    private Boolean isUpdate;
    private Activity activity;

    private ImageView closeButton;

    private TextView driverIin;
    private TextView driverName;

    private ConstraintLayout disabledHolder;
    private CheckBox disabledCheck;

    private TextView lessThanTwoYears;
    private TextView moreThanTwoYears;

    private Button saveDriverFeatures;

    //endregion


    //region Business logic

    private void dismissDialog() {
        if (getDialog() != null) {
            dismiss();
        }
    }


    /**
     * Marks the less-than-two option as the current choice by giving each of the two views its
     * drawable. setLayoutExperienceMoreThanTwo is the mirror. Each call sets both views, so the
     * previous choice never stays highlighted.
     */
    private void setLayoutExperienceLessThanTwo() {
        new SetBackgroundHelper().setBackground(lessThanTwoYears, activity.getResources().getDrawable(R.drawable.reborn_yellow_round_corners_from_left));
        new SetBackgroundHelper().setBackground(moreThanTwoYears, activity.getResources().getDrawable(R.drawable.reborn_yellow_round_corners_with_stroke_from_right));
    }


    private void setLayoutExperienceMoreThanTwo() {
        new SetBackgroundHelper().setBackground(lessThanTwoYears, activity.getResources().getDrawable(R.drawable.reborn_yellow_round_corners_with_stroke_from_left));
        new SetBackgroundHelper().setBackground(moreThanTwoYears, activity.getResources().getDrawable(R.drawable.reborn_yellow_round_corners_from_right));
    }

    //endregion


    //region Public access

    public static DriverFeaturesDialog newInstance(Activity activity, DriverFeaturesInterface driverFeaturesInterface, Iin featuringIin, Boolean isUpdate) {
        DriverFeaturesDialog frag = new DriverFeaturesDialog();
        // As in the car dialog, the bundle carries nothing; the activity, Iin, callback and update
        // flag are kept in plain fields.
        frag.setArguments(new Bundle());

        frag.isUpdate = isUpdate;
        frag.activity = activity;
        frag.featuringIin = featuringIin;
        frag.driverFeaturesInterface = driverFeaturesInterface;

        return frag;
    }

    //endregion


    //region Overriden methods

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reborn_driver_features_dialog_layout, container);
    }


    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Full-width window with content height, applied in onStart once the dialog window
            // exists.
            getDialog().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A dialog re-created by the system has no Iin to edit and no caller to hand it to, so it
        // closes.
        if (featuringIin == null) {
            dismiss();
            return;
        }

        viewModel = ViewModelProviders.of(this).get(DriverFeaturesViewModel.class);
        analyticsService = new AnalyticsService(activity);
        componentController = new DefaultComponentController();

        driverIin = view.findViewById(R.id.driverIin);
        driverName = view.findViewById(R.id.driverName);
        closeButton = view.findViewById(R.id.closeButton);
        disabledCheck = view.findViewById(R.id.disabledCheck);
        disabledHolder = view.findViewById(R.id.disabledHolder);
        lessThanTwoYears = view.findViewById(R.id.lessThanTwoYears);
        moreThanTwoYears = view.findViewById(R.id.moreThanTwoYears);
        saveDriverFeatures = view.findViewById(R.id.saveDriverFeatures);


        driverIin.setText(featuringIin.getIin());

        // A null name leaves the name view with whatever text the layout gives it.
        if (featuringIin.getName() != null) driverName.setText(featuringIin.getName());

        // Writes the disabled flag back as a definite boolean (null becomes false) and mirrors it
        // in the checkbox. The checkbox is set before its change listener is attached below, so
        // this setup does not trigger that listener.
        if (featuringIin.getDisabledPerson() != null) {
            if (featuringIin.getDisabledPerson()) {
                featuringIin.setDisabledPerson(true);
                disabledCheck.setChecked(true);
            }
            else {
                featuringIin.setDisabledPerson(false);
                disabledCheck.setChecked(false);
            }
        }
        else {
            featuringIin.setDisabledPerson(false);
            disabledCheck.setChecked(false);
        }

        // A null experience flag defaults to more than two years and is written into the Iin, so
        // saving without a tap still sends true rather than null.
        if (featuringIin.getDriveExperienceMoreThanTwo() != null) {
            if (featuringIin.getDriveExperienceMoreThanTwo()) setLayoutExperienceMoreThanTwo();
            else setLayoutExperienceLessThanTwo();
        }
        else {
            featuringIin.setDriveExperienceMoreThanTwo(true);
            setLayoutExperienceMoreThanTwo();
        }

        // Each experience option first writes its value into the Iin, then repaints both views,
        // keeping the model and the highlight in step.
        lessThanTwoYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                featuringIin.setDriveExperienceMoreThanTwo(false);
                setLayoutExperienceLessThanTwo();
            }
        });

        moreThanTwoYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                featuringIin.setDriveExperienceMoreThanTwo(true);
                setLayoutExperienceMoreThanTwo();
            }
        });

        // Tapping the whole row toggles the checkbox, which fires the change listener below, so
        // both the row and the box update the Iin.
        disabledHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disabledCheck.toggle();
            }
        });

        disabledCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the new checked state into the Iin as a plain true or false.
                if (isChecked) featuringIin.setDisabledPerson(true);
                else featuringIin.setDisabledPerson(false);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the interface; any flag changes already written stay on
                // the Iin.
                dismissDialog();
            }
        });

        saveDriverFeatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same Iin object, with every edit already applied by the listeners.
                // Analytics are logged as a driver-submit success whichever method is called, and
                // the dialog then closes with dismiss directly.
                if (isUpdate) driverFeaturesInterface.updateDriverFeatures(featuringIin);
                else driverFeaturesInterface.driverFeatures(featuringIin);
                componentController.handleDriverSubmitSuccessAnalytics(getActivity(), analyticsService);
                dismiss();
            }
        });
    }

    //endregion
}

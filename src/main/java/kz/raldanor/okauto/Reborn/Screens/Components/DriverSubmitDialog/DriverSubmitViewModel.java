/*
 * Connects the add-driver dialog to its own DriverGQLRepository, created with the view model:
 * saveDriver sends the entered IIN to driverCreate, and the two getters return the repository's
 * objects for the created driver and for a failed save, which the dialog observes.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.DriverSubmitDialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.apollographql.apollo.api.Error;

import kz.raldanor.okauto.DriverCreateMutation;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository;

public class DriverSubmitViewModel extends AndroidViewModel {
    private DriverGQLRepository driverGQLRepository;

    public DriverSubmitViewModel(@NonNull Application application) {
        super(application);
        driverGQLRepository = new DriverGQLRepository();
    }

    public SingleLiveEvent<DriverCreateMutation.CreatedDriver> getSavedDriver() {
        return driverGQLRepository.getSavedDriver();
    }

    public SingleLiveEvent<Error> getSavedDriverError() {
        return driverGQLRepository.getSavedDriverError();
    }

    public void saveDriver(String iinNumber) { driverGQLRepository.driverCreate(iinNumber); }
}

/*
 * Connects the driver-pick sheet to its own DriverGQLRepository, created with the view model:
 * getAllDriversRequest starts the fetch, and the two getters return the repository's objects for
 * the driver list and for a failed request, which the sheet observes.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.DriverPickDialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.apollographql.apollo.exception.ApolloException;

import java.util.List;

import kz.raldanor.okauto.GetDriversQuery;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository;

public class DriverPickViewModel extends AndroidViewModel {
    private DriverGQLRepository driverGQLRepository;

    public DriverPickViewModel(@NonNull Application application) {
        super(application);
        driverGQLRepository = new DriverGQLRepository();
    }

    public SingleLiveEvent<List<GetDriversQuery.Driver>> getAllDrivers() { return driverGQLRepository.getAllDriversData(); }

    public SingleLiveEvent<ApolloException> getAllDriversError() { return driverGQLRepository.getGetAllDriversError(); }

    public void getAllDriversRequest() {
        driverGQLRepository.getAllDrivers();
    }
}

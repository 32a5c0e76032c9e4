/*
 * Serves the car-pick sheet with the user's cars from a GraphQL repository created for each view
 * model. requestAllCars starts the fetch. The list and any ApolloException arrive through the
 * SingleLiveEvent objects that getAllCars and getAllCarsError return, so observers must be
 * attached to see the outcome.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.CarPickDialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.apollographql.apollo.exception.ApolloException;

import java.util.List;

import kz.raldanor.okauto.GetCarsQuery;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.CarGQLRepository;

public class CarCheckCarPickViewModel extends AndroidViewModel {

    private CarGQLRepository carGQLRepository;

    public CarCheckCarPickViewModel(@NonNull Application application) {
        super(application);
        this.carGQLRepository = new CarGQLRepository();
    }

    public SingleLiveEvent<ApolloException> getAllCarsError() {
        return carGQLRepository.getAllCarsError();
    }

    /**
     * This only returns the observable; requestAllCars is what starts the fetch.
     */
    public SingleLiveEvent<List<GetCarsQuery.Car>> getAllCars() {
        return carGQLRepository.getAllCarsData();
    }

    public void requestAllCars() {
        carGQLRepository.requestAllCars();
    }
}

/*
 * Connects the car-save dialog to a GraphQL car repository. saveCarRequest passes the typed number
 * to the repository, and the outcome does not come back as a return value. It arrives through the
 * repository's two single-shot events, one carrying the created car and one carrying an
 * ApolloException.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.CarSubmitDialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.apollographql.apollo.exception.ApolloException;

import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.CarGQLRepository;
import kz.raldanor.okauto.SaveCarMutation;

public class CarSubmitDialogViewModel extends AndroidViewModel {

    /**
     * Created once in the constructor, so its events last as long as this view model, which
     * outlives configuration changes of the dialog.
     */
    private CarGQLRepository carGQLRepository;

    //region Constructors

    public CarSubmitDialogViewModel(@NonNull Application application) {
        super(application);

        this.carGQLRepository = new CarGQLRepository();
    }

    //endregion


    //region Public access

    public SingleLiveEvent<SaveCarMutation.CreatedCar> getCreatedCarData() {
        return this.carGQLRepository.getCreatedCarData();
    }


    public SingleLiveEvent<ApolloException> getCreatedCarError() {
        return this.carGQLRepository.getCreatedCarError();
    }

    //endregion


    //region Business logic

    public void saveCarRequest(String number) {
        this.carGQLRepository.saveCar(number);
    }

    //endregion
}

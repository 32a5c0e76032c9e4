/*
 * Holds no state or logic; DriverFeaturesDialog obtains it from ViewModelProviders but never calls
 * anything on it.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.DriverFeaturesDialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class DriverFeaturesViewModel extends AndroidViewModel {

    //region Constructors

    public DriverFeaturesViewModel(@NonNull Application application) {
        super(application);
    }

    //endregion
}

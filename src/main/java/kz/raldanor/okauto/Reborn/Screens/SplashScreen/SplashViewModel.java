/*
 * Asks the shared ConfigRepository singleton to load configuration; getConfig returns nothing, so
 * any result stays with the repository.
 */
package kz.raldanor.okauto.Reborn.Screens.SplashScreen;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import kz.raldanor.okauto.Reborn.Repositories.ConfigRepository;

public class SplashViewModel extends AndroidViewModel {

    private ConfigRepository configRepository;

    public SplashViewModel(@NonNull Application application) {
        super(application);

        configRepository = ConfigRepository.Companion.getInstance();
    }

    public void getConfig(){
        configRepository.getConfig();
    }
}

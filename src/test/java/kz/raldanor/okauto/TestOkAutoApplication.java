package kz.raldanor.okauto;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PaymentGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PenaltyGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinIdNumberRepository;
import kz.raldanor.okauto.Reborn.Repositories.PaymentRepository;
import kz.raldanor.okauto.Reborn.Repositories.PenaltyRepository;
import kz.raldanor.okauto.Reborn.Repositories.PhoneAuthRepository;

import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.Robolectric;

/**
 * Robolectric makes a new application for every test and takes this class (Test + the manifest's
 * application name) in its place. Two things a real process start does are done here:
 * <ul>
 *   <li>Firebase, Koin and the app's singletons (the database, the repositories with their
 *       ApolloClient or state, the phone repository with the last SMS code) keep process-wide
 *       state between tests, so it is cleared first;</li>
 *   <li>Android creates the manifest's content providers (Coil's, WorkManager's initializer)
 *       before Application.onCreate; Robolectric does not, so they are set up here.</li>
 * </ul>
 */
public class TestOkAutoApplication extends OkAutoApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        ContextFunctionsKt.stopKoin();
        try {
            for (Class<?> singleton : new Class<?>[] {
                    AppDatabase.class, PaymentGQLRepository.class, PhoneAuthRepository.class,
                    PenaltyGQLRepository.class, PenaltyRepository.class, PaymentRepository.class,
                    IinIdNumberRepository.class}) {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    Robolectric.setupContentProvider(
                            (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

package kz.raldanor.okauto;

import com.google.firebase.FirebaseApp;

import org.koin.core.context.ContextFunctionsKt;

/**
 * Robolectric builds a new application for every test (it takes this class, named Test + the
 * manifest's application, in its place), while Firebase and Koin keep their process-wide state
 * between tests. Each start clears that state first, as a new process would have it.
 */
public class TestOkAutoApplication extends OkAutoApplication {

    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        ContextFunctionsKt.stopKoin();
        super.onCreate();
    }
}

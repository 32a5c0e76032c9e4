/*
 * Drives the car-checks screen against a local BackendServer. The first test waits for the
 * server's tariffs to appear as radio buttons. The second walks a card payment in which the phone
 * is not yet verified, so the first click routes to phone confirmation. After that screen returns
 * RESULT_OK and the server's viewers now hold a phone, the payment is retried and opens the
 * Masterpass page. setUp starts the server and publishes its base URL through okauto.backend
 * before any activity is built, and tearDown undoes both. waitFor bridges replies from network
 * threads to the Robolectric main looper.
 */
package kz.raldanor.okauto.Reborn.Screens.CarChecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.function.BooleanSupplier;

import kz.raldanor.okauto.DriverCreateMutation;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.GraphQL.Car;
import kz.raldanor.okauto.Reborn.API.GraphQL.Driver;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository;
import kz.raldanor.okauto.Reborn.Screens.payment.masterpass.ProcessMasterpassActivity;
import kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation.PaymentPhoneConfirmationActivity;
import kz.raldanor.okauto.server.BackendServer;
import kz.raldanor.okauto.server.BackendState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarChecksActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // This is set before any activity or repository is created, so anything that reads
        // okauto.backend during the test sees this server's address.
        System.setProperty("okauto.backend", server.baseUrl);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("okauto.backend");
    }

    /**
     * Checks the condition up to 400 times with 25 ms sleeps, about 10 seconds in all. It idles
     * the main looper after each sleep so that callbacks posted from other threads run. The final
     * assert fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theServersTariffsShow() throws Exception {
        CarChecksActivity activity = Robolectric.buildActivity(CarChecksActivity.class).setup().get();
        RadioGroup tariffs = activity.findViewById(R.id.tariffs);

        // The server supplies three tariffs. The first and third buttons read as "months — price
        // ₸", 990 for one month and 8990 for twelve.
        waitFor(() -> tariffs.getChildCount() == 3);

        assertEquals("1 мес. — 990 ₸", ((RadioButton) tariffs.getChildAt(0)).getText().toString());
        assertEquals("12 мес. — 8990 ₸", ((RadioButton) tariffs.getChildAt(2)).getText().toString());
    }

    @Test
    public void anUnverifiedPhoneIsConfirmedFirstThenThePaymentPageOpens() throws Exception {
        // A driver is created on the server first, so the screen is given a driver id and IIN that
        // the server knows.
        DriverGQLRepository drivers = new DriverGQLRepository();
        drivers.driverCreate("900101300001");
        waitFor(() -> drivers.getSavedDriver().getValue() != null);
        DriverCreateMutation.CreatedDriver created = drivers.getSavedDriver().getValue();

        CarChecksActivity activity = Robolectric.buildActivity(CarChecksActivity.class).setup().get();
        activity.driverSubmit(new Driver(created.id(), created.name(), created.iinNumber()));
        activity.carNumberSubmitted(new Car("123ABC02", "Toyota Camry"));
        // Waits for the pay button to become enabled once the driver and the car have both been
        // submitted.
        waitFor(() -> activity.findViewById(R.id.payByCard).isEnabled());

        activity.findViewById(R.id.payByCard).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirmation = shadowOf(activity).getNextStartedActivity();
        // The first payment attempt starts phone confirmation, because no viewer on the server has
        // a phone yet.
        assertEquals(PaymentPhoneConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());

        // The confirmation screen verified the phone and answered RESULT_OK: the payment goes again.
        for (BackendState.Viewer viewer : server.state.viewers.values()) viewer.phone = "+77011234567";
        // receiveResult delivers RESULT_OK for the confirmation intent, as onActivityResult would
        // after a real confirmation.
        shadowOf(activity).receiveResult(confirmation, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessMasterpassActivity.class.getName(), page.getComponent().getClassName());
        // The Masterpass page's formUrl must point at this server's /pay/ path.
        assertTrue(page.getStringExtra("formUrl").startsWith(server.baseUrl + "/pay/"));
    }
}

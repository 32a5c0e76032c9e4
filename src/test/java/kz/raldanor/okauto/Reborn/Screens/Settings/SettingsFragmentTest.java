/*
 * Checks the settings tab of MainActivity against a local backend. Each test starts a server,
 * points the app at it, opens the tab through the bottom navigation, and taps its rows. The first
 * test has no verified phone: it expects the plain phone row and reads the intent each row starts.
 * The second test records a verified phone both on the server and in local preferences. It then
 * expects the verified row and the phone sheet that row opens.
 */
package kz.raldanor.okauto.Reborn.Screens.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Screens.About.AboutActivity;
import kz.raldanor.okauto.Reborn.Screens.PaymentsBills.BillsActivity;
import kz.raldanor.okauto.Reborn.Screens.PhoneAuth.PhoneAuthFragment;
import kz.raldanor.okauto.authorization.data.local.PreferencePhoneVerificationLocalDataSource;
import kz.raldanor.okauto.authorization.domain.entity.Phone;
import kz.raldanor.okauto.authorization.presentation.AuthorizationActivity;
import kz.raldanor.okauto.server.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

  private BackendServer server;

  @Before
  public void setUp() throws Exception {
    server = BackendServer.start();
    System.setProperty("okauto.backend", server.baseUrl);
  }

  @After
  public void tearDown() {
    System.clearProperty("okauto.backend");
    server.stop();
  }

  /**
   * Selecting the navigation item commits the fragment on the main looper, so idle() runs that
   * commit before the container is checked.
   */
  private MainActivity settings() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_settings);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activities_container) instanceof SettingsFragment);
    return main;
  }

  /**
   * Clicks a row, runs the posted work, and pops the activity the click started. The result is
   * null if nothing started, and the caller's dereference then fails.
   */
  private Intent tap(MainActivity main, int rowId) {
    main.findViewById(rowId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(main).getNextStartedActivity();
  }

  @Test
  public void eachRowStartsItsScreenAndAnUnverifiedPhoneRowOpensTheLogin() {
    MainActivity main = settings();
    // Without a verified phone, the verified row stays hidden and the plain phone row leads to
    // login.
    assertEquals(View.GONE, main.findViewById(R.id.verificatedPhoneHolder).getVisibility());

    assertEquals(AuthorizationActivity.class.getName(), tap(main, R.id.phoneHolder).getComponent().getClassName());
    assertEquals(BillsActivity.class.getName(), tap(main, R.id.userPayments).getComponent().getClassName());
    assertEquals(AboutActivity.class.getName(), tap(main, R.id.about).getComponent().getClassName());
    // Share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
    // EXTRA_INTENT.
    Intent share = tap(main, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(main.getString(R.string.promoText), share.getStringExtra(Intent.EXTRA_TEXT));
    // The FAQ, privacy and rating rows open URLs taken from string resources, so each data string
    // must equal its resource.
    assertEquals(main.getString(R.string.faqUrl), tap(main, R.id.faq).getDataString());
    assertEquals(main.getString(R.string.privacyAgreementUrl), tap(main, R.id.policyAgreement).getDataString());
    assertEquals(main.getString(R.string.playMarketUrl), tap(main, R.id.rateApp).getDataString());
  }

  @Test
  public void aPhoneVerifiedByTheLoginShowsInTheVerifiedRowWhichOpensThePhoneSheet() {
    // what the login leaves: the server's viewer has the phone, the app keeps it as verified
    synchronized (server.state) {
      // Uses the same Firebase token the app reads, and holds the state's monitor because the
      // server runs requests on other threads.
      server.state.viewer(FirebaseInstanceId.getInstance().getToken()).phone = "+77770001122";
    }
    // The phone is given as national number plus +7 code. It is marked verified before settings()
    // builds the activity, so the fragment reads it on creation.
    KoinJavaComponent.get(PreferencePhoneVerificationLocalDataSource.class).setVerified(new Phone("7770001122", "+7"), true);
    MainActivity main = settings();
    assertEquals(View.GONE, main.findViewById(R.id.phoneHolder).getVisibility());
    // +7 with 7770001122 is formatted as +7 (777) 000-11-22.
    assertEquals("+7 (777) 000-11-22", ((TextView) main.findViewById(R.id.verificatedUserPhone)).getText().toString());

    main.findViewById(R.id.verificatedPhoneHolder).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The verified row shows a sheet fragment under the tag PhoneAuth rather than starting an
    // activity. Its phone field carries the same formatted number.
    PhoneAuthFragment sheet = (PhoneAuthFragment) main.getSupportFragmentManager().findFragmentByTag("PhoneAuth");
    assertEquals("+7 (777) 000-11-22", ((TextView) sheet.getView().findViewById(R.id.userPhone)).getText().toString());
  }
}

/*
 * Starts the app the way the launcher does, then checks the home screen, the bottom tabs,
 * back-press handling and the notifications badge. Each test starts its own BackendServer and
 * points okauto.backend at it. start() follows the launcher's intent to SplashScreen, advances the
 * looper 1500 ms so the splash starts MainActivity, and then builds MainActivity from that very
 * intent. Network answers arrive on other threads, so idleUntil polls the main looper until the
 * screens show them.
 */
package kz.raldanor.okauto.Reborn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import kz.raldanor.okauto.OkAutoApplication;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.InsuranceSaleFragment;
import kz.raldanor.okauto.Reborn.Screens.MainScreen.MainFragment;
import kz.raldanor.okauto.Reborn.Screens.Notifications.NotificationsFragment;
import kz.raldanor.okauto.Reborn.Screens.Settings.SettingsFragment;
import kz.raldanor.okauto.Reborn.Screens.SplashScreen.SplashScreen;
import kz.raldanor.okauto.server.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  /**
   * A new server for each test, so no server state carries over between tests.
   */
  private BackendServer server;

  @Before
  public void setUp() throws Exception {
    server = BackendServer.start();
    System.setProperty("okauto.backend", server.baseUrl);
  }

  @After
  public void tearDown() {
    // The property is cleared before the server stops, so nothing reads a URL whose server is
    // gone.
    System.clearProperty("okauto.backend");
    server.stop();
  }

  /** From the launcher: the application, the splash with its version, then home after 1500 ms. */
  private MainActivity start() {
    Application app = RuntimeEnvironment.getApplication();
    // Robolectric builds the application class named in the manifest, so this confirms the app's
    // own Application subclass is in use.
    assertTrue(app instanceof OkAutoApplication);
    // Resolved by the package manager from the manifest's launcher entry, as a device launcher
    // would.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

    SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    assertEquals("ver. 1.7.8", ((TextView) splash.findViewById(R.id.version)).getText().toString());
    // Nothing is started before the splash delay has passed.
    assertEquals(null, shadowOf(splash).getNextStartedActivity());

    // idleFor advances the looper clock by 1500 ms, running the splash's delayed start of the home
    // screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // Built from the intent the splash sent, so any extras it added reach MainActivity.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  /** Runs the main looper until the condition holds; the back end answers on OkHttp's threads. */
  private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 200 tries of 25 ms each, about five seconds, idling the looper after each sleep.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  private Fragment shown(MainActivity main) {
    // The tab screens replace one another in activities_container, so the fragment found there is
    // the one on show.
    return main.getSupportFragmentManager().findFragmentById(R.id.activities_container);
  }

  private void pick(MainActivity main, int itemId) {
    BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_view);
    // setSelectedItemId runs the same selection listener as a tap. The idle then commits the
    // fragment change.
    navigation.setSelectedItemId(itemId);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void launcherShowsSplashThenHomeAndEachTabShowsItsScreen() throws Exception {
    MainActivity main = start();
    assertTrue(shown(main) instanceof MainFragment);
    // The config the splash requested reaches home: the offers' banners and the first notice.
    idleUntil(() -> main.findViewById(R.id.bannerHolder).getVisibility() == View.VISIBLE);
    // The notice view is looked up until it exists, since it is only added once the notices
    // arrive.
    idleUntil(() -> main.findViewById(R.id.messageNotice) != null);
    // The text is shown as received, with the Markdown asterisks still in it.
    assertEquals("Оплата штрафов через Сергек может задерживаться до **2 часов**.",
        ((TextView) main.findViewById(R.id.messageNotice)).getText().toString());

    pick(main, R.id.navigation_notification);
    assertTrue(shown(main) instanceof NotificationsFragment);
    pick(main, R.id.navigation_sale_insurance);
    assertTrue(shown(main) instanceof InsuranceSaleFragment);
    pick(main, R.id.navigation_settings);
    assertTrue(shown(main) instanceof SettingsFragment);
    pick(main, R.id.navigation_home);
    assertTrue(shown(main) instanceof MainFragment);
  }

  @Test
  public void backAtTheRootAsksBeforeClosing() {
    MainActivity main = start();

    main.onBackPressed();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(main.getString(R.string.closingText),
        shadowOf(dialog).getMessage().toString());
    // Back only asks for confirmation; the activity keeps running until the answer is given.
    assertFalse(main.isFinishing());

    // The positive button is the one that closes the app.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(main.isFinishing());
  }

  @Test
  public void unviewedNotificationsShowTheirCountOnTheBadge() throws Exception {
    // The rows are written before start(), so they are already stored when MainActivity counts
    // unviewed notifications.
    AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    // Room refuses queries on the main thread, which is the test's thread here.
    Executors.newSingleThreadExecutor().submit(() -> {
      db.notificationDAO().insert(new Notification(1, "a", "b", "k1"));
      db.notificationDAO().insert(new Notification(1, "c", "d", "k2"));
    }).get();
    MainActivity main = start();
    BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_view);
    // The badge is created only once the count has been read, so the test waits for it to appear.
    idleUntil(() -> navigation.getBadge(R.id.navigation_notification) != null);
    // Both inserted rows are counted, which gives a badge of 2.
    assertEquals(2, navigation.getBadge(R.id.navigation_notification).getNumber());
  }
}

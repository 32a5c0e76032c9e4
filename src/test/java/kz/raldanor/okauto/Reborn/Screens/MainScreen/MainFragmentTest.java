/*
 * Drives the home tab's IIN penalty check in MainActivity against a local BackendServer. The tests
 * cover the PenaltyActivity results, the no-fines and queued outcomes, the refusal of short IINs
 * and logged-out users, and the fine detail with its protocol link. They also cover the recent-IIN
 * list's own mark, deletion and last-checked times, the ID-number sheet, and notices and banners
 * after recreation. setUp starts the server, publishes its URL through okauto.backend and then
 * builds MainActivity. logIn marks the phone as verified both on the server and in the interactor.
 * check types an IIN, taps the button and builds whichever PenaltyActivity the app started.
 */
package kz.raldanor.okauto.Reborn.Screens.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.iid.FirebaseInstanceId;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.function.BooleanSupplier;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Repositories.ConfigRepository;
import kz.raldanor.okauto.Reborn.Screens.IdNumberSubmit.IdNumberSubmitBottomSheet;
import kz.raldanor.okauto.Reborn.Screens.MainScreen.BottomSheet.IinBottomMenuFragment;
import kz.raldanor.okauto.Reborn.Screens.MainScreen.RecentIinChecks.IinsAdapter;
import kz.raldanor.okauto.Reborn.Screens.Penalty.NoPenalty.NoPenaltyFragment;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyActivity;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyDetail.PenaltyDetailFragment;
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor;
import kz.raldanor.okauto.authorization.presentation.AuthorizationActivity;
import kz.raldanor.okauto.server.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's check by IIN (jobs 6, 7, 8, 14) against the stand-in server, logged in. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

  private BackendServer server;
  /**
   * The one MainActivity each test checks from. tearDown also uses it as the Context for the
   * database.
   */
  private MainActivity main;

  @Before
  public void setUp() throws Exception {
    server = BackendServer.start();
    System.setProperty("okauto.backend", server.baseUrl);
    // The activity is built after the property is set, so its setup already reaches this server.
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @After
  public void tearDown() throws InterruptedException {
    // The database is a process-wide singleton: the next test starts with no recent IINs.
    Thread wipe = new Thread(() -> AppDatabase.getInstance(main).iinDAO().deleteAllIins());
    // Room refuses queries on the main thread by default, so the deletion runs on its own thread.
    // join holds tearDown until the wipe is done.
    wipe.start();
    wipe.join();
    System.clearProperty("okauto.backend");
    server.stop();
  }

  /** The phone verified, as the login leaves it: the server knows the person, the interactor is told. */
  private void logIn() {
    // The viewer is looked up by the current Firebase token, and the app's interactor is told
    // separately. Both the server's record and the local status are set.
    server.state.viewer(FirebaseInstanceId.getInstance().getToken()).phone = "+77011234567";
    KoinJavaComponent.get(AuthorizationStatusInteractor.class).phoneVerified();
  }

  /** Types the IIN and taps the check button; returns the results screen the app opens, if any. */
  private PenaltyActivity check(String iin) throws InterruptedException {
    ((EditText) main.findViewById(R.id.userIin)).setText(iin);
    main.findViewById(R.id.checkPenaltyByIin).performClick();
    // A ProgressDialog alone does not end the wait. The wait ends only when a screen starts or
    // when another dialog, such as the queued alert, is showing.
    idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
        || ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
    Intent next = shadowOf(main).getNextStartedActivity();
    // If no screen was started, the outcome was a dialog, and the caller reads it from
    // ShadowDialog.
    if (next == null) {
      return null;
    }
    assertEquals(PenaltyActivity.class.getName(), next.getComponent().getClassName());
    // The results screen is built from the started intent, so it receives the IIN and the data the
    // app passed along.
    PenaltyActivity results = Robolectric.buildActivity(PenaltyActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return results;
  }

  @Test
  public void finesOfTheIinAreListedAndTheTickedOnesSummed() throws Exception {
    logIn();
    PenaltyActivity results = check("900101300001");

    assertEquals("Асанов Ерлан", text(results.findViewById(R.id.driverName)));
    RecyclerView list = results.findViewById(R.id.penaltyList);
    assertEquals(3, list.getAdapter().getItemCount());
    // Ticking rows 1 and 3 gives 41 670 ₸. Unticking row 1 leaves 27 780 ₸, so row 1 is 13 890 ₸
    // and row 3 is 27 780 ₸.
    list.getChildAt(0).findViewById(R.id.penaltyCheck).performClick();
    list.getChildAt(2).findViewById(R.id.penaltyCheck).performClick();
    assertEquals("Оплатить 41 670 ₸", text(results.findViewById(R.id.payButton)));
    list.getChildAt(0).findViewById(R.id.penaltyCheck).performClick();
    assertEquals("Оплатить 27 780 ₸", text(results.findViewById(R.id.payButton)));

    // the checked IIN joins the recent list, the first one as the user's own
    idleUntil(() -> ((RecyclerView) main.findViewById(R.id.recentCheckingIinsContainer)).getChildCount() == 1);
    View card = ((RecyclerView) main.findViewById(R.id.recentCheckingIinsContainer)).getChildAt(0);
    assertEquals("900101300001", text(card.findViewById(R.id.iinTitle)));
    assertEquals(View.VISIBLE, card.findViewById(R.id.isOwn).getVisibility());
  }

  @Test
  public void anIinWithoutFinesShowsTheNoFinesScreen() throws Exception {
    logIn();
    PenaltyActivity results = check("770707300003");

    // For an IIN with no fines, the results screen shows NoPenaltyFragment in fragment_container.
    Fragment shown = results.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertTrue(shown instanceof NoPenaltyFragment);
    assertEquals("Сериков Даурен", text(results.findViewById(R.id.driverName)));
  }

  @Test
  public void aQueuedCheckShowsTheAlertAndOpensNothing() throws Exception {
    logIn();
    // The server queues this IIN's check, so no screen starts and check returns null.
    assertNull(check("950909300004"));

    AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Проверка поставлена в очередь. Мы скоро отправим уведомление",
        text(alert.findViewById(android.R.id.message)));
    // A queued check does not add the IIN to the recent list, so the list's holder stays gone.
    assertEquals(View.GONE, main.findViewById(R.id.recentCheckingIinsHolder).getVisibility());
  }

  @Test
  public void aShortIinOrALoggedOutUserRunsNoCheck() throws Exception {
    ((EditText) main.findViewById(R.id.userIin)).setText("9001013");
    // A seven-digit IIN is refused without a screen being started.
    main.findViewById(R.id.checkPenaltyByIin).performClick();
    assertNull(shadowOf(main).getNextStartedActivity());

    ((EditText) main.findViewById(R.id.userIin)).setText("900101300001");
    main.findViewById(R.id.checkPenaltyByIin).performClick();
    // Without logIn, a full IIN sends the user to AuthorizationActivity with a toast, and the
    // server records no driver.
    assertEquals(AuthorizationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertEquals(main.getString(R.string.login_verify_phone), ShadowToast.getTextOfLatestToast());
    assertTrue(server.state.viewer(FirebaseInstanceId.getInstance().getToken()).drivers.isEmpty());
  }

  @Test
  public void aFinesDetailShowsItsFieldsAndOpensItsProtocol() throws Exception {
    logIn();
    PenaltyActivity results = check("900101300001");
    ((RecyclerView) results.findViewById(R.id.penaltyList)).getChildAt(0).performClick();
    // Tapping the first row replaces the list with that fine's detail.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(results.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PenaltyDetailFragment);
    // 13 890 ₸ matches the first fine in the sum worked out in the list test.
    assertEquals("13 890 ₸", text(results.findViewById(R.id.price)));
    assertEquals("г. Алматы, пр. Аль-Фараби / ул. Ходжанова", text(results.findViewById(R.id.addressText)));
    assertEquals("Асанов Ерлан", text(results.findViewById(R.id.fineOwnerText)));

    // clickMenuItem fires the getProtocol options item. The URL then opened must lie under this
    // server's base URL.
    shadowOf(results).clickMenuItem(R.id.getProtocol);
    idleUntil(() -> shadowOf(results).peekNextStartedActivity() != null);
    String url = shadowOf(results).getNextStartedActivity().getDataString();
    assertTrue(url, url.startsWith(server.baseUrl + "/"));
  }

  @Test
  public void aRecentIinIsMadeOwnAndDeleted() throws Exception {
    logIn();
    check("900101300001");
    check("850505400002");
    RecyclerView recent = main.findViewById(R.id.recentCheckingIinsContainer);
    // Waits until both checked IINs have cards in the recent list.
    idleUntil(() -> recent.getChildCount() == 2);

    // Index 1 is the card of 850505400002, the later check. Making it own must clear the mark on
    // 900101300001, which became own as the first check.
    recent.getChildAt(1).findViewById(R.id.moreActions).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    IinBottomMenuFragment sheet = (IinBottomMenuFragment) main.getSupportFragmentManager().getFragments()
        .stream().filter(f -> f instanceof IinBottomMenuFragment).findFirst().get();
    sheet.requireView().findViewById(R.id.makeOwn).performClick();
    idleUntil(() -> Boolean.TRUE.equals(own(recent, "850505400002")));
    assertFalse(own(recent, "900101300001"));

    // After the own change, the first card must be 850505400002. The card that remains has to be
    // 900101300001, because own returns null for a missing card, and assertFalse fails on null.
    recent.getChildAt(0).findViewById(R.id.moreActions).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    IinBottomMenuFragment next = (IinBottomMenuFragment) main.getSupportFragmentManager().getFragments()
        .stream().filter(f -> f instanceof IinBottomMenuFragment && f.isAdded()).reduce((a, b) -> b).get();
    next.requireView().findViewById(R.id.deleteIin).performClick();
    idleUntil(() -> recent.getChildCount() == 1);
    assertFalse(own(recent, "900101300001"));
  }

  @Test
  public void theIdNumberSheetSendsANineDigitNumberForTheCheckedIin() throws Exception {
    logIn();
    PenaltyActivity results = check("900101300001");
    IdNumberSubmitBottomSheet sheet = IdNumberSubmitBottomSheet.getInstance();
    sheet.show(results.getSupportFragmentManager(), "idNumber");
    shadowOf(Looper.getMainLooper()).idle();

    ((EditText) sheet.requireView().findViewById(R.id.numberInput)).setText("04123456");
    // An 8-digit number is refused and the sheet stays open.
    sheet.requireView().findViewById(R.id.submitIdNumber).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(sheet.isAdded());

    ((EditText) sheet.requireView().findViewById(R.id.numberInput)).setText("041234567");
    sheet.requireView().findViewById(R.id.submitIdNumber).performClick();
    // A 9-digit number is sent and the sheet closes. The server stores it under the checked IIN.
    idleUntil(() -> !sheet.isAdded());
    assertEquals("041234567", server.state.verifiedCards.get("900101300001"));
  }

  @Test
  public void aTypedCheckAfterACardsCheckLeavesThatCardsTimeAlone() throws Exception {
    logIn();
    check("900101300001");
    check("850505400002");
    RecyclerView recent = main.findViewById(R.id.recentCheckingIinsContainer);
    idleUntil(() -> recent.getChildCount() == 2);
    // The time that the typed check stored for 850505400002.
    Date typed = lastChecked(recent, "850505400002");
    recent.getChildAt(1).performClick(); // the card of 850505400002, the newer
    // Tapping the card reruns that IIN's check. This both starts a screen and moves the card's
    // last-checked time.
    idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null && !lastChecked(recent, "850505400002").equals(typed));
    shadowOf(main).getNextStartedActivity();
    Date byCard = lastChecked(recent, "850505400002");

    // A typed check of the other IIN follows. The loop idles for about a second (40 × 25 ms), and
    // then the card's time must still equal byCard.
    check("900101300001");
    for (int i = 0; i < 40; i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(byCard, lastChecked(recent, "850505400002"));
  }

  @Test
  public void theNoticeAndBannersShowOnceAgainWhenTheSystemRecreatesTheScreen() throws Exception {
    // The process-wide ConfigRepository keeps the client of the test that made it; this test's server answers now.
    ConfigRepository config = ConfigRepository.Companion.getInstance();
    for (String name : new String[] {"apolloClient", "sessionProvider"}) {
      Field field = ConfigRepository.class.getDeclaredField(name);
      field.setAccessible(true);
      // Each field is refilled with Koin's current instance of the field's declared type.
      field.set(config, KoinJavaComponent.get(field.getType()));
    }
    // The config load is started here because the notice and banners come from it.
    config.getConfig(); // as the splash screen does
    ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
    idleUntil(() -> home.get().findViewById(R.id.messageNotice) != null);
    // Recreation rebuilds the home screen. The recreated instance must show the banner and exactly
    // one notice, not one more for each creation.
    home.recreate();
    idleUntil(() -> home.get().findViewById(R.id.bannerTitle) != null);

    ViewGroup notices = home.get().findViewById(R.id.noticeHolder);
    assertEquals(1, notices.getChildCount());
    assertEquals("Оплата штрафов через Сергек может задерживаться до **2 часов**.", text(notices.findViewById(R.id.messageNotice)));
    assertEquals("ОСАГО онлайн", text(home.get().findViewById(R.id.bannerTitle)));
  }

  private static Date lastChecked(RecyclerView recent, String iin) {
    // Reads the adapter's data rather than the views, so a card that is not laid out still counts.
    // Returns null when the IIN is not listed.
    IinsAdapter adapter = (IinsAdapter) recent.getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      if (adapter.getIinAt(i).getIin().equals(iin)) {
        return adapter.getIinAt(i).getLastChecked();
      }
    }
    return null;
  }

  /** Whether the recent list's card of that IIN shows it as the user's own; null without a card. */
  private static Boolean own(RecyclerView recent, String iin) {
    // Only laid-out children are searched, and each card is matched by the text of its IIN title.
    for (int i = 0; i < recent.getChildCount(); i++) {
      View card = recent.getChildAt(i);
      if (text(card.findViewById(R.id.iinTitle)).equals(iin)) {
        return card.findViewById(R.id.isOwn).getVisibility() == View.VISIBLE;
      }
    }
    return null;
  }

  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  /** Runs the main looper until the condition holds; the back end answers on OkHttp's threads. */
  private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // Checks up to 400 times with 25 ms sleeps, about 10 seconds in all, and idles the main looper
    // after each sleep.
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }
}

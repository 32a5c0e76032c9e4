/*
 * Feeds the app's FirebaseMessagingService hand-built RemoteMessages, then checks the results.
 * These include the posted notifications and their intents, the stored items in MainActivity's
 * notifications tab with its badge, each card's action and delete menu, version filtering, default
 * click handling and the promo web page across recreation. Each test gets its own BackendServer,
 * whose base URL is published in the okauto.backend system property and cleared afterwards. The
 * helpers build messages from key-value pairs, post them, read the status bar in post order and
 * open the tab. Because storage completes off the main thread, list and badge checks poll through
 * idleUntil.
 */
package kz.raldanor.okauto.FirebaseServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Screens.PenaltyNotification.ReadOnlyPenaltyActivity;
import kz.raldanor.okauto.Reborn.Screens.promo.OpenPromoUrlActivity;
import kz.raldanor.okauto.server.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Pushes handed to the app's messaging service as the push channel hands them, and the
 * notifications tab that lists what they stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

  private BackendServer server;

  @Before
  public void setUp() throws Exception {
    server = BackendServer.start();
    // Started before the property is set, because the property needs the server's baseUrl.
    System.setProperty("okauto.backend", server.baseUrl);
  }

  @After
  public void tearDown() {
    // Cleared before the server stops, so no later test sees this server's URL.
    System.clearProperty("okauto.backend");
    server.stop();
  }

  /**
   * pairs alternates keys and values: ("type", "24", "url", "u") puts type=24 and url=u. An odd
   * count throws on pairs[i + 1].
   */
  private static RemoteMessage message(String... pairs) {
    Bundle data = new Bundle();
    data.putString("channelId", "general");
    data.putString("channelName", "Уведомления");
    // The pairs are put after the channel entries, so a pair with key channelId or channelName
    // would replace them.
    for (int i = 0; i < pairs.length; i += 2) {
      data.putString(pairs[i], pairs[i + 1]);
    }
    return new RemoteMessage(data);
  }

  private static void push(String... pairs) {
    // A new service for each push, created through Robolectric so that onCreate has run before the
    // message arrives.
    FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
    service.onMessageReceived(message(pairs));
    // Pushes come at different times.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  /**
   * A type 18 push carrying the fine's car number and a price in cents. The tests treat
   * versionCode 116 as kept and 115 as dropped.
   */
  private static void penaltyPush(String versionCode) {
    push("type", "18", "versionCode", versionCode, "title", "Новый штраф", "body", "Штраф 5 МРП",
        "penaltyCarNumber", "123ABC02", "penaltyPriceInCents", "277800");
  }

  /**
   * A type 24 push without versionCode, whose click_action, url and pageTitle make its
   * notification open the promo page.
   */
  private static void promoPush() {
    push("type", "24", "title", "Акция", "body", "Скидка на шины", "click_action", "openPromoUrlActivity",
        "pageTitle", "Промо шины", "url", "https://okauto.kz/promo", "prefix", "tires");
  }

  /** The posted notifications, the oldest first. */
  private static List<Notification> statusBar() {
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    // Sorted by Notification.when, and push idles 50 ms after each message, so this order follows
    // the order of the pushes.
    posted.sort(Comparator.comparingLong(notification -> notification.when));
    return posted;
  }

  /** Runs the main looper until the condition holds; Room writes on AsyncTask's threads. */
  private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // Up to 200 rounds of 25 ms, about five seconds, each draining the main looper so that stored
    // changes reach the views. The final assert fails the test if the condition never held.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  private static MainActivity notificationsTab() {
    // setup takes the activity through to resume before the tab is switched.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view))
        .setSelectedItemId(R.id.navigation_notification);
    // Runs what the tab switch posted to the main looper, so the tab's views exist when the
    // activity is returned.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static Integer badge(MainActivity main) {
    BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_view);
    // Returns null when the item has no badge, which keeps "no badge" apart from a zero count.
    return navigation.getBadge(R.id.navigation_notification) == null
        ? null : navigation.getBadge(R.id.navigation_notification).getNumber();
  }

  /** The cards of today's list, each by its title. */
  private static List<View> cards(MainActivity main) {
    // Reads the RecyclerView's current child views in layout order.
    RecyclerView list = main.findViewById(R.id.todayNotificaitonsContainer);
    List<View> cards = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      cards.add(list.getChildAt(i));
    }
    return cards;
  }

  private static List<String> titles(MainActivity main) {
    List<String> titles = new ArrayList<>();
    for (View card : cards(main)) {
      titles.add(((TextView) card.findViewById(R.id.notificationTitle)).getText().toString());
    }
    return titles;
  }

  private static View card(MainActivity main, String title) {
    // cards and titles read the list in the same order, so the index matches. An unknown title
    // gives -1 and get throws.
    return cards(main).get(titles(main).indexOf(title));
  }

  @Test
  public void pushesAreStoredNotifiedCountedAndListedUntilViewed() throws Exception {
    // The penalty is pushed first, so statusBar puts it at index 0 and the promo at 1.
    penaltyPush("116");
    promoPush();
    assertEquals(2, statusBar().size());
    assertEquals("Новый штраф", statusBar().get(0).extras.getString(Notification.EXTRA_TITLE));
    // Tapping the promo's notification opens the promo page with the pushed data.
    Intent tapped = shadowOf(statusBar().get(1).contentIntent).getSavedIntent();
    // Resolving through the package manager finds the activity that would receive the saved
    // intent, whether the intent names a class or an action.
    assertEquals(OpenPromoUrlActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(tapped, 0).activityInfo.name);
    assertEquals("https://okauto.kz/promo", tapped.getStringExtra("url"));
    assertEquals("Промо шины", tapped.getStringExtra("pageTitle"));

    MainActivity main = notificationsTab();
    // Newest first: the promo, pushed second, is on top.
    idleUntil(() -> titles(main).equals(Arrays.asList("Акция", "Новый штраф")));
    // The badge counts both unviewed items.
    idleUntil(() -> Integer.valueOf(2).equals(badge(main)));

    // Leaving the tab marks what it showed as viewed.
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_home);
    // The badge goes away only after the viewed state has been stored, so this is polled.
    idleUntil(() -> badge(main) == null);
  }

  @Test
  public void eachCardsActionOpensItsScreenAndTheMenuDeletesIt() throws Exception {
    penaltyPush("116");
    promoPush();
    MainActivity main = notificationsTab();
    idleUntil(() -> titles(main).size() == 2);

    // Clicking the card's action starts an activity, which the activity's shadow records.
    card(main, "Новый штраф").findViewById(R.id.notificationAction).performClick();
    Intent fine = shadowOf(main).getNextStartedActivity();
    assertEquals(ReadOnlyPenaltyActivity.class.getName(), fine.getComponent().getClassName());
    // The penalty card passes the stored push data as JSON in the data extra.
    assertTrue(fine.getStringExtra("data").contains("\"penaltyCarNumber\":\"123ABC02\""));
    // the push named no car mark: the fine still shows its car and price
    ReadOnlyPenaltyActivity penalty = Robolectric.buildActivity(ReadOnlyPenaltyActivity.class, fine).setup().get();
    // The plate "123ABC02" is shown split into three groups. The price is the cents value divided
    // by 100: 277800 cents gives 2 778 with a grouping space.
    assertEquals("123 ABC 02", ((TextView) penalty.findViewById(R.id.carText)).getText().toString());
    assertEquals("2 778 ₸", ((TextView) penalty.findViewById(R.id.price)).getText().toString());

    card(main, "Акция").findViewById(R.id.notificationAction).performClick();
    Intent promo = shadowOf(main).getNextStartedActivity();
    assertEquals(OpenPromoUrlActivity.class.getName(), promo.getComponent().getClassName());
    assertEquals("https://okauto.kz/promo", promo.getStringExtra("url"));
    assertEquals("Промо шины", promo.getStringExtra("pageTitle"));

    // Opening the card's overflow creates a PopupMenu that the shadow exposes, and its listener is
    // called directly with the delete item.
    card(main, "Акция").findViewById(R.id.notificationMoreActions).performClick();
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.deleteNotification));
    // After the delete is stored, only the penalty card remains.
    idleUntil(() -> titles(main).equals(Arrays.asList("Новый штраф")));
  }

  @Test
  public void twoPushesHandledAtTheSameMomentAreBothShown() {
    // Both messages are handled back to back with no looper idling in between, unlike push, and
    // each still posts a notification.
    FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
    service.onMessageReceived(message("type", "24", "title", "Акция", "body", "Скидка на шины"));
    service.onMessageReceived(message("type", "24", "title", "Распродажа", "body", "Скидка на диски"));
    assertEquals(2, statusBar().size());
  }

  @Test
  public void aPushForAnotherVersionCodeIsNeitherStoredNorShown() throws Exception {
    // versionCode 115 is not the kept 116, so no notification is posted.
    penaltyPush("115");
    assertEquals(0, statusBar().size());

    promoPush(); // no versionCode: kept
    MainActivity main = notificationsTab();
    // Only the promo is listed, which shows the dropped penalty was never stored either.
    idleUntil(() -> titles(main).equals(Arrays.asList("Акция")));
  }

  @Test
  public void aTypeWithoutItsOwnCaseOpensItsClickActionWithTheDefaultExtras() {
    // Type 99 has no case of its own, so its notification uses click_action as the intent's action
    // and fills the default extras.
    push("type", "99", "title", "Обновление", "body", "Новая версия", "click_action", "showNotificationLog",
        "isUpdate", "true");

    Intent opens = shadowOf(statusBar().get(0).contentIntent).getSavedIntent();
    assertEquals("showNotificationLog", opens.getAction());
    // The default extras here are showNotificationLog and update set to "true", the push's title,
    // and no promo extra.
    assertEquals("true", opens.getStringExtra("showNotificationLog"));
    assertEquals("true", opens.getStringExtra("update"));
    assertEquals("Обновление", opens.getStringExtra("title"));
    assertNull(opens.getStringExtra("promo"));
  }

  @Test
  public void thePromoPageComesBackWithItsPageAndClientsAfterRecreationAndDropsAClosedPopup() {
    promoPush();
    Intent tapped = shadowOf(statusBar().get(0).contentIntent).getSavedIntent();
    // Built from the notification's saved intent, so the activity gets the pushed url and
    // pageTitle.
    ActivityController<OpenPromoUrlActivity> promo = Robolectric.buildActivity(OpenPromoUrlActivity.class, tapped).setup();
    // Puts the promo address into the shadow WebView's history before recreation.
    shadowOf((WebView) promo.get().findViewById(R.id.webview)).pushEntryToHistory("https://okauto.kz/promo");
    // recreate destroys and rebuilds the activity with its saved state, so the page has to come
    // back from that state.
    promo.recreate();
    WebView webView = promo.get().findViewById(R.id.webview);
    // The rebuilt WebView's current history entry is the promo page again.
    assertEquals("https://okauto.kz/promo", webView.copyBackForwardList().getCurrentItem().getUrl());

    // A popup the page opens sits over it until the page closes it.
    ViewGroup container = promo.get().findViewById(R.id.container);
    int views = container.getChildCount();
    // A Message holding a WebViewTransport is the form onCreateWindow receives for a new window.
    Message opened = Message.obtain(new Handler(Looper.getMainLooper()));
    opened.obj = webView.new WebViewTransport();
    WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
    // Arguments: not a dialog, opened by a user gesture.
    chrome.onCreateWindow(webView, false, true, opened);
    // The popup's WebView is added as the container's last child.
    assertEquals(views + 1, container.getChildCount());
    // Closing hands that same child back, and it is removed.
    chrome.onCloseWindow((WebView) container.getChildAt(views));
    assertEquals(views, container.getChildCount());

    // The page's close link still closes the screen.
    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://okauto.kz/closepromourl");
    // The closepromourl address makes shouldOverrideUrlLoading finish the activity.
    assertTrue(promo.get().isFinishing());
  }
}

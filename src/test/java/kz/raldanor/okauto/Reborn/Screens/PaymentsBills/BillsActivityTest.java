/*
 * Runs the bills screen against a local backend under Robolectric. Each test starts the server,
 * points the app at it through the okauto.backend system property, and builds BillsActivity. The
 * first test puts one succeeded payment into the shared server state, waits for the list, checks
 * its row, opens the receipt fragment, and follows its PDF and support buttons. The second test
 * relies on a fresh server having no history. The private helpers pump the paused main looper,
 * because loading finishes on other threads and posts its results back to it.
 */
package kz.raldanor.okauto.Reborn.Screens.PaymentsBills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.iid.FirebaseInstanceId;
import java.time.Duration;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.server.BackendServer;
import kz.raldanor.okauto.server.BackendState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillsActivityTest {

  /**
   * A new server is started for every test, so a payment seeded in one test never reaches another.
   */
  private BackendServer server;

  @Before
  public void startServer() throws Exception {
    server = BackendServer.start();
    System.setProperty("okauto.backend", server.baseUrl);
  }

  @After
  public void stopServer() {
    // The property is cleared so no later test picks up this server's URL after it stops.
    System.clearProperty("okauto.backend");
    server.stop();
  }

  @Test
  public void historyListsTheServersBillsAndABillOpensItsReceipt() {
    BackendState.Payment payment;
    // Seeding happens while holding the state's monitor, because the server handles requests on
    // its own threads.
    synchronized (server.state) {
      // The payment is created under the token from the same FirebaseInstanceId the app reads, so
      // the activity's history request sees it.
      payment = server.state.payment("PENALTY", "ALFA", FirebaseInstanceId.getInstance().getToken());
      payment.penaltyIds.add("5001");
      // 34 700 cents is the 347 ₸ commission asserted on the receipt below.
      payment.feeInCents = 34700;
      payment.status = "SUCCEEDED";
    }
    BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();

    View listHolder = activity.findViewById(R.id.billsListHolder);
    // The list holder turns visible only once the history has arrived, so waiting on it means the
    // adapter is filled.
    await(listHolder);
    RecyclerView list = activity.findViewById(R.id.billsListContainer);
    assertEquals(1, list.getAdapter().getItemCount());
    View row = list.getChildAt(0);
    assertEquals("13 890 ₸", text(row, R.id.price));
    assertEquals("Асанов Ерлан", text(row, R.id.name));
    assertEquals("900101300001", text(row, R.id.iin));

    // The click swaps in the receipt fragment through work posted to the main looper, so idle()
    // has to run before the checks.
    row.performClick();
    idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BillDetailFragment);
    assertEquals("Квитанция", activity.getTitle().toString());
    assertEquals("ФИО: Асанов Ерлан", text(activity.getWindow().getDecorView(), R.id.fullName));
    assertEquals("Номер квитанции: " + payment.id, text(activity.getWindow().getDecorView(), R.id.paymentId));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.alfa_stamp_holder).getVisibility());
    // The sum is the fine's price; the total adds the commission.
    assertEquals("Сумма: 13 890 ₸", text(activity.getWindow().getDecorView(), R.id.price));
    assertEquals("Комиссия: 347 ₸", text(activity.getWindow().getDecorView(), R.id.paymentCommission));
    // The total is 13 890 + 347 = 14 237, shown as bare digits without the spacing or ₸ of the
    // other fields.
    assertEquals("14237", text(activity.getWindow().getDecorView(), R.id.priceTotal));

    activity.findViewById(R.id.generatePDF).performClick();
    // getNextStartedActivity pops the intent, so the later call sees only what the support button
    // started.
    Intent receipt = shadowOf(activity).getNextStartedActivity();
    String url = receipt.getDataString();
    assertTrue(url, url.startsWith(server.baseUrl + "/legacy/payment/receipt.pdf?token="));
    assertTrue(url, url.endsWith("&paymentId=" + payment.id));

    activity.findViewById(R.id.paymentInfo).performClick();
    // The support button starts a chooser, and the mailto intent sits inside it as EXTRA_INTENT.
    Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("mailto:", email.getDataString());
    assertEquals("support@carpay.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
  }

  @Test
  public void anEmptyHistoryShowsTheEmptyState() {
    // No payment is seeded, so the fresh server returns an empty history.
    BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();

    View empty = activity.findViewById(R.id.billsEmptyLayout);
    await(empty);
    // Once the empty layout shows, both the list and the loading shimmer must be gone.
    assertEquals(View.GONE, activity.findViewById(R.id.billsListHolder).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private static void idle() {
    // idleFor advances the paused looper's clock by 500 ms, so delayed posts run as well as those
    // already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /**
   * Polls for at most 10 s of wall time, and Thread.yield lets background threads progress between
   * idles. If the view never shows, the final assert fails the test.
   */
  private static void await(View view) {
    long end = System.currentTimeMillis() + 10_000;
    while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
      idle();
      Thread.yield();
    }
    idle();
    assertEquals(View.VISIBLE, view.getVisibility());
  }
}

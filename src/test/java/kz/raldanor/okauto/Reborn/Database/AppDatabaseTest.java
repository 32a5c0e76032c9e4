/*
 * Opens the app's Room database and checks its schema version and identity hash. It then runs each
 * DAO's queries against rows whose timestamps fix the expected order. Writes and plain queries go
 * through io, a single-thread executor, because Room rejects them on the main thread. LiveData
 * queries go through value(), which observes until the first result is posted to the main looper.
 * The DAOs are exercised one after another on the same database, and each block uses only the rows
 * it inserted.
 */
package kz.raldanor.okauto.Reborn.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.CarDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.IinDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InspectionDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.InsuranceSaleDAO;
import kz.raldanor.okauto.Reborn.Database.DatabaseAccessObjects.NotificationDAO;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Inspection;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Insurance;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.InsuranceSale;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;
import kz.raldanor.okauto.Reborn.Database.RoomDatabases.AppDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

  // Room refuses queries on the main thread, which is the test's thread here.
  private final ExecutorService io = Executors.newSingleThreadExecutor();

  @After
  public void tearDown() {
    // shutdownNow ends the executor's thread after each test.
    io.shutdownNow();
  }

  @Test
  public void freshDatabaseAtVersion13AndEveryDaoHonoursItsQueries() throws Exception {
    AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    SupportSQLiteDatabase sqlite = db.getOpenHelper().getWritableDatabase();
    // The version opened is the one the database class declares, 13.
    assertEquals(13, sqlite.getVersion());
    // Room stores its schema's identity hash in row 42 of room_master_table. Pinning the hash here
    // makes any schema change fail this test.
    try (Cursor c = sqlite.query("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
      c.moveToFirst();
      assertEquals("746e3e7b149dbb9f2418384c0a7069e0", c.getString(0));
    }

    NotificationDAO notifications = db.notificationDAO();
    Notification yesterday = notification("old", false, 1_000L);
    Notification today = notification("new", true, 3_000L);
    io(() -> { notifications.insert(yesterday); notifications.insert(today); });
    // Newest first: "new" was created at 3000 ms and "old" at 1000 ms.
    assertEquals(Arrays.asList("new", "old"), titles(value(notifications.getAllNotifications())));
    // With a cut-off of 2000 ms, the recent query returns the row created before it, and the today
    // query below returns the row created after it.
    assertEquals(Arrays.asList("old"), titles(value(notifications.getRecentNotifications(new Date(2_000L)))));
    assertEquals(Arrays.asList("new"), titles(value(notifications.getTodaysNotifications(new Date(2_000L)))));
    // Only "old" is unviewed, so the count is 1.
    assertEquals(Integer.valueOf(1), value(notifications.getUnviewedNotificationsCount()));

    IinDAO iins = db.iinDAO();
    io(() -> {
      iins.insert(iin("111", false, 1_000L));
      iins.insert(iin("222", true, 500L));
      iins.insert(iin("333", false, 2_000L));
    });
    // Own IINs come first, then the rest by lastChecked, newest first. 222 is own; 333 (2000 ms)
    // comes before 111 (1000 ms).
    assertEquals(Arrays.asList("222", "333", "111"), iinNumbers(value(iins.getAllIins())));
    // getOwnIin and isIinExists return counts, so each is 1 here.
    assertEquals(Integer.valueOf(1), io(() -> iins.getOwnIin()));
    assertEquals(Integer.valueOf(1), io(() -> iins.isIinExists("333")));
    Iin verified = value(iins.getByIin("333"));
    verified.setVerified(true);
    verified.setIdNumber("ID1");
    // The steps run in order on one thread. The update stores verified and ID1, then
    // dropIdNumberAuth resets both for 333, and removeOwnIin clears the own flag.
    io(() -> { iins.update(verified); iins.dropIdNumberAuth("333"); iins.removeOwnIin(); });
    Iin dropped = value(iins.getByIin("333"));
    assertEquals(Boolean.FALSE, dropped.getVerified());
    assertNull(dropped.getIdNumber());
    // After removeOwnIin, no IIN counts as own.
    assertEquals(Integer.valueOf(0), io(() -> iins.getOwnIin()));

    CarDAO cars = db.carDAO();
    Car first = new Car("111AAA01", "TP1", null);
    first.setCreatedAt(new Date(1_000L));
    Car second = new Car("222BBB02", null, new Date(5L));
    second.setCreatedAt(new Date(2_000L));
    io(() -> { cars.insert(first); cars.insert(second); });
    List<Car> allCars = value(cars.getAllCars());
    // Newest created first. The second car also shows that lastChecked survives storage as the
    // same Date(5).
    assertEquals(Arrays.asList("222BBB02", "111AAA01"), Arrays.asList(allCars.get(0).getCarNumber(), allCars.get(1).getCarNumber()));
    assertEquals(new Date(5L), allCars.get(0).getLastChecked());
    assertEquals("TP1", value(cars.getCarByCarNumber("111AAA01")).getCarTechpassport());
    // A car number that was never inserted gives a count of 0.
    assertEquals(Integer.valueOf(0), io(() -> cars.isCarExists("999ZZZ09")));

    InsuranceDAO insurances = db.insuranceDAO();
    io(() -> { insurances.insert(insurance("111AAA01", 1_000L)); insurances.insert(insurance("222BBB02", 2_000L)); });
    List<Insurance> allInsurances = value(insurances.getAllInsurances());
    // Newest created first among the two insurances.
    assertEquals("222BBB02", allInsurances.get(0).getCarNumber());
    assertEquals(2, allInsurances.size());

    InspectionDAO inspections = db.inspectionDAO();
    io(() -> {
      inspections.insert(inspection("111AAA01", "RATE_AWAIT", false, 1_000L));
      inspections.insert(inspection("222BBB02", "RATE_AWAIT", true, 2_000L));
      inspections.insert(inspection("333CCC03", "DONE", false, 3_000L));
    });
    assertEquals(3, value(inspections.getAllInspections()).size());
    // The list is newest first, so 333CCC03 (3000 ms) leads.
    assertEquals("333CCC03", value(inspections.getAllInspections()).get(0).getCarNumber());
    // Of the two RATE_AWAIT rows, the one created at 2000 ms is returned. It is also the only
    // promoted row.
    assertEquals("222BBB02", value(inspections.getRateAwaitInspection("RATE_AWAIT")).getCarNumber());
    assertEquals("222BBB02", value(inspections.getPromotedInspection()).getCarNumber());
    // Deleting the promoted row removes 222BBB02. The RATE_AWAIT delete then removes the only such
    // row left, 111AAA01.
    io(() -> { inspections.deletePromotedInspections(); inspections.deleteLastRateAwaitInspection("RATE_AWAIT"); });
    assertEquals("333CCC03", value(inspections.getAllInspections()).get(0).getCarNumber());
    // Only 333CCC03, the DONE row, remains.
    assertEquals(1, value(inspections.getAllInspections()).size());

    InsuranceSaleDAO sales = db.insuranceSaleDAO();
    io(() -> {
      sales.insert(sale(Boolean.FALSE, 1_000L));
      sales.insert(sale(Boolean.TRUE, 3_000L));
      sales.insert(sale(Boolean.FALSE, 2_000L));
    });
    List<InsuranceSale> allSales = value(sales.getAllInsurances());
    // All sales are listed newest first, paid or not.
    assertEquals(Arrays.asList(new Date(3_000L), new Date(2_000L), new Date(1_000L)),
        Arrays.asList(allSales.get(0).getCreatedAt(), allSales.get(1).getCreatedAt(), allSales.get(2).getCreatedAt()));
    InsuranceSale request = value(sales.getInsuranceSaleRequest());
    // The request is the unpaid sale created at 2000 ms; the paid one at 3000 ms is newer but is
    // passed over.
    assertEquals(new Date(2_000L), request.getCreatedAt());
    // The car and IIN lists stored with a sale come back with it.
    assertEquals("111AAA01", request.getCarList().get(0).getCarNumber());
    assertEquals("444", request.getIinList().get(0).getIin());
  }

  /**
   * Lets a void lambda throw checked exceptions, which Runnable does not allow.
   */
  private interface Work {
    void run() throws Exception;
  }

  private void io(Work work) throws Exception {
    // Wrapped in a Callable that returns null, so submit keeps the exception. get() blocks until
    // the work is done and rethrows any failure wrapped in an ExecutionException.
    io.submit(() -> { work.run(); return null; }).get();
  }

  /**
   * Java picks this overload for a lambda whose body is an expression returning a value, such as a
   * count query.
   */
  private <T> T io(Callable<T> work) throws Exception {
    return io.submit(work).get();
  }

  /** The first value the LiveData delivers: Room queries on its own thread and posts to the main looper. */
  private static <T> T value(LiveData<T> live) throws InterruptedException {
    List<T> seen = new ArrayList<>();
    Observer<T> observer = seen::add;
    live.observeForever(observer);
    for (int i = 0; i < 500 && seen.isEmpty(); i++) {
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The observer is removed so the LiveData stops watching the table once the value is taken.
    live.removeObserver(observer);
    return seen.get(0);
  }

  private static Notification notification(String title, boolean viewed, long createdAt) {
    Notification n = new Notification(1, title, "body", null);
    n.setViewed(viewed);
    n.setCreatedAt(new Date(createdAt));
    return n;
  }

  private static List<String> titles(List<Notification> list) {
    List<String> titles = new ArrayList<>();
    for (Notification n : list) titles.add(n.getTitle());
    return titles;
  }

  private static Iin iin(String number, boolean own, long lastChecked) {
    Iin iin = new Iin(number);
    iin.setOwn(own);
    iin.setLastChecked(new Date(lastChecked));
    return iin;
  }

  private static List<String> iinNumbers(List<Iin> list) {
    List<String> numbers = new ArrayList<>();
    for (Iin iin : list) numbers.add(iin.getIin());
    return numbers;
  }

  private static Insurance insurance(String carNumber, long createdAt) {
    Insurance insurance = new Insurance();
    insurance.setCarNumber(carNumber);
    insurance.setCreatedAt(new Date(createdAt));
    return insurance;
  }

  private static Inspection inspection(String carNumber, String status, boolean promoted, long createdAt) {
    // The second argument is built from the car number, so each inspection row gets a distinct
    // value.
    Inspection inspection = new Inspection(carNumber, "I-" + carNumber, status);
    inspection.setPromoted(promoted);
    inspection.setCreatedAt(new Date(createdAt));
    return inspection;
  }

  private static InsuranceSale sale(Boolean paid, long createdAt) {
    InsuranceSale sale = new InsuranceSale();
    // Every sale holds car 111AAA01 and IIN 444, which the request assertions read back.
    sale.setCarList(new ArrayList<>(Arrays.asList(new Car("111AAA01", "", new Date()))));
    sale.setIinList(new ArrayList<>(Arrays.asList(new Iin("444"))));
    sale.setPaid(paid);
    sale.setCreatedAt(new Date(createdAt));
    return sale;
  }
}

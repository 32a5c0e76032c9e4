/*
 * Exercises the insurance sale flow of MainActivity end to end by tapping through its real dialogs
 * and sheets. The flow covers adding cars and drivers, reading the server-calculated price,
 * paying, reaching the completion URL, restoring a saved draft, filling the lists from a type-25
 * push, rejecting bad input and surviving recreation. open records every controller in opened so
 * that tearDown can destroy the screens. addCar, addDriver and calculate script the user's steps,
 * and awaitUntil spins the main looper while server replies arrive on other threads. setUp resets
 * process-wide singletons by reflection before each test so that they follow the current
 * application and the current Koin client.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.apollographql.apollo.ApolloClient;
import com.google.firebase.messaging.RemoteMessage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kz.raldanor.okauto.FirebaseServices.FirebaseMessagingService;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.SuccessPaymentActivity;
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider;
import kz.raldanor.okauto.Reborn.MainActivity;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.ViewerGQLRepository;
import kz.raldanor.okauto.Reborn.Screens.Components.CarSubmitDialog.CarSubmitFragmentDialog;
import kz.raldanor.okauto.Reborn.Screens.Components.DriverFeaturesDialog.DriverFeaturesDialog;
import kz.raldanor.okauto.Reborn.Screens.Components.DriverSubmitDialog.DriverSubmitDialogFragment;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.InsuranceCalculateResultBottomFragment;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.InsuranceSaleAboutActivity;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.InsuranceSaleFragment;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.OrderInsuranceWebViewActivity;
import kz.raldanor.okauto.server.BackendServer;
import kz.raldanor.okauto.server.BackendState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The insurance tab (jobs 15-17, 40-42) against the stand-in server: cars and drivers through their
 * dialogs, the server's price in the result sheet, the order page's result screen, the draft in Room, the
 * type-25 push.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSaleTest {

  private BackendServer server;
  /**
   * Activities are appended in creation order, whether built by open or directly by a test. The
   * recreation test relies on index 0 being its MainActivity.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    server = BackendServer.start();
    // The property is set before any screen is built, so the app's calls in this test go to this
    // server's base URL.
    System.setProperty("okauto.backend", server.baseUrl);
    // Process-wide singletons that keep the first test's application or client, as a new process
    // would not: the view-model factory (so Room stays in the former test's files) and
    // ViewerGQLRepository.
    Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
    // setAccessible is needed because sInstance is not public. Nulling it makes the next
    // AndroidViewModel request build a new factory for the current application.
    factory.setAccessible(true);
    factory.set(null, null);
    // The viewer repository is a singleton reached through its companion. Its apolloClient and
    // sessionProvider fields are overwritten with the instances Koin provides now.
    ViewerGQLRepository viewer = ViewerGQLRepository.Companion.getInstance();
    set(viewer, "apolloClient", KoinJavaComponent.get(ApolloClient.class));
    set(viewer, "sessionProvider", KoinJavaComponent.get(ApolloActionProvider.class));
  }

  @After
  public void tearDown() {
    // the screens end with the test, and with them their observers of the process-wide viewer
    for (ActivityController<?> controller : opened) {
      controller.pause().stop().destroy();
    }
    System.clearProperty("okauto.backend");
    server.stop();
  }

  @Test
  public void theSheetShowsTheServersPriceForTheCarsAndDriversAndPayOpensThePage() {
    // The "showInsuranceSale" action selects the insurance tab, and open adds the MainActivity
    // component to the intent.
    MainActivity main = open(new Intent("showInsuranceSale"));
    addCar(main, "123ABC02");
    addDriver(main, "900101300001", R.id.moreThanTwoYears);
    ((EditText) main.findViewById(R.id.inputPhone)).setText("+7 (701) 123-45-67");
    // no phone is verified: the typed one gets no verified mark
    assertEquals(View.INVISIBLE, main.findViewById(R.id.insurance_sale_phone_confirmed).getVisibility());

    // calculate taps the button and waits for the result sheet. For one car and one driver with
    // more than two years of experience, the server's price is 15 000 ₸ and the total is 13 500 ₸.
    InsuranceCalculateResultBottomFragment sheet = calculate(main);
    assertEquals("15 000 ₸", text(sheet.requireView(), R.id.price));
    assertEquals("13 500 ₸", text(sheet.requireView(), R.id.totalPrice));
    // Dismissing the sheet marks it as removing. find skips removing fragments, so the next
    // calculate waits for a new sheet instead of returning this one.
    sheet.dismiss();

    // the driver's row opens the features dialog again; less experience costs more
    RecyclerView drivers = main.findViewById(R.id.selectedDriversContainer);
    drivers.getChildAt(0).performClick();
    DriverFeaturesDialog features = await(main.getSupportFragmentManager(), DriverFeaturesDialog.class);
    features.requireView().findViewById(R.id.lessThanTwoYears).performClick();
    features.requireView().findViewById(R.id.saveDriverFeatures).performClick();
    // The same car recalculated with the driver set to less than two years must price at 21 000 ₸.
    sheet = calculate(main);
    assertEquals("21 000 ₸", text(sheet.requireView(), R.id.price));

    sheet.requireView().findViewById(R.id.payButton).performClick();
    // The pay tap must first make the app create the payment on the server and then start the
    // order page, so the test waits for that start.
    awaitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent page = shadowOf(main).getNextStartedActivity();
    assertEquals(OrderInsuranceWebViewActivity.class.getName(), page.getComponent().getClassName());
    // This test has created exactly one payment, so the first value in the map is it.
    BackendState.Payment payment = server.state.payments.values().iterator().next();
    assertEquals(server.state.formUrl(payment), page.getStringExtra("formUrl"));
    // 1 890 000 cents is 18 900 ₸.
    assertEquals(1890000, payment.amountInCents);

    // the page lands on the completion URL: a paid insurance opens the success screen, which keeps its order number
    payment.status = "SUCCEEDED";
    // The server's payment is marked succeeded, with a paid time, before the page reaches the
    // completion URL, so the app's status check finds a paid order.
    payment.paidAt = BackendState.now();
    // The order activity is built from the intent that main started, so it carries the same
    // formUrl.
    ActivityController<OrderInsuranceWebViewActivity> order = Robolectric.buildActivity(OrderInsuranceWebViewActivity.class, page).setup();
    opened.add(order);
    WebView web = order.get().findViewById(R.id.webview);
    // Calling shouldOverrideUrlLoading and then onPageFinished on the client the activity
    // installed replays a WebView navigating to the completion URL.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.state.completionUrl(payment));
    shadowOf(web).getWebViewClient().onPageFinished(web, server.state.completionUrl(payment));
    awaitUntil(() -> shadowOf(order.get()).peekNextStartedActivity() != null);
    assertEquals(SuccessPaymentActivity.class.getName(), shadowOf(order.get()).getNextStartedActivity().getComponent().getClassName());
    // After starting the success screen, the order page must finish itself.
    assertTrue(order.get().isFinishing());
    // The success screen is built and set up. The next assertion reads the order number it kept in
    // the UserData preferences.
    opened.add(Robolectric.buildActivity(SuccessPaymentActivity.class).setup());
    // The preference holds the server's payment id as a string.
    assertEquals(String.valueOf(payment.id), main.getSharedPreferences("UserData", Context.MODE_PRIVATE)
        .getString("insurancePaymentOrderNumber", null));
  }

  @Test
  public void theDraftIsKeptInTheDatabase() {
    MainActivity main = open(new Intent("showInsuranceSale"));
    addCar(main, "777KZX01");
    addDriver(main, "850505400002", R.id.moreThanTwoYears);

    // A second MainActivity in the same process must load, from Room, the draft that the first
    // screen saved.
    MainActivity again = open(new Intent("showInsuranceSale"));
    // The draft arrives asynchronously. rows reads 0 while the holder is hidden, so this waits for
    // one visible driver row.
    awaitUntil(() -> rows(again, R.id.selectedDriversContainer) == 1);
    assertEquals("777KZX01", text(again.findViewById(R.id.selectedCarsContainer), R.id.selectedItemTitle));
    assertEquals("850505400002", text(again.findViewById(R.id.selectedDriversContainer), R.id.selectedItemTitle));
  }

  @Test
  public void aType25PushFillsCarsAndDriversFromTheViewer() {
    MainActivity main = open(new Intent("showInsuranceSale"));
    addCar(main, "123ABC02");
    // addCar made the server create the app's viewer and save its plate, so the only viewer in the
    // state belongs to the app.
    BackendState.Viewer viewer = server.state.viewers.values().iterator().next();
    assertEquals("123ABC02", viewer.cars.get(0).number);
    // This car and this driver are added on the server side only. The push is their only path into
    // the app's lists.
    server.state.carCreate(viewer, "555DEF13");
    server.state.driverCreate(viewer, "770707300003");

    // The bundle has the shape of an FCM data message; RemoteMessage exposes these keys as its
    // data map.
    Bundle data = new Bundle();
    data.putString("type", "25");
    data.putString("title", "Страховка");
    data.putString("body", "Оформите ОГПО");
    data.putString("channelId", "general");
    data.putString("channelName", "Уведомления");
    // carNumbers and iinNumbers carry JSON arrays of strings.
    data.putString("carNumbers", "[\"555DEF13\"]");
    data.putString("iinNumbers", "[\"770707300003\"]");
    // The service is created through Robolectric and handed the message directly. It posts a
    // notification whose content intent is read back below.
    Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    // getSavedIntent returns the Intent wrapped in the notification's PendingIntent.
    Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

    // Opening that intent must list only the pushed car and driver, not the 123ABC02 added
    // earlier.
    MainActivity filled = open(opens);
    awaitUntil(() -> rows(filled, R.id.selectedDriversContainer) == 1);
    assertEquals(1, rows(filled, R.id.selectedCarsContainer));
    assertEquals("555DEF13", text(filled.findViewById(R.id.selectedCarsContainer), R.id.selectedItemTitle));
    assertEquals("770707300003", text(filled.findViewById(R.id.selectedDriversContainer), R.id.selectedItemTitle));
  }

  @Test
  public void withTwoDriversNoSecondCarCanBeAdded() {
    MainActivity main = open(new Intent("showInsuranceSale"));
    addCar(main, "123ABC02");
    // With one car and no driver, the add-car button is still shown.
    assertEquals(View.VISIBLE, main.findViewById(R.id.addNewCar).getVisibility());
    addDriver(main, "900101300001", R.id.moreThanTwoYears);
    addDriver(main, "850505400002", R.id.lessThanTwoYears);
    // Once a second driver is added, the add-car button must be hidden while the add-driver button
    // stays visible.
    awaitUntil(() -> main.findViewById(R.id.addNewCar).getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, main.findViewById(R.id.addNewDriver).getVisibility());
  }

  @Test
  public void anIncompletePlateOrIinIsNotAccepted() {
    MainActivity main = open(new Intent("showInsuranceSale"));
    // With no cars yet, pickCar opens the submit dialog at once.
    main.findViewById(R.id.pickCar).performClick();
    CarSubmitFragmentDialog car = await(main.getSupportFragmentManager(), CarSubmitFragmentDialog.class);
    ((EditText) car.requireView().findViewById(R.id.carNumber)).setText("1");
    // A one-character plate is refused. A single idle pass is enough for the message, and the
    // server's viewer still has no car.
    car.requireView().findViewById(R.id.saveCarNumber).performClick();
    idle();
    assertEquals(main.getString(R.string.incorrectCarNumber), text(car.requireView(), R.id.carCheckResult));
    assertTrue(server.state.viewers.values().iterator().next().cars.isEmpty());
    car.dismiss();

    main.findViewById(R.id.pickDriver).performClick();
    DriverSubmitDialogFragment driver = await(main.getSupportFragmentManager(), DriverSubmitDialogFragment.class);
    ((EditText) driver.requireView().findViewById(R.id.driverIin)).setText("90010130");
    driver.requireView().findViewById(R.id.saveDriverIin).performClick();
    // An 8-digit IIN must show the 12-digit message while the dialog stays added and the pick
    // button stays visible.
    awaitUntil(() -> text(driver.requireView(), R.id.iinCheckResult).equals("ИИН должен состоять из 12 цифр"));
    assertTrue(driver.isAdded());
    assertEquals(View.VISIBLE, main.findViewById(R.id.pickDriver).getVisibility());
  }

  @Test
  public void theAboutPageButtonOpensTheInsuranceTab() {
    ActivityController<InsuranceSaleAboutActivity> controller = Robolectric.buildActivity(InsuranceSaleAboutActivity.class).setup();
    opened.add(controller);
    InsuranceSaleAboutActivity about = controller.get();
    about.findViewById(R.id.requestInsurance).performClick();
    Intent next = shadowOf(about).getNextStartedActivity();
    assertEquals("showInsuranceSale", next.getAction());
    // The intent carries only an action, so resolving it through the package manager checks that
    // MainActivity's manifest entry handles showInsuranceSale.
    assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(next, 0).activityInfo.name);
  }

  @Test
  public void theAddAndFeaturesDialogsCloseWhenTheSystemRecreatesTheScreen() {
    MainActivity main = open(new Intent("showInsuranceSale"));
    // open stored this MainActivity's controller first, so index 0 is its controller.
    ActivityController<?> controller = opened.get(0);
    main.findViewById(R.id.addNewCar).performClick();
    await(main.getSupportFragmentManager(), CarSubmitFragmentDialog.class);
    main.findViewById(R.id.addNewDriver).performClick();
    await(main.getSupportFragmentManager(), DriverSubmitDialogFragment.class);
    // recreate destroys the activity and rebuilds it from saved state. The restored fragment
    // manager must not bring the open add dialogs back.
    controller.recreate();
    FragmentManager recreated = ((MainActivity) controller.get()).getSupportFragmentManager();
    awaitUntil(() -> find(recreated, CarSubmitFragmentDialog.class) == null && find(recreated, DriverSubmitDialogFragment.class) == null);

    // main is read again because recreate destroyed the earlier instance.
    main = (MainActivity) controller.get();
    main.findViewById(R.id.addNewDriver).performClick();
    DriverSubmitDialogFragment dialog = await(recreated, DriverSubmitDialogFragment.class);
    ((EditText) dialog.requireView().findViewById(R.id.driverIin)).setText("900101300001");
    dialog.requireView().findViewById(R.id.saveDriverIin).performClick();
    // A valid IIN moves on to the features dialog, which must also be gone after the next
    // recreate.
    await(recreated, DriverFeaturesDialog.class);
    controller.recreate();
    FragmentManager again = ((MainActivity) controller.get()).getSupportFragmentManager();
    awaitUntil(() -> find(again, DriverFeaturesDialog.class) == null);
  }

  // ---- the user's steps

  private MainActivity open(Intent intent) {
    // setClass keeps the caller's action and extras and targets MainActivity, so both action
    // intents and the push's saved intent open the same screen.
    intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    opened.add(controller);
    // Idling runs the work that setup posted to the main looper before the test reads any views.
    idle();
    return controller.get();
  }

  /** The pick sheet (or, with no cars yet, the submit dialog at once): a typed plate is saved. */
  private void addCar(MainActivity main, String plate) {
    // The starting count lets the final wait require exactly one new row. For example, 0 rows
    // before means 1 row after.
    int before = rows(main, R.id.selectedCarsContainer);
    View pick = main.findViewById(R.id.pickCar);
    (pick.getVisibility() == View.VISIBLE ? pick : main.findViewById(R.id.addNewCar)).performClick();
    FragmentManager fm = main.getSupportFragmentManager();
    // Waits for either the submit dialog or the "carPick" sheet with its list shown. && binds
    // tighter than ||, so the sheet's view is read only when the sheet exists.
    awaitUntil(() -> find(fm, CarSubmitFragmentDialog.class) != null || fm.findFragmentByTag("carPick") != null
        && fm.findFragmentByTag("carPick").requireView().findViewById(R.id.carPickerContainer).getVisibility() == View.VISIBLE);
    // If the pick sheet opened instead, its submitNewCar button leads to the submit dialog.
    if (find(fm, CarSubmitFragmentDialog.class) == null) {
      fm.findFragmentByTag("carPick").requireView().findViewById(R.id.submitNewCar).performClick();
    }
    CarSubmitFragmentDialog dialog = await(fm, CarSubmitFragmentDialog.class);
    ((EditText) dialog.requireView().findViewById(R.id.carNumber)).setText(plate);
    dialog.requireView().findViewById(R.id.saveCarNumber).performClick();
    // The row appears only after the typed plate has been accepted and the list refreshed.
    awaitUntil(() -> rows(main, R.id.selectedCarsContainer) == before + 1);
  }

  /** The driver by IIN, then its experience in the features dialog. */
  private void addDriver(MainActivity main, String iin, int experience) {
    int before = rows(main, R.id.selectedDriversContainer);
    View pick = main.findViewById(R.id.pickDriver);
    (pick.getVisibility() == View.VISIBLE ? pick : main.findViewById(R.id.addNewDriver)).performClick();
    FragmentManager fm = main.getSupportFragmentManager();
    awaitUntil(() -> find(fm, DriverSubmitDialogFragment.class) != null || fm.findFragmentByTag("driverPick") != null
        && fm.findFragmentByTag("driverPick").requireView().findViewById(R.id.driverPickerContainer).getVisibility() == View.VISIBLE);
    if (find(fm, DriverSubmitDialogFragment.class) == null) {
      fm.findFragmentByTag("driverPick").requireView().findViewById(R.id.submitNewDriver).performClick();
    }
    DriverSubmitDialogFragment dialog = await(fm, DriverSubmitDialogFragment.class);
    ((EditText) dialog.requireView().findViewById(R.id.driverIin)).setText(iin);
    dialog.requireView().findViewById(R.id.saveDriverIin).performClick();
    // A valid IIN opens the features dialog. experience is the id of the option to tick, such as
    // R.id.moreThanTwoYears.
    DriverFeaturesDialog features = await(fm, DriverFeaturesDialog.class);
    features.requireView().findViewById(experience).performClick();
    features.requireView().findViewById(R.id.saveDriverFeatures).performClick();
    awaitUntil(() -> rows(main, R.id.selectedDriversContainer) == before + 1);
  }

  private InsuranceCalculateResultBottomFragment calculate(MainActivity main) {
    main.findViewById(R.id.calculateInsurance).performClick();
    // The result sheet is shown in the child fragment manager of the fragment in
    // activities_container, not in the activity's own manager.
    Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.activities_container);
    return await(tab.getChildFragmentManager(), InsuranceCalculateResultBottomFragment.class);
  }

  // ---- helpers

  private static int rows(MainActivity main, int list) {
    // A list counts as empty when its parent holder is not visible or it has no adapter. For
    // example, a hidden holder whose adapter has 2 items gives 0.
    View holder = (View) main.findViewById(list).getParent();
    RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(list)).getAdapter();
    return holder.getVisibility() == View.VISIBLE && adapter != null ? adapter.getItemCount() : 0;
  }

  private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
    for (Fragment f : fm.getFragments()) {
      // A dialog that has been dismissed but is still in the manager, or one whose view is not
      // created yet, is skipped. null means none is shown.
      if (type.isInstance(f) && f.getView() != null && !f.isRemoving()) {
        return type.cast(f);
      }
    }
    return null;
  }

  private static <T extends DialogFragment> T await(FragmentManager fm, Class<T> type) {
    // If no dialog appears within the timeout, the assertion in awaitUntil fails before the lookup
    // is repeated.
    awaitUntil(() -> find(fm, type) != null);
    return find(fm, type);
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void awaitUntil(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10_000;
    // Polls for up to 10 seconds, idling the main looper and yielding so that OkHttp threads can
    // deliver replies.
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      idle();
      Thread.yield();
    }
    // The extra idle runs whatever the last check posted, before the final assert and before the
    // caller reads views.
    idle();
    assertTrue(done.getAsBoolean());
  }

  private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
    // getDeclaredField looks only at the runtime class itself, not its superclasses. An unknown
    // name throws NoSuchFieldException.
    Field f = target.getClass().getDeclaredField(field);
    f.setAccessible(true);
    f.set(target, value);
  }
}


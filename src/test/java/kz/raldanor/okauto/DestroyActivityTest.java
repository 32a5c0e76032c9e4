/*
 * Checks under Robolectric that DestroyActivity shows the title and button texts from Remote
 * Config, and that its button opens the app's store page. Before each test a fresh FirebaseApp is
 * initialised with fixed options. The activity is then built, given a theme, run through its
 * lifecycle and clicked, and the intent it starts is inspected.
 */
package kz.raldanor.okauto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DestroyActivityTest {

  @Before
  public void initFirebase() {
    // Remote Config reads its defaults through the FirebaseApp's context.
    FirebaseApp.clearInstancesForTest();
    // Because clearInstancesForTest ran first, this initialisation does not clash with a default
    // app left by an earlier test.
    FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("okauto").build());
  }

  @Test
  public void showsTheRemoteConfigTextsAndItsButtonOpensTheStore() {
    // The controller is built but not yet created, so the theme can still be set before onCreate
    // runs.
    ActivityController<DestroyActivity> controller = Robolectric.buildActivity(DestroyActivity.class);
    // Until the app's theme is in the manifest: the screen sets its own Toolbar as the action bar.
    controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
    // setup takes the activity through create, start, resume and visible, so the views are filled
    // before the assertions.
    DestroyActivity activity = controller.setup().get();

    assertEquals("Эта версия приложения больше не поддерживается", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    assertEquals("Обновить", ((TextView) activity.findViewById(R.id.button)).getText().toString());

    activity.findViewById(R.id.button).performClick();
    // Robolectric records started activities instead of launching them, and this call returns the
    // one the click fired.
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=kz.raldanor.okauto", store.getDataString());
  }
}

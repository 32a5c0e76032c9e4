package kz.raldanor.okauto.Reborn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.InsuranceSaleFragment;
import kz.raldanor.okauto.Reborn.Screens.Notifications.NotificationsFragment;
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresActivity;
import kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity.DefaultBannerActivity;
import kz.raldanor.okauto.server.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The links and intent actions MainActivity is opened with: a dynamic link (the intent's data, as
 * the Firebase stand-in hands it) routes by its first query token; okauto://insurance and the
 * actions select their tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksIntoTheAppTest {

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

  private MainActivity open(Intent intent) {
    // setClass aims the intent at MainActivity while keeping its action and data, which carry the
    // link.
    intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Runs the posted link handling and fragment commits before the result is checked.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private Fragment shown(MainActivity main) {
    return main.getSupportFragmentManager().findFragmentById(R.id.activities_container);
  }

  @Test
  public void aDynamicLinkOpensItsRoute() {
    MainActivity main = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://okauto.page.link/?tires")));
    assertEquals(TiresActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    // The offer token comes first, and the id travels in the androidOfferId parameter.
    main = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://okauto.page.link/?offer&androidOfferId=T2ZmZXI6MQ==")));
    Intent offer = shadowOf(main).getNextStartedActivity();
    assertEquals(DefaultBannerActivity.class.getName(), offer.getComponent().getClassName());
    // The id is passed on unchanged as the offerId extra.
    assertEquals("T2ZmZXI6MQ==", offer.getStringExtra("offerId"));

    main = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://okauto.page.link/?insurance")));
    assertTrue(shown(main) instanceof InsuranceSaleFragment);
  }

  @Test
  public void theInsuranceLinkAndTheNotificationActionSelectTheirTabs() {
    assertTrue(shown(open(new Intent(Intent.ACTION_VIEW, Uri.parse("okauto://insurance")))) instanceof InsuranceSaleFragment);
    // The intent carries only the action string, with no data.
    assertTrue(shown(open(new Intent("showNotificationLog"))) instanceof NotificationsFragment);
  }
}

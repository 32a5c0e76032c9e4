/*
 * Opens DefaultBannerActivity with an offer id against a local backend and checks what it shows.
 * Setup starts the server, points the app at it, and starts Koin with only the core and Apollo
 * modules plus a one-line banner module. open() builds the activity with the id as an extra, then
 * waits until the title fills or the activity finishes. One test reads the title, action bar,
 * content and button of a seeded offer and follows the button. The other passes an id the config
 * lacks and expects the screen to close.
 */
package kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import coil.util.CoilContentProvider
import kz.raldanor.okauto.DI.apolloModule
import kz.raldanor.okauto.DI.coreModule
import kz.raldanor.okauto.DI.readySetStartKoin
import kz.raldanor.okauto.R
import kz.raldanor.okauto.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultBannerActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start()
        System.setProperty("okauto.backend", server.baseUrl)
        // Stops the application's own graph so this smaller one can start.
        stopKoin()
        // mainModule's own line for this view model; mainModule joins the build with its other screens.
        val bannerModule = module { viewModel { BannerViewModel(androidApplication()) } }
        readySetStartKoin(RuntimeEnvironment.getApplication(), listOf(coreModule, apolloModule, bannerModule))
        Robolectric.setupContentProvider(CoilContentProvider::class.java)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("okauto.backend")
    }

    /** Opens the screen as a banner, a notification or a link does, and waits for the config. */
    private fun open(offerId: String): DefaultBannerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DefaultBannerActivity::class.java)
            .putExtra("offerId", offerId)
        val controller = Robolectric.buildActivity(DefaultBannerActivity::class.java, intent)
        // The app's theme comes with the main manifest; this screen needs one without an action bar.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val title = activity.findViewById<TextView>(R.id.offerTitle)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops when the title fills, when the activity finishes for an unknown offer, or
        // after 10 s. The test's assertions then tell which case happened.
        while (title.text.isEmpty() && !activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun showsTheServersOfferAndItsButtonGoesToTheAppScreen() {
        val activity = open("T2ZmZXI6MQ==") // Offer:1 of the server's seed

        assertEquals("ОСАГО онлайн", activity.findViewById<TextView>(R.id.offerTitle).text.toString())
        assertEquals("Страховка за 5 минут", activity.supportActionBar!!.title)
        // trim() drops leading and trailing whitespace, so only the offer text itself is compared.
        assertEquals("ОСАГО без визита в офис: рассчитайте цену и оплатите онлайн.",
            activity.findViewById<TextView>(R.id.offerContent).text.toString().trim())
        val button = activity.findViewById<Button>(R.id.offerActionButton)
        assertEquals("Рассчитать", button.text.toString())

        button.performClick() // GOTO_APP_SCREEN
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("okauto://insurance", next.dataString)
    }

    @Test
    fun anOfferTheConfigDoesNotHoldClosesTheScreen() {
        // An id the config holds no offer for makes the activity finish, and open() returns as
        // soon as it does.
        assertTrue(open("T2ZmZXI6OTk=").isFinishing) // Offer:99
    }
}

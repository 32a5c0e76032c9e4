/*
 * Drives the tyre catalogue screen end to end against a local backend. The test points the app at
 * the server, activates the metrics library, and starts a Koin graph with the tyre modules. It
 * then waits for the first page, opens a tyre and its order form, and submits the form. A short
 * phone with no name is submitted first and must store nothing. A full phone with a name must then
 * store exactly one application and show the success fragment.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.util.CoilContentProvider
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kz.raldanor.okauto.DI.apolloModule
import kz.raldanor.okauto.DI.coreModule
import kz.raldanor.okauto.DI.readySetStartKoin
import kz.raldanor.okauto.DI.tiresModule
import kz.raldanor.okauto.R
import kz.raldanor.okauto.authorization.di.authorizationModule
import kz.raldanor.okauto.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TiresActivityTest {

    /**
     * Started when JUnit creates the test instance, once per test method, and stopped in tearDown.
     */
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        // Koin is stopped so no graph started by this test outlives it.
        stopKoin()
        server.stop()
        System.clearProperty("okauto.backend")
    }

    /**
     * Unlike the other helpers, this one never fails. After 10 s it returns, and the next
     * assertion reports the outcome. The do-while idles at least once even if done is already
     * true.
     */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < until)
    }

    @Test
    fun aTyreOrderedFromTheCatalogueIsStoredAndTheSuccessScreenShows() {
        System.setProperty("okauto.backend", server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        // The metrics library is activated here, as the application would do before the catalogue
        // code reports through it.
        YandexMetrica.activate(app, YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build())
        Robolectric.setupContentProvider(CoilContentProvider::class.java)
        // The application has already started its own Koin graph, which must be stopped before
        // this module list can start.
        stopKoin()
        readySetStartKoin(app, listOf(coreModule, apolloModule, tiresModule, authorizationModule))
        val activity = Robolectric.buildActivity(TiresActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tiresRecyclerView)
        // 50 items is the catalogue's first page.
        idleUntil { list.adapter!!.itemCount == 50 }
        // Robolectric gives the list no layout pass, so measuring and laying it out by hand makes
        // it bind view holders. The raw ints act as UNSPECIFIED measure specs of 1000 and 2000 px.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)

        // the second seed tyre: 39 700 ₸, 7 available
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { activity.findViewById<View>(R.id.showTiresForm) != null }
        // Four tyres at 39 700 ₸ each: 4 × 39 700 = 158 800 ₸.
        assertEquals("Купить 158 800 ₸", activity.findViewById<Button>(R.id.showTiresForm).text.toString())

        activity.findViewById<Button>(R.id.showTiresForm).performClick()
        idleUntil { activity.findViewById<View>(R.id.submitForm) != null }
        val phone = activity.findViewById<EditText>(R.id.phoneInput)
        phone.setText("770112345")
        activity.findViewById<Button>(R.id.submitForm).performClick()
        // Waits the full 10 s, so any request the submit had sent would have reached the server by
        // now.
        idleUntil { false }
        assertTrue(server.state.tyreApplications.isEmpty())

        phone.setText("77011234567")
        activity.findViewById<TextView>(R.id.userNameInput).text = "Айдар"
        activity.findViewById<Button>(R.id.submitForm).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.tiresFragmentContainer) is TiresSuccessApplicationFragment }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.tiresFragmentContainer) is TiresSuccessApplicationFragment)
        val order = server.state.tyreApplications.single()
        assertEquals("77011234567", order["clientPhone"])
        // A quantity of 4 matches the count priced on the Buy button.
        assertEquals(4, order["quantity"])
        assertEquals("Айдар", order["clientName"])
    }
}

/*
 * Tests TiresViewModel directly against a local backend. Koin is started with the core, Apollo and
 * tyre modules, and the repository is taken from it. A generic await polls a LiveData on the main
 * looper until a predicate holds, and awaitTyres applies it to the paged tyre list. The tests
 * cover the first page, filtering by width and season, loading the next page, retrying after the
 * server goes down and comes back, and storing an order.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.apollographql.apollo.exception.ApolloNetworkException
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kz.raldanor.okauto.DI.apolloModule
import kz.raldanor.okauto.DI.coreModule
import kz.raldanor.okauto.DI.readySetStartKoin
import kz.raldanor.okauto.DI.tiresModule
import kz.raldanor.okauto.Domain.entity.EcarApplcationResponse
import kz.raldanor.okauto.Domain.entity.TireApplicationParameter
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Domain.repository.TiresRepository
import kz.raldanor.okauto.Reborn.paging.Status
import kz.raldanor.okauto.server.BackendServer
import kz.raldanor.okauto.type.EcarTyreSeason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TiresViewModelTest {

    private lateinit var server: BackendServer
    private lateinit var viewModel: TiresViewModel

    @Before
    fun setUp() {
        server = BackendServer.start()
        System.setProperty("okauto.backend", server.baseUrl)
        // as the Application does: the data source reports the catalogue's end to Yandex
        YandexMetrica.activate(RuntimeEnvironment.getApplication(),
            YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build())
        // The application started its own Koin graph, so it is stopped before this module list
        // starts.
        stopKoin()
        readySetStartKoin(RuntimeEnvironment.getApplication(), listOf(coreModule, apolloModule, tiresModule))
        viewModel = TiresViewModel(RuntimeEnvironment.getApplication(), KoinJavaComponent.get(TiresRepository::class.java))
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("okauto.backend")
    }

    private fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        // A LiveData delivers values only while it is observed. The empty observer keeps it active
        // and is never removed.
        data.observeForever { }
        val until = System.currentTimeMillis() + 10_000
        // Returns the last value even when the 10 s run out, so callers assert on whatever
        // arrived.
        while (!done(data.value) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return data.value
    }

    private fun awaitTyres(count: Int): PagedList<TireModel> =
        await(viewModel.tiresLiveData) { it != null && it.loadedCount == count }!!

    @Test
    fun firstPageOfTheCatalogueLoads() {
        val tyres = awaitTyres(50)

        assertEquals("Michelin", tyres[0]!!.brandName)
        assertEquals(50, tyres.size)
    }

    @Test
    fun widthAndSeasonNarrowTheList() {
        awaitTyres(50)

        viewModel.onTireParameterUpdated(205, null, null)
        viewModel.onTireSeasonChanged(EcarTyreSeason.SUMMER)

        // The expected count comes from the server's own filter with the same width and season, so
        // it follows whatever the seed holds.
        val tyres = awaitTyres(server.state.tyres(205, null, null, "SUMMER").size)
        // At least one match and fewer than a full page shows that the filter narrowed the list.
        assertTrue(tyres.size in 1..49)
        tyres.forEach {
            assertEquals(205.0, it.size.width, 0.0)
            assertEquals(EcarTyreSeason.SUMMER, it.season)
        }
    }

    @Test
    fun theNextPageLoadsWhenTheListIsScrolledToItsEnd() {
        val tyres = awaitTyres(50)
        // Touching index 49, the last loaded item, makes the paged list fetch the next page.
        tyres.loadAround(49)

        // After the second page, every tyre in the seed must be loaded.
        assertEquals(server.state.seed.getAsJsonArray("tyres").size(), awaitTyres(60).loadedCount)
    }

    @Test
    fun aFailedLoadIsRepeatedWhenTheConnectionReturns() {
        // The port is kept so the restarted server answers at the URL the app already uses.
        val port = server.baseUrl.substringAfterLast(':').toInt()
        server.stop()
        // Observing starts the load, which fails while the server is down.
        viewModel.tiresLiveData.observeForever { }

        val failed = await(viewModel.viewState) { it?.status == Status.FAILED }!!
        assertTrue(failed.exception is ApolloNetworkException)

        server = BackendServer.start(port)
        // Reporting the connection back makes the view model repeat the failed load.
        viewModel.onInternetConnected()

        assertEquals(50, awaitTyres(50).loadedCount)
    }

    @Test
    fun anOrderIsStoredByTheServer() {
        // Picks a tyre with at least four in stock, so an order of four can be stored.
        val tyre = awaitTyres(50).first { it.quantityAvailable >= 4 }

        viewModel.submitApplication(TireApplicationParameter(
            clientPhone = "77011234567", quantity = 4, productEcarId = tyre.id,
            clientAddress = "Абая 1", clientCity = "Алматы", clientName = "Айдар"))

        // Waits for any response, then checks that it is the success type.
        val answer = await(viewModel.application) { it != null }
        assertTrue(answer is EcarApplcationResponse.EcarApplication)
        val stored = server.state.tyreApplications.single()
        assertEquals(tyre.id, stored["productEcarId"])
        assertEquals(4, stored["quantity"])
        assertEquals("Алматы", stored["clientCity"])
    }
}

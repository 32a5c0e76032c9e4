/*
 * Binds TiresRepository to a GraphQL-backed implementation and registers two tires view models,
 * whose get() arguments are resolved by type from the Koin graph.
 */
package kz.raldanor.okauto.DI

import java.util.concurrent.Executors
import kz.raldanor.okauto.Domain.repository.TiresRepository
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.GraphQlTiresRepository
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresSelectionViewModel
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val tiresModule = module {
    single<TiresRepository> {
        // Built inside the single block, so this two-thread pool is created only once, when the
        // repository is first resolved.
        val executor = Executors.newFixedThreadPool(2)
        GraphQlTiresRepository(get(), get(), executor, AnalyticsService(androidApplication()))
    }

    viewModel { TiresViewModel(androidApplication(), get()) }
    viewModel { TiresSelectionViewModel(get()) }
}

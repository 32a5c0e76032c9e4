/*
 * Registers Koin definitions for the app's Apollo GraphQL stack. Shared storages and an error
 * handler feed an action provider. A cookie jar backed by the same cookie storage is installed in
 * the OkHttp client that the Apollo client sends through. Data sources and repositories are
 * factories, so each injection gets a new instance built over the shared singletons.
 */
package kz.raldanor.okauto.DI

import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import kz.raldanor.okauto.Data.Remote.ApolloAuthorizationRemoteDataSource
import kz.raldanor.okauto.Data.Remote.ApolloPersonViewer
import kz.raldanor.okauto.Data.ViewerRepositoryImpl
import kz.raldanor.okauto.Domain.repository.ViewerRepository
import kz.raldanor.okauto.Reborn.API.Apollo.ApolloActionProvider
import kz.raldanor.okauto.Reborn.API.Apollo.Cookie.ApolloCookieJar
import kz.raldanor.okauto.Reborn.API.Apollo.Cookie.CookieApolloStorage
import kz.raldanor.okauto.Reborn.API.Apollo.Error.ApolloErrorHandler
import kz.raldanor.okauto.Reborn.API.Apollo.Session.SessionApolloStorage
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.authorization.data.remote.AuthorizationRemoteDataSource
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val apolloModule = module {
    single<SessionApolloStorage> { SessionApolloStorage(androidApplication()) }
    single<CookieApolloStorage> { CookieApolloStorage(androidApplication()) }
    single<ApolloErrorHandler> { ApolloErrorHandler(Gson()) }
    // Koin resolves get() only when the provider is first requested, so the Apollo client declared
    // further down is found here whatever the declaration order.
    single<ApolloActionProvider> {
        ApolloActionProvider(
            apolloClient = get(),
            sessionStorage = get<SessionApolloStorage>(),
            apolloCookieStorage = get<CookieApolloStorage>(),
            apolloErrorHandler = get<ApolloErrorHandler>(),
        )
    }
    // Gets the same CookieApolloStorage singleton as the action provider, so both work on one
    // cookie store.
    single { ApolloCookieJar(connectionApolloCookieStorage = get<CookieApolloStorage>()) }
    single {
        val logging = HttpLoggingInterceptor()
        OkHttpClient.Builder()
            .cookieJar(get<ApolloCookieJar>()).build()
    }
    // Requests from this client go through the cookie-carrying OkHttp client above.
    single {
        ApolloClient.builder()
            .serverUrl(BackendUrl.of("https://api.service.example/client/graphql"))
            .okHttpClient(get<OkHttpClient>())
            .build()
    }
    factory<AuthorizationRemoteDataSource> { ApolloAuthorizationRemoteDataSource(get<ApolloClient>(),get<ApolloActionProvider>(),get<ApolloErrorHandler>()) }
    // AnalyticsService is built directly rather than taken from Koin, so each repository gets its
    // own.
    factory<ViewerRepository> { ViewerRepositoryImpl(get<ApolloPersonViewer>(),AnalyticsService(androidContext())) }
    factory<ApolloPersonViewer> { ApolloPersonViewer(get(),get(),get()) }
}

/*
 * Declares the Koin definitions for the authorization feature: use cases, the phone-auth
 * repository and an authorization observer. Repositories passed to UpdateIinUseCase are built
 * directly, while ViewerRepository and AuthorizationStatusInteractor are resolved from the
 * container.
 */
package kz.raldanor.okauto.DI

import kz.raldanor.okauto.Data.Local.AuthorizationObserver
import kz.raldanor.okauto.Domain.UseCase.SessionLoginUseCaseImpl
import kz.raldanor.okauto.Domain.UseCase.UpdateIinUseCase
import kz.raldanor.okauto.Domain.repository.ViewerRepository
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository
import kz.raldanor.okauto.Reborn.Repositories.IinRepository
import kz.raldanor.okauto.Reborn.Repositories.PhoneAuthRepository
import kz.raldanor.okauto.authorization.data.smsbroadcast.SmsBroadcastListener
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor
import kz.raldanor.okauto.authorization.domain.usecase.SessionLoginUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val appAuthorizationModule = module {

    // factory gives every injection a new UpdateIinUseCase with newly constructed repositories.
    factory {
        UpdateIinUseCase(
            DriverGQLRepository(),
            IinRepository(androidApplication())
        )
    }

    // Registered under the interface type, so callers must request SessionLoginUseCase; resolving
    // it fails unless some loaded module provides ViewerRepository.
    factory<SessionLoginUseCase> {
        SessionLoginUseCaseImpl(
            get<ViewerRepository>()
        )
    }

    // With bind, the one single instance answers requests for both PhoneAuthRepository and
    // SmsBroadcastListener.
    single {
        PhoneAuthRepository.getInstance()
    } bind SmsBroadcastListener::class

    // Created once, on first request, and shared afterwards.
    single {
        AuthorizationObserver(
            androidContext(),
            get<AuthorizationStatusInteractor>()
        )
    }
}

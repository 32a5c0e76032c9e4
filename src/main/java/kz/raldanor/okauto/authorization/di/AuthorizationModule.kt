/*
 * Declares the Koin dependency graph for phone authorization: local storage, the verification
 * repository, use cases, navigation objects and the login and OTP view models. Each get() is
 * matched to a constructor parameter by type when the binding is first requested, so the order of
 * declarations does not matter. Singles live as long as the Koin application, while factories
 * build a new instance on every request.
 */
package kz.raldanor.okauto.authorization.di

import android.content.Context
import kz.raldanor.okauto.authorization.data.local.PayloadLocalDataSource
import kz.raldanor.okauto.authorization.data.local.PayloadLocalDataSourceImpl
import kz.raldanor.okauto.authorization.data.local.PhoneLocalDataSource
import kz.raldanor.okauto.authorization.data.local.PhoneLocalDataSourceImpl
import kz.raldanor.okauto.authorization.data.local.PreferencePhoneVerificationLocalDataSource
import kz.raldanor.okauto.authorization.data.repository.PhoneVerificationRepositoryImpl
import kz.raldanor.okauto.authorization.data.smsbroadcast.SmsBroadcastListener
import kz.raldanor.okauto.authorization.domain.repository.PhoneVerificationRepository
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor
import kz.raldanor.okauto.authorization.domain.usecase.ResendOtpUseCase
import kz.raldanor.okauto.authorization.domain.usecase.SendOtpUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerificationPayloadUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerificationUseCase
import kz.raldanor.okauto.authorization.domain.usecase.VerifiedPhoneUseCase
import kz.raldanor.okauto.authorization.presentation.login.LoginViewModel
import kz.raldanor.okauto.authorization.presentation.navigation.AuthorizationCoordinator
import kz.raldanor.okauto.authorization.presentation.navigation.AuthorizationNavigator
import kz.raldanor.okauto.authorization.presentation.otp.OtpViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authorizationModule = module {
    single<PhoneLocalDataSource> { PhoneLocalDataSourceImpl() }
    single<PayloadLocalDataSource> { PayloadLocalDataSourceImpl() }
    // Backed by the private "UserData" preferences file; androidContext() works only if the
    // Android context was registered when Koin was started.
    single {
        PreferencePhoneVerificationLocalDataSource(
            androidContext()
                .getSharedPreferences("UserData", Context.MODE_PRIVATE)
        )
    }
    // Factory, so each consumer resolves its own repository built from four dependencies, each
    // matched by type.
    factory<PhoneVerificationRepository> {
        PhoneVerificationRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        VerificationUseCase(get(), get())
    }
    factory {
        VerifiedPhoneUseCase(get())
    }
    factory { SendOtpUseCase(get()) }
    factory { ResendOtpUseCase(get()) }
    factory { VerificationPayloadUseCase(get()) }
    // As a single it keeps whatever instances it received on first resolution, even if those
    // bindings are factories.
    single { AuthorizationStatusInteractor(get(), get()) }
    // Factory, so each view model below receives its own coordinator.
    factory { AuthorizationCoordinator(get()) }
    single { AuthorizationNavigator() }
    viewModel {
        // The view model reports results through bound method references on this coordinator
        // rather than navigating itself.
        with(get<AuthorizationCoordinator>()) {
            LoginViewModel(
                onOtpSent = this::onOtpSent,
                onLoginCloseClicked = this::onLoginCloseClicked,
                sendOtpUseCase = get(),
                resourceManager = get()
            )
        }
    }
    viewModel {
        with(get<AuthorizationCoordinator>()) {
            // Every dependency is resolved when the view model is created, so an undeclared type
            // fails at that point.
            OtpViewModel(
                onPhoneVerified = this::onPhoneVerified,
                onCloseClicked = this::onOtpCloseClicked,
                resendOtpUseCase = get(),
                verificationUseCase = get(),
                verificationPayloadUseCase = get(),
                resourceManager = get(),
                smsBroadcastListener = get<SmsBroadcastListener>()
            )
        }
    }

}

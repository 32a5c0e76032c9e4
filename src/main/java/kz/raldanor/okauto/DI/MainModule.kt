/*
 * Registers Koin definitions for navigation, the payment phone-confirmation and banner view
 * models, and the notices and banner fragments, built from the application context and other
 * definitions. Each get() is resolved by type when its object is first requested, so a loaded
 * module must declare that dependency.
 */
package kz.raldanor.okauto.DI

import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.Navigation.MainNavigation
import kz.raldanor.okauto.Reborn.Screens.MainScreen.NoticesFragment
import kz.raldanor.okauto.Reborn.Screens.banners.ImageSlider.DefaultBannerFragment
import kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity.BannerViewModel
import kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation.PaymentPhoneConfirmationController
import kz.raldanor.okauto.Reborn.Screens.payment.phoneConfirmation.PaymentPhoneConfirmationViewModel
import kz.raldanor.okauto.authorization.presentation.error.AuthenticationErrorHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainModule = module {

    // Single definition, so one MainNavigation exists per Koin container, wrapping an
    // AnalyticsService built right here rather than resolved.
    single<MainNavigation> { MainNavigation(AnalyticsService(androidApplication())) }

    viewModel {
        PaymentPhoneConfirmationViewModel(
            PaymentPhoneConfirmationController(androidApplication()),
            get(),
            get(),
            get(),
            get(),
            AuthenticationErrorHandler(get())
            )
    }

    single { NoticesFragment(get()) }

    single { DefaultBannerFragment(get()) }
    viewModel { BannerViewModel(androidApplication()) }
}

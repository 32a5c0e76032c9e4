package kz.raldanor.okauto.Reborn.Navigation

import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.InsuranceSaleFragment
import kz.raldanor.okauto.Reborn.Screens.MainScreen.MainFragment
import kz.raldanor.okauto.Reborn.Screens.Notifications.NotificationsFragment
import kz.raldanor.okauto.Reborn.Screens.Settings.SettingsFragment

/**
 * The four tab fragments of one MainActivity, each made on its first use and shown again on
 * later selections of its tab.
 */
class MainFragmentContainer {
    val mainFragment by lazy { MainFragment() }
    val notificationsFragment by lazy { NotificationsFragment() }
    val insuranceSaleFragment by lazy { InsuranceSaleFragment() }
    val settingsFragment by lazy { SettingsFragment() }
}

/*
 * Each tab method first logs an analytics event named after itself, then swaps the tab's fragment
 * into activities_container. The fragments come from the activity's container, so returning to a
 * tab shows the same instance again rather than a new one. setSettingSelected only moves the
 * bottom-menu highlight and shows no fragment.
 */
package kz.raldanor.okauto.Reborn.Navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.MainActivity

/**
 * Puts a tab's fragment, taken from the activity's MainFragmentContainer, into the main layout's
 * container.
 */
class MainNavigation(private val analyticsService: AnalyticsService) {

    /**
     * replace removes whatever fragment the container holds. commit runs the transaction later on
     * the main thread and throws if the activity has already saved its state.
     */
    private fun show(activity: MainActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.activities_container, fragment)
            .commit()
    }

    fun showHome(activity: MainActivity) {
        analyticsService.sendAnalytics("reborn_MainNavigation", "showHome")
        show(activity, activity.fragmentContainer.mainFragment)
    }

    fun showNotifications(activity: MainActivity) {
        analyticsService.sendAnalytics("reborn_MainNavigation", "showNotifications")
        show(activity, activity.fragmentContainer.notificationsFragment)
    }

    /** The bundle becomes the fragment's arguments; it may carry "autocompleteData". */
    fun showInsurance(activity: MainActivity, bundle: Bundle) {
        analyticsService.sendAnalytics("reborn_MainNavigation", "showInsurance")
        val fragment = activity.fragmentContainer.insuranceSaleFragment
        // The one reused fragment gets its arguments overwritten on every call, so the latest
        // bundle wins.
        fragment.arguments = bundle
        show(activity, fragment)
    }

    fun showSettings(activity: MainActivity) {
        analyticsService.sendAnalytics("reborn_MainNavigation", "showSettings")
        show(activity, activity.fragmentContainer.settingsFragment)
    }

    fun setSettingSelected(activity: MainActivity) {
        // Only delegates to the activity; this method swaps no fragment itself.
        activity.setSelectedBottomMenuItem(R.id.navigation_settings)
    }
}

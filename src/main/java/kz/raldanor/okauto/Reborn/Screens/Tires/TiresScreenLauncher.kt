package kz.raldanor.okauto.Reborn.Screens.Tires

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kz.raldanor.okauto.R

/**
 * Shows a tyre screen in TiresActivity's container; back returns to the screen before it.
 */
class TiresScreenLauncher {

    fun show(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.tiresFragmentContainer, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }
}

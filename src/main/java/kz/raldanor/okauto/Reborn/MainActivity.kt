/*
 * Runs the main screen: a bottom navigation bar whose tab selections are routed to an injected
 * MainNavigation, plus handling of the launch intent. onCreate sets the layout, creates analytics,
 * registers this activity as the tab listener and selects home, then gets the view model, binds
 * the notification badge and processes the intent, the viewer request, deferred links and Intercom
 * pushes. Setting selectedItemId goes through onNavigationItemSelected, so intent handling
 * switches screens by selecting a tab. The insurance tab receives dataBundle, which checkIntent
 * fills and clearBundle empties. A back press on the last screen asks for confirmation.
 */
package kz.raldanor.okauto.Reborn

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.crashlytics.android.Crashlytics
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.fabric.sdk.android.Fabric
import io.intercom.android.sdk.Intercom
import kz.raldanor.okauto.Middleware.NotificateAlerDialog
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.BottomMenuNavigationHelper
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.AppUpdateHelper
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PrefManager
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.DeferredDeepLinksHelper
import kz.raldanor.okauto.Reborn.Navigation.MainFragmentContainer
import kz.raldanor.okauto.Reborn.Navigation.MainNavigation
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener  {
    lateinit var fragmentContainer : MainFragmentContainer
    /**
     * Custom getter, so findViewById runs on every access; it only resolves after setContentView
     * in onCreate.
     */
    private val bottomNavigationView get() = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
    private lateinit var prefManager: PrefManager
    private val mainNavigation by inject<MainNavigation>()
    /**
     * The same Bundle instance is passed to showInsurance on every selection of the insurance tab,
     * so its contents persist until clearBundle is called.
     */
    private val dataBundle = Bundle()
    private var analyticsService: AnalyticsService? = null
    /**
     * Depends on analyticsService and the layout being set up in onCreate; the !! on
     * analyticsService throws if this runs earlier.
     */
    private fun checkIntent(){
        if (intent.extras != null) {
            if (intent.extras!!.getString("update") != null) {
                analyticsService!!.sendAnalytics("pMain", "go_to_update")
                AppUpdateHelper(this).runMarket()
            }
        }
        if (intent.action != null) {
            if (intent.action == "showInsuranceSale" ||
                intent.action == "openInsuranceBannerActivity" ||
                intent.action == "openInsuranceAboutActivity" ||
                intent.action == "openInsuranceActivity"
                ) {
                // autocompleteData must be stored before the tab is selected, because the
                // selection immediately calls showInsurance with dataBundle.
                if (intent.extras != null) {
                    if (intent.extras?.getString("autocompleteData") != null) {
                        dataBundle.putString("autocompleteData", intent.extras?.getString("autocompleteData"))
                    }
                }
                bottomNavigationView.selectedItemId = R.id.navigation_sale_insurance
            }
            // The explicit show call is followed by a tab selection that also passes through
            // onNavigationItemSelected.
            if (intent.action == "showNotificationLog") {
                mainNavigation.showNotifications(this)
                bottomNavigationView.selectedItemId = R.id.navigation_notification
            }
            if (intent.action == "showSettings") {
                mainNavigation.showSettings(this)
                bottomNavigationView.selectedItemId = R.id.navigation_settings
            }
        }
        if (intent.data != null) {
            // Exact string match, so a URI with extra path segments or query parameters does not
            // select the insurance tab.
            if (intent.data!!.toString() == "okauto://insurance")
                bottomNavigationView.selectedItemId = R.id.navigation_sale_insurance
        }

    }

    private fun handleIntercomMessages(){
        Intercom.client().handlePushMessage()
    }

    private fun requestViewer(){
        viewModel!!.requestViewerOnStart()
    }

    private fun setUpDynamicLinks(){
        DeferredDeepLinksHelper(this).handleLink(intent)
    }

    private fun setupNotificationBadge(){
        // A count of 0 removes the badge; any other value is shown as text, e.g. 3 becomes "3".
        viewModel!!.unviewedNotificationsCount.observe(this, Observer {
            if (it==0) BottomMenuNavigationHelper.removeBadge(bottomNavigationView, R.id.navigation_notification)
            else BottomMenuNavigationHelper.showBadge(this, bottomNavigationView, R.id.navigation_notification, it.toString())
        })
    }

    /**
     * Assigned in onCreate before setupNotificationBadge and requestViewer, which both dereference
     * it with !!.
     */
    private var viewModel : AppBaseViewModel? = null

    // Hides the keyboard when the user taps outside the focused EditText
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and rawX/rawY are screen coordinates, matching the global
        // rect of the focused field.
        if (event.action == MotionEvent.ACTION_DOWN){
            val view = currentFocus
            if (view is EditText){
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())){
                    view.clearFocus()
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // Always forwarded, so the tap still reaches the view under it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event)
    }
    private fun showClosingDialog(){
        val dialog = NotificateAlerDialog (this)
        dialog.setBody(getString(R.string.closingText))

        dialog.alerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена") { _, _ ->
            dialog.alerDialog.dismiss()
        }
        // Calls super.onBackPressed directly; calling this class's override would reopen the
        // dialog.
        dialog.alerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Закрыть") { _, _ ->
            super.onBackPressed()
        }
        dialog.showDialog()
    }
    /**
     * Empties the shared bundle so later insurance tab selections no longer carry the intent's
     * autocompleteData.
     */
    fun clearBundle(){
        dataBundle.clear()
    }
    override fun onBackPressed() {
        // The dialog appears only when this activity is the task root and no fragment transaction
        // is on the back stack; otherwise back works normally.
        if (isTaskRoot){
            if (supportFragmentManager.backStackEntryCount==0){
                showClosingDialog()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reborn_activity_main)

        fragmentContainer = MainFragmentContainer()
        Log.d(TAG, "onCreate: chashlytics")
        Fabric.with(this, Crashlytics())
        prefManager = PrefManager(this)
        analyticsService = AnalyticsService (this)
        analyticsService!!.sendAnalytics("reborn_MainActivity", "open")
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        // Selecting home here triggers showHome at once; checkIntent may then switch to another
        // tab.
        setSelectedBottomMenuItem(R.id.navigation_home)
        viewModel = ViewModelProviders.of(this).get(AppBaseViewModel::class.java)
        setupNotificationBadge()
        checkIntent()
        requestViewer()
        setUpDynamicLinks()
        handleIntercomMessages()
    }

    /**
     * Returning true lets the bar mark the item as selected; unknown ids return false and the
     * selection is not changed.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_home -> {
                mainNavigation.showHome(this)

            }
            R.id.navigation_notification -> {
                mainNavigation.showNotifications(this)
            }
            R.id.navigation_sale_insurance -> {
                mainNavigation.showInsurance(this, dataBundle)
            }
            R.id.navigation_settings -> {
                mainNavigation.showSettings(this)
            }
            else->return false
        }
        return true
    }


    /**
     * Goes through onNavigationItemSelected like a user tap, so other screens can switch tabs
     * through this method.
     */
    fun setSelectedBottomMenuItem(@IdRes itemId: Int){
        bottomNavigationView.selectedItemId = itemId
    }

    companion object {
        private const val TAG = "MainActivity"
    }
}

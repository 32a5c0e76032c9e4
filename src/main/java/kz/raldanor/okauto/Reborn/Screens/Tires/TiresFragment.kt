/*
 * Shows a tire list filtered by width, height, diameter and season, and keeps the loading, error
 * and empty UI in step with a network state. Picker dialogs are shown as child dialogs. Changes in
 * the shared selection view model relabel the picker buttons, and each change then pushes all
 * three current values into this screen's own view model. That view model's list, state and empty
 * flag drive the adapter, the progress bar, the swipe spinner, the snackbars and the empty
 * placeholder. A connectivity receiver is registered from onResume to onPause and notifies the
 * view model on each broadcast.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.google.android.material.snackbar.Snackbar

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.raldanor.okauto.R
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Reborn.CommonComponents.DividerItemDecorator
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.Screens.Tires.Pickers.DiameterPickerDialog
import kz.raldanor.okauto.Reborn.Screens.Tires.Pickers.HeightPickerDialog
import kz.raldanor.okauto.Reborn.Screens.Tires.Pickers.WidthPickerDialog
import kz.raldanor.okauto.Reborn.Screens.Tires.Season.SeasonStateManager
import kz.raldanor.okauto.Reborn.paging.NetworkState
import kz.raldanor.okauto.Reborn.paging.Status

class TiresFragment: Fragment() {

    /**
     * Scoped to this fragment, while selectionViewModel comes from sharedViewModel and is
     * therefore scoped to the host activity.
     */
    private val viewModel: TiresViewModel by viewModel()
    private val selectionViewModel: TiresSelectionViewModel by sharedViewModel()
    private lateinit var tiresAdapter: TiresAdapter

    /**
     * Kept so that a later RUNNING state can dismiss an error snackbar that is still showing.
     */
    private var snackBar: Snackbar? = null

    private lateinit var analyticsService: AnalyticsService

    private lateinit var seasonStateManager: SeasonStateManager

    /**
     * Fires on every CONNECTIVITY_ACTION broadcast, losses of connection included, so
     * onInternetConnected is called on any connectivity change.
     */
    private val networkStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            viewModel.onInternetConnected()

        }
    }

    /**
     * These getters look the view up on each access through requireView, so they work only while
     * the fragment has a view and throw IllegalStateException before onCreateView or after
     * onDestroyView.
     */
    private val widthPicker: LinearLayout
        get() = requireView().findViewById(R.id.widthPickerHolder)

    private val widthText: TextView
        get() = requireView().findViewById(R.id.widthTextView)

    private val heightPicker: LinearLayout
        get() = requireView().findViewById(R.id.heightPickerHolder)

    private val heightText: TextView
        get() = requireView().findViewById(R.id.heightTextView)

    private val diameterPicker: LinearLayout
        get() = requireView().findViewById(R.id.diameterPickerHolder)

    private val diameterText: TextView
        get() = requireView().findViewById(R.id.diameterTextView)

    private val fullProgressBar: ContentLoadingProgressBar
        get() = requireView().findViewById(R.id.tires_progress_bar_full)

    private val swipeRefreshLayout: SwipeRefreshLayout
        get() = requireView().findViewById(R.id.tiresSwipeRefresh)

    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.tiresRecyclerView)

    private val emptyContainer: LinearLayout
        get() = requireView().findViewById(R.id.emptyTextHolder)

    /**
     * Only network failures and HTTP 429 produce a snackbar; any other exception or HTTP code
     * shows nothing beyond the hidden progress bar.
     */
    private fun handleException(exception: Exception) {
        when(exception) {
            is ApolloNetworkException -> onNoConnection()
            is ApolloHttpException -> if (exception.code() == 429) onTooManyRequests()
        }
    }

    private fun observeDiameterPick() {

        selectionViewModel.diameterData.observe(viewLifecycleOwner, Observer {

            // Null means no diameter is chosen, so the placeholder label is shown.
            if(it == null) {

                diameterText.text = "Выбрать"

            } else {

                // The diameter gets an R prefix, so a value of 16 is shown as R16.
                diameterText.text = "R$it"

            }

            // Runs for null too, so clearing a selection also updates the query; if the LiveData
            // already holds a value when observed, this also runs once at start.
            onParameterUpdated()
        })

    }

    private fun observeHeightPick() {

        selectionViewModel.heightData.observe(viewLifecycleOwner, Observer {

            if(it == null) {

                heightText.text = "Выбрать"

            } else {

                heightText.text = "$it"

            }

            onParameterUpdated()
        })

    }

    private fun observeTireList() {

        viewModel.tiresLiveData.observe(viewLifecycleOwner, Observer {

            tiresAdapter.submitList(it)

        })

        viewModel.viewState.observe(viewLifecycleOwner, Observer {

            // Null states are ignored.
            it?.let { viewState -> onViewStateUpdated(viewState) }

        })

        viewModel.isEmpty().observe(viewLifecycleOwner, Observer {

            // The list and the empty placeholder are toggled in opposite directions, so exactly
            // one of them is visible.
            recyclerView.visibility = if(it) View.GONE else View.VISIBLE

            emptyContainer.visibility = if(it) View.VISIBLE else View.GONE

        })

    }

    private fun observeWidthPick() {

        selectionViewModel.widthData.observe(viewLifecycleOwner, Observer {

            if(it == null) {

                widthText.text = "Выбрать"

            } else {

                widthText.text = "$it"

            }

            onParameterUpdated()

        })

    }

    private fun onNoConnection() {
        // LENGTH_INDEFINITE keeps the bar up until the user taps retry or a RUNNING state
        // dismisses it.
        snackBar = Snackbar.make(requireView(), R.string.no_connection_error, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) {
                viewModel.onRetryClicked()
            }
        snackBar?.show()
    }

    private fun onParameterUpdated() {

        // Reads all three current values rather than only the one that changed, so the view model
        // always gets the full triple; any of them may be null.
        viewModel.onTireParameterUpdated(selectionViewModel.widthData.value, selectionViewModel.heightData.value, selectionViewModel.diameterData.value)

    }

    private fun onTooManyRequests() {
        snackBar = Snackbar.make(requireView(), R.string.too_many_requests_error, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) {
                viewModel.onRetryClicked()
            }
        snackBar?.show()
    }

    private fun onViewStateUpdated(viewState: NetworkState) {

        // FAILED and SUCCESS both stop the swipe spinner and hide the full-screen bar. RUNNING
        // touches neither spinner, so during a pull-to-refresh both indicators are visible.
        when(viewState.status) {

            Status.FAILED -> {

                swipeRefreshLayout.isRefreshing = false

                viewState.exception?.let { handleException(it) }

                fullProgressBar.hide()

            }
            Status.RUNNING -> {

                snackBar?.dismiss()

                fullProgressBar.show()
            }
            Status.SUCCESS -> {

                swipeRefreshLayout.isRefreshing = false

                fullProgressBar.hide()
            }

        }

    }

    private fun setupView() {

        // A tapped item opens its detail screen and then sends an analytics event, which needs
        // analyticsService to be set before any click happens.
        tiresAdapter = TiresAdapter {

            showTireDetails(it)

            analyticsService.sendYandexReport("selectTyresEvent")
        }

        recyclerView.adapter = tiresAdapter

        // getDrawable can return null, and that value is passed to the decorator unchanged.
        recyclerView.addItemDecoration(DividerItemDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.recyclerview_divider)))

        (requireActivity() as AppCompatActivity).let {
            // The cast throws ClassCastException if the host is not an AppCompatActivity, and the
            // toolbar is looked up in the activity's layout, not in this fragment's.
            it.setSupportActionBar(it.findViewById(R.id.toolbar))

            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)

            val upArrow: Drawable? = ContextCompat.getDrawable(it, R.drawable.ic_arrow_back_gold)

            it.supportActionBar?.setHomeAsUpIndicator(upArrow)
        }

        widthPicker.setOnClickListener{

            showWidthPicker()

        }

        heightPicker.setOnClickListener {

            showHeightPicker()

        }

        diameterPicker.setOnClickListener {

            showDiameterPicker()

        }

    }

    private fun showDiameterPicker() {

        // Uses the child fragment manager with the class name as the tag.
        DiameterPickerDialog()
            .show(
                childFragmentManager,
                DiameterPickerDialog::class.java.simpleName
            )

    }

    private fun showHeightPicker() {

        HeightPickerDialog()
            .show(
                childFragmentManager,
                HeightPickerDialog::class.java.simpleName
            )

    }

    private fun showTireDetails(tireModel: TireModel) {

        val fragment: Fragment = TiresDetailFragment()

        val bundle = Bundle()

        // The tire travels to the detail fragment as a Parcelable under the key tire_model.
        bundle.putParcelable("tire_model", tireModel)

        fragment.arguments = bundle

        // activity!! throws if the fragment is not attached when the item is tapped.
        TiresScreenLauncher().show(activity!!, fragment)

    }

    private fun showWidthPicker() {

        WidthPickerDialog()
            .show(
                childFragmentManager,
                WidthPickerDialog::class.java.simpleName
            )
    }

    /**
     * Enable the options menu for this fragment
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)

    }

    /**
     * Inflate menu item
     * Create options menu
     * */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_intercom, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.tires_fragment_layout,
            container,
            false)
    }

    /**
     * Handling click in MenuItem
     * */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {

            // This branch does not return, so the result of the super call is returned after the
            // message is sent.
            R.id.intercomMenuItem -> viewModel.sendMessage(requireContext(), R.string.tiresWhatsappText)

            android.R.id.home ->  {
                // Up navigation is routed to the activity's back handling, and returning true
                // marks the item as consumed.
                requireActivity().onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {

        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        requireActivity().unregisterReceiver(networkStateReceiver)

        super.onPause()

    }

    override fun onResume() {

        super.onResume()

        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

        requireActivity().registerReceiver(networkStateReceiver, filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before setupView, because the adapter's click handler uses it.
        analyticsService = AnalyticsService(requireContext())

        // Must run before observeTireList, because the list observer calls submitList on the
        // lateinit tiresAdapter.
        setupView()

        observeTireList()

        observeWidthPick()

        observeHeightPick()

        observeDiameterPick()

        // The initial season comes from the view model's current parameter, or null if none is set
        // yet, and each season change is forwarded back to the view model.
        seasonStateManager = SeasonStateManager(view, viewModel.tireParameter.value?.tireSeason) {

            viewModel.onTireSeasonChanged(it)

        }

        // A pull gesture only notifies the view model; the spinner is stopped later, when a FAILED
        // or SUCCESS state arrives.
        swipeRefreshLayout.setOnRefreshListener {

            viewModel.onSwipeRefreshed()

        }

    }

}

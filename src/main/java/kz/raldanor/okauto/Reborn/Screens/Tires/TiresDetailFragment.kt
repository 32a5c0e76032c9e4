/*
 * Shows one tire passed in the fragment arguments under "tire_model" and lets the user open an
 * application form for it. onViewCreated creates the analytics service and finds the buy button,
 * then setupView reads the tire, fills every detail view, installs the activity toolbar and wires
 * the buy button. A nested amount picker receives the same tire. The amount in the activity-scoped
 * selection view model sets buyingAmount and the buy button's total. The toolbar menu handles up
 * navigation and a messaging action through TiresViewModel.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import coil.api.load

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.Screens.Tires.Pickers.TiresAmountPickerFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TiresDetailFragment : Fragment() {

    private var polygraphyHelper = PolygraphyHelper()
    /**
     * Koin's viewModel gives an instance scoped to this fragment; here it is used only by the
     * toolbar's messaging item.
     */
    private val viewModel: TiresViewModel by viewModel<TiresViewModel>()
    private val selectionViewModel: TiresSelectionViewModel by sharedViewModel<TiresSelectionViewModel>()

    private var analyticsService: AnalyticsService? = null

    /**
     * Assigned only in setupView; any use before onViewCreated runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tireModel: TireModel
    /**
     * Must be assigned in onViewCreated before setupView, because setupView and the amount
     * observer both use it.
     */
    private lateinit var showForm: Button
    /**
     * Starts at 4 and is replaced by every amount the shared view model emits.
     */
    private var buyingAmount = 4

    /**
     * Must run after tireModel is set and the view exists, since every getter below calls
     * requireView. The calls that follow also add the picker and start observing the amount.
     */
    private fun bindDataFromTireModel() {
        getPrice().text = polygraphyHelper.getBeautifiedPriceWithCurrencySign(tireModel.price.priceWithDiscountInCents)
        getWeightIndex().text = tireModel.weight.weightSingleIndex.toString()
        getSeason().text = TiresController().getTireSeasonValue(tireModel.season.rawValue())
        getStud().text = TiresController().getTireStudValue(tireModel.stud.rawValue())
        getVelocityIndex().text = tireModel.velocityIndex
        getTireImage().load(tireModel.photoUrl)
        getBrand().text = tireModel.brandName
        getModel().text = tireModel.modelName
        getName().text = tireModel.name
        handleDiscountPrice()
        handleAmountText()
        handleSizeText()
        loadAmountPickerFragment()
        observeTireAmount()
        handleReviewLink()
    }

    /**
     * Each getter looks its view up again on every call instead of caching it. It throws
     * IllegalStateException when the fragment has no view.
     */
    private fun getAvailability() : TextView {
        return requireView().findViewById(R.id.tiresAvailable)
    }

    private fun getBrand() : TextView {
        return requireView().findViewById(R.id.tireBrand)
    }

    private fun getDiscountPrice() : TextView {
        return requireView().findViewById(R.id.tireDiscountPrice)
    }

    private fun getModel() : TextView {
        return requireView().findViewById(R.id.tireModelView)
    }

    private fun getName() : TextView {
        return requireView().findViewById(R.id.tireName)
    }

    private fun getPrice() : TextView {
        return requireView().findViewById(R.id.tirePrice)
    }

    private fun getReviews() : TextView {
        return requireView().findViewById(R.id.reviewsTitle)
    }

    private fun getSeason() : TextView {
        return requireView().findViewById(R.id.tireSeason)
    }

    private fun getSize() : TextView {
        return requireView().findViewById(R.id.tireSize)
    }

    private fun getStud() : TextView {
        return requireView().findViewById(R.id.tireStud)
    }

    private fun getTireImage() : ImageView {
        return requireView().findViewById(R.id.tireImageView)
    }

    /**
     * Returns null when there are no arguments or no value under the key, and setupView turns that
     * into a crash through !!.
     */
    private fun getTireModel() : TireModel? {
        return arguments?.getParcelable("tire_model")
    }

    private fun getVelocityIndex() : TextView {
        return requireView().findViewById(R.id.tireVelocityIndex)
    }

    private fun getWeightIndex() : TextView {
        return requireView().findViewById(R.id.tireWeightIndex)
    }

    private fun handleAmountText() {
        // For example, quantityAvailable 8 gives "В наличии: 8 шт.".
        val text = "В наличии: " + tireModel.quantityAvailable + " шт."
        getAvailability().text = text
    }

    private fun handleDiscountPrice() {
        // A zero discount hides the second price view. Otherwise that view shows the undiscounted
        // priceInCents, while the main price shows priceWithDiscountInCents.
        if (tireModel.price.discountInCents == 0) {
            getDiscountPrice().visibility = View.GONE
        } else {
            getDiscountPrice().text = polygraphyHelper.getBeautifiedPriceWithCurrencySign(tireModel.price.priceInCents)
        }
    }

    private fun handleReviewLink() {
        // Only when the remote boolean is true is the title rewritten as hyperlinked text, its
        // clicks reported and the view made visible. When it is false, the layout's own visibility
        // stays.
        if (Firebase.remoteConfig.getBoolean("tiresFakeReviews")) {
            getReviews().text = PolygraphyHelper(requireContext())
                .setTextHyperlinked(requireView().findViewById<TextView>(R.id.reviewsTitle).text.toString())
            getReviews().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // analyticsService is nullable, so the report is skipped if the service was
                    // never created.
                    analyticsService?.sendYandexReport("clickTyresReviewsEvent")
                }
            })
            getReviews().visibility = View.VISIBLE
        }
    }

    private fun handleSizeText() {
        val width = tireModel.size.width.toInt().toString()
        val height = tireModel.size.height.toInt().toString()
        val diameter = tireModel.size.diameter.toInt().toString()
        // Sizes are truncated to integers, so width 205.0, height 55.0 and diameter 16.0 render as
        // "205/55 R16".
        getSize().text = "$width/$height R$diameter"
    }

    private fun loadAmountPickerFragment() {
        val fm = childFragmentManager
        // When the child fragment manager already holds a picker, for example one restored after a
        // configuration change, no second one is added.
        if (fm.findFragmentById(R.id.amountPicker) != null) return
        val fragment = TiresAmountPickerFragment()
        fragment.arguments = Bundle().apply {
            this.putParcelable("tire_model", tireModel)
        }
        fm.beginTransaction().add(requireView().findViewById<FrameLayout>(R.id.amountPicker).id, fragment).commit()
    }

    private fun observeTireAmount() {
        // The amount comes from the activity-scoped shared view model, so values set on it by other
        // fragments in the same activity reach this screen. It is observed with the view lifecycle
        // owner.
        selectionViewModel.amountData.observe(viewLifecycleOwner, Observer {
            buyingAmount = it
            // The total is the unit price times the amount; for example, 2500000 cents and 4 tires
            // pass 10000000 cents to the helper.
            showForm.text = "Купить ${polygraphyHelper.getBeautifiedPriceWithCurrencySign(tireModel.price.priceWithDiscountInCents * it)}"
        })
    }

    private fun setupView() {
        // Throws NullPointerException when no tire was supplied in the arguments.
        tireModel = getTireModel()!!
        bindDataFromTireModel()
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_gold)
            supportActionBar?.setHomeAsUpIndicator(upArrow)
        }
        showForm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showTireApplicationForm(tireModel)
            }
        })
    }

    private fun showTireApplicationForm(tireModel : TireModel) {
        // The form receives the tire under the same "tire_model" key, and activity!! throws when
        // the fragment is detached.
        TiresScreenLauncher().show(activity!!, TiresApplicationFormFragment().apply {
            arguments = Bundle().apply {
                this.putParcelable("tire_model", tireModel)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_intercom, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.tires_details_fragment_layout, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // Up navigation consumes the event by returning true, while the messaging item
                // falls through and returns the superclass result.
                requireActivity().onBackPressed()
                return true
            }
            R.id.intercomMenuItem -> {
                viewModel.sendMessage(requireContext(), R.string.tiresWhatsappText)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before setupView so the review click listener can report events.
        this.analyticsService = AnalyticsService(requireContext())
        // Must come before setupView, which sets the button's click listener and later its price
        // text.
        this.showForm = requireView().findViewById(R.id.showTiresForm)
        setupView()
    }
}

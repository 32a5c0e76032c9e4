/*
 * Runs the tire order form: it shows the tire passed in the fragment arguments, collects amount,
 * city, phone, name and address, and sends a TireApplicationParameter through TiresViewModel.
 * Amount, city, typed phone and verification state move through the activity-shared
 * TiresSelectionViewModel, which the amount picker child fragment and the city dialog also use,
 * and this screen observes it through LiveData. The submit result comes back on
 * viewModel.application, which either clears the back stack and opens the success screen or shows
 * a snackbar. onViewCreated must create the analytics service, the progress dialog and the submit
 * button before setupView, because setupView reads all three.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import coil.api.load

import com.apollographql.apollo.exception.ApolloNetworkException
import com.google.android.material.snackbar.Snackbar
import com.redmadrobot.inputmask.MaskedTextChangedListener

import kotlinx.android.synthetic.main.tires_application_form_fragment_layout.view.*

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.raldanor.okauto.Domain.entity.EcarApplcationResponse
import kz.raldanor.okauto.Domain.entity.TireApplicationParameter
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.Middleware.ButtonBehaviourHandler
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.ProgressDialogHelper
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService
import kz.raldanor.okauto.Reborn.Screens.Tires.Pickers.CityPickerDialog
import kz.raldanor.okauto.Reborn.Screens.Tires.Pickers.TiresAmountPickerFragment
import kz.raldanor.okauto.authorization.domain.entity.Phone
import kz.raldanor.okauto.authorization.presentation.login.PhoneInputMask

class TiresApplicationFormFragment : Fragment() {

  /**
   * Shared with the activity, so values chosen in the child picker fragment and the city dialog
   * reach this fragment's observers.
   */
  private val selectionViewModel: TiresSelectionViewModel by sharedViewModel()
  private var polygraphyHelper: PolygraphyHelper = PolygraphyHelper()
  private val viewModel: TiresViewModel by viewModel()
  /**
   * The progress dialog and submit are set in onViewCreated, and tireModel at the start of
   * setupView. Reading them earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var progressDialog: ProgressDialog
  private lateinit var submit: Button
  private lateinit var tireModel: TireModel
  private lateinit var analyticsService: AnalyticsService
  /**
   * Starts at 4 and is overwritten by each amountData emission. It becomes the quantity of the
   * submitted application.
   */
  private var buyingAmount = 4

  /**
   * Holds only the failure snackbar, so the next response can dismiss it. The phone-validation
   * snackbar is not kept here.
   */
  private var snackBar: Snackbar? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(kz.raldanor.okauto.R.menu.toolbar_intercom, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        requireActivity().onBackPressed()
        return true
      }

      // This branch does not return true, so handling continues to the super call.
      R.id.intercomMenuItem -> viewModel.sendMessage(requireContext(), R.string.tiresWhatsappText)
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.tires_application_form_fragment_layout, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // These assignments must come before setupView, whose listeners and observers use
    // analyticsService, progressDialog and submit.
    analyticsService = AnalyticsService(requireContext())
    progressDialog = ProgressDialogHelper(requireContext()).getDefaultProgressDialog()
    submit = view.findViewById(R.id.submitForm)
    setupView()
  }

  private fun setupView() {
    analyticsService.sendYandexReport("openTyresOrderDetailsEvent")
    // Must run before the observers and views below, since all of them read tireModel.
    tireModel = getTireModel()

    observeTireAmount()
    observePickedCity()
    // Adds the picker only if the container is empty, so a view recreation does not stack a second
    // picker.
    loadAmountPickerFragment() //separate fragment
    setUpTireItemView()
    handleCheckboxBehaviour() //On checked listener
    handleSubmitRequest() //On form button click
    handleApplicationSubmitResponse() //LiveDataObserver
    getCityLayout().setOnClickListener {
      showCityPickerDialog() //UI method for city picker
    }

    // The mask reports the extracted value on each change, and the shared view model receives that
    // raw value, not the formatted text.
    val mask = PhoneInputMask()
    val editText =
        requireView().findViewById<EditText>(kz.raldanor.okauto.R.id.phoneInput)
    mask.setup(editText, object : MaskedTextChangedListener.ValueListener {
      override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        selectionViewModel.onPhoneTyped(extractedValue)
      }
    })

    // The cast throws if the host activity is not an AppCompatActivity.
    val appCompatActivity = requireActivity() as AppCompatActivity
    appCompatActivity.setSupportActionBar(appCompatActivity.findViewById<Toolbar>(R.id.toolbar))
    appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    val upArrow = ContextCompat.getDrawable(appCompatActivity, R.drawable.ic_arrow_back_gold)
    appCompatActivity.supportActionBar?.setHomeAsUpIndicator(upArrow)
  }

  private fun showCityPickerDialog() {
    CityPickerDialog().show(childFragmentManager, CityPickerDialog::class.java.simpleName)
  }

  private fun observePickedCity() {
    selectionViewModel.cityData.observe(
        viewLifecycleOwner,
        Observer {
          getCity().text = it
        })
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Null emissions are skipped, so the phone field keeps its text until a verified phone
    // arrives.
    selectionViewModel.verifiedPhone.observe(viewLifecycleOwner, Observer { verifiedPhone ->
      verifiedPhone?.let {
        onVerifiedPhoneUpdated(it)
      }
    })

    selectionViewModel.verifiedStatus.observe(viewLifecycleOwner, Observer { isVerified ->
      isVerified?.let {
        onVerificationStatusUpdated(it)
      }
    })

  }

  private fun onVerificationStatusUpdated(isVerified: Boolean) {
    // GONE rather than INVISIBLE, so an unverified state leaves no gap in the layout.
    getVerifiedPhoneMark().visibility = if (isVerified) View.VISIBLE else View.GONE
  }

  private fun onVerifiedPhoneUpdated(phone: Phone) {
    getPhone().setText(phone.formattedPhone)
  }

  private fun handleApplicationSubmitResponse() {
    viewModel.application.observe(
        viewLifecycleOwner,
        Observer {
          hideProgressDialog()
          snackBar?.dismiss()
          // Any response closes the progress dialog and an earlier snackbar. On success the whole
          // back stack is cleared before the success screen opens. On failure, a message is shown.
          when (it) {
            is EcarApplcationResponse.EcarApplication -> {
              clearBackStackFragments()
              loadSuccessApplicationScreen()
            }
            is EcarApplcationResponse.Failure -> onApplicationFailed(it)
          }
        })
  }

  private fun loadSuccessApplicationScreen() {
    val fragment = TiresSuccessApplicationFragment()
    val launcher = TiresScreenLauncher()
    // Throws if the fragment is no longer attached when the response arrives.
    launcher.show(activity ?: throw NullPointerException(), fragment)
  }

  private fun clearBackStackFragments() {
    // With a null name and POP_BACK_STACK_INCLUSIVE, every entry on the activity's back stack is
    // popped. This screen therefore cannot be returned to from the success screen.
    activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
  }

  private fun onApplicationFailed(e: EcarApplcationResponse.Failure) {
    // A network exception gets the no-connection message, and any other failure gets the generic
    // one.
    when (e.e) {
      is ApolloNetworkException -> {
        snackBar =
            SnackBarHelper(activity).showSnackWithEmptyAction(
                getRootView(), getString(R.string.no_connection_error), resources.getString(
                R.string.understandActionButtonLable
            )
            )
      }
      else -> {
        snackBar =
            SnackBarHelper(activity).showSnackWithEmptyAction(
                getRootView(), "Не удалось оформить заявку", resources.getString(
                R.string.understandActionButtonLable
            )
            )
      }
    }
  }

  private fun setUpTireItemView() {
    val photoUrl = tireModel.photoThumbnailUrl
    getImage().load(photoUrl)
    getName().text = tireModel.modelName
    getSeason().text = tireModel.name
    getFinalPrice().text =
        polygraphyHelper.getBeautifiedPriceWithCurrencySign(tireModel.price.priceWithDiscountInCents)
    handleDiscountPrice()
    handleAmountText()
  }

  private fun handleAmountText() {
    val amount = "В наличии: ${tireModel.quantityAvailable} шт."
    getAvailability().text = amount
  }

  private fun handleDiscountPrice() {
    // With no discount the second price is hidden. Otherwise it shows priceInCents next to the
    // discounted final price.
    if (tireModel.price.discountInCents == 0) {
      getPrice().visibility = View.GONE
    } else {
      getPrice().text = polygraphyHelper.getBeautifiedPriceWithCurrencySign(tireModel.price.priceInCents)
    }
  }

  private fun handleSubmitRequest() {
    submit.setOnClickListener {
      // Only the phone length is validated here, and the progress dialog stays up until the
      // application LiveData emits.
      if (typeChecksCorrect()) {
        showProcessingDialog()
        closeKeyboard()
        val parameter = TireApplicationParameter(
            clientPhone = getPhone().text.toString().filter {
              it.isLetterOrDigit()
            },
            quantity = buyingAmount,
            productEcarId = tireModel.id,
            clientAddress = getAddress().text.toString(),
            clientCity = getCity().text.toString(), clientName = getUserName().text.toString()
        )
        viewModel.submitApplication(parameter)
        analyticsService.sendYandexReport("orderTyresEvent")
      }
    }
  }

  private fun loadAmountPickerFragment() {
    // After a configuration change the child fragment manager restores the picker itself, so
    // adding another would duplicate it.
    if (childFragmentManager.findFragmentById(requireView().amountPicker.id) != null) return
    val transaction =
        childFragmentManager.beginTransaction()
    val fragment = TiresAmountPickerFragment()
    val args = Bundle()
    // The picker gets the same TireModel under the same key this fragment reads in getTireModel.
    args.putParcelable("tire_model", tireModel)
    fragment.arguments = args

    transaction.add(requireView().amountPicker.id, fragment).commit()
  }

  private fun observeTireAmount() {
    // Observed with the view lifecycle, so updates stop once this view is gone.
    selectionViewModel.amountData.observe(
        viewLifecycleOwner,
        Observer {
          val finalPrice =
              polygraphyHelper.getBeautifiedPriceWithCurrencySign(tireModel.price.priceWithDiscountInCents * it)
          val buttonText = "Оформить $finalPrice"
          // Stored so the submit handler sends the same amount the button shows.
          buyingAmount = it
          if (submit != null) {
            submit.text = buttonText
          }
        })
  }

  private fun handleCheckboxBehaviour() {
    getPolicy().setOnCheckedChangeListener { _, isChecked ->
      submit.isActivated = isChecked
      ButtonBehaviourHandler().handleButtonActivation(submit, isChecked)
    }
  }

  private fun getTireModel(): TireModel {
    // A missing argument or missing key yields null, which is turned into a NullPointerException.
    // The screen cannot open without a tire.
    return arguments?.getParcelable("tire_model") as TireModel? ?: throw NullPointerException()
  }

  private fun typeChecksCorrect(): Boolean {
    // Compares against the formatted field text, mask characters included. Anything shorter than
    // 18 characters counts as incomplete, for example "+7 (701) 123-45-67" is exactly 18.
    if (getPhone().text.length < 18) {
      SnackBarHelper(activity).showSnackWithEmptyAction(
          getRootView(),
          resources.getString(R.string.incorrectPhoneNumber),
          resources.getString(
              R.string.agreeActionButtonLable
          )
      )
      return false
    }
    return true
  }

  private fun closeKeyboard() {
    val view = view
    // Hides the keyboard using the fragment view's window token.
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
  }

  private fun showProcessingDialog() {
    progressDialog.show()
  }

  private fun hideProgressDialog() {
    if (progressDialog.isShowing) {
      progressDialog.dismiss()
    }
  }

  override fun onDestroy() {
    // Ensures the keyboard does not stay open after the form is destroyed.
    closeKeyboard()
    super.onDestroy()
  }

  /**
   * These getters resolve views through requireView on each call, so they throw
   * IllegalStateException if used after the view is destroyed.
   */
  private fun getRootView(): ConstraintLayout {
    return requireView().tiresListHolder
  }

  private fun getImage(): ImageView {
    return requireView().tireImage
  }

  private fun getName(): TextView {
    return requireView().tireName
  }

  private fun getSeason(): TextView {
    return requireView().tireType
  }

  private fun getFinalPrice(): TextView {
    return requireView().tireFinalPrice
  }

  private fun getPrice(): TextView {
    return requireView().tirePrice
  }

  private fun getCity(): TextView {
    return requireView().cityTextView
  }

  private fun getCityLayout(): ConstraintLayout {
    return requireView().cityHolder
  }

  private fun getPhone(): EditText {
    return requireView().phoneInput
  }

  private fun getAddress(): EditText {
    return requireView().addressInput
  }

  private fun getUserName(): EditText {
    return requireView().userNameInput
  }

  private fun getPolicy(): AppCompatCheckBox {
    return requireView().policyCheckbox
  }

  private fun getAvailability(): TextView {
    return requireView().tireAvailability
  }

  private fun getVerifiedPhoneMark(): ImageView {
    return requireView().tire_application_form_verified_phone_mark
  }
}

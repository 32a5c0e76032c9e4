/*
 * Shows a dialog with a wheel of city names from TiresController and, on confirm, stores the
 * chosen name in the shared TiresSelectionViewModel. onCreateView inflates the picker layout,
 * onViewCreated fills the wheel and wires the buttons, and onStart widens the window. The
 * value-change listener keeps pickedCity in step with the wheel until submit copies it out and
 * dismisses; the close icon dismisses without storing anything.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires.Pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresController
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresSelectionViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CityPickerDialog : DialogFragment() {

    private val citiesArray = TiresController().getCitiesArray()
    /**
     * Starts at the first city to match the wheel's initial position 0, so confirming without
     * scrolling still stores a name.
     */
    private var pickedCity: String = citiesArray[0]

    /**
     * Koin resolves this from the hosting activity's scope, so the screen that opened the dialog
     * reads the same instance.
     */
    private val selectionViewModel: TiresSelectionViewModel by sharedViewModel()

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * These getters look the view up again on every access and only work while the fragment's view
     * exists.
     */
    private val close get() = view!!.findViewById<ImageView>(R.id.closeView)
    private val header get() = view!!.findViewById<TextView>(R.id.dimensionName)
    private val picker get() = view!!.findViewById<NumberPicker>(R.id.dimensionPicker)
    private val submit get() = view!!.findViewById<Button>(R.id.selectDimension)

    private fun setPickerValue() {
        selectionViewModel.pickedCity = pickedCity
        dismissDialog()
    }

    private fun setupPicker() {
        picker.apply {
            minValue = 0
            maxValue = citiesArray.size - 1
            displayedValues = citiesArray
            wrapSelectorWheel = false
            setOnValueChangedListener { _, _, newVal ->
                pickedCity = citiesArray[newVal]
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tires_dimension_picker_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPicker()
        header.text = "Выберите город"
        close.setOnClickListener { dismissDialog() }
        submit.setOnClickListener { setPickerValue() }
    }


}

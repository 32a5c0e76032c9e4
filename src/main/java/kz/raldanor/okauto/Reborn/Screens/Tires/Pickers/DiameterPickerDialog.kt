/*
 * Lets the user pick a tire diameter on a wheel built from TiresController's list and writes it to
 * the shared TiresSelectionViewModel as an integer, or null for the first entry. After the wheel
 * is set up, setSelectedValue moves it to the diameter already held in diameterData, if any.
 * pickedDiameter follows the wheel through the change listener and is converted and stored only
 * when submit is pressed; closing leaves the view model untouched.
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

class DiameterPickerDialog : DialogFragment() {

    private val diameterArray = TiresController().getDiameterArray()
    private var pickedDiameter: String? = diameterArray[0]

    private val selectionViewModel: TiresSelectionViewModel by sharedViewModel()

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private val close get() = view!!.findViewById<ImageView>(R.id.closeView)
    private val header get() = view!!.findViewById<TextView>(R.id.dimensionName)
    private val picker get() = view!!.findViewById<NumberPicker>(R.id.dimensionPicker)
    private val submit get() = view!!.findViewById<Button>(R.id.selectDimension)

    private fun setPickerValue() {
        // The first entry is passed on as null
        if(pickedDiameter == diameterArray[0]) pickedDiameter = null
        // Strips the leading R and parses the rest, so "R16" becomes 16; a null left by the
        // first-entry check stays null.
        selectionViewModel.pickedDiameter = pickedDiameter?.removePrefix("R")?.toInt()
        dismissDialog()
    }

    private fun setSelectedValue() {
        // Stays -1 when no entry matches, which leaves the wheel at position 0.
        var index = -1
        val selectedDimension = selectionViewModel.diameterData.value ?: return
        for (i in diameterArray.indices) {
            if (diameterArray[i] == "R${selectedDimension}") {
                index = i
                break
            }
        }
        if (index == -1) return
        // Setting the value in code does not fire the change listener, so pickedDiameter is
        // updated by hand on the next line.
        picker.value = index
        pickedDiameter = diameterArray[index]
    }

    private fun setupPicker() {
        picker.apply {
            minValue = 0
            maxValue = diameterArray.size - 1
            displayedValues = diameterArray
            wrapSelectorWheel = false
            setOnValueChangedListener { _, _, newVal ->
                pickedDiameter = diameterArray[newVal]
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
        header.text = "Выберите диаметр"
        close.setOnClickListener { dismissDialog() }
        submit.setOnClickListener { setPickerValue() }
        // Runs after setupPicker because the wheel's range must be set before a value can be
        // placed in it.
        setSelectedValue()
    }


}

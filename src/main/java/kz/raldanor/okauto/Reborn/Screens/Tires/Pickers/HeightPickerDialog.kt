/*
 * Lets the user choose a tyre height from the labels TiresController supplies, shown in a
 * NumberPicker. The choice goes into the activity-scoped TiresSelectionViewModel. A change on the
 * wheel only updates pickedHeight here. Submit converts that label to an Int or null and writes it
 * through the view model's pickedHeight setter, which also posts it to heightData. Close dismisses
 * without writing. On open, the current heightData value is preselected when it matches a label.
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

class HeightPickerDialog : DialogFragment() {

    /**
     * The labels are fixed when the dialog is created; picker indices and heightArray positions
     * must stay aligned.
     */
    private val heightArray = TiresController().getHeightArray()
    private var pickedHeight: String? = heightArray[0]

    /**
     * Koin's sharedViewModel returns the activity's instance, so the tyre list sees the height
     * written here.
     */
    private val selectionViewModel: TiresSelectionViewModel by sharedViewModel()

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Each of these getters runs findViewById again and needs a created view; view!! throws if
     * used before onCreateView or after onDestroyView.
     */
    private val close get() = view!!.findViewById<ImageView>(R.id.closeView)
    private val header get() = view!!.findViewById<TextView>(R.id.dimensionName)
    private val picker get() = view!!.findViewById<NumberPicker>(R.id.dimensionPicker)
    private val submit get() = view!!.findViewById<Button>(R.id.selectDimension)

    private fun setPickerValue() {
        // The first entry is passed on as null
        if(pickedHeight == heightArray[0]) pickedHeight = null
        // For example, "55" becomes 55.
        selectionViewModel.pickedHeight = pickedHeight?.toInt()
        dismissDialog()
    }

    /**
     * Preselects the height already in the view model. If it is null or has no matching entry,
     * the picker stays at index 0.
     */
    private fun setSelectedValue() {
        var index = -1
        val selectedDimension = selectionViewModel.heightData.value ?: return
        for (i in heightArray.indices) {
            // The stored Int is compared as text. For example, a heightData of 55 matches the
            // label "55" at whatever index it sits.
            if (heightArray[i] == "$selectedDimension") {
                index = i
                break
            }
        }
        if (index == -1) return
        picker.value = index
        pickedHeight = heightArray[index]
    }

    private fun setupPicker() {
        picker.apply {
            minValue = 0
            // The range 0 to size - 1 makes every picker value a valid index into heightArray,
            // which the change listener relies on.
            maxValue = heightArray.size - 1
            displayedValues = heightArray
            // The wheel stops at the first and last labels instead of wrapping from the end back
            // to the start.
            wrapSelectorWheel = false
            setOnValueChangedListener { _, _, newVal ->
                pickedHeight = heightArray[newVal]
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
        // Runs after super.onStart, once the dialog window is shown, to stretch it to full width
        // while the height fits the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPicker()
        header.text = "Выберите высоту"
        close.setOnClickListener { dismissDialog() }
        submit.setOnClickListener { setPickerValue() }
        // Must follow setupPicker: until the range and labels are set, the index would be clamped
        // to the default bounds.
        setSelectedValue()
    }


}

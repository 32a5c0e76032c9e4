/*
 * Lets the user pick an amount between 1 and the tyre model's quantityAvailable. Every change goes
 * into the shared view model's amountData, and the observer there redraws the count.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires.Pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresSelectionViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Picks how many tyres of the "tire_model" argument to buy, from 1 up to the quantity available,
 * and writes it to the activity-shared amountData. It starts from the amount already picked, or 4.
 */
class TiresAmountPickerFragment : Fragment() {

    private val selectionViewModel: TiresSelectionViewModel by sharedViewModel()

    private val minus get() = view!!.findViewById<Button>(R.id.amountMinus)
    private val plus get() = view!!.findViewById<Button>(R.id.amountPlus)
    private val amountText get() = view!!.findViewById<TextView>(R.id.amountText)

    private fun getTireModel(): TireModel? {
        return arguments?.getParcelable("tire_model")
    }

    private fun setAmount(amount: Int) {
        selectionViewModel.amountData.value = amount
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tires_amount_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "tire_model" argument, available is 0. Plus then never increments, and the
        // initial amount below is forced to 1.
        val available = getTireModel()?.quantityAvailable ?: 0

        selectionViewModel.amountData.observe(viewLifecycleOwner, Observer {
            amountText.text = "$it шт."
        })

        minus.setOnClickListener {
            // If no amount has been set yet, the buttons count from 4, the same default the
            // initial value uses.
            val amount = selectionViewModel.amountData.value ?: 4
            // Minus stops at 1, so the amount never reaches zero.
            if (amount > 1) setAmount(amount - 1)
        }
        plus.setOnClickListener {
            val amount = selectionViewModel.amountData.value ?: 4
            // Plus stops at available. For example, with 6 in stock, pressing plus at 6 does
            // nothing.
            if (amount < available) setAmount(amount + 1)
        }

        // Clamps the start amount into 1..available. With nothing picked and 10 available it is 4.
        // With 2 available it is 2. With 0 available, 4 becomes 0 and then 1.
        setAmount((selectionViewModel.amountData.value ?: 4).coerceAtMost(available).coerceAtLeast(1))
    }
}

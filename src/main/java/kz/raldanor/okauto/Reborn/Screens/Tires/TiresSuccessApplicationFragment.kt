/*
 * Shows a confirmation layout whose button hands control to the activity's back handling, which
 * pops the last back-stack entry like the system back button.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import kz.raldanor.okauto.R

/**
 * Shown once the tyre application is accepted; the button goes back to the catalogue.
 */
class TiresSuccessApplicationFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tires_success_application_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.backToTires).setOnClickListener {
            // Acts like the system back button, popping the most recent back-stack entry.
            requireActivity().onBackPressed()
        }
    }
}

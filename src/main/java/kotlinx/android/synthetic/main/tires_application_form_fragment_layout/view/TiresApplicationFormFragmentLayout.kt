// The views of tires_application_form_fragment_layout that TiresApplicationFormFragment reads, in
// the package the kotlin-android-extensions plugin would have generated them in.
package kotlinx.android.synthetic.main.tires_application_form_fragment_layout.view

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import kz.raldanor.okauto.R

/**
 * Each of these extensions calls findViewById on the receiver at every access, with no caching, so
 * repeated reads search the hierarchy each time. The result is null when the receiver's subtree
 * has no view with that id.
 */
val View.tiresListHolder get() = findViewById<ConstraintLayout>(R.id.tiresListHolder)
val View.tireImage get() = findViewById<ImageView>(R.id.tireImage)
val View.tireName get() = findViewById<TextView>(R.id.tireName)
val View.tireType get() = findViewById<TextView>(R.id.tireType)
val View.tireFinalPrice get() = findViewById<TextView>(R.id.tireFinalPrice)
val View.tirePrice get() = findViewById<TextView>(R.id.tirePrice)
val View.tireAvailability get() = findViewById<TextView>(R.id.tireAvailability)
/**
 * Typed as a FrameLayout, so callers get only container methods unless they search inside it.
 */
val View.amountPicker get() = findViewById<FrameLayout>(R.id.amountPicker)
val View.cityHolder get() = findViewById<ConstraintLayout>(R.id.cityHolder)
val View.cityTextView get() = findViewById<TextView>(R.id.cityTextView)
val View.phoneInput get() = findViewById<EditText>(R.id.phoneInput)
val View.addressInput get() = findViewById<EditText>(R.id.addressInput)
val View.userNameInput get() = findViewById<EditText>(R.id.userNameInput)
/**
 * The declared type must match the element in the layout. Otherwise the unchecked generic cast
 * fails with a ClassCastException where the value is first used as an AppCompatCheckBox.
 */
val View.policyCheckbox get() = findViewById<AppCompatCheckBox>(R.id.policyCheckbox)
val View.tire_application_form_verified_phone_mark get() = findViewById<ImageView>(R.id.tire_application_form_verified_phone_mark)

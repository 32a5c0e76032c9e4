package kz.raldanor.okauto.uicomponent

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Takes the view out of the layout, so the views around it close the gap
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.closeKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/*
 * Checks whether any installed activity can handle a view intent for the given URL; no matching
 * activity gives false.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale

import android.content.Context
import android.content.Intent
import android.net.Uri

class KaspiTransitionHelper(val context: Context, val url: String) {

    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    fun isTransitionSafe() = context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}

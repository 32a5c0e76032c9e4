/*
 * Declares lookup of a string by its string resource id.
 */
package kz.raldanor.okauto.core

import androidx.annotation.StringRes

@Suppress("IncorrectFormatting")
interface ResourceManager {

    fun getString(@StringRes stringRes: Int): String

}

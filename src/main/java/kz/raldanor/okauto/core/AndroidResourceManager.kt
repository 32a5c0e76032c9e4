package kz.raldanor.okauto.core

import android.content.res.Resources

/*
 * Resource manager implementation which uses the given
 * resources for getting strings
 */
@Suppress("IncorrectFormatting")
class AndroidResourceManager(
    private val resources: Resources
) : ResourceManager {

    /**
     * Throws Resources.NotFoundException when stringRes names no string resource.
     */
    override fun getString(stringRes: Int): String {
        return resources.getString(stringRes)
    }

}

/*
 * Error codes for failures loading the viewer's person data.
 */
package kz.raldanor.okauto.Data.Error

import kz.raldanor.okauto.core.error.BaseErrorCode

enum class ViewErrorCode(override val code: Int): BaseErrorCode {
    PersonCouldNotLoad(0)
}

package kz.raldanor.okauto.core.error

/*
 * base error; contains Error Code for various errors;
 *
 */

@Suppress("IncorrectFormatting")
open class BaseError(
    open val code: BaseErrorCode,
    open val underlying: Throwable? = null,
    open val devMessage: String? = null,
    override val message: String? = null
) : Throwable(message)

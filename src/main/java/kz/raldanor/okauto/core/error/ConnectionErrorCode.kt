/*
 * Codes for connection errors; NoConnection carries the integer code 0.
 */
package kz.raldanor.okauto.core.error

@Suppress("IncorrectFormatting")
enum class ConnectionErrorCode(override val code: Int) : BaseErrorCode {
    NoConnection(0)
}

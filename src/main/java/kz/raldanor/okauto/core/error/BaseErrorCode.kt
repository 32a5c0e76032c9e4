/*
 * Declares the integer code that error code types such as ConnectionErrorCode expose.
 */
package kz.raldanor.okauto.core.error

@Suppress("IncorrectFormatting")
interface BaseErrorCode {
    val code: Int
}

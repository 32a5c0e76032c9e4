package kz.raldanor.okauto.core.error

/**
 * Error for cases when firebase token is not available
 */
@Suppress("IncorrectFormatting")
object FirebaseTokenUnavailableError : Throwable("Firebase token is not available")

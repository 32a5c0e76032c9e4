/*
 * Represents a result as either Success with a value or Failure with a throwable.
 */
package kz.raldanor.okauto.core

sealed class Outcome<out T> {

    data class Success<T>(val result: T) : Outcome<T>()
    data class Failure<T>(val exception: Throwable) : Outcome<T>()
    
}

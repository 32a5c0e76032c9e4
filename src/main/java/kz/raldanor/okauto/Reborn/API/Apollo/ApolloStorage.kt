/*
 * Holds one value of type T that can be read, replaced or cleared. Read returns null when nothing
 * is held.
 */
package kz.raldanor.okauto.Reborn.API.Apollo

interface ApolloStorage<T> {

    fun read(): T?

    fun write(value: T)

    fun clear()
}

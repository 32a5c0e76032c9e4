/*
 * Tire order data: client contact, delivery city and address, product id, quantity.
 */
package kz.raldanor.okauto.Domain.entity

data class TireApplicationParameter(
    val clientPhone: String,
    val quantity: Int,
    val productEcarId : String,
    val clientAddress: String,
    val clientCity: String,
    val clientName: String
)

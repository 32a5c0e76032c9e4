/*
 * Holds optional tire dimensions and season, each defaulting to null when omitted.
 */
package kz.raldanor.okauto.Domain.entity

import kz.raldanor.okauto.type.EcarTyreSeason

data class TireParameters(
    val width: Int? = null,
    val height: Int? = null,
    val diameter: Int? = null,
    val tireSeason: EcarTyreSeason? = null
)

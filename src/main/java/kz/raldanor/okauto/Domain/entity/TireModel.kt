/*
 * Holds one tire product as an immutable value: catalogue fields, a numeric TireSize alongside a
 * preformatted size string, price, stock count and photo links.
 */
package kz.raldanor.okauto.Domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kz.raldanor.okauto.type.EcarTyreProductType
import kz.raldanor.okauto.type.EcarTyreSeason
import kz.raldanor.okauto.type.EcarTyreStud

/**
 * Parcelize generates the parcel code, so each property type must be parcelable too.
 */
@Parcelize
data class TireModel(
    val id: String,
    val productType: EcarTyreProductType,
    val name: String,
    val size: TireSize,
    val isCommercial: Boolean,
    val season: EcarTyreSeason,
    val stud: EcarTyreStud,
    val weight: TireWeight,
    val velocityIndex: String,
    val brandName: String,
    val modelName: String,
    val formattedSize: String,
    val isRunFlat: Boolean,
    val manufacturerCountry: String?,
    val price: Price,
    val quantityAvailable: Int,
    val photoUrl: String,
    val photoThumbnailUrl: String,
) : Parcelable

/*
 * Holds parcelable tire width, height and diameter as doubles.
 */
package kz.raldanor.okauto.Domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TireSize(
    val width: Double,
    val height: Double,
    val diameter: Double
) : Parcelable

/*
 * A Parcelable value holding two integer weight indexes, single and double.
 */
package kz.raldanor.okauto.Domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TireWeight(val weightSingleIndex: Int, val weightDoubleIndex: Int) : Parcelable

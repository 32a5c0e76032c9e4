/*
 * Price amounts in whole cents; @Parcelize lets it travel in Android Bundles.
 */
package kz.raldanor.okauto.Domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Price (val priceInCents: Int, val discountInCents: Int, val priceWithDiscountInCents: Int): Parcelable

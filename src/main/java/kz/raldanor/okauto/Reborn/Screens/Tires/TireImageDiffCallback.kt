package kz.raldanor.okauto.Reborn.Screens.Tires

import androidx.recyclerview.widget.DiffUtil
import kz.raldanor.okauto.Domain.entity.TireModel

/**
 * A tyre row is the same item when the id matches, and unchanged when all its data matches.
 */
object TireImageDiffCallback : DiffUtil.ItemCallback<TireModel>() {

    override fun areItemsTheSame(oldItem: TireModel, newItem: TireModel): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TireModel, newItem: TireModel): Boolean =
        oldItem == newItem
}

/*
 * Paged RecyclerView adapter for a list of tires. Each row inflates tire_list_row and shows the
 * brand and model name, the TireModel name in the season view, a Coil-loaded thumbnail, the
 * discounted price, the original price only when a discount exists, and the stock count. Row
 * changes are diffed with TireImageDiffCallback. A click hands the row's whole TireModel to the
 * constructor callback. One PolygraphyHelper turns cent amounts into display strings with a
 * currency sign.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequestBuilder

import kotlinx.android.extensions.LayoutContainer

import kz.raldanor.okauto.Domain.entity.TireModel
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper

class TiresAdapter(private val onTireItemClicked: (item: TireModel) -> Unit) :
        PagedListAdapter<TireModel, TiresAdapter.TireImageVieHolder>(TireImageDiffCallback) {
    /**
     * Created once in init and shared by every holder, since the holder is an inner class.
     */
    private var polygraphyHelper: PolygraphyHelper

    override fun onBindViewHolder(holder: TireImageVieHolder, position: Int) {
        // getItem returns null for a not-yet-loaded placeholder; such a row is not bound, so a
        // recycled view keeps whatever it last showed.
        getItem(position)?.run { holder.bind(this) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TireImageVieHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.tire_list_row, parent, false)

        return TireImageVieHolder(view)
    }

    /**
     * Declared inner so it can reach onTireItemClicked and polygraphyHelper; the child views are
     * looked up once per holder, not on every bind.
     */
    inner class TireImageVieHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        private val image: ImageView = containerView.findViewById(R.id.tireImage)
        private val name: TextView = containerView.findViewById(R.id.tireName)
        private val season: TextView = containerView.findViewById(R.id.tireType)
        private val finalPrice: TextView = containerView.findViewById(R.id.tireFinalPrice)
        private val price: TextView = containerView.findViewById(R.id.tirePrice)
        private val availability: TextView = containerView.findViewById(R.id.tireAvailability)

        fun bind(item: TireModel) {

            val nameString = "${item.brandName} ${item.modelName}"

            // Set again on each bind, so the click reports the item currently shown rather than
            // one from an earlier binding.
            itemView.setOnClickListener {
                onTireItemClicked(item)
            }
            val imageLoader: ImageLoader = Coil.loader()
            // Builds the request from the shared loader's defaults, with the thumbnail URL as data
            // and this row's ImageView as the target.
            val requestBuilder = LoadRequestBuilder(image.context, imageLoader.defaults).data(item.photoThumbnailUrl)
            requestBuilder.target(image)
            imageLoader.load(requestBuilder.build())

            name.text = nameString

            season.text = item.name

            finalPrice.text = polygraphyHelper.getBeautifiedPriceWithCurrencySign(item.price.priceWithDiscountInCents)

            // Visibility is set in both branches because recycled holders may carry the other
            // state; with a zero discount only the final price appears.
            if (item.price.discountInCents == 0) {
                price.visibility = View.GONE
            } else {
                price.visibility = View.VISIBLE
                price.text = polygraphyHelper.getBeautifiedPriceWithCurrencySign(item.price.priceInCents)
            }

            // Fills the quantityAvailable count into a fixed Russian-language label.
            availability.text = "В наличии: ${item.quantityAvailable} шт."
        }


    }

    init {
        polygraphyHelper = PolygraphyHelper()
    }
}

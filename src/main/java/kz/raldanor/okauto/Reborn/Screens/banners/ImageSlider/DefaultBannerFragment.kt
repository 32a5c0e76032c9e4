package kz.raldanor.okauto.Reborn.Screens.banners.ImageSlider

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import coil.api.load
import kz.raldanor.okauto.GetConfigQuery
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity.DefaultBannerActivity

/**
 * One page of the main screen's banner slider: the offer's banner picture and preview title. A tap
 * opens the offer's details.
 */
class DefaultBannerFragment() : Fragment() {

    /**
     * The offer's picture, title and id go into the arguments, so a page that the system re-creates
     * through the empty constructor shows them too.
     */
    constructor(offer: GetConfigQuery.Offer) : this() {
        arguments = Bundle().apply {
            putString("bannerImageUrl", offer.bannerImageUrl())
            putString("previewTitle", offer.previewTitle())
            putString("offerId", offer.id())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.default_banner_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val offer = requireArguments()
        view.findViewById<ImageView>(R.id.bannerImage).load(offer.getString("bannerImageUrl"))
        view.findViewById<TextView>(R.id.bannerTitle).text = offer.getString("previewTitle")
        view.setOnClickListener {
            val intent = Intent(requireContext(), DefaultBannerActivity::class.java)
            intent.putExtra("offerId", offer.getString("offerId"))
            startActivity(intent)
        }
    }
}

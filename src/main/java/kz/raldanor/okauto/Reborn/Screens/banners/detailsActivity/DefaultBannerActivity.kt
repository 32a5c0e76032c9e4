package kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Observer
import coil.api.load
import io.noties.markwon.Markwon
import io.noties.markwon.linkify.LinkifyPlugin
import kz.raldanor.okauto.GetConfigQuery
import kz.raldanor.okauto.R
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.IntercomHelper
import kz.raldanor.okauto.type.OfferBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The details of one offer (extra "offerId", from a banner, a notification, a push or a dynamic
 * link): its picture, title, markdown content and an action button that acts by the offer's
 * behaviour. An id the config does not hold closes the screen.
 */
class DefaultBannerActivity : AppCompatActivity() {

    private val viewModel by viewModel<BannerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_banner_activity_layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.offer.observe(this, Observer { offer ->
            if (offer == null) finish() else showOffer(offer)
        })
        viewModel.showOffer(intent.getStringExtra("offerId"))
    }

    private fun showOffer(offer: GetConfigQuery.Offer) {
        supportActionBar?.title = offer.detailsStickyTitle() ?: offer.previewTitle()
        findViewById<ImageView>(R.id.offerImage).load(offer.backdropImageUrl()) {
            placeholder(R.drawable.banner_placeholder)
        }
        findViewById<TextView>(R.id.offerTitle).text = offer.previewTitle()
        Markwon.builder(this)
            .usePlugin(LinkifyPlugin.create())
            .build()
            .setMarkdown(findViewById<TextView>(R.id.offerContent), offer.contentMarkdown())
        val actionButton = findViewById<Button>(R.id.offerActionButton)
        actionButton.text = offer.actionButtonText()
        actionButton.setOnClickListener { followOffer(offer) }
    }

    private fun followOffer(offer: GetConfigQuery.Offer) {
        when (offer.behavior()) {
            // The details are this screen: the button asks the support chat, with the offer's text.
            OfferBehavior.OPEN_DETAILS -> IntercomHelper().showDialog(offer.contactMessagePlaceholder())
            // "Internal" is a Custom Tab here, as in OpenUrlActivity.
            OfferBehavior.OPEN_INTERNAL_BROWSER, OfferBehavior.OPEN_CUSTOM_TABS ->
                CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(offer.linkUrl()))
            // A link into the app (okauto://insurance, a dynamic link) or a page for another app.
            OfferBehavior.FOLLOW_DEEP_LINK, OfferBehavior.GOTO_APP_SCREEN, OfferBehavior.OPEN_EXTERNAL_BROWSER ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(offer.linkUrl())))
            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

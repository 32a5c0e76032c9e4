package kz.raldanor.okauto.Reborn.Screens.Tires.Season

import android.view.View
import android.widget.ToggleButton
import kz.raldanor.okauto.R
import kz.raldanor.okauto.type.EcarTyreSeason

/**
 * Binds the season toggles of the tyre list: at most one is on. Turning one on reports its
 * season; turning the one that is on off reports null (any season).
 */
class SeasonStateManager(
    root: View,
    initial: EcarTyreSeason?,
    private val onChanged: (EcarTyreSeason?) -> Unit
) {

    private val toggles = mapOf(
        EcarTyreSeason.SUMMER to root.findViewById<ToggleButton>(R.id.summerSeasonToggle),
        EcarTyreSeason.WINTER to root.findViewById<ToggleButton>(R.id.winterSeasonToggle),
        EcarTyreSeason.ALL_SEASON to root.findViewById<ToggleButton>(R.id.allSeasonToggle)
    )

    init {
        show(initial)
        toggles.forEach { (season, toggle) ->
            toggle.setOnClickListener {
                val picked = if (toggle.isChecked) season else null
                show(picked)
                onChanged(picked)
            }
        }
    }

    private fun show(season: EcarTyreSeason?) {
        toggles.forEach { (key, toggle) -> toggle.isChecked = key == season }
    }
}

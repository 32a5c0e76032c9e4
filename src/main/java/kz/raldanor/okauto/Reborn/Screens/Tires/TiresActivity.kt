package kz.raldanor.okauto.Reborn.Screens.Tires

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kz.raldanor.okauto.R

/**
 * Hosts the tyre screens: the catalogue first, then details, the order form and the success
 * screen through TiresScreenLauncher. Each fragment sets the toolbar up as its action bar.
 */
class TiresActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tires_activity_layout)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.tiresFragmentContainer, TiresFragment())
                .commit()
        }
    }
}

/*
 * Hosts the authorization screens and lends itself to the injected navigator for as long as it
 * lives.
 */
package kz.raldanor.okauto.authorization.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kz.raldanor.okauto.authorization.R
import kz.raldanor.okauto.authorization.presentation.navigation.AuthorizationNavigator
import org.koin.android.ext.android.inject

public class AuthorizationActivity : AppCompatActivity() {

    private val navigator: AuthorizationNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authorization)
        navigator.activity = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference is cleared so the navigator never keeps a destroyed activity. A recreated
        // instance sets it again in onCreate.
        navigator.activity = null
    }
}

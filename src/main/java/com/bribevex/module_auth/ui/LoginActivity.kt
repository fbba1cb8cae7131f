/*
 * Hosts the sign-in navigation graph in a NavHostFragment that fills the activity's content view.
 * On first creation only, onCreate adds the host, commits it at once so its nav controller exists,
 * and then inflates the graph. When the intent asks for it, the graph's start destination is
 * switched to the create-name step.
 */
package com.bribevex.module_auth.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.module_auth.R

/**
 * The sign-in screens; started with createNameIntent, the create-name step of a registration.
 */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the host and its graph, so a second host is
        // not built.
        if (savedInstanceState != null) return
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.login_nav)
        // A missing extra reads as false, which keeps the graph's own start destination.
        if (intent.getBooleanExtra(CREATE_NAME, false)) graph.startDestination = R.id.createNameFragment
        host.navController.graph = graph
    }

    companion object {
        private const val CREATE_NAME = "createName"

        fun createNameIntent(context: Context) = Intent(context, LoginActivity::class.java).putExtra(CREATE_NAME, true)
    }
}

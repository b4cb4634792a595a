/*
 * Builds the screen, then creates each helper with this activity so the helpers can reach one
 * another through its fields. The page loads last.
 */
package com.magnetjoy.partytown

import android.app.Activity
import android.os.Bundle
import app.ads.AdManager
import app.ads.AppState
import app.ads.LogoAnimator
import app.billing.BillingManager
import app.billing.InAppUpdate
import com.magnetjoy.partytown.ad.app.databinding.ActivityMainBinding
import reporting.AnalyticsManager
import webbridge.WebAppBridge

/**
 * The launcher activity: shows the game's web view and sets up analytics, ads, billing and the
 * in-app update check around it.
 */
class MainActivity : Activity() {
    lateinit var binding: ActivityMainBinding
    lateinit var analyticsManager: AnalyticsManager
    lateinit var gameWebViewManager: WebAppBridge
    lateinit var adManager: AdManager
    lateinit var billingManager: BillingManager
    lateinit var inAppUpdate: InAppUpdate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so the helpers made below can already find the current activity.
        AppState.currentActivity = this
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analyticsManager = AnalyticsManager(this)
        gameWebViewManager = WebAppBridge(this)
        adManager = AdManager(this)
        billingManager = BillingManager(this)
        inAppUpdate = InAppUpdate(this)
        LogoAnimator(this)
        // Last, so the bridge handlers the page calls find every lateinit field set; reading an
        // unset one throws UninitializedPropertyAccessException.
        gameWebViewManager.loadApp()
    }

    override fun onDestroy() {
        // Unregistering here stops a download reported after destruction from adding a bar to this
        // layout.
        inAppUpdate.unregisterListener()
        AppState.currentActivity = null
        super.onDestroy()
    }

    fun exit() {
        finish()
    }
}

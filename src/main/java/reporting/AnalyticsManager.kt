/*
 * Wraps the FirebaseAnalytics instance fetched once at construction. The purchase helpers pack
 * their strings into a Bundle and send it through logEvent under a fixed event name.
 */
package reporting

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's analytics events and user id to Firebase Analytics.
 */
class AnalyticsManager(context: Context) {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun setUserId(id: String?) {
        firebaseAnalytics.setUserId(id)
    }

    /**
     * Keys match the parameter names, so the event carries uid, orderId, sku and purchaseToken as
     * strings.
     */
    fun purchaseSuccess(uid: String, orderId: String, sku: String, purchaseToken: String) {
        val bundle = Bundle()
        bundle.putString("uid", uid)
        bundle.putString("orderId", orderId)
        bundle.putString("sku", sku)
        bundle.putString("purchaseToken", purchaseToken)
        logEvent("purchaseSuccess", bundle)
    }

    fun consumePurchase(purchaseToken: String) {
        val bundle = Bundle()
        bundle.putString("purchaseToken", purchaseToken)
        logEvent("consumePurchase", bundle)
    }
}

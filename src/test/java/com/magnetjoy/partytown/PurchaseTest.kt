/*
 * Drives buys through bridge calls while a LocalServer answers the verification path, then checks
 * toasts, page scripts, analytics lines and the billing manager's flags.
 * BillingClient.paysForTests chooses whether the store completes payment; it is static, so the
 * @After hook resets it to false for the next test.
 */
package com.magnetjoy.partytown

import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.magnetjoy.partytown.ad.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Purchases through the bridge's buy, the store, the game server's verification and the page. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    /**
     * The page call that every buy path is expected to end with, whether or not a purchase is
     * made.
     */
    private val endBuy = pageCall("endBuy", "")

    @After
    fun storeAnswersUnpaidAgain() {
        BillingClient.paysForTests = false
    }

    /**
     * Counts requests to the verification script, so repeated checks of one purchase can be told
     * apart.
     */
    private fun verifications(server: LocalServer) = server.requests.count { it.endsWith("google-iap-verify.php") }

    @Test
    fun paidPurchaseIsVerifiedConsumedAndReported() {
        BillingClient.paysForTests = true
        val verified = CountDownLatch(1)
        var form = ""
        LocalServer("/google/google-iap-verify.php" to { exchange ->
            verified.await(5, TimeUnit.SECONDS)
            form = exchange.requestBody.readBytes().decodeToString()
            "[\"" + form.substringAfter("purchaseToken=").substringBefore('&') + "\"]"
        }).use {
            val activity = startActivity()
            activity.call("buy", "gem10|u1|o1")
            assertTrue(activity.lastScript!!.contains(endBuy))
            verified.countDown()
            waitFor { activity.lastScript!!.contains(pageCall("afterPurchase", "u1")) }
        }
        // The form carries uid and orderId from the buy parameter, then the token, sku and package
        // name, in that order.
        assertTrue(form.startsWith("uid=u1&orderId=o1&purchaseToken="))
        assertTrue(form.endsWith("&sku=gem10&packageName=com.magnetjoy.partytown.ad.app"))
        val token = form.substringAfter("purchaseToken=").substringBefore('&')
        assertTrue(logs("FirebaseAnalytics").contains("event consumePurchase purchaseToken=$token"))
        assertFalse(startActivity().billingManager.buyInProgress)
    }

    @Test
    fun unpaidStoreEndsTheBuyWithoutPurchase() {
        val activity = startActivity()
        activity.call("buy", "gem10|u1|o1")
        // The three |-separated parts become the newPurchase event's fields; when the store does
        // not pay, the buy still ends, with no purchaseSuccess.
        assertTrue(logs("FirebaseAnalytics").contains("event newPurchase orderId=o1 skuId=gem10 uid=u1"))
        assertTrue(activity.lastScript!!.contains(endBuy))
        assertFalse(logs("FirebaseAnalytics").any { it.startsWith("event purchaseSuccess") })

        // With only two parts, the buy is dropped before any event is logged.
        activity.call("buy", "gem10|u1")
        assertEquals(1, logs("FirebaseAnalytics").count { it.startsWith("event newPurchase") })
    }

    @Test
    fun buyWhileTheStoreIsNotReadyTellsTheUserAndEnds() {
        val activity = startActivity()
        // A freshly built client on which no connection was started, plus a leftover in-progress
        // flag; the buy must clear that flag.
        activity.billingManager.billingClient = BillingClient.newBuilder(activity).setListener(activity.billingManager).build()
        activity.billingManager.buyInProgress = true
        activity.call("buy", "gem10|u1|o1")
        assertEquals(activity.getString(R.string.google_pay_not_ready), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.lastScript!!.contains(endBuy))
        assertFalse(activity.billingManager.buyInProgress)
    }

    @Test
    fun pendingPurchaseTellsTheUser() {
        val activity = startActivity()
        val pending = object : Purchase("gem10", "t1", activity.packageName, AccountIdentifiers("u1", "o1")) {
            override fun getPurchaseState() = Purchase.PurchaseState.PENDING
        }
        // Response code 0 is the billing library's OK; the purchase overrides its state to
        // PENDING.
        activity.billingManager.onPurchasesUpdated(BillingResult(0, ""), mutableListOf(pending))
        idle()
        assertEquals(activity.getString(R.string.payment_pending), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.lastScript!!.contains(endBuy))
    }

    @Test
    fun unverifiedPurchaseStaysOwnedUntilQueriedAndVerified() {
        BillingClient.paysForTests = true
        // Any answer other than the token array leaves the purchase unconsumed and the page
        // untold.
        var answer = "{\"error\":\"invalid\"}"
        LocalServer("/google/google-iap-verify.php" to { _ -> answer }).use { server ->
            val activity = startActivity()
            activity.call("buy", "gem10|u1|o1")
            waitFor { verifications(server) == 1 }
            // Waits past the first verification, so a late consume or page call would show up
            // before the checks.
            Thread.sleep(200)
            idle()
            assertFalse(logs("FirebaseAnalytics").any { it.startsWith("event consumePurchase") })
            assertFalse(activity.lastScript!!.contains("afterPurchase"))

            // The token is read back from the purchaseSuccess log line: the text after
            // purchaseToken=, up to the next space.
            answer = "[\"${logs("FirebaseAnalytics").first { it.startsWith("event purchaseSuccess") }.substringAfter("purchaseToken=").substringBefore(' ')}\"]"
            // Querying owned purchases verifies the kept one again, now with the matching answer.
            activity.call("queryPurchase")
            waitFor { activity.lastScript!!.contains(pageCall("afterPurchase", "u1")) }
            assertTrue(logs("FirebaseAnalytics").any { it.startsWith("event consumePurchase") })
            activity.call("queryPurchase")
            // After consumption no owned purchase is left, so a second query adds no verification
            // and the count stays at two.
            Thread.sleep(200)
            assertEquals(2, verifications(server))
        }
    }

    @Test
    fun pageConsumesAndConfirmsPayment() {
        val activity = startActivity()
        // The page can consume a token directly, and the token reaches the consume event
        // unchanged.
        activity.call("consumePurchase", "t9")
        assertTrue(logs("FirebaseAnalytics").contains("event consumePurchase purchaseToken=t9"))
        activity.call("showPaymentSuccessful")
        assertEquals(activity.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast())
    }
}

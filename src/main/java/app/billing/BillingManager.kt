/*
 * Connects to Google Play Billing for the activity and settles in-app purchases. Purchases reach
 * handlePurchases from Play's onPurchasesUpdated callback or from queryPurchases. Each newly
 * bought item is posted to the game server's verify endpoint, the tokens the server returns are
 * consumed, and the web game is told through callJavascript. onPurchasesUpdated ends by calling
 * endPurchaseFlow, which clears buyInProgress and sends "endBuy" to the page. The client starts
 * connecting in init, and queryPurchases does nothing until the client is ready.
 */
package app.billing

import android.util.Log
import android.widget.Toast
import app.ads.AppState
import app.ads.ClientHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.magnetjoy.partytown.MainActivity
import com.magnetjoy.partytown.ad.app.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import reporting.LogReporter
import java.util.Date

/**
 * Set as the billing client's listener, so Play delivers purchase results to onPurchasesUpdated on
 * this instance.
 */
class BillingManager(val activity: MainActivity) : PurchasesUpdatedListener, ConsumeResponseListener {

    companion object {
        private const val TAG = "PartyTownBillingClient"
    }

    var billingClient: BillingClient
    /**
     * Nothing in this class sets this to true; endPurchaseFlow only clears it.
     */
    var buyInProgress = false
    /**
     * Epoch milliseconds of the latest queryPurchases call or purchase update, and 0 before either
     * has happened.
     */
    var lastQueryTime: Long = 0L

    init {
        val applicationContext = activity.applicationContext
        // enablePendingPurchases lets PENDING purchases reach handlePurchases, where they are
        // counted rather than verified.
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // The setup result is only logged and there is no reconnect on disconnect, so
        // queryPurchases stays a no-op while isReady is false.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.i(TAG, "onBillingSetupFinished: ${billingResult.debugMessage}, code: ${billingResult.responseCode}")
            }

            override fun onBillingServiceDisconnected() {
                Log.i(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        Log.i(TAG, "onConsumeResponse: ${billingResult.debugMessage}, code: ${billingResult.responseCode}. purchaseToken: $purchaseToken")
    }



    /**
     * Sorts each purchase into one of three cases and returns how many are PENDING. For example,
     * one purchased item and two pending ones return 2. Acknowledged purchases are consumed at
     * once, without server verification.
     */
    fun handlePurchases(list: List<Purchase>): Int {
        if (list.isEmpty()) return 0
        var pendingCount = 0
        for (purchase: Purchase in list) {
            if (purchase.isAcknowledged) {
                consumePurchase(purchase.purchaseToken)
            } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val purchaseToken = purchase.purchaseToken
                val packageName = purchase.packageName
                // Both ids fall back to an empty string when the purchase has no account
                // identifiers, and they are sent to the server as they are.
                val uid = purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
                val orderId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                var sku = ""

                // 다중 아이템 구매 시 적용이 필요합니다.
                val products = purchase.products

                // Joins every product id with commas, so products [a, b] give sku "a,b". The empty
                // check keeps a leading comma out.
                for (product in products) {
                    if (sku != "") {
                        sku = "$sku,"
                    }
                    sku += product
                }


                Log.i(TAG, "Successful purchase ${purchase.purchaseToken}")
                activity.analyticsManager.purchaseSuccess(uid, orderId, sku, purchaseToken)
                // Verification runs in a coroutine, so handlePurchases returns before the server
                // answers.
                GlobalScope.launch {
                    try {
                        val formBody = FormBody.Builder()
                            .add("uid", uid)
                            .add("orderId", orderId)
                            .add("purchaseToken", purchaseToken)
                            .add("sku", sku)
                            .add("packageName", packageName)
                            .build()

                        val verifyURL = "${activity.getString(R.string.host)}google/google-iap-verify.php"
                        val request = Request.Builder()
                            .url(verifyURL)
                            .post(formBody)
                            .build()

                        // Executes the call synchronously on the coroutine's thread and records it
                        // for Firebase performance monitoring.
                        val response = FirebasePerfOkHttpClient.execute(ClientHolder.client.newCall(request))

                        response.use {
                            // 응답 처리
                            response.body?.let { responseBody ->
                                try {
                                    val responseString =
                                        responseBody.byteStream().bufferedReader().use { reader -> reader.readText() }
                                    // The reply must be a JSON array of purchase tokens, and each
                                    // one is consumed. Any other body throws here, which skips the
                                    // afterPurchase call.
                                    val jsonArray = JSONArray(responseString)
                                    Log.d(TAG, "After purchase: $responseString")
                                    for (i in 0 until jsonArray.length()) {
                                        val token = jsonArray.getString(i)
                                        consumePurchase(token)
                                    }
                                    //결제가 완료되었음을 알리는 js 실행
                                    activity.gameWebViewManager.callJavascript(
                                        "afterPurchase",
                                        uid
                                    )
                                } catch (e: Exception) {
                                    // Parse and consume failures are reported, not rethrown, so
                                    // the page never receives afterPurchase for this purchase.
                                    LogReporter.getInstance().recordException(e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failed request is only reported, and the purchase stays unconsumed.
                        LogReporter.getInstance().recordException(e)
                    }
                }
            } else if (isPendingPurchase(purchase)) {
                pendingCount++
                Log.i(TAG, "Pending purchase ${purchase.purchaseToken}")
            }
        }
        return pendingCount
    }

    private fun isPendingPurchase(purchase: Purchase): Boolean {
        return purchase.purchaseState == Purchase.PurchaseState.PENDING
    }

    fun queryPurchases() {
        if (!billingClient.isReady) return
        lastQueryTime = Date().time
        // Queries only one-time in-app products, and the pending count that handlePurchases
        // returns is dropped here.
        billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP) { _, purchases ->
            handlePurchases(purchases)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        Log.i(TAG, "onPurchasesUpdated: ${billingResult.debugMessage}, code: ${billingResult.responseCode}")
        lastQueryTime = Date().time
        when (billingResult.responseCode) {
            // 0 is the OK response code. A null list does nothing, and the toast appears only when
            // at least one purchase is pending.
            0 -> list?.let {
                val pendingCount = handlePurchases(it)
                if (pendingCount > 0) {
                    val pending = activity.getString(R.string.payment_pending)
                    // The toast is posted to the UI thread, and this step requires
                    // AppState.currentActivity to be set.
                    AppState.currentActivity!!.runOnUiThread {
                        // UI 작업 수행
                        Toast.makeText(AppState.currentActivity, pending, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            7 /* ITEM_ALREADY_OWNED */ -> {
                Log.i(TAG, "onPurchasesUpdated:item_already_owned")
                // Re-reads owned purchases so that an earlier purchase of the item goes through
                // handlePurchases.
                queryPurchases()
            }

            1 /* USER_CANCELED */ -> {
                Log.i(TAG, "onPurchasesUpdated:user_canceled")
            }

            else -> {
                Log.i(TAG, "onPurchasesUpdated:other_cases")
            }
        }
        // Runs after every response code, so the page's buy state is reset on cancel and on error
        // too.
        endPurchaseFlow()
    }

    fun consumePurchase(purchaseToken: String) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        // The consume result is ignored, and the analytics event is sent as soon as the request is
        // made, before Play confirms it.
        billingClient.consumeAsync(consumeParams) { _, _ -> }
        activity.analyticsManager.consumePurchase(purchaseToken)
    }

    fun endPurchaseFlow(){
        buyInProgress = false
        activity.gameWebViewManager.callJavascript("endBuy", "")
    }

}

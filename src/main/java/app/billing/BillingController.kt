/*
 * Runs one Play Billing subscription session, either a purchase or a batch of acknowledgments, and
 * reports its outcomes through a single Listener. startPurchase or startAcknowledging builds the
 * client and connects with limited retries. After a successful setup, the session either queries
 * owned subscriptions or acknowledges the next stored token. With no owned subscription the
 * product is looked up, and launchPurchase later opens the billing flow, whose result returns
 * through onPurchasesUpdated into handlePurchases. The closed flag, set only by disconnect, makes
 * pending callbacks return early, and one of the two start methods must run before any other
 * public call because billingClient is lateinit.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

class BillingController(private val context: Context) {

    /**
     * Every result reaches the caller here. Errors pair a BillingError with either a library
     * response code or a constant chosen in this class, such as ERROR_GOOGLE_PLAY_FATAL or -1.
     */
    interface Listener {
        fun onProductsAvailable()
        fun onPurchaseCompleted(orderId: String, productId: String, purchaseToken: String)
        fun onPurchaseSuccess(purchaseToken: String? = null)
        fun onBillingError(error: BillingError, code: Int)
    }

    /**
     * Set only by startPurchase. startAcknowledging keeps whatever listener is already present,
     * which may be none.
     */
    private var listener: Listener? = null

    private lateinit var billingClient: BillingClient


    /**
     * Product and offer chosen by startPurchase. They are read when building the product query and
     * the billing flow parameters.
     */
    private var productId: String? = null
    private var offerId: String? = null


    /**
     * Set by disconnect and never cleared, so callbacks arriving afterwards are dropped and a
     * later start cannot connect.
     */
    private var closed = false

    private var ready = false

    private fun queryProductDetails() {
        billingClient.queryProductDetailsAsync(buildProductDetailsParams()) { r, l -> handleProductDetails(r, l) }
    }

    /**
     * Reached only when the owned-purchase query found nothing. An OK result with no matching
     * product reports PRODUCTS_NOT_AVAILABLE, and any other code is reported under
     * PURCHASE_GET_LIST.
     */
    private fun handleProductDetails(result: BillingResult, productDetailsList: List<ProductDetails>) {
        if (closed) return
        if (DEBUG) Log.d(TAG, "ensureSubscriptionsAvailable: $result")
        if (result.responseCode == 0) {
            if (productDetailsList.isEmpty())
                listener?.onBillingError(BillingError.PRODUCTS_NOT_AVAILABLE, ERROR_GOOGLE_PLAY_FATAL)
            else
                listener?.onProductsAvailable()
        } else {
            listener?.onBillingError(BillingError.PURCHASE_GET_LIST, result.responseCode)
        }
    }

    private fun buildSubscriptionParams() = QueryPurchasesParams.newBuilder().setProductType("subs").build()

    private fun queryOwnedPurchases() {
        billingClient.queryPurchasesAsync(buildSubscriptionParams()) { r, l -> handlePurchaseQuery(r, l) }
    }

    /**
     * Owned subscriptions take priority: any existing purchase goes to handlePurchases instead of
     * a product lookup.
     */
    private fun handlePurchaseQuery(result: BillingResult, purchases: List<Purchase>) {
        if (closed) return
        if (DEBUG) Log.d(TAG, "getCurrentPurchases: $result")
        if (result.responseCode == 0) {
            if (purchases.isEmpty())
                queryProductDetails()
            else
                handlePurchases(purchases)
        } else {
            listener?.onBillingError(BillingError.PURCHASE_GET_LIST, result.responseCode)
        }
    }

    /**
     * Handles both owned purchases and results of a new flow. Each purchase is reported by its
     * state, and the caller is offered the product only if none was usable.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        if (DEBUG) Log.d(TAG, "handlePurchases: $purchases")
        var handled = false
        purchases.forEach {
            if (DEBUG) Log.d(
                TAG, "handlePurchases orderId: ${it.orderId}" +
                        " state: ${it.purchaseState}" +
                        " ack:${it.isAcknowledged}"
            )
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // An unacknowledged purchase is handed over with only its first product id. It is
                // acknowledged later through acknowledgePurchase.
                if (it.isAcknowledged) {
                    if (DEBUG) Log.d(TAG, "handlePurchases: isAcknowledged")
                    listener?.onPurchaseSuccess(null)
                    // This return leaves handlePurchases entirely, skipping later purchases and
                    // the final onProductsAvailable. For example, [unacknowledged, acknowledged]
                    // yields onPurchaseCompleted and then onPurchaseSuccess(null).
                    return
                } else
                    listener?.onPurchaseCompleted(it.orderId, it.products.first(), it.purchaseToken)
            } else if (it.purchaseState == Purchase.PurchaseState.PENDING) {
                listener?.onBillingError(BillingError.PURCHASE_PENDING, ERROR_GOOGLE_PLAY_FATAL)
            } else return@forEach
            // Reached only for unacknowledged purchased items and pending ones, because other
            // states skip it through return@forEach.
            handled = true
        }

        // For example, a list holding only an unspecified-state purchase ends here with
        // onProductsAvailable.
        if (!handled) listener?.onProductsAvailable()
    }

    /**
     * subscriptionOfferDetails is null for non-subscription products, so both null and empty lists
     * report SUBSCRIPTIONS_NO_PLAN.
     */
    private fun launchBillingFlow(activity: Activity, productDetail: ProductDetails) {
        if (DEBUG) Log.d(TAG, "launchBillingFlow: $productDetail")

        // selectedOfferToken is required for subscriptions
        val selectedOfferToken2 = productDetail.subscriptionOfferDetails
        if (selectedOfferToken2.isNullOrEmpty()) {
            if (DEBUG) Log.d(TAG, "launchBillingFlow: no offers available $productDetail")
            listener?.onBillingError(BillingError.SUBSCRIPTIONS_NO_PLAN, ERROR_GOOGLE_PLAY_FATAL)
        } else {
            val resultBilling = billingClient.launchBillingFlow(activity, buildBillingFlowParams(productDetail, selectedOfferToken2))
            if (DEBUG) Log.d(TAG, "launchBillingFlow result: $resultBilling")
            // A zero response only means the flow opened. The purchase result arrives later
            // through onPurchasesUpdated.
            if (resultBilling.responseCode != 0) {
                listener?.onBillingError(BillingError.BILLING_START, resultBilling.responseCode)
            }
        }
    }

    /**
     * Always a single-product query of type subs. A null productId becomes an empty id.
     */
    private fun buildProductDetailsParams(): QueryProductDetailsParams {
        val productId = productId ?: ""

        Log.d(TAG_DEBUG,"productDetailParams. productId: $productId")

        return QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build()
            )
        ).build()
    }

    /**
     * Needs a client connected by startPurchase. The product is queried again rather than reusing
     * the earlier lookup, and the first result is launched.
     */
    fun launchPurchase(activity: Activity) {
        billingClient.queryProductDetailsAsync(buildProductDetailsParams()) { r, l -> onPurchaseProductDetails(activity, r, l) }
    }

    /**
     * Query failures use PRODUCTS_GENERAL with the library code, which lets canRetry judge whether
     * another attempt makes sense.
     */
    private fun onPurchaseProductDetails(
        activity: Activity,
        result: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        if (closed) return
        if (DEBUG) Log.d(TAG, "purchaseStart: $result")
        if (result.responseCode == 0) {
            if (productDetailsList.isEmpty()) {
                if (DEBUG) Log.d(TAG, "purchaseStart: isEmpty()")
                listener?.onBillingError(BillingError.PRODUCTS_NOT_AVAILABLE, ERROR_GOOGLE_PLAY_FATAL)
            } else {
                if (DEBUG) Log.d(TAG, "purchaseStart size: ${productDetailsList.size}")
                launchBillingFlow(activity, productDetailsList.first())
            }
        }else{
            listener?.onBillingError(BillingError.PRODUCTS_GENERAL, result.responseCode)
        }
    }

    /**
     * Counts connection attempts. connectClient sets it to 1 and each retryConnect adds one before
     * trying, so two startConnection calls happen and the next failure reports CONNECTION. The
     * count is not reset after a successful setup.
     */
    private var retryCount = 0

    private fun connectClient() {
        // Passing -1, which canConnect accepts, makes the first attempt count as 2.
        retryCount = 1
        retryConnect(-1)
    }

    /**
     * Tokens still waiting for acknowledgment; a non-null list selects the acknowledgment path
     * after setup. Entries are removed as they are sent.
     */
    private var acknowledgeTokens: List<String>? = null

    /**
     * Takes the first token and acknowledges it, flagging disconnect when it was the last one.
     * onAcknowledged calls back here, so tokens go out one at a time. A null or empty list, or one
     * that is not an ArrayList, sends nothing and leaves the connection open.
     */
    private fun acknowledateNextToken() {
        val current = acknowledgeTokens ?: return
        if (current.isEmpty()) return

        val mcurrent = current as? ArrayList ?: return

        val token = mcurrent.removeAt(0)
        if (DEBUG) Log.d(TAG, "tryNextAcknowledge: $token")
        acknowledgePurchase(token, null, mcurrent.isEmpty())
    }

    /**
     * Every failure path comes back here, including setup errors, a thrown exception and a later
     * service disconnect. canConnect decides whether the code deserves another attempt.
     */
    private fun retryConnect(code: Int) {
        try {
            if (closed) return
            if (!canConnect(code)) return
            retryCount++
            if (retryCount > 3) {
                listener?.onBillingError(BillingError.CONNECTION, -1)
                return
            }

            billingClient.startConnection(object : BillingClientStateListener {

                override fun onBillingSetupFinished(result: BillingResult) {
                    if (closed) return
                    if (DEBUG) Log.d(TAG, "connect.onBillingSetupFinished: $result")
                    when (result.responseCode) {
                        0 -> {
                            // Subscription support is checked before any query. An unsupported
                            // result is reported as GOOGLE_PLAY and is not retried.
                            if (billingClient.isFeatureSupported("subscriptions").responseCode != 0) {
                                listener?.onBillingError(BillingError.GOOGLE_PLAY, ERROR_GOOGLE_PLAY_FATAL)
                            } else {
                                if (!billingClient.isReady) {
                                    listener?.onBillingError(BillingError.CONNECTION, -1)

                                } else {
                                    // The token list decides the path, so acknowledgment sessions
                                    // skip the owned-purchase query.
                                    if (acknowledgeTokens != null) acknowledateNextToken() else queryOwnedPurchases()
                                }
                            }
                        }
                        else -> retryConnect(result.responseCode)
                    }
                }

                // A dropped service reconnects from the same retry budget, because retryCount
                // keeps counting from earlier attempts.
                override fun onBillingServiceDisconnected() {
                    if (closed) return
                    if (DEBUG) Log.d(TAG, "connect.onBillingServiceDisconnected")
                    retryConnect(-1)
                }
            })
        } catch (e: Exception) {
            // An exception from startConnection is treated like a disconnected service and uses
            // one retry.
            e.message?.let { Log.e(TAG, it) }
            retryConnect(-1)
        }
    }

    /**
     * Reports terminal codes itself and returns false so the caller stops. For example, a setup
     * returning 3 reports GOOGLE_PLAY with code 3. Disconnected, unavailable and unlisted codes
     * return true and are retried.
     */
    private fun canConnect(code: Int): Boolean {
        when (code) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, //-1
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> Unit //2

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                listener?.onBillingError(BillingError.USER_CANCEL, 1)
                return false
            }

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, //-2
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, //3
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, //4
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> { //5

                listener?.onBillingError(BillingError.GOOGLE_PLAY, code)
                return false
            }

            else -> Unit
        }
        return true
    }

    private fun buildAcknowledgeParams(purchaseToken: String) = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

    /**
     * Builds a client whose purchase updates are ignored, so only acknowledgment callbacks drive
     * this session. The given list is consumed in place by acknowledateNextToken.
     */
    fun startAcknowledging(tokens: List<String>) {
        acknowledgeTokens = tokens

        billingClient = BillingClient
            .newBuilder(context)
            .setListener { result, purchases -> onAcknowledgeIgnored(result, purchases) }
            .enablePendingPurchases()
            .build()

        connectClient()
    }

    private fun onAcknowledgeIgnored(result: BillingResult, purchases: List<Purchase>?) {
        // ignored
    }

    /**
     * Requires a connected client. message is passed unchanged to onPurchaseSuccess, and
     * disconnect ends the session once this acknowledgment completes.
     */
    fun acknowledgePurchase(purchaseToken: String, message: String? = null, disconnect: Boolean = false) {
        val params = buildAcknowledgeParams(purchaseToken)
        billingClient.acknowledgePurchase(params) { result -> onAcknowledged(disconnect, message, result) }
    }

    /**
     * Whether the acknowledgment succeeded or failed, the chain goes on: a failed token is
     * reported, but the next one is still sent.
     */
    private fun onAcknowledged(disconnect: Boolean, message: String?, result: BillingResult) {
        if (closed) return

        if (DEBUG) Log.d(TAG, "acknowledgeDelivery result: : $result pendingDisconnect: $disconnect");

        if (result.responseCode == 0) {
            listener?.onPurchaseSuccess(message)
        } else {
            listener?.onBillingError(BillingError.ACKNOWLEDGE, result.responseCode)
        }

        if (disconnect) {
            disconnect()
        } else acknowledateNextToken()
    }

    /**
     * Picks the offer whose offerId matches the stored one and falls back to the first offer. For
     * example, offers [base, trial] with offerId trial pick trial, while an unknown id picks base.
     * launchBillingFlow only calls this with a non-empty list.
     */
    private fun buildBillingFlowParams(productDetail: ProductDetails, selectedOfferToken2: List<ProductDetails.SubscriptionOfferDetails>): BillingFlowParams {
        val offerId = offerId ?: ""

        Log.d(TAG_DEBUG,"billingFlowParams. offerId: $offerId")

        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).setOfferToken(selectedOfferToken2.firstOrNull{it.offerId == offerId}?.offerToken ?: selectedOfferToken2.first().offerToken).build()
                )
            ).build()
    }

    /**
     * Stores the selection and listener, then connects. After setup, the owned-purchase check
     * decides whether the caller gets onProductsAvailable or a purchase callback.
     */
    fun startPurchase(productId: String, offerId: String, listener: Listener) {

        this.productId = productId
        this.offerId = offerId
        this.listener = listener

        billingClient = BillingClient
            .newBuilder(context)
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases()
            .build()

        connectClient()
    }

    /**
     * Successful flow results go through the same handlePurchases as owned subscriptions. An OK
     * result without purchases is reported as a cancel.
     */
    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (DEBUG) Log.d(TAG, "billingClient.onPurchasesUpdated: $result")
        if (closed) return

        when (result.responseCode) {
            0 -> {
                if (purchases.isNullOrEmpty())
                    listener?.onBillingError(BillingError.USER_CANCEL, 4)
                else {
                    handlePurchases(purchases);
                }
            }
            1 -> listener?.onBillingError(BillingError.USER_CANCEL, BillingClient.BillingResponseCode.USER_CANCELED)

            else -> {
                listener?.onBillingError(BillingError.PURCHASE_GENERAL, result.responseCode)
            }
        }
    }

    /** A failed verification ends the purchase screen; after any other error it stays open. */
    fun isFatal(error: BillingError, code: Int) = error == BillingError.VERIFICATION

    /**
     * Whether the purchase may be tried again after an error: not for PRODUCTS_GENERAL with the
     * codes -2, 3, 4 and 5, nor for GOOGLE_PLAY and PRODUCTS_NOT_AVAILABLE.
     */
    fun canRetry(error: BillingError, code: Int) = when (error) {
        BillingError.PRODUCTS_GENERAL -> code != -2 && code != 3 && code != 4 && code != 5
        BillingError.GOOGLE_PLAY, BillingError.PRODUCTS_NOT_AVAILABLE -> false
        else -> true
    }

    /**
     * After this, closed stays true, so the instance cannot start another session.
     */
    fun disconnect() {
        closed = true
        ready = false

        billingClient.endConnection()
    }

    companion object {
        /**
         * Code sent with errors that have no library response code.
         */
        const val ERROR_GOOGLE_PLAY_FATAL = 6
        private const val DEBUG = true
        private const val TAG = "DBG.CalculateBilling"
        private const val TAG_DEBUG = "DBG"
    }

}

/*
 * Categories of billing failures passed to onBillingError, each with an index equal to its
 * declaration position.
 */
package app.billing

enum class BillingError(val indx: Int) {
    PURCHASE_GENERAL(0),
    PURCHASE_GET_LIST(1),
    PURCHASE_PENDING(2),
    PRODUCTS_GENERAL(3),
    PRODUCTS_NOT_AVAILABLE(4),
    SUBSCRIPTIONS_NO_PLAN(5),
    ACKNOWLEDGE(6),
    VERIFICATION(7),
    GOOGLE_PLAY(8),
    BILLING_START(9),
    CONNECTION(10),
    USER_CANCEL(11),
}

/*
 * Receives each billing outcome from GooglePayManager: single purchase updates, query results, sku
 * details and errors, where onError takes a nullable result.
 */
package com.zalveren.googlepay

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface PurchaseListener {
  fun onPurchase(purchase: Purchase, isInApp: Boolean)
  fun onPurchases(purchase: List<Purchase>, isInApp: Boolean)
  fun onError(message: BillingResult?)
  fun onSkuDetails(skuDetailsList: List<SkuDetails>)
}

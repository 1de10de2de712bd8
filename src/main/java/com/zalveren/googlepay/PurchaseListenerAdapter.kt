/*
 * Gives empty defaults for three callbacks so subclasses override only what they need; onPurchases
 * stays abstract, so every subclass must implement it.
 */
package com.zalveren.googlepay

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

abstract class PurchaseListenerAdapter : PurchaseListener {
  override fun onPurchase(purchase: Purchase, isInApp: Boolean) {}
  override fun onError(message: BillingResult?) {}
  override fun onSkuDetails(skuDetailsList: List<SkuDetails>) {}
}

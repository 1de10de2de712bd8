/*
 * Wraps a Play Billing client bound to one activity, connects only when needed, and reports
 * results to a PurchaseListener. Every public call goes through runWhenConnected, which runs the
 * task at once if a connection is known, or else starts one first. Purchase updates, query results
 * and errors all arrive on the listener. The activity is held weakly, and its ON_DESTROY event
 * ends the connection and drops the listener, so any later callbacks reach no one.
 */
package com.zalveren.googlepay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.lang.ref.WeakReference

class GooglePayManager(activity: FragmentActivity, listener: PurchaseListener?) : PurchasesUpdatedListener {
  var listener: PurchaseListener? = listener
    private set
  private val activityRef = WeakReference(activity)
  private var connected: Boolean = false
  lateinit var mBillingClient: BillingClient
    private set

  init {
    connectBillingClient()
    activityRef.get()
      ?.lifecycle
      ?.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
          if (event == Lifecycle.Event.ON_DESTROY) disconnect()
        }
      })
  }

  private fun disconnect() {
    mBillingClient.endConnection()
    listener = null
  }

  /**
   * Only a successful setup sets connected, and a service disconnect clears it, so after a drop
   * the next call reconnects first. A failed setup reports onError and the task never runs.
   */
  private fun runWhenConnected(task: () -> Unit) {
    if (connected) task()
    else startConnectionThen(task)
  }

  private fun connectBillingClient() {
    activityRef.get()?.let {
      mBillingClient = BillingClient.newBuilder(it)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    }
  }

  private fun requestSkuDetails(skuList: List<String>, withSkuType: String) {
    val params = SkuDetailsParams.newBuilder()
      .setSkusList(skuList)
      .setType(withSkuType)
      .build()
    // Any code other than 0 goes to onError; a null list on success is ignored.
    mBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
      if (billingResult.getResponseCode() != 0) listener?.onError(billingResult)
      else skuDetailsList?.let { listener?.onSkuDetails(it) }
    }
  }

  private fun startConnectionThen(task: () -> Unit) {
    mBillingClient.startConnection(object : BillingClientStateListener {
      override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.getResponseCode() == 0) {
          connected = true
          task()

        } else {
          listener?.onError(billingResult)
        }
      }

      override fun onBillingServiceDisconnected() {
        connected = false
      }
    })
  }

  /**
   * Each purchase is passed separately with its in-app flag, and a success that carries a null
   * list is also reported as an error.
   */
  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    if (billingResult.getResponseCode() == 0 && purchases != null)
      for (purchase in purchases) {
        val isInApp = purchase.isInApp()
        listener?.onPurchase(purchase, isInApp)
      }
    else listener?.onError(billingResult)
  }

  /**
   * 確完交易
   */
  fun acknowledgePurchase(purchase: Purchase) = runWhenConnected {
    // Only purchases in state 1 that are not yet acknowledged are sent; the response listener is
    // empty, so the outcome is never reported.
    if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
      val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchase.getPurchaseToken())
        .build()
      mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, AcknowledgePurchaseResponseListener { })
    }
  }

  /**
   * 確完消耗
   */
  fun consumePurchase(purchase: Purchase) = runWhenConnected {
    // Unlike acknowledgement, there is no acknowledged check here, and the consume result is
    // discarded.
    if (purchase.getPurchaseState() == 1) {
      val consumeParams = ConsumeParams.newBuilder()
        .setPurchaseToken(purchase.getPurchaseToken())
        .build()
      mBillingClient.consumeAsync(consumeParams) { _: BillingResult, _: String -> }
    }
  }

  fun launchPurchaseFlow(skuDetails: SkuDetails, oldSku: String?) {
    launchBillingFlow(skuDetails, oldSku)
  }

  /**
   * Nothing happens if the activity is already gone; the activity captured here is used once the
   * connection is ready.
   */
  fun launchBillingFlow(skuDetails: SkuDetails, oldSku: String? = null, accountId: String? = null) {
    activityRef.get()?.let { activity ->
      runWhenConnected {
        val purchaseParams = BillingFlowParams.newBuilder()
          .setSkuDetails(skuDetails)
          .apply {
            oldSku?.run(this::setObfuscatedAccountId)
            accountId?.run(this::setObfuscatedProfileId)
          }
          .build()
        mBillingClient.launchBillingFlow(activity, purchaseParams)
      }
    }
  }

  /**
   * The type defaults to "inapp", and results come back through onSkuDetails or onError.
   */
  fun querySkuDetails(skuList: List<String>, type: String = "inapp") {
    runWhenConnected { requestSkuDetails(skuList, type) }
  }

  fun querySkuDetailsInApp(skuList: List<String>) {
    querySkuDetails(skuList)
  }

  fun queryPurchases(type: String = "inapp") {
    runWhenConnected {
      // This is a synchronous query of cached purchases. The flag passed to onPurchases is true
      // only when type is exactly "inapp", and a null list becomes empty.
      val result = mBillingClient.queryPurchases(type)
      if (result.billingResult.getResponseCode() != 0) listener?.onError(result.billingResult)
      else listener?.onPurchases(result.getPurchasesList().orEmpty(), type == "inapp")
    }
  }

  fun queryInAppPurchases() {
    queryPurchases()
  }
}

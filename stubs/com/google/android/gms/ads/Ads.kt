// Stand-in for AdMob (com.google.android.gms:play-services-ads: AdRequest, AdView, AdListener,
// AdError, LoadAdError, FullScreenContentCallback), which is not served here. A plain ad service
// stand-in: there is no ad server, so every load is answered on the main thread with
// onAdFailedToLoad and a "no fill" LoadAdError.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class AdRequest {
    class Builder {
        fun build(): AdRequest {
            return AdRequest()
        }
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        internal fun noFill() = LoadAdError(3, "No fill.", "com.google.android.gms.ads")
    }
}

open class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {
    }

    open fun onAdLoaded() {
    }
}

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {
    }

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    open fun onAdShowedFullScreenContent() {
    }
}

/**
 * A banner slot: an empty View. loadAd reports "no fill" to the listener set at the time the
 * answer arrives (the app sets the listener right after calling loadAd).
 */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var adListener: AdListener? = null
    private var destroyed = false

    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (!destroyed) adListener?.onAdFailedToLoad(LoadAdError.noFill())
        }
    }

    fun destroy() {
        destroyed = true
        adListener = null
    }
}

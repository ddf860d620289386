// Stand-in for the bank's SDK: opens the bank's app when it is installed.
package com.example.caller

import android.app.Activity

object BankABCCaller {
    private const val PKG = "com.android.bankabc"

    /**
     * True only when a launch intent resolves for the package; an installed app with no launcher
     * activity counts as missing.
     */
    fun isBankABCAvaiable(a: Activity) = a.packageManager.getLaunchIntentForPackage(PKG) != null

    /**
     * The !! throws when nothing resolves, so check availability first.
     */
    fun startBankABC(a: Activity, appId: String, callbackId: String, method: String, tokenId: String) =
        a.startActivity(a.packageManager.getLaunchIntentForPackage(PKG)!!.putExtra("appID", appId)
            .putExtra("callbackID", callbackId).putExtra("method", method).putExtra("tokenID", tokenId))
}

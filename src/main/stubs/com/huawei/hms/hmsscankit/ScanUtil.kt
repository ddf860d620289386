// Stand-in for Huawei Scan Kit, whose screen needs a camera: only what startScan calls.
package com.huawei.hms.hmsscankit

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

object ScanUtil {
    const val RESULT = "SCAN_RESULT"

    /**
     * Starts by action, passing the options' view type as an extra; the result returns to the
     * activity under requestCode.
     */
    fun startScan(a: Activity, requestCode: Int, options: HmsScanAnalyzerOptions) = a.startActivityForResult(
        Intent("com.huawei.hms.hmsscankit.SCAN").putExtra("viewType", options.viewType), requestCode
    )
}

/**
 * Parcelable so it can ride in an Intent extra; only originalValue is written.
 */
class HmsScan(val originalValue: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(p: Parcel, flags: Int) = p.writeString(originalValue)
}

class HmsScanAnalyzerOptions(val viewType: Int) {
    /**
     * View type defaults to 0; setViewType returns the builder for chaining.
     */
    class Creator(private var viewType: Int = 0) {
        fun setViewType(t: Int) = apply { viewType = t }
        fun create() = HmsScanAnalyzerOptions(viewType)
    }
}

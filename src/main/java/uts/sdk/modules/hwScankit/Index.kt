/*
 * Asks for camera and, by Android version, media-read permissions, then opens the HMS scan screen
 * and reports the scanned text through a completion callback. scanByJs wraps a JS callback and
 * optional JSON options and hands them to scan. scan calls toScan only when every permission is
 * granted. toScan calls startScan and turns its four-string list into an HWScanResult: code 0
 * carries the raw text and its Base64 form, -1 means no value came back.
 */
package uts.sdk.modules.hwScankit

import android.Manifest
import android.app.Activity
import android.util.Base64
import com.huawei.hms.hmsscankit.HmsScan
import com.huawei.hms.hmsscankit.HmsScanAnalyzerOptions
import com.huawei.hms.hmsscankit.ScanUtil
import android.os.Build
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.console
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class HWScanOption(open var titleType: Number?) : UTSObject()

open class HWScanOptionJSONObject(open var titleType: Number? = null) : UTSObject()

open class HWScanResultVal(@JsonNotNull open var originalValue: String, @JsonNotNull open var base64Value: String) :
    UTSObject()

open class HWScanResult(
    open var result: HWScanResultVal?, @JsonNotNull open var code: Number, @JsonNotNull open var message: String
) : UTSObject()

const val REQUEST_CODE_SCAN = 1

fun startScan(titleType: Number, callback: (List<String>) -> Unit) {
    // The listener is registered before the scan screen starts so the result is caught; results
    // for other request codes are ignored.
    UTSAndroid.onAppActivityResult { requestCode, resultCode, data ->
        if (requestCode == REQUEST_CODE_SCAN) {
            // Null when there is no intent, no HmsScan extra or no decoded text, which falls to
            // the -1 branch.
            val v = data?.getParcelableExtra<HmsScan>(ScanUtil.RESULT)?.originalValue
            callback(if (resultCode == Activity.RESULT_OK && v != null) {
                // NO_WRAP gives one line with no newline; for example "AB" encodes to "QUI=".
                listOf("0", "ok", v, Base64.encodeToString(v.toByteArray(), Base64.NO_WRAP))
            } else listOf("-1", "cancelled", "", ""))
        }
    }
    // titleType becomes the view type through toInt, so 1.7 is truncated to 1.
    ScanUtil.startScan(
        UTSAndroid.getUniActivity()!!, REQUEST_CODE_SCAN,
        HmsScanAnalyzerOptions.Creator().setViewType(titleType.toInt()).create()
    )
}

fun scan(
    options: HWScanOption?,
    complete: (res: HWScanResult) -> Unit
) {
    // Camera is always requested; API 34 and up also asks for both media permissions, API 33 only
    // READ_MEDIA_IMAGES, and older versions camera alone.
    val permissions:UTSArray<String> = _uA<String>( Manifest.permission.CAMERA)
    console.log(Build.VERSION.SDK_INT)
    if (Build.VERSION.SDK_INT >= 34) {
        permissions.push( Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        permissions.push( Manifest.permission.READ_MEDIA_IMAGES);
    } else if (Build.VERSION.SDK_INT >= 33) {
        permissions.push( Manifest.permission.READ_MEDIA_IMAGES);
    }
    UTSAndroid.requestSystemPermission(UTSAndroid.getUniActivity()!!, permissions, { allRight:Boolean, grantedList:UTSArray<String> ->
        console.log(allRight);
        if (allRight) {
            toScan(options, complete);
        } else {
            console.log("-allright--no--");
            console.log(grantedList);
        }
    }, { denied:Boolean, grantedList:UTSArray<String> ->
        complete(HWScanResult(null, 401, "permission not granted"));
    });
}


fun toScan(options: HWScanOption?, complete: (res: HWScanResult) -> Unit){

    // res: [code, message, original value, base64 value]
    startScan(options?.titleType?: 0, { res ->
        val code = res[0]
        val message = res[1]
        val originalVal = res[2]
        val base64Val = res[3]
        // "0" parses to 0 and "-1" to -1, which picks the branch below.
        val errorCode = code.toInt()
        if (errorCode == 0){
            val result = HWScanResultVal(originalVal, base64Val)
            complete(
                HWScanResult(
                    result,
                    errorCode,
                    message
                )
            )
        }else{
            complete(
                HWScanResult(
                    null,
                    errorCode,
                    message
                )
            )
        }
    })
}

fun scanByJs(options: HWScanOptionJSONObject?, complete: UTSCallback) {
    // With null options scanOption stays null, so toScan uses view type 0.
    var scanOption:HWScanOption?=null
    options?.let {
        scanOption = HWScanOption(it.titleType)
    }
    // fnJS is set only when empty, wrapping the callback so the cast below has a typed function.
    if (complete.fnJS == null) {
        complete.fnJS = { result: HWScanResult ->
            complete(result)
        }
    }
    @Suppress("UNCHECKED_CAST")
    scan(scanOption, complete.fnJS as (result: HWScanResult) -> Unit)
}

// Stand-in for the uni-app runtime, which loads the plug-ins: only what they call.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

annotation class JsonNotNull

open class UTSObject

class UTSArray<T> : ArrayList<T>() {
    fun push(e: T) = add(e)
}

/**
 * Builds a UTSArray holding the arguments in order.
 */
fun <T> _uA(vararg e: T) = UTSArray<T>().apply { addAll(e) }

// The page's script function.
abstract class UTSCallback {
    var fnJS: Any? = null
    abstract operator fun invoke(vararg args: Any?): Any?
}

object console {
    fun log(vararg a: Any?) = println(a.joinToString(" "))
}

object UTSAndroid {
    /**
     * Returned by getUniActivity; null until something assigns it.
     */
    var activity: Activity? = null
    var onResult: ((Int, Int, Intent?) -> Unit)? = null

    fun getUniActivity() = activity

    /**
     * Keeps only the latest callback; a second registration replaces the first.
     */
    fun onAppActivityResult(callback: (Int, Int, Intent?) -> Unit) = run { onResult = callback }

    fun requestSystemPermission(
        a: Activity, p: UTSArray<String>,
        success: (Boolean, UTSArray<String>) -> Unit, fail: (Boolean, UTSArray<String>) -> Unit
    ) {
        // Checks current grants only; nothing is requested from the user.
        val g = p.filterTo(UTSArray()) { a.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        // Success only when all are granted; otherwise fail gets the granted subset, e.g. one of
        // two.
        if (g.size == p.size) success(true, g) else fail(true, g)
    }
}

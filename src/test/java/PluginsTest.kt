/*
 * Drives the scan and pay plug-ins under Robolectric through the shared UTSAndroid activity,
 * checking their result codes before and after the shadow system changes. Scanning needs
 * permissions granted and the request code fed back through the registered result callback;
 * payment needs a launchable activity for the bank package.
 */
import android.Manifest.permission
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.huawei.hms.hmsscankit.HmsScan
import com.huawei.hms.hmsscankit.ScanUtil
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.hwScankit.HWScanResult
import uts.sdk.modules.hwScankit.scanByJs
import uts.sdk.modules.xnAbcpay.getAbcPayByJs

@RunWith(RobolectricTestRunner::class)
class PluginsTest {
    /**
     * Set per test instance, so each test sees a fresh activity in UTSAndroid.
     */
    private val page = Robolectric.setupActivity(Activity::class.java).also { UTSAndroid.activity = it }

    @Test
    fun scan() {
        val got = mutableListOf<HWScanResult>()
        val callback = object : UTSCallback() {
            override fun invoke(vararg args: Any?) = got.add(args[0] as HWScanResult)
        }
        scanByJs(null, callback)
        // No permissions are granted yet, so the first call reports 401.
        assertEquals(401, got[0].code)
        shadowOf(page.application).grantPermissions(
            permission.CAMERA, permission.READ_MEDIA_IMAGES, permission.READ_MEDIA_VISUAL_USER_SELECTED)
        scanByJs(null, callback)
        val request = shadowOf(page).nextStartedActivityForResult.requestCode
        // Replays the activity result with the scan's own request code, as the system would.
        UTSAndroid.onResult!!(request, Activity.RESULT_OK, Intent().putExtra(ScanUtil.RESULT, HmsScan("hi")))
        assertEquals(0, got[1].code)
        assertEquals("aGk=", got[1].result!!.base64Value)
    }

    @Test
    fun pay() {
        assertEquals(500, getAbcPayByJs("n1", "app", "cb").code)
        val bank = ComponentName("com.android.bankabc", "Main")
        // Adds a MAIN/LAUNCHER filter so getLaunchIntentForPackage resolves and the second call
        // gets 200.
        shadowOf(page.packageManager).apply { addActivityIfNotPresent(bank) }.addIntentFilterForActivity(
            bank, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertEquals(200, getAbcPayByJs("n1", "app", "cb").code)
        assertEquals("n1", shadowOf(page).nextStartedActivity.getStringExtra("tokenID"))
    }
}

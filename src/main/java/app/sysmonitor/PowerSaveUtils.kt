package app.sysmonitor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import app.unlock.DeviceBrand

/**
 * Utility helpers for power-save related checks.
 */
object PowerSaveUtils {

    /**
     * Brand flags are read once, when this object is first initialized.
     */
    val isOppo: Boolean = DeviceBrand.isOppo
    val isTecno: Boolean = DeviceBrand.isTecno

    /**
     * Returns true when the app is already exempt from battery
     * optimizations.
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Asks the system to exempt the app from battery optimizations; the answer comes back to the
     * activity's onActivityResult under request code 4000.
     */
    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
        activity.startActivityForResult(intent, 4000)
    }

    /**
     * On Tecno devices, checks whether the Battery Lab "App Saving"
     * activity can be resolved.
     */
    fun hasBatterySavingActivity(context: Context): Boolean {
        if (!isTecno) return false
        val intent = Intent("com.transsion.batterylab.app_saving").apply {
            // The escaped dollar sign keeps a literal "$" naming the nested activity class instead
            // of starting a string template.
            setClassName(
                "com.transsion.batterylab",
                "com.android.settings.batterysave.BatteryLab\$TranAppSavingActivity"
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * MIUI detection: a non-empty `ro.miui.ui.version.name` system
     * property, or the Xiaomi brand hint.
     */
    val isMiuiRom: Boolean = run {
        val miuiVersion = try {
            val systemPropertiesClass =
                Class.forName("android.os.SystemProperties")
            val get = systemPropertiesClass.getMethod("get", String::class.java)
            get.invoke(null, "ro.miui.ui.version.name") as? String
        } catch (e: Exception) {
            null
        }
        (miuiVersion?.isNotEmpty() == true) || DeviceBrand.isXiaomi
    }
}

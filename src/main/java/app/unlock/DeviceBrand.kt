package app.unlock

import android.os.Build

/**
 * The device maker, read from [Build]: PowerSaveUtils picks the makers' own power and battery
 * settings by it.
 */
object DeviceBrand {

    val isOppo: Boolean get() = madeBy("oppo")

    val isTecno: Boolean get() = madeBy("tecno")

    val isXiaomi: Boolean get() = madeBy("xiaomi")

    private fun madeBy(name: String): Boolean =
        Build.MANUFACTURER.orEmpty().contains(name, ignoreCase = true) ||
            Build.BRAND.orEmpty().contains(name, ignoreCase = true)
}

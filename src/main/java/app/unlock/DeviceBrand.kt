package app.unlock

import android.os.Build

/**
 * The device maker, read from [Build]: PowerSaveUtils picks the makers' own power and battery
 * settings by it, WakeUpActivity1 its lock-screen flags.
 */
object DeviceBrand {

    val manufacturer: String get() = Build.MANUFACTURER.orEmpty()

    val brand: String get() = Build.BRAND.orEmpty()

    val isOppo: Boolean get() = madeBy("oppo")

    val isTecno: Boolean get() = madeBy("tecno")

    val isXiaomi: Boolean get() = madeBy("xiaomi")

    private fun madeBy(name: String): Boolean =
        Build.MANUFACTURER.orEmpty().contains(name, ignoreCase = true) ||
            Build.BRAND.orEmpty().contains(name, ignoreCase = true)
}

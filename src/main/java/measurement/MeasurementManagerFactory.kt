/*
 * A function object that builds a MeasurementApiClientImpl around the platform MeasurementManager
 * when classId is 0. Every other classId throws. The manager comes from the constructor's context.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context

class MeasurementManagerFactory(private val classId: Int, private val context: Context) : (Context) -> Any {

    override fun invoke(it: Context): Any {
        when (classId) {
            0 -> {
                val manager = MeasurementManager.get(context)
                return MeasurementApiClientImpl(manager)
            }
            1 -> throw RuntimeException("Stub!")
            else -> throw RuntimeException("Stub!")
        }
    }
}

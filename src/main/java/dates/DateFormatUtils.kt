package dates

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Dates of the schedule lists' group headers, in the device's locale; a null time gives null. */
object DateFormatUtils {

    /** A day, for example "15 Dec 2026" (the locale's medium date). */
    fun formatDate(timeInMillis: Long?): String? =
        timeInMillis?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }

    /** A month with its year, for example "December 2026". */
    fun formatMonth(timeInMillis: Long?): String? =
        timeInMillis?.let { SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(it) }

    fun yearOf(timeInMillis: Long): Int =
        Calendar.getInstance().apply { this.timeInMillis = timeInMillis }.get(Calendar.YEAR)
}

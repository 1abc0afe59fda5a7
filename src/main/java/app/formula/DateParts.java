/*
 * Takes a snapshot of a Calendar's year, month, day of month and epoch millis. The month gets +1
 * because Calendar.MONTH counts January as 0, so March becomes 3.
 */
package app.formula;

import java.util.Calendar;

public final class DateParts {

    public final int year;
    public final int month;
    public final int day;
    public final long timeInMillis;

    public DateParts(Calendar cal){
        this.year = cal.get(Calendar.YEAR);
        this.month = cal.get(Calendar.MONTH) + 1;
        this.day = cal.get(Calendar.DAY_OF_MONTH);
        this.timeInMillis = cal.getTimeInMillis();
    }
}

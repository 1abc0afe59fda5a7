package measurement;

import android.adservices.measurement.MeasurementManager;

/**
 * Adds nothing to MeasurementApiClient and only hands the MeasurementManager to the superclass.
 */
public final class MeasurementCompat extends MeasurementApiClient {

    public MeasurementCompat(MeasurementManager manager) {
        super(manager);
    }
}

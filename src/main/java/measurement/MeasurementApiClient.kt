/*
 * Wraps the platform MeasurementManager's callback-style calls as suspending functions. The status
 * and registration calls each pass an executor that runs work inline on the calling thread and a
 * ContinuationCallback that resumes the suspended coroutine. All members are open, so subclasses
 * can replace any of them.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationCallback

abstract class MeasurementApiClient(val mMeasurementManager: MeasurementManager) {
    /**
     * Suspends until the callback delivers the status integer. The executor lambda runs the
     * callback directly on whichever thread hands it over.
     */
    open suspend fun getMeasurementApiStatus(): Int =
        suspendCancellableCoroutine { continuation ->
            mMeasurementManager.getMeasurementApiStatus(
                { it.run() },
                ContinuationCallback(continuation)
            )
        }

    /**
     * inputEvent may be null and is passed through as is. The callback's result is discarded, so
     * the function just returns once the continuation resumes.
     */
    open suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine { continuation ->
            mMeasurementManager.registerSource(
                attributionSource,
                inputEvent,
                { it.run() },
                ContinuationCallback(continuation)
            )
        }
    }

    /**
     * Like registerSource but without an input event, and its result is likewise ignored.
     */
    open suspend fun registerTrigger(triggerUri: Uri) {
        suspendCancellableCoroutine { continuation ->
            mMeasurementManager.registerTrigger(
                triggerUri,
                { it.run() },
                ContinuationCallback(continuation)
            )
        }
    }

    // Always fails before the platform API is reached.
    open suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }

    // Always fails before the platform API is reached.
    open suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }

    // Always fails before the platform API is reached.
    open suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }

    open suspend fun runMeasurementBlock(block: MeasurementBlock) {
        coroutineScope {
        }
    }
}

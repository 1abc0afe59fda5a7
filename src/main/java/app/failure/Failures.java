package app.failure;

import ai.taldatec.app.R;
import java.util.Arrays;

import java.util.Iterator;

/**
 * Fixed catalogue of failure codes. Ids are grouped by kind: 4081-4083 are the timeouts, 5041-5045
 * the user cancellations and 5201-5202 the catch-all failures.
 */
public abstract class Failures {
    public static final Failure accessibilityNotWorking;
    public static final Failure coreJobNotFound;
    public static final Failure zalveLioAutomationError;
    public static final Failure zalveLioExecuteException;
    public static final Failure coreWorkerCancellationException;
    public static final Failure coreWorkerException;
    public static final Failure coreWorkerUserCancelled;
    public static final Failure entitlementsNotFound;
    public static final Failure executionOrphaned;
    public static final Failure flowsNotFound;
    public static final Failure launchQueueTimeout;
    public static final Failure launchTriggerTimeout;
    public static final Failure manualLaunchTimeout;
    public static final Failure notificationTimerException;
    public static final Failure notificationTimerUnhandledError;
    public static final Failure notificationTimerUserCancelled;
    public static final Failure notificationsNotWorking;
    public static final Failure overlayTimerCancellationException;
    public static final Failure overlayTimerException;
    public static final Failure overlayTimerServiceDestroyedError;
    public static final Failure overlayTimerUnhandledError;
    public static final Failure overlayTimerUserCancelled;
    public static final Failure overlaysNotWorking;
    public static final Failure timerCompletionException;
    public static final Failure unknownFailure;
    public static final Failure unlockKeyguardAutomationError;
    public static final Failure unlockKeyguardException;

    static {
        accessibilityNotWorking = new Failure(4031, Integer.valueOf(R.string.failure_accessibility_not_working), "FAILURE_ACCESSIBILITY_NOT_WORKING");
        notificationsNotWorking = new Failure(4032, Integer.valueOf(R.string.failure_notifications_not_working), "FAILURE_NOTIFICATIONS_NOT_WORKING");
        overlaysNotWorking = new Failure(4033, Integer.valueOf(R.string.failure_overlays_not_working), "FAILURE_OVERLAYS_NOT_WORKING");
        coreJobNotFound = new Failure(4041, Integer.valueOf(R.string.failure_core_job_not_found), "FAILURE_CORE_JOB_NOT_FOUND");
        flowsNotFound = new Failure(4042, Integer.valueOf(R.string.failure_flows_not_found), "FAILURE_FLOWS_NOT_FOUND");
        entitlementsNotFound = new Failure(4043, Integer.valueOf(R.string.failure_entitlements_not_found), "FAILURE_ENTITLEMENTS_NOT_FOUND");
        manualLaunchTimeout = new Failure(4081, Integer.valueOf(R.string.failure_manual_launch_timeout), "FAILURE_MANUAL_LAUNCH_TIMEOUT");
        launchTriggerTimeout = new Failure(4082, Integer.valueOf(R.string.failure_launch_trigger_timeout), "FAILURE_LAUNCH_TRIGGER_TIMEOUT");
        launchQueueTimeout = new Failure(4083, Integer.valueOf(R.string.failure_launch_queue_timeout), "FAILURE_LAUNCH_QUEUE_TIMEOUT");
        notificationTimerException = new Failure(5001, Integer.valueOf(R.string.failure_notification_timer_exception), "FAILURE_NOTIFICATION_TIMER_EXCEPTION");
        overlayTimerException = new Failure(5002, Integer.valueOf(R.string.failure_overlay_timer_exception), "FAILURE_OVERLAY_TIMER_EXCEPTION");
        unlockKeyguardException = new Failure(5003, Integer.valueOf(R.string.failure_unlock_keyguard_exception), "FAILURE_UNLOCK_KEYGUARD_EXCEPTION");
        overlayTimerCancellationException = new Failure(5004, Integer.valueOf(R.string.failure_overlay_timer_cancellation_exception), "FAILURE_OVERLAY_TIMER_CANCELLATION_EXCEPTION");
        coreWorkerException = new Failure(5005, Integer.valueOf(R.string.failure_core_worker_exception), "FAILURE_CORE_WORKER_EXCEPTION");
        coreWorkerCancellationException = new Failure(5006, Integer.valueOf(R.string.failure_core_worker_cancellation_exception), "FAILURE_CORE_WORKER_CANCELLATION_EXCEPTION");
        zalveLioExecuteException = new Failure(5007, Integer.valueOf(R.string.failure_core_work_execute_exception), "FAILURE_CORE_WORK_EXECUTE_EXCEPTION");
        timerCompletionException = new Failure(5008, Integer.valueOf(R.string.failure_timer_completion_exception), "FAILURE_TIMER_COMPLETION_EXCEPTION");
        notificationTimerUnhandledError = new Failure(5011, Integer.valueOf(R.string.failure_notification_timer_unhandled_error), "FAILURE_NOTIFICATION_TIMER_UNHANDLED_ERROR");
        overlayTimerUnhandledError = new Failure(5012, Integer.valueOf(R.string.failure_overlay_timer_unhandled_error), "FAILURE_OVERLAY_TIMER_UNHANDLED_ERROR");
        unlockKeyguardAutomationError = new Failure(5013, Integer.valueOf(R.string.failure_unlock_keyguard_automation_error), "FAILURE_UNLOCK_KEYGUARD_AUTOMATION_ERROR");
        overlayTimerServiceDestroyedError = new Failure(5014, Integer.valueOf(R.string.failure_overlay_timer_service_destroyed_error), "FAILURE_OVERLAY_TIMER_SERVICE_DESTROYED_ERROR");
        zalveLioAutomationError = new Failure(5015, Integer.valueOf(R.string.failure_core_work_automation_error), "FAILURE_CORE_WORK_AUTOMATION_ERROR");
        notificationTimerUserCancelled = new Failure(5041, Integer.valueOf(R.string.failure_notification_timer_user_cancelled), "FAILURE_NOTIFICATION_TIMER_USER_CANCELLED");
        overlayTimerUserCancelled = new Failure(5042, Integer.valueOf(R.string.failure_overlay_timer_user_cancelled), "FAILURE_OVERLAY_TIMER_USER_CANCELLED");
        coreWorkerUserCancelled = new Failure(5045, Integer.valueOf(R.string.failure_core_worker_user_cancelled), "FAILURE_CORE_WORKER_USER_CANCELLED");
        unknownFailure = new Failure(5201, Integer.valueOf(R.string.failure_unknown), "UNKNOWN_FAILURE");
        executionOrphaned = new Failure(5202, Integer.valueOf(R.string.failure_execution_orphaned), "EXECUTION_ORPHANED");
    }

    public static Failure findById(int id) {
        // Linear scan over every constant, in this order. unknownFailure and executionOrphaned
        // come first, so they win any id clash. A constant added above but left out of this array
        // can never be found by id.
        Iterator iterator = Arrays.asList(new Failure[]{unknownFailure, executionOrphaned, accessibilityNotWorking, notificationsNotWorking, overlaysNotWorking, coreJobNotFound, flowsNotFound, entitlementsNotFound, manualLaunchTimeout, launchTriggerTimeout, launchQueueTimeout, notificationTimerException, overlayTimerException, unlockKeyguardException, overlayTimerCancellationException, coreWorkerException, coreWorkerCancellationException, zalveLioExecuteException, timerCompletionException, notificationTimerUnhandledError, overlayTimerUnhandledError, unlockKeyguardAutomationError, overlayTimerServiceDestroyedError, zalveLioAutomationError, notificationTimerUserCancelled, overlayTimerUserCancelled, coreWorkerUserCancelled}).iterator();
        while (iterator.hasNext()) {
            Failure failure = (Failure) iterator.next();
            if (failure.id == id) {
                return failure;
            }
        }
        // An unknown id gives null, not unknownFailure, so callers must handle null themselves.
        return null;
    }

    /**
     * Only a few constants have accessors; the rest are read directly through the public static
     * fields.
     */
    public static Failure getCoreWorkerCancellationException() {
        return coreWorkerCancellationException;
    }

    public static Failure getCoreWorkerException() {
        return coreWorkerException;
    }

    public static Failure getEntitlementsNotFound() {
        return entitlementsNotFound;
    }

    public static Failure getLaunchQueueTimeout() {
        return launchQueueTimeout;
    }

    public static Failure getNotificationsNotWorking() {
        return notificationsNotWorking;
    }
}

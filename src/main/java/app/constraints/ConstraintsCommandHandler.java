/*
 * Keeps the context, work registry and start id for one constraints command, and builds a
 * ConstraintsController from the tracker that the dispatcher's work manager holds.
 */
package app.constraints;

import app.core.CoreRegistry;
import app.core.Logger;

import metadata.ScreenViewModel;

import app.work.constraints.ConstraintsController;

import android.content.Context;

public final class ConstraintsCommandHandler {

    public static final String TAG = Logger.tag("ConstraintsCmdHandler");
    public final Context context;
    public final int startId;
    public final CoreRegistry workManager;
    public final ConstraintsController controller;

    public ConstraintsCommandHandler(Context context, CoreRegistry workManager, int startId, CommandDispatcher dispatcher) {
        this.context = context;
        this.workManager = workManager;
        this.startId = startId;
        // The tracker comes from the dispatcher's workManager, not from the workManager argument,
        // so the two may differ.
        ScreenViewModel tracker = dispatcher.workManager.tracker;
        controller = new ConstraintsController(tracker);
    }
}

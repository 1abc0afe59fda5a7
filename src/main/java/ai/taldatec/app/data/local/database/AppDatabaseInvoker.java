/*
 * Dispatches a single callback to one of twenty-one static DAO creation methods on
 * AppDatabase_Impl, picked by an integer fixed when the instance is built. The stored database is
 * passed to whichever method is picked, letting one class stand in for many separate callbacks.
 * Both fields are final, so a given instance resolves to the same method on every invoke().
 */
package ai.taldatec.app.data.local.database;

import callback.ActionCallback;

public final class AppDatabaseInvoker implements ActionCallback {
    /**
     * Values 0 to 19 select specific DAOs; 20 and any other value, negatives included, fall to the
     * variable DAO.
     */
    public final int switching_field;
    public final AppDatabase_Impl database;

    /**
     * There is no range check on i; an out-of-range index is not rejected but ends up in the
     * default branch.
     */
    public AppDatabaseInvoker(AppDatabase_Impl appDatabase_Impl, int i) {
        this.switching_field = i;
        this.database = appDatabase_Impl;
    }

    // Each case hands out the DAO factory selected when this invoker was built.
    @Override
    public final Object invoke() {
        // Example: an index of 5 returns createRecipientGroupDao(database), while 42 returns
        // createVariableDao(database).
        switch (this.switching_field) {
            case 0:
                return AppDatabase_Impl.createAppConfigDao(this.database);
            case 1:
                return AppDatabase_Impl.createExecutionDao(this.database);
            case 2:
                return AppDatabase_Impl.createActionTypeDao(this.database);
            case 3:
                return AppDatabase_Impl.createSchedulerBuildDao(this.database);
            case 4:
                return AppDatabase_Impl.createChannelTypeDao(this.database);
            case 5:
                return AppDatabase_Impl.createRecipientGroupDao(this.database);
            case 6:
                return AppDatabase_Impl.createBlockDao(this.database);
            case 7:
                return AppDatabase_Impl.createBlockTypeDao(this.database);
            case 8:
                return AppDatabase_Impl.createFlowDao(this.database);
            case 9:
                return AppDatabase_Impl.createLocalizeDao(this.database);
            case 10:
                return AppDatabase_Impl.createLabelDao(this.database);
            case 11:
                return AppDatabase_Impl.createJobDao(this.database);
            case 12:
                return AppDatabase_Impl.createBucketDao(this.database);
            case 13:
                return AppDatabase_Impl.createJobPassTokenDao(this.database);
            case 14:
                return AppDatabase_Impl.createPowerToolSessionTokenDao(this.database);
            case 15:
                return AppDatabase_Impl.createTaskDao(this.database);
            case 16:
                return AppDatabase_Impl.createScheduleDao(this.database);
            case 17:
                return AppDatabase_Impl.createRecipientDao(this.database);
            case 18:
                return AppDatabase_Impl.createAlarmDao(this.database);
            case 19:
                return AppDatabase_Impl.createActivityEventDao(this.database);
            // With this default every path returns, so invoke() never ends without a result.
            default:
                return AppDatabase_Impl.createVariableDao(this.database);
        }
    }
}

/*
 * Fixed catalog of app events, grouped by area, where each constant carries a numeric weight and a
 * snake_case event string. Code refers to the constant and reads the string from the `event`
 * property. Renaming a constant therefore leaves the string unchanged, while editing `event`
 * changes the name sent with it. Weights here range from 0 to 3. Every pipeline, preflight and
 * monitor entry is 0, and the higher values go to backup, accessibility setup and the premium
 * purchase.
 */
package ai.taldatec.app.module.appevent.data

/**
 * Both properties are fixed per constant. Every event string below is distinct from the others, so
 * a string matches exactly one constant, and any new entry should keep that true.
 */
enum class AppEvent(
    val weight: Int,
    val event: String,
) {
    // Auth and onboarding
    SignUpEmail(weight = 1, event = "sign_up_email"),
    SignInGuest(weight = 1, event = "sign_in_guest"),
    SignInEmail(weight = 1, event = "sign_in_email"),
    SignInFacebook(weight = 1, event = "sign_in_facebook"),
    SignInGoogle(weight = 1, event = "sign_in_google"),
    GuestUpgrade(weight = 1, event = "guest_upgrade"),
    EmailVerified(weight = 1, event = "email_verified"),

    // Task lifecycle
    TaskCreated(weight = 1, event = "task_created"),
    TaskUpdated(weight = 1, event = "task_updated"),
    /**
     * Status changes, archives and deletions carry weight 0, while creation, update and execution
     * carry 1. The same split recurs for buckets, variables, recipient lists and labels, where
     * deleted is 0 and created, updated and used are 1.
     */
    TaskStatusUpdated(weight = 0, event = "task_status_updated"),
    TaskArchived(weight = 0, event = "task_archived"),
    TaskExecuted(weight = 1, event = "task_executed"),
    TaskDeleted(weight = 0, event = "task_deleted"),

    // Bucket, Variable, Recipient List lifecycle
    BucketCreated(weight = 1, event = "bucket_created"),
    BucketUpdated(weight = 1, event = "bucket_updated"),
    BucketDeleted(weight = 0, event = "bucket_deleted"),
    BucketUsed(weight = 1, event = "bucket_used"),
    VariableCreated(weight = 1, event = "variable_created"),
    VariableUpdated(weight = 1, event = "variable_updated"),
    VariableDeleted(weight = 0, event = "variable_deleted"),
    VariableUsed(weight = 1, event = "variable_used"),
    RecipientListCreated(weight = 1, event = "recipient_list_created"),
    RecipientListUpdated(weight = 1, event = "recipient_list_updated"),
    RecipientListDeleted(weight = 0, event = "recipient_list_deleted"),
    RecipientListUsed(weight = 1, event = "recipient_list_used"),
    LabelCreated(weight = 1, event = "label_created"),
    LabelUpdated(weight = 1, event = "label_updated"),
    LabelDeleted(weight = 0, event = "label_deleted"),
    LabelUsed(weight = 1, event = "label_used"),

    // Messaging and actions
    ActionUsed(weight = 1, event = "action_used"),
    ChannelUsed(weight = 1, event = "channel_used"),
    /**
     * From here through ExecutionDelaySnapshot every constant carries weight 0, including all the
     * Pipeline entries.
     */
    TaskExecutionResult(weight = 0, event = "task_execution_result"),
    PreflightRun(weight = 0, event = "preflight_run"),
    PreflightPass(weight = 0, event = "preflight_pass"),
    PreflightFail(weight = 0, event = "preflight_fail"),
    TaskSavedState(weight = 0, event = "task_saved_state"),
    ManualStartBlocked(weight = 0, event = "manual_start_blocked"),
    TaskDue(weight = 0, event = "task_due"),
    WorkerStarted(weight = 0, event = "worker_started"),
    PipelineSendNowAdmission(weight = 0, event = "pipeline_send_now_admission"),
    PipelineSchedulerBuild(weight = 0, event = "pipeline_scheduler_build"),
    PipelineSchedulerAppend(weight = 0, event = "pipeline_scheduler_append"),
    PipelineDispatchDecision(weight = 0, event = "pipeline_dispatch_decision"),
    /**
     * Shares its area with the DUPLICATE_COUNT and OCCURRENCE_KEY key strings in AppEventKeys, but
     * nothing in this enum ties an event to particular keys.
     */
    PipelineDuplicateOccurrence(weight = 0, event = "pipeline_duplicate_occurrence"),
    PipelineReconcileRun(weight = 0, event = "pipeline_reconcile_run"),
    PipelineReconcileCleanup(weight = 0, event = "pipeline_reconcile_cleanup"),
    ExecutionDelaySnapshot(weight = 0, event = "execution_delay_snapshot"),

    // System monitor and OEM guidance
    SystemMonitorOpened(weight = 0, event = "system_monitor_opened"),
    PermissionFixOpened(weight = 0, event = "permission_fix_opened"),
    PermissionFixCompleted(weight = 0, event = "permission_fix_completed"),
    /**
     * FirstSuccess and SecondSuccess are separate constants with separate strings, both at weight
     * 0.
     */
    FirstSuccess(weight = 0, event = "first_success"),
    SecondSuccess(weight = 0, event = "second_success"),
    ActivityFeedOpened(weight = 0, event = "activity_feed_opened"),
    SelectHelpOpened(weight = 0, event = "select_help_opened"),
    SelectHelpIssueOpened(weight = 0, event = "select_help_issue_opened"),
    SelectHelpClosed(weight = 0, event = "select_help_closed"),

    // Auto-backup, backup and restore
    AutoBackupEnabled(weight = 2, event = "auto_backup_enabled"),
    /**
     * The backup and restore trio all weigh 2, above any auth or task event.
     */
    BackupCompleted(weight = 2, event = "backup_completed"),
    RestoreCompleted(weight = 2, event = "restore_completed"),

    // System monitor Getting started checks
    SysMonitorNotificationsServiceClick(weight = 1, event = "sys_monitor_notifications_service_click"),
    SysMonitorScheduleAlarmServiceClick(weight = 1, event = "sys_monitor_schedule_alarm_service_click"),
    /**
     * The only system monitor click weighted 2; the other eight clicks in this group weigh 1.
     */
    SysMonitorAccessibilityServiceClick(weight = 2, event = "sys_monitor_accessibility_service_click"),
    SysMonitorBatteryMonitorClick(weight = 1, event = "sys_monitor_battery_monitor_click"),
    SysMonitorBackgroundRestrictionsClick(weight = 1, event = "sys_monitor_background_restrictions_click"),
    SysMonitorAutoStartServiceClick(weight = 1, event = "sys_monitor_auto_start_service_click"),
    SysMonitorDrawOverlaysClick(weight = 1, event = "sys_monitor_draw_overlays_click"),
    SysMonitorUnlockServiceClick(weight = 1, event = "sys_monitor_unlock_service_click"),
    SysMonitorRuntimeServiceClick(weight = 1, event = "sys_monitor_runtime_service_click"),

    // Premium, paywall, and checkout entry points
    PaywallShown(weight = 0, event = "paywall_shown"),
    PremiumFeatureTap(weight = 0, event = "premium_feature_tap"),
    CheckoutCanceled(weight = 0, event = "checkout_canceled"),
    CheckoutFailed(weight = 0, event = "checkout_failed"),
    AdUnlockOfferShown(weight = 0, event = "ad_unlock_offer_shown"),
    AdUnlockUsed(weight = 0, event = "ad_unlock_used"),
    AdUnlockToPurchase(weight = 0, event = "ad_unlock_to_purchase"),
    /**
     * Weight 3 is the highest value in the enum, and no other constant has it.
     */
    PremiumPurchased(weight = 3, event = "premium_purchased"),

    // Input and completion
    Search(weight = 0, event = "search"),
    Share(weight = 0, event = "share"),
    SelectContent(weight = 0, event = "select_content"),
    TutorialBegin(weight = 0, event = "tutorial_begin"),
    /**
     * TutorialComplete weighs 1 while TutorialBegin weighs 0.
     */
    TutorialComplete(weight = 1, event = "tutorial_complete"),
    BeginCheckout(weight = 0, event = "begin_checkout"),
    AddPaymentInfo(weight = 0, event = "add_payment_info"),
    /**
     * A separate constant from PremiumPurchased with its own string and weight 0, so the two are
     * not interchangeable.
     */
    Purchase(weight = 0, event = "purchase"),
}

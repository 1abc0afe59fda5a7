/*
 * Lists the premium feature tags a Job uses and which of them are still locked. collectFeatureTags
 * walks tasks, recipients, schedules and labels and emits tags in a fixed order: action
 * entitlement keys, multi_actions, multi_channels, channel tags, multi_schedules,
 * feature_variables, feature_buckets, feature_recipient_lists, feature_labels. findLockedFeatures
 * then keeps only the tags that the inherited isUnlocked check rejects.
 */
package renritia;

import kotlin.collections.CollectionsKt;

import ai.taldatec.app.data.remote.models.iap.Entitlement;
import ai.taldatec.core.model.job.Job;
import ai.taldatec.core.model.recipient.Recipient;
import ai.taldatec.core.model.schedule.Schedule;
import ai.taldatec.core.model.task.Task;

import analytics.AnalyticsTracker;
import entitlement.EntitlementChecker;
import app.paywall.PaywallLauncher;
import app.premium.PremiumGate;
import app.profile.variables.VariableText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public final class JobFeatureTagger extends PremiumGate {

    /**
     * Injected dependencies are handed unchanged to PremiumGate.
     */
    @Inject
    public JobFeatureTagger(EntitlementChecker entitlementChecker, PaywallLauncher paywallLauncher, AnalyticsTracker analyticsTracker, RewardedPreviewGateway rewardedPreviewGateway) {
        super(entitlementChecker, paywallLauncher, analyticsTracker, rewardedPreviewGateway);
    }

    /**
     * Keeps the collectFeatureTags order and does not remove duplicate tags, which can occur when
     * two actions or channels resolve to the same entitlement key.
     */
    public final ArrayList findLockedFeatures(Job job) {
        ArrayList featureTags = collectFeatureTags(job);
        ArrayList lockedTags = new ArrayList();
        for (Object tag : featureTags) {
            if (!isUnlocked((String) tag)) {
                lockedTags.add(tag);
            }
        }
        return new ArrayList(lockedTags);
    }

    public final ArrayList collectFeatureTags(Job job) {
        String channelTag;
        ArrayList tags = new ArrayList();
        // A null job yields an empty list; null tasks, recipients, schedules or labels just skip
        // their tags.
        if (job != null) {
            List<Task> tasks = job.getTasks();
            Iterable actions;
            if (tasks != null) {
                // Action codes are de-duplicated before lookup: tasks with actions 3, 3 and 7
                // query entitlements for 3 and 7 only.
                ArrayList actionList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tasks, 10));
                Iterator<Task> taskIterator = tasks.iterator();
                while (taskIterator.hasNext()) {
                    actionList.add(Integer.valueOf(taskIterator.next().getAction()));
                }
                actions = new ArrayList(CollectionsKt.distinct(actionList));
            } else {
                actions = null;
            }
            // The entitlement store is fetched once and used for both the action lookups and the
            // unmatched channel lookups.
            EntitlementChecker entitlementChecker = getEntitlementStore();
            if (actions != null) {
                for (Number action : (Iterable<Number>) actions) {
                    // Actions without an "action" entitlement, or whose entitlement has no key,
                    // add no tag.
                    Entitlement findEntitlement = entitlementChecker.findEntitlement("action", action.intValue());
                    String key = findEntitlement != null ? findEntitlement.getKey() : null;
                    if (key != null) {
                        tags.add(key);
                    }
                }
            }
            // Counts tasks, not distinct actions, so two tasks with the same action still add
            // multi_actions.
            if (tasks != null && !tasks.isEmpty() && tasks.size() > 1) {
                tags.add("multi_actions");
            }
            Iterable recipients = job.getRecipients();
            ArrayList channels;
            if (recipients != null) {
                // Recipients without a channel are skipped, and the remaining channels are
                // de-duplicated.
                ArrayList channelList = new ArrayList();
                for (Recipient recipient : (Iterable<Recipient>) recipients) {
                    Integer channel = recipient.getChannel();
                    if (channel != null) {
                        channelList.add(channel);
                    }
                }
                channels = new ArrayList(CollectionsKt.distinct(channelList));
            } else {
                channels = null;
            }
            // Needs two distinct channels; several recipients on one channel do not count.
            if (channels != null && !channels.isEmpty() && channels.size() > 1) {
                tags.add("multi_channels");
            }
            if (channels != null) {
                Iterator channelIterator = channels.iterator();
                while (channelIterator.hasNext()) {
                    int intValue = ((Number) channelIterator.next()).intValue();
                    // Listed codes map to fixed tags without a lookup. Any other code, 7 included,
                    // uses the "channel" entitlement key and adds nothing when none exists.
                    switch (intValue) {
                        case 1:
                            channelTag = "whatsapp_automation";
                            break;
                        case 2:
                            channelTag = "whatsapp_business_automation";
                            break;
                        case 3:
                            channelTag = "telegram_automation";
                            break;
                        case 4:
                            channelTag = "viber_automation";
                            break;
                        case 5:
                            channelTag = "instagram_automation";
                            break;
                        case 6:
                            channelTag = "instagram_dm_automation";
                            break;
                        case 8:
                            channelTag = "signal_automation";
                            break;
                        case 9:
                            channelTag = "slack_automation";
                            break;
                        case 10:
                            channelTag = "gmail_automation";
                            break;
                        default:
                            Entitlement channelEntitlement = entitlementChecker.findEntitlement("channel", intValue);
                            channelTag = channelEntitlement != null ? channelEntitlement.getKey() : null;
                            break;
                    }
                    if (channelTag != null) {
                        tags.add(channelTag);
                    }
                }
            }
            List<Schedule> schedules = job.getSchedules();
            // Two or more schedules add multi_schedules.
            if (schedules != null && !schedules.isEmpty() && schedules.size() > 1) {
                tags.add("multi_schedules");
            }
            // First task whose text or title passes the variable check
            Iterable variableTasks = job.getTasks();
            Task variableTask = null;
            if (variableTasks != null) {
                for (Object item : variableTasks) {
                    Task task = (Task) item;
                    // VariableText decides what counts; one matching text or title is enough, so
                    // the loop stops at the first.
                    if (VariableText.containsVariable(task.getText()) || VariableText.containsVariable(task.getTitle())) {
                        variableTask = task;
                        break;
                    }
                }
            }
            if (variableTask != null) {
                tags.add("feature_variables");
            }
            // Finds the first task with a non-empty bucket collection; one is enough for
            // feature_buckets.
            Iterable bucketTasks = job.getTasks();
            Task bucketTask = null;
            if (bucketTasks != null) {
                for (Object item : bucketTasks) {
                    Collection buckets = ((Task) item).getBuckets();
                    if (buckets != null && !buckets.isEmpty()) {
                        bucketTask = (Task) item;
                        break;
                    }
                }
            }
            if (bucketTask != null) {
                tags.add("feature_buckets");
            }
            Iterable listRecipients = job.getRecipients();
            Recipient listRecipient = null;
            if (listRecipients != null) {
                for (Object item : listRecipients) {
                    // Stops at the first recipient whose type is 1.
                    if (((Recipient) item).getType() == 1) {
                        listRecipient = (Recipient) item;
                        break;
                    }
                }
            }
            if (listRecipient != null) {
                tags.add("feature_recipient_lists");
            }
            // Any non-empty label collection adds feature_labels.
            Collection labels = job.getLabels();
            if (labels != null && !labels.isEmpty()) {
                tags.add("feature_labels");
            }
        }
        // Each multi_ and feature_ tag appears at most once, but entitlement keys can repeat.
        return tags;
    }
}

/*
 * Handles clicks on the job filter screen, with one listener class serving three actions chosen by
 * the integer passed in. One action collects filters from three view model lists into a result
 * intent and finishes the activity. Another returns an empty list the same way. The third builds a
 * label sheet from the labels of the selected channel chips. All data is read from the activity's
 * FilterViewModel when the click happens, so the listener holds no state of its own beyond the
 * action code and the activity.
 */
package ai.taldatec.app.ui.filter;

import kotlin.Unit;

import app.filters.ui.FilterChipItem;
import app.filters.ui.FilterChipItemFactory;
import app.filters.ui.FilterRowHolder;
import ai.taldatec.app.module.filters.model.Filter;
import ai.taldatec.core.model.label.Label;
import labels.ui.LabelCategorySheet;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class JobFilterClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; selects which branch onClick runs.
     */
    public final int action;
    public final JobFilterActivity jobFilterActivity;

    public JobFilterClickListener(JobFilterActivity jobFilterActivity, int i) {
        action = i;
        this.jobFilterActivity = jobFilterActivity;
    }

    // 0 opens the label picker, 1 returns the selected filters, any other value returns an empty list
    @Override
    public final void onClick(View view) {
        ArrayList mutableList;
        JobFilterActivity jobFilterActivity = this.jobFilterActivity;
        int i = action;
        if (i != 0) {
            if (i != 1) {
                    // Reset path: an empty list under the same extra key lets the caller clear its
                    // filters.
                    Intent intent = new Intent();
                intent.putParcelableArrayListExtra("EXTRA_FILTER_LIST", new ArrayList<>());
                jobFilterActivity.setResult(-1, intent);
                jobFilterActivity.finish();
                return;
            }
            // Result is the concatenation, in order, of channel filters, then action filters, then
            // channel type filters. Duplicates across the lists are not removed.
            Intent intent2 = new Intent();
            FilterViewModel viewModel = jobFilterActivity.getViewModel();
            ArrayList arrayList = new ArrayList();
            // Every selected channel chip with a non-null filter is included, without checking
            // getSelected. For example, three chips where one has a null filter give two entries.
            // A null LiveData value adds nothing.
            List list4 = (List) viewModel.getSelectedChannels().getValue();
            if (list4 != null) {
                ArrayList arrayList2 = new ArrayList();
                for (FilterChipItem filterChipItem : (Iterable<FilterChipItem>) list4) {
                    Filter filter = filterChipItem.filter;
                    if (filter != null) {
                        arrayList2.add(filter);
                    }
                }
                mutableList = new ArrayList(arrayList2);
            } else {
                mutableList = new ArrayList();
            }
            arrayList.addAll(mutableList);
            ArrayList mutableList2;
            // Action filters must have a non-null filter and also report getSelected true. For
            // example, filters A (selected) and B (not selected) give only A.
            List list5 = (List) viewModel.getSelectedActions().getValue();
            if (list5 != null) {
                ArrayList arrayList3 = new ArrayList();
                for (FilterChipItemFactory filterChipItemFactory : (Iterable<FilterChipItemFactory>) list5) {
                    Filter filter2 = filterChipItemFactory.filter;
                    if (filter2 != null) {
                        arrayList3.add(filter2);
                    }
                }
                ArrayList arrayList4 = new ArrayList();
                for (Object filter3 : arrayList3) {
                    if (((Filter) filter3).getSelected()) {
                        arrayList4.add(filter3);
                    }
                }
                mutableList2 = new ArrayList(arrayList4);
            } else {
                mutableList2 = new ArrayList();
            }
            arrayList.addAll(mutableList2);
            ArrayList mutableList3;
            // Channel type rows use the same two checks as actions: a non-null filter that is
            // selected.
            List list6 = (List) viewModel.getChannelTypes().getValue();
            if (list6 != null) {
                ArrayList arrayList5 = new ArrayList();
                for (FilterRowHolder filterRowHolder : (Iterable<FilterRowHolder>) list6) {
                    Filter filter4 = filterRowHolder.filter;
                    if (filter4 != null) {
                        arrayList5.add(filter4);
                    }
                }
                ArrayList arrayList6 = new ArrayList();
                for (Object filter5 : arrayList5) {
                    if (((Filter) filter5).getSelected()) {
                        arrayList6.add(filter5);
                    }
                }
                mutableList3 = new ArrayList(arrayList6);
            } else {
                mutableList3 = new ArrayList();
            }
            arrayList.addAll(mutableList3);
            // The list is copied into a new ArrayList because putParcelableArrayListExtra requires
            // an ArrayList.
            intent2.putParcelableArrayListExtra("EXTRA_FILTER_LIST", new ArrayList<>(arrayList));
            // -1 equals Activity.RESULT_OK, so the caller receives the list as a successful
            // result.
            jobFilterActivity.setResult(-1, intent2);
            jobFilterActivity.finish();
            return;
        }
        // Preselects the sheet with the labels of the chosen channels. Chips whose filter or label
        // is null are dropped.
        List list7 = (List) jobFilterActivity.getViewModel().getSelectedChannels().getValue();
        if (list7 != null) {
            ArrayList arrayList7 = new ArrayList();
            for (FilterChipItem filterChipItem2 : (Iterable<FilterChipItem>) list7) {
                Filter filter6 = filterChipItem2.filter;
                Label label = filter6 != null ? filter6.getLabel() : null;
                if (label != null) {
                    arrayList7.add(label);
                }
            }
            mutableList = new ArrayList(arrayList7);
        } else {
            mutableList = new ArrayList();
        }
        LabelCategorySheet labelCategorySheet = new LabelCategorySheet(jobFilterActivity, mutableList);
        // Both callbacks are JobFilterCallback bound to the same activity; the codes 1 and 2
        // choose cancel or accept behaviour inside it.
        JobFilterCallback onCancel = new JobFilterCallback(jobFilterActivity, 1);
        JobFilterCallback onAccept = new JobFilterCallback(jobFilterActivity, 2);
        // The Kotlin-style lambdas must return Unit.INSTANCE, so each wrapper forwards the
        // argument and then returns it.
        labelCategorySheet.setOnCancel(labels -> { onCancel.invoke(labels); return Unit.INSTANCE; });
        labelCategorySheet.setOnAccept(label -> { onAccept.invoke(label); return Unit.INSTANCE; });
        labelCategorySheet.show();
    }
}

/*
 * Runnable that refreshes the fragment adapter's title from its selection count and total item
 * count. The fragment and a kind number are fixed at construction. The run method switches on
 * kind, and kind 0 and every other value take the same steps.
 */
package ai.taldatec.app.ui.jobs.fragments;

import app.ui.input.BaseItemAdapter;
import title.JobsTitleUpdater;

public final class JobListFragmentRunnable implements Runnable {
    public final int kind;
    public final JobListFragment fragment;

    public JobListFragmentRunnable(JobListFragment jobListFragment, int kind) {
        this.kind = kind;
        this.fragment = jobListFragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        JobListFragment jobListFragment = this.fragment;
        switch (kind) {
            case 0: {
                // The adapter is looked up three times, and each lookup is null-checked on its
                // own. If a later lookup returns null, 0 is passed in place of that count.
                JobsTitleUpdater updater = jobListFragment.getAdapter();
                if (updater != null) {
                    BaseItemAdapter first = jobListFragment.getAdapter();
                    int selected = first != null ? first.selectedCount : 0;
                    BaseItemAdapter second = jobListFragment.getAdapter();
                    // For example, 3 selected out of 10 items calls updateTitle(3, 10).
                    updater.updateTitle(selected, second != null ? second.getTotalCount() : 0);
                }
                return;
            }
            default: {
                JobsTitleUpdater updater = jobListFragment.getAdapter();
                if (updater != null) {
                    BaseItemAdapter first = jobListFragment.getAdapter();
                    int selected = first != null ? first.selectedCount : 0;
                    BaseItemAdapter second = jobListFragment.getAdapter();
                    updater.updateTitle(selected, second != null ? second.getTotalCount() : 0);
                }
                return;
            }
        }
    }
}

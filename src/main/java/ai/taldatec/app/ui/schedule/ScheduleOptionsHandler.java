/*
 * Serves two callbacks, chosen by constructor: with a ScheduleActivity target it titles tabs for a
 * TabLayoutMediator, and with a SideSheetBehavior target it is an accessibility command that moves
 * the sheet to the stored state. Each callback casts target to its own type, so an instance fits
 * only the callback its constructor matches.
 */
package ai.taldatec.app.ui.schedule;

import ai.taldatec.app.R;
import android.content.Context;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class ScheduleOptionsHandler implements TabLayoutMediator.TabConfigurationStrategy, AccessibilityViewCommand {
    // Position with its own title, or the state handed to the side sheet.
    public final int value;
    public final Object target;

    public ScheduleOptionsHandler(int value, ScheduleActivity target) {
        this.value = value;
        this.target = target;
    }

    public ScheduleOptionsHandler(SideSheetBehavior target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public boolean perform(View it, AccessibilityViewCommand.CommandArguments arguments) {
        ((SideSheetBehavior) this.target).setState(this.value);
        return true;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab itemView, int index) {
        int special = this.value;
        Context activity = (ScheduleActivity) this.target;
        // The special position is tested first and wins over the fixed titles; with value 2, tab 2
        // is titled special instead of schedules.
        if (index == special) {
            itemView.setText(activity.getString(R.string.schedule_tab_special));
            return;
        }
        if (index == 0) {
            itemView.setText(activity.getString(R.string.schedule_tab_actions));
            return;
        }
        if (index == 1) {
            itemView.setText(activity.getString(R.string.schedule_tab_recipients));
            return;
        }
        if (index == 2) {
            itemView.setText(activity.getString(R.string.schedule_tab_schedules));
            return;
        }
        // Any other index gets no text set here.
        if (index == 3) {
            itemView.setText(activity.getString(R.string.schedule_tab_more));
        }
    }
}

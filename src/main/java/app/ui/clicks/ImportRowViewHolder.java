package app.ui.clicks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up the views of one import row once, so binding does not repeat findViewById.
 */
public final class ImportRowViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView noteText;

    public final Chip statusChip;

    public final View infoRow;
    public final TextView infoRowText;

    public final ViewGroup infoRowContainer;

    public final ImageView iconView;

    /**
     * Carries the row's expand state with the holder; it starts false.
     */
    public boolean expanded;

    /**
     * Each view is cast to a fixed type, so a view of another type under one of these ids throws
     * ClassCastException.
     */
    public ImportRowViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(2131362771);
        this.subtitleText = (TextView) view.findViewById(2131362358);
        this.detailText = (TextView) view.findViewById(2131362560);
        this.noteText = (TextView) view.findViewById(2131363087);
        this.statusChip = (Chip) view.findViewById(2131362945);
        this.infoRow = view.findViewById(2131362430);
        TextView infoRowLabel = (TextView) view.findViewById(2131362431);
        this.infoRowText = (TextView) view.findViewById(2131362429);
        this.infoRowContainer = (ViewGroup) view.findViewById(2131362428);
        this.iconView = (ImageView) view.findViewById(2131362300);
    }
}

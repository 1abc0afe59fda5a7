package app.ui.clicks;

import ai.taldatec.app.R;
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
        this.titleText = (TextView) view.findViewById(R.id.import_row_title);
        this.subtitleText = (TextView) view.findViewById(R.id.import_row_subtitle);
        this.detailText = (TextView) view.findViewById(R.id.import_row_detail);
        this.noteText = (TextView) view.findViewById(R.id.import_row_note);
        this.statusChip = (Chip) view.findViewById(R.id.status_chip);
        this.infoRow = view.findViewById(R.id.info_row);
        TextView infoRowLabel = (TextView) view.findViewById(R.id.info_row_label);
        this.infoRowText = (TextView) view.findViewById(R.id.info_row_text);
        this.infoRowContainer = (ViewGroup) view.findViewById(R.id.info_row_container);
        this.iconView = (ImageView) view.findViewById(R.id.import_row_icon);
    }
}

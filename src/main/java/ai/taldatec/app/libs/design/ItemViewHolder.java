/*
 * Base RecyclerView holder that inflates an item layout without attaching it to the parent. It
 * routes taps on the whole item to the abstract onItemClick, together with the holder's stored
 * column and row.
 */
package ai.taldatec.app.libs.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set by the owner and passed unchanged to onItemClick on every tap.
     */
    public int columnPosition;
    public int rowPosition;

    public ItemViewHolder(Context context, @LayoutRes final int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        final View view = itemView;
        view.setEnabled(true);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public abstract void onItemClick(View view, int actionId, int column, int row);

    @Override
    public final void onClick(View view) {
        onItemClick(view, 0, columnPosition, rowPosition);
    }

    @Override
    public final boolean onLongClick(View v) {
        // Long presses are consumed with no action.
        return true;
    }

}

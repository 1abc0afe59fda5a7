/*
 * View as tall as the system status bar: the height is read once in the constructor, and onMeasure
 * reports it together with the width offered by the parent.
 */
package ai.taldatec.app.libs.design;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

public class StatusBar extends View {

    public final int statusBarHeight;

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = this.getContext().getResources();
        // getIdentifier returns 0 when the platform dimen isn't found, which selects the fallback.
        int resourceID = res.getIdentifier("status_bar_height", "dimen", "android");
        if(resourceID > 0)
            this.statusBarHeight = res.getDimensionPixelSize(resourceID);
        else
            this.statusBarHeight = (int) Math.ceil(24.0F * res.getDisplayMetrics().density);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the spec size whatever its mode; the height spec is ignored.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                this.statusBarHeight
        );
    }
}

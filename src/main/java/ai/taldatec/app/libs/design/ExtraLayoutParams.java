/*
 * Margin layout parameters that add nothing of their own; each constructor passes straight to
 * MarginLayoutParams.
 */
package ai.taldatec.app.libs.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtraLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Copies size and margins from source.
     */
    public ExtraLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public ExtraLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtraLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

}

/*
 * Static one-line wrappers around framework calls from newer Android releases. They keep those
 * references out of callers that check the SDK level first, as DefaultTaskExecutor does before
 * calling createAsyncHandler.
 */
package app.taskexecutor;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.icu.text.DecimalFormatSymbols;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.Executor;

public abstract class PlatformApi {

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Identical to createAsyncHandler; both return Handler.createAsync for the given looper.
     */
    public static Handler createAsyncHandlerAlt(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Bitmap createBitmapFromPicture(Picture picture) {
        return Bitmap.createBitmap(picture);
    }

    public static String[] getDigitStrings(DecimalFormatSymbols dfs) {
        return dfs.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static Network getNetwork(JobParameters params) {
        return params.getNetwork();
    }

    /**
     * The icon arrives typed as Object and is cast to Icon here, so callers need not name the Icon
     * type. Any other object throws ClassCastException.
     */
    public static int getIconResId(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getResId();
    }

    public static String getIconResPackage(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getResPackage();
    }

    /**
     * Each of the four inset getters returns the cutout's safe inset, in pixels, for one edge.
     */
    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    /**
     * Returns the text view's current text metrics parameters, the settings PrecomputedText needs
     * to lay out text ahead of time.
     */
    public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView appCompatTextView) {
        return appCompatTextView.getTextMetricsParams();
    }

    public static int getIconType(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getType();
    }

    public static Uri getIconUri(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getUri();
    }

    /**
     * Sets the distance from the view's top to the first line's baseline.
     */
    public static void setFirstBaselineToTopHeight(TextView view, int firstBaselineToTopHeight) {
        view.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }

    /**
     * Reports whether menu shortcuts should be shown while a hardware keyboard is present.
     */
    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}

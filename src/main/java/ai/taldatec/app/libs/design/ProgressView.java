/*
 * Full-area view that shows either a loading indicator or a message with an icon and an action
 * button. The constructor reads attributes, builds a progress bar, an image view and a vertical
 * content column, adds them to the frame, and picks the starting state from defaultLoadingColor.
 * loadingType decides which indicator startLoading and setLoadingType show; image modes post
 * spinTick to handler, and stopAnimations drops everything pending on it. onFinishInflate finds a
 * custom indicator among the XML children by id, then re-applies loadingType, because that view
 * did not exist during construction.
 */
package ai.taldatec.app.libs.design;

import ai.taldatec.app.R;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

public class ProgressView extends FrameLayout {
    /**
     * loadingType values as the code uses them: 0 shows the progress bar and the image with
     * spinTick, 1 the image with spinTick, 2 only the progress bar, 3 only customView.
     */
    private static final int TYPE_BOTH = 0;
    private static final int TYPE_SPIN = 1;
    private static final int TYPE_SPIN_NO_IMAGE = 2;
    private static final int TYPE_CUSTOM = 3;
    /**
     * Compared with defaultLoadingColor at the end of the constructor to choose the starting
     * state.
     */
    private static final int DEFAULT_COLOR = 0x2500;
    private static final int NO_PROGRESS_COLOR = 0x0B87;

    public final int padding;
    public final LinearLayout contentLayout;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final AppCompatTextView messageView;
    public final AppCompatImageView iconView;
    public final MaterialButton actionButton;

    public void setButtonText(String buttonText) {
        this.actionButton.setText(buttonText);
    }

    public void setButtonText(int resId) {
        this.actionButton.setText(resId);
    }

    public View customView;
    public int loadingType = 0;
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 9472 equals DEFAULT_COLOR, so without styleable index 28 the view starts loading.
        defaultLoadingColor = 9472;
        // -1 marks sizes, gravities and ids that were not given.
        customViewId = -1;
        progressColor = -1;
        progressSize = -1;
        progressGravity = -1;
        contentGravity = -1;
        textColor = -1;
        buttonTextColor = -1;
        buttonBackgroundRes = -1;
        iconOnTop = false;
        imageWidth = -1;
        imageHeight = -1;
        loadingType = 0;

        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ProgressView);
            if(a.hasValue(28))
                defaultLoadingColor = a.getInt(28, -1);
            if(a.hasValue(24))
                imageWidth = a.getDimensionPixelSize(24, -1);
            if(a.hasValue(23))
                imageHeight = a.getDimensionPixelSize(23, -1);
            if(a.hasValue(25))
                loadingType = a.getInt(25, TYPE_BOTH);
            if(a.hasValue(1))
                customViewId = a.getResourceId(1, -1);
            if(a.hasValue(27))
                progressSize = a.getDimensionPixelSize(27, -1);
            if(a.hasValue(26))
                progressGravity = a.getInt(26, 0);
            if(a.hasValue(9))
                contentGravity = a.getInt(9, 0);
            // Colors and resources are read even when absent, with Integer.MAX_VALUE as the
            // not-given value tested below.
            this.progressColor = a.getColor(34, Integer.MAX_VALUE);
            this.textColor = a.getColor(20, Integer.MAX_VALUE);
            this.buttonTextColor = a.getColor(7, Integer.MAX_VALUE);
            this.buttonBackgroundRes = a.getResourceId(2, Integer.MAX_VALUE);
            if(a.hasValue(4))
                iconOnTop = a.getBoolean(4, false);
            a.recycle();
        }

        // A no-argument Handler posts to the looper of the thread that builds the view.
        this.handler = new Handler();
        // 16 dp converted to pixels and truncated: at density 2.0 that is 32.
        this.padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        this.imageView = new ImageView(getContext());
        this.imageView.setAdjustViewBounds(true);

        this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        if(this.progressColor != Integer.MAX_VALUE)
            this.progressBar.getIndeterminateDrawable().setTint(progressColor);

        this.messageView = new AppCompatTextView(getContext(), null);
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setTextColor(this.textColor == Integer.MAX_VALUE ? Color.BLACK : this.textColor);

        this.iconView = new AppCompatImageView(getContext(), null);
        // Puts the padding between icon and message: above the icon when iconOnTop, below it
        // otherwise.
        this.iconView.setPadding(0, this.iconOnTop ? this.padding : 0, 0, this.iconOnTop ? 0 : this.padding);

        this.actionButton = new MaterialButton(getContext(), null);
        this.actionButton.setText(R.string.progress_retry);
        if(this.buttonTextColor != Integer.MAX_VALUE)
            this.actionButton.setTextColor(buttonTextColor);
        if(this.buttonBackgroundRes != Integer.MAX_VALUE)
            this.actionButton.setBackgroundResource(buttonBackgroundRes);

        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setGravity(Gravity.CENTER);
        // iconOnTop reverses the column to button, message, icon; otherwise it is icon, message,
        // button.
        if(this.iconOnTop) {
            this.contentLayout.addView(this.actionButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            this.contentLayout.addView(this.messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            this.contentLayout.addView(this.iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            this.contentLayout.addView(this.iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            this.contentLayout.addView(this.messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            this.contentLayout.addView(this.actionButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Hidden until showMessage.
        this.contentLayout.setVisibility(View.GONE);

        // progressSize, when given, sets both width and height; gravity defaults to top and
        // horizontally centred.
        this.addView(this.progressBar, new FrameLayout.LayoutParams(
                progressSize != -1 ? progressSize : ViewGroup.LayoutParams.WRAP_CONTENT,
                progressSize == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : progressSize,
                progressGravity == -1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : progressGravity));
        this.addView(this.imageView, new FrameLayout.LayoutParams(
                imageWidth == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : imageWidth,
                imageHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : imageHeight,
                Gravity.CENTER));
        this.addView(this.contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                contentGravity != -1 ? contentGravity : Gravity.CENTER));

        // A clickable view consumes touches, so views beneath it don't get them.
        this.setClickable(true);

        // Field initializers such as spinTick run before this constructor body, so startLoading
        // can post it here. For any other defaultLoadingColor, the progress bar and image stay
        // visible as created, nothing is posted and the content stays hidden.
        if(this.defaultLoadingColor == DEFAULT_COLOR) {
            this.contentLayout.setVisibility(View.GONE);
            this.startLoading();
        } else if(this.defaultLoadingColor == NO_PROGRESS_COLOR) {
            this.hideLoading();
            this.showMessage("place text here");
        }
    }

    public final ProgressRunnable spinTick = new ProgressRunnable(this, 0);
    public final ProgressRunnable fadeTick = new ProgressRunnable(this, 1);
    public final ProgressRunnable pulseTick = new ProgressRunnable(this, 2);
    public final ProgressRunnable shakeTick = new ProgressRunnable(this, 3);

    public int defaultLoadingColor;
    public int customViewId;
    public OptionsHolder buttonClickListener;
    public int progressColor;
    public int progressSize;
    public int progressGravity;
    public int contentGravity;
    public int textColor;
    public int buttonTextColor;
    public int buttonBackgroundRes;
    public boolean iconOnTop;
    public int imageWidth = -1, imageHeight = -1;

    public Button getButton() {
        return this.actionButton;
    }

    /**
     * Stops every pending tick but leaves the content column as it is, so a message can be shown
     * next.
     */
    public final void hideLoading() {
        this.progressBar.setVisibility(View.GONE);
        this.imageView.setVisibility(View.GONE);
        if (this.customView != null)
            this.customView.setVisibility(View.GONE);
        this.stopAnimations();
    }

    public final void showMessage(String message) {
        this.contentLayout.setVisibility(View.VISIBLE);
        // Resource 0 clears the icon. The loading indicators are not hidden here, so callers pair
        // this with hideLoading, as the constructor does.
        this.iconView.setImageResource(0);
        this.messageView.setText(message);
    }

    public final Handler handler;
    public void setButtonIcon(int res) {
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), res);
        this.actionButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Sets the top padding to padding and zeroes the other three sides.
        this.actionButton.setPadding(0, padding, 0, 0);
    }

    public final void startLoading() {
        // Types 0 and 2 show the progress bar; types 0 and 1 show the image and post spinTick.
        // Type 1 leaves the progress bar's visibility as it is, unlike setLoadingType, and the
        // content column is not touched.
        if(this.loadingType == TYPE_BOTH || this.loadingType == TYPE_SPIN_NO_IMAGE) {
            this.progressBar.setVisibility(View.VISIBLE);
            if(this.customView != null)
                this.customView.setVisibility(View.GONE);
        }
        if(this.loadingType == TYPE_BOTH || this.loadingType == TYPE_SPIN) {
            this.imageView.setVisibility(View.VISIBLE);
            if(this.customView != null)
                this.customView.setVisibility(View.GONE);
            this.handler.post(this.spinTick);
        }
        if (this.loadingType == TYPE_CUSTOM) {
            this.imageView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            if(this.customView != null)
                this.customView.setVisibility(View.VISIBLE);
            this.stopAnimations();
        }
    }

    public final void stopAnimations() {
        // A null token removes all callbacks and messages on this handler, whichever tick posted
        // them.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void setOnButtonClick(OptionsHolder clickListener) {
        this.buttonClickListener = clickListener;
        // The click passes the button's text at click time to openOptions.
        this.actionButton.setOnClickListener(v -> this.buttonClickListener.openOptions(((Button)v).getText().toString()));
    }

    public void setButtonOnTop(boolean top) {
        // true with the button already first returns at once; false moves it to the end even if it
        // is already there; true otherwise moves it to index 0.
        View first = this.contentLayout.getChildAt(0);
        boolean on_top = first == this.actionButton;
        if(top && on_top)
            return;
        else if(!top) {
            this.contentLayout.removeView(this.actionButton);
            this.contentLayout.addView(this.actionButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            this.contentLayout.removeView(this.actionButton);
            this.contentLayout.addView(this.actionButton, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCustomView(View view) {
        // Only stored: the view is not added as a child, and its visibility changes at the next
        // startLoading, setLoadingType or hideLoading.
        this.customView = view;
    }

    public void setLoadingType(int type) {
        this.loadingType = type;
        // Unlike startLoading, each type hides the indicators it doesn't use and stops pending
        // ticks before posting spinTick, so only one tick is queued. Values outside 0 to 3 are
        // stored with no visible change.
        if(this.loadingType == TYPE_SPIN_NO_IMAGE) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.GONE);
            if(this.customView != null)
                this.customView.setVisibility(View.GONE);
            this.stopAnimations();
        }
        if(this.loadingType == TYPE_SPIN) {
            this.progressBar.setVisibility(View.GONE);
            this.imageView.setVisibility(View.VISIBLE);
            if(this.customView != null)
                this.customView.setVisibility(View.GONE);
            this.stopAnimations();
            this.handler.post(spinTick);
        }
        if (this.loadingType == TYPE_CUSTOM) {
            this.imageView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            if(this.customView != null)
                this.customView.setVisibility(View.VISIBLE);
            this.stopAnimations();
        }
        if(this.loadingType == TYPE_BOTH) {
            this.imageView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            if(this.customView != null)
                this.customView.setVisibility(View.GONE);
            this.stopAnimations();
            this.handler.post(spinTick);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Searches only direct children, including the three added in the constructor, and keeps
        // the first id match; the XML children exist by now because inflation adds them after
        // construction.
        if(this.customViewId > -1) {
            for(int i = 0; i < this.getChildCount(); i++) {
                View v = this.getChildAt(i);
                if (v.getId() == this.customViewId) {
                    this.customView = this.getChildAt(i);
                    break;
                }
            }
        }

        // loadingType is applied again now that customView can be set; type 0 is not handled here,
        // so a custom view keeps its XML visibility.
        if (this.loadingType == TYPE_CUSTOM) {
            this.imageView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            if(this.customView != null)
                this.customView.setVisibility(View.VISIBLE);
        }
        if(this.loadingType == TYPE_SPIN_NO_IMAGE) {
            this.imageView.setVisibility(View.GONE);
            if(this.customView != null)
                this.customView.setVisibility(View.GONE);
        }
        if(this.loadingType == TYPE_SPIN) {
            this.progressBar.setVisibility(View.GONE);
            if(this.customView != null)
                this.customView.setVisibility(View.GONE);
            this.handler.post(spinTick);
        }
    }
}

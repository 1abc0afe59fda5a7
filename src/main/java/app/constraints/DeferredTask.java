/*
 * Packs one of four unrelated deferred jobs into a single Runnable. The constructor sets kind, and
 * run casts the three untyped fields back to that job's inputs. Kind 0 turns constraint proxy
 * receivers on or off from intent flags and finishes the broadcast's pending result. Kind 1 steps
 * a header fling and reposts itself each frame until the scroller stops. Kind 2 runs a request and
 * posts its reply to a Handler. Kind 3 starts a view animation.
 */
package app.constraints;

import app.core.Logger;

import app.async.DeferredRunnable;

import app.request.ReplyCallback;
import app.request.RequestTask;

import app.ui.behavior.HeaderScrollBehavior;
import app.ui.fragment.FragmentBindingHolder;
import app.ui.view.ViewAnimations;
import app.ui.view.ViewInsets;

import app.work.util.ComponentToggler;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.material.appbar.AppBarLayout;

public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run; it is fixed per constructor, and any value other than 0 to 2
     * takes the animation branch.
     */
    public final int kind;
    public Object source;
    public Object extra;
    public Object target;

    public DeferredTask(Intent intent, Context context, BroadcastReceiver.PendingResult result) {
        kind = 0;
        source = intent;
        extra = context;
        target = result;
    }

    public DeferredTask(HeaderScrollBehavior behavior, CoordinatorLayout parent, View child) {
        kind = 1;
        target = behavior;
        source = parent;
        extra = child;
    }

    /**
     * Sets only the kind. Before run, callers must assign source (the RequestTask), extra (the
     * ReplyCallback) and target (the Handler).
     */
    public DeferredTask() {
        kind = 2;
    }

    /**
     * The insets argument is not stored; only the view, holder and animator reach run.
     */
    public DeferredTask(View view, ViewInsets insets, FragmentBindingHolder holder, ValueAnimator anim) {
        kind = 3;
        source = view;
        extra = holder;
        target = anim;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) target;
                Context context = (Context) extra;
                Intent intent = (Intent) source;
                try {
                    // A missing extra reads as false, which disables the matching proxy component.
                    boolean batteryNotLowProxy = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryChargingProxy = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLowProxy = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkStateProxy = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String tag = ConstraintProxyUpdateReceiver.a;
                    String message = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLowProxy + "), BatteryChargingProxy (" + batteryChargingProxy + "), StorageNotLowProxy (" + storageNotLowProxy + "), NetworkStateProxy (" + networkStateProxy + "), ";
                    Logger.get().debug(tag, message);
                    ComponentToggler.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLowProxy);
                    ComponentToggler.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryChargingProxy);
                    ComponentToggler.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLowProxy);
                    ComponentToggler.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkStateProxy);
                } finally {
                    result.finish();
                }
                return;
            }
            case 1: {
                View child = (View) extra;
                // A null child ends this step without reposting, which stops the fling loop.
                if (child != null) {
                    HeaderScrollBehavior behavior = (HeaderScrollBehavior) target;
                    OverScroller scroller = behavior.scroller;
                    if (scroller != null) {
                        boolean scrolling = scroller.computeScrollOffset();
                        CoordinatorLayout parent = (CoordinatorLayout) source;
                        // While the scroller still moves, the header is set to the current Y and
                        // this same task is posted for the next animation frame. This repeats
                        // until computeScrollOffset returns false.
                        if (scrolling) {
                            behavior.setHeaderOffset(parent, child, behavior.scroller.getCurrY());
                            child.postOnAnimation(this);
                        } else {
                            // Once the fling has finished, the behavior and child must really be
                            // AppBarLayout's base behavior and an AppBarLayout, or these casts
                            // throw.
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                            AppBarLayout appBarLayout = (AppBarLayout) child;
                            baseBehavior.G(parent, appBarLayout);
                            if (appBarLayout.G1) {
                                appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.D(parent)));
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                Object value;
                // Any exception from the request becomes a null value, so a failure reaches the
                // handler as null instead of escaping run.
                try {
                    value = ((RequestTask) source).call();
                } catch (Exception e) {
                    value = null;
                }
                DeferredRunnable reply = new DeferredRunnable(11, (ReplyCallback) extra, value);
                ((Handler)target).post(reply);
                return;
            }
            default: {
                FragmentBindingHolder holder = (FragmentBindingHolder) extra;
                // The view gets its start dispatch before the animator begins running.
                ViewAnimations.dispatchStart((View) source, holder);
                ValueAnimator valueAnimator = (ValueAnimator) target;
                valueAnimator.start();
            }
        }
    }
}

/*
 * Schedules one of a ProgressView's tick runnables on that view's handler after 700 ms, chosen by
 * mode: 0 and 1 pulse, 2 shakes, anything else fades.
 */
package ai.taldatec.app.libs.design;

public final class ProgressRunnable implements Runnable {

    public final ProgressView progressView;
    public final int mode;

    public ProgressRunnable(ProgressView progressView, int mode) {
        this.mode = mode;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                progressView.handler.postDelayed(progressView.pulseTick, (700));
                break;
            case 1:
                progressView.handler.postDelayed(progressView.pulseTick, (700));
                break;
            case 2:
                progressView.handler.postDelayed(progressView.shakeTick, (700));
                break;
            // For example, mode 5 or -1 lands here and schedules fadeTick.
            default:
                progressView.handler.postDelayed(progressView.fadeTick, (700));
         }
    }

}

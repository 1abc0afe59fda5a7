/*
 * Lets a ChangePasswordViewModel start or stop step be posted as a Runnable. Identifier 0 calls
 * handleStart, and any other value calls handleStop.
 */
package app.constraints;

public final class DelegatingRunnable implements Runnable {

    public final int identifier;
    public final ChangePasswordViewModel viewModel;

    public DelegatingRunnable(ChangePasswordViewModel viewModel, int identifier) {
        this.identifier = identifier;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch(identifier){
            case 0:
                ChangePasswordViewModel.handleStart(viewModel);
                return;
            default:
                ChangePasswordViewModel.handleStop(viewModel);
                return;
        }
    }
}

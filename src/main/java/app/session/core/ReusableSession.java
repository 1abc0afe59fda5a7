/*
 * A session whose two copy methods both return a new ReusableSession built from the current one.
 * Copies therefore keep this concrete type whether asked for as a BucketViewModel or a
 * ConfirmCallback.
 */
package app.session.core;

import data.DataSource;

import viewmodel.BucketViewModel;

import callback.BindingInitializer;

import callback.ConfirmCallback;

public final class ReusableSession extends ConfirmCallback {
    @Override
    public final BucketViewModel copy() {
        return new ReusableSession(this);
    }

    @Override
    public final ConfirmCallback copyAsBase() {
        return new ReusableSession(this);
    }

    public ReusableSession(DataSource dataSource, BindingInitializer bindingInitializer) {
        super(dataSource, bindingInitializer);
    }

    /**
     * Copy constructor used by both copy methods; the superclass decides what is carried over.
     */
    public ReusableSession(BucketViewModel bucketViewModel) {
        super(bucketViewModel);
    }
}

package com.m3839.sdk.single;

/**
 * Holds the requests (model) and the manager that shows the results (view).
 */
public class FcmDelegateImpl implements FcmDelegate {
    public final FcmModel model = new FcmRequests();
    public final FcmView view;

    /**
     * The manager itself serves as the view, so it shows the results.
     */
    public FcmDelegateImpl(FcmLoginManager manager) {
        this.view = manager;
    }
}

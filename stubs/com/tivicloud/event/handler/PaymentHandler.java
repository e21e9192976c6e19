// Stand-in for the Tivicloud SDK's payment handler, not the SDK.
package com.tivicloud.event.handler;

import com.tivicloud.event.PaymentEvent;

public abstract class PaymentHandler {
    protected abstract void onPaymentSuccess(PaymentEvent event);

    protected abstract void onUserCancel();

    protected abstract void onUserTokenUnavailable();

    protected abstract void onPaymentFailed();

    protected abstract void onServerError();

    protected abstract void onPaymentProcessing();

    /** How the stand-in's payment manager, in another package, answers: always unpaid. */
    public final void answerUnpaid() { onPaymentFailed(); }
}

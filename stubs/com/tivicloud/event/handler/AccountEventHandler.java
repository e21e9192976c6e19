// Stand-in for the Tivicloud SDK's toolbar account handler, not the SDK.
package com.tivicloud.event.handler;

public abstract class AccountEventHandler {
    protected abstract void onAccountChange();

    protected abstract void onAccountLogout();

    protected abstract void onAccountLogin();
}

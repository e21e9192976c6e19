// Stand-in for the Tivicloud SDK's toolbar, not the SDK: it keeps the account handler and shows no toolbar.
package com.tivicloud.manager;

import android.app.Activity;
import android.util.Log;

import com.tivicloud.event.handler.AccountEventHandler;

public class ToolbarManager {
    private AccountEventHandler accountEventHandler;

    public void registerAccountEvent(Activity activity, AccountEventHandler handler) {
        accountEventHandler = handler;
        Log.i("Tivicloud", "registerAccountEvent " + handler.getClass().getName());
    }
}

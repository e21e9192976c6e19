/*
 * Application class that only delegates onCreate to TivicloudApplication.
 */
package com.peldelia.fairytail.htsdk;

import com.tivicloud.engine.TivicloudApplication;

public class FTApplication extends TivicloudApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

// Stand-in for the Tivicloud SDK's Application, not the SDK.
package com.tivicloud.engine;

import android.app.Application;

public class TivicloudApplication extends Application {
}

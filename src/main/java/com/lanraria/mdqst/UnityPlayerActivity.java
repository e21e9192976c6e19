/*
 * Hosts a UnityPlayer view as the entire content of a title-less activity and ties the
 * TivicloudPlatform singleton to the same lifecycle. onCreate builds the player and starts
 * platform initialisation. Each later lifecycle, intent, result, permission and configuration
 * callback is passed to the platform, and to the player where it has a matching method. Key, touch
 * and motion input is injected into the player, but the back key goes only to the platform.
 * onDestroy quits the player, releases the platform and ends the process.
 */
package com.lanraria.mdqst;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.tivicloud.engine.TivicloudPlatform;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Assigned in onCreate and dereferenced by the lifecycle and input callbacks, so none of them
	 * can work before onCreate has run.
	 */
	protected UnityPlayer mUnityPlayer;

	// 初始化Activity参数设置和SDK初始化
	@Override
	protected void onCreate(Bundle bundle)
	{
		// Window features must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		// Asks for a 32-bit pixel format with no alpha channel for the window that the player
		// draws into.
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Gives the player view focus so key events are delivered to it.
		mUnityPlayer.requestFocus();

		//天空之城SDK平台初始化
		TivicloudPlatform.init(UnityPlayer.currentActivity, new TivicloudPlatform.PlatformInitCompleteCallback() {

			// resultCode is ignored, so nothing in the activity waits for or depends on
			// initialisation succeeding.
			@Override
			public void onPlatformInitComplete(int resultCode) {

			}
		});
	}

	// 退出并销毁SDK
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mUnityPlayer.quit();

		//天空之城SDK释放
		TivicloudPlatform.release();
		// Runs after the player has quit and the platform has been released, and ends the whole
		// process with status 1.
		System.exit(1);
	}

	// 暂停，窗口获得焦点和失去焦点状态并调用SDK对应生命周期
	@Override protected void onPause()
	{
		super.onPause();
		// The player is paused before the platform hears of the pause; onResume uses the same
		// order.
		mUnityPlayer.pause();

		//天空之城平台暂停
		TivicloudPlatform.getInstance().onActivityPause();
	}

	// 恢复，窗口获得焦点和失去焦点状态以及调用SDK对应生命周期
	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();

		//天空之城平台恢复
		TivicloudPlatform.getInstance().onActivityResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		//天空之城平台 可见
		TivicloudPlatform.getInstance().onActivityStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		//天空之城平台 不可见
		TivicloudPlatform.getInstance().onActivityStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		//天空之城平台 重新启动
		TivicloudPlatform.getInstance().onActivityRestart();
	}

	// 新信息传递
	@Override
	protected void onNewIntent(Intent intent)
	{
		//天空之城平台 Intent 传递
		TivicloudPlatform.getInstance().onActivityNewIntent(intent);
		// The platform sees the new intent before the superclass does; onActivityResult and
		// onRequestPermissionsResult follow the same order.
		super.onNewIntent(intent);
	}

	// Activity 结果返回结果
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		//天空之城平台 ActivityResult
		TivicloudPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 权限请求
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		//天空之城平台 设置权限结果
		TivicloudPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * super is not called, so the default back action of finishing the activity does not happen;
	 * what the back key does is left to the platform.
	 */
	@Override
	public void onBackPressed()
	{
		//天空之城平台 返回键的时间囤积给SDK处理，游戏不响应按键操作
		TivicloudPlatform.getInstance().onActivityBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The new configuration goes to the player first, then to the platform.
		mUnityPlayer.configurationChanged(newConfig);
		TivicloudPlatform.getInstance().onActivityConfigurationChanged(newConfig);
	}

	//窗口焦点
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// 按键分发
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events, which carry repeated keys or a character string, are injected
		// straight into the player; all other key events take normal dispatch and reach onKeyDown
		// and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The result of injectEvent is returned as is, so it decides whether Android treats the event
	 * as consumed; the three handlers below work the same way.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

	@Override
	public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}

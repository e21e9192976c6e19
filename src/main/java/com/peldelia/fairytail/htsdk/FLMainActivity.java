/*
 * Bridges Unity game code to the Tivicloud SDK: each static entry point hops onto the Android UI
 * thread through UnityPlayer.currentActivity.runOnUiThread, then either sends a message back to
 * the Unity object "NtModule" or calls the SDK's toolbar, user, payment or exit managers.
 * Arguments arrive from Unity as semicolon-separated strings whose fields are read by position.
 * The one shared state is LoginCallBack, written by authLogin and read when login succeeds. The
 * back key is routed to the SDK exit dialog, which finishes the activity when the player confirms.
 */
package com.peldelia.fairytail.htsdk;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.tivicloud.engine.TivicloudPlatform;
import com.tivicloud.entity.User;
import com.tivicloud.event.PaymentEvent;
import com.tivicloud.event.handler.AccountEventHandler;
import com.tivicloud.event.handler.ExitHandler;
import com.tivicloud.event.handler.PaymentHandler;
import com.tivicloud.event.handler.UserLoginHandler;
import com.tivicloud.event.handler.UserLogoutHandler;
import com.tivicloud.manager.PaymentManager;
import com.tivicloud.manager.UserManager;
import com.unity3d.player.UnityPlayer;
import com.lanraria.mdqst.UnityPlayerActivity;

public class FLMainActivity extends UnityPlayerActivity{

	/**
	 * @Fields LoginCallBack : 调用 Unity 回调用
	 */
	static String LoginCallBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	// 初始化
	public static void applicationStartup(String Value) {
		// Work is queued on the UI thread, so the static method returns before the message is sent
		// or the toolbar handler is registered.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {

				// Unity is told the native side is loaded, with an empty payload, before the
				// toolbar handler is registered.
				UnityPlayer.UnitySendMessage("NtModule","OnNtApplicationLoaded","");

				Log.i("Unity", "StartupOK");

				//工具栏事件
				TivicloudPlatform.getInstance().getToolbarManager().registerAccountEvent(UnityPlayer.currentActivity, new AccountEventHandler() {

					// All three toolbar account callbacks are empty, so toolbar account changes
					// are not reported to Unity.
					@Override
					protected void onAccountChange() {

					}

					@Override
					protected void onAccountLogout() {

					}

					@Override
					protected void onAccountLogin() {
					}

				});
			}
		});

	}

	// 授权登陆
	public static void authLogin(String Value1, String callback) {

		//因为Unity可以选择回调接口，所以callback作为回调接口返回，

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {

			      // The callback name is kept in a static field because the success handler runs
			      // later; a second authLogin before that success replaces the name, so the reply
			      // goes to the latest caller's method.
			      LoginCallBack = callback;

			      TivicloudPlatform.getInstance().getUserManager().requestLogin(UnityPlayer.currentActivity, new UserLoginHandler() {

				        @Override
				        protected void onLoginSuccess(User user) {

					          // 登录返回的用户信息和token
					          String LoginStr = user.getUserId()+":"+user.getToken()+";"+"GAT;"+ TivicloudPlatform.getInstance().getChannel();

					          // The reply has the form userId:token;GAT;channel, for example
					          // "1001:abc;GAT;xyz" for user 1001, token "abc" and channel "xyz".
					          UnityPlayer.UnitySendMessage("NtModule",LoginCallBack,LoginStr);


				        }

				        // Failure, cancel and third-party failure send nothing to Unity, so in
				        // those cases the Unity callback is never called.
				        @Override
				        protected void onLoginFailed() {

				        }

				        @Override
				        protected void onUserCancel() {

				        }

				        @Override
				        protected void onTPLoginFailed(String reason) {

				        }

			      });
		    }
	  		});

	}

	// 注销
	public static void authLoginOut() {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {

			      // Unity is told about the logout before the SDK logout is requested, whatever
			      // its outcome.
			      UnityPlayer.UnitySendMessage("NtModule", "_OnLogout", "");

			      TivicloudPlatform.getInstance().getUserManager().requestLogout(new UserLogoutHandler() {

				        @Override
				        protected void onUserNotLogin() {

				        }

				        @Override
				        protected void onLogoutSuccess(User user) {

				        }

			      });

		    }
	  		});

	}

	// 启动游戏
	public static void authStartGame() {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {

			      // This only relays the start signal to Unity; no SDK call is made.
			      UnityPlayer.UnitySendMessage("NtModule", "_OnStartGame", "");

		    }
	  		});

	}

	// 进入游戏
	public static void playerEnterGame(String playerInfo) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {

			      UserManager.GameUserInfo gameUserInfo = new UserManager.GameUserInfo();
			      // Layout is ?;userId;username;serverId;serverName;level;flag, and index 0 is
			      // never read, e.g. "x;1001;Hero;s1;Server One;12;0" gives an EnterServer update
			      // for user 1001 at level 12.
			      String [] infoStrs = playerInfo.split(";");
			      // Flag "0" means EnterServer and "1" means CreateRole; any other value leaves
			      // the type unset. Fewer than seven fields throws ArrayIndexOutOfBoundsException
			      // inside the UI-thread runnable.
			      if("0".equals(infoStrs[6])){
				        gameUserInfo.setType("EnterServer");
			      }else if("1".equals(infoStrs[6])){
				        gameUserInfo.setType("CreateRole");
			      }
			      gameUserInfo.setUserId(infoStrs[1]);
			      gameUserInfo.setUsername(infoStrs[2]);
			      gameUserInfo.setServerId(infoStrs[3]);
			      gameUserInfo.setServerName(infoStrs[4]);
			      // A non-numeric level throws NumberFormatException before the SDK is updated.
			      gameUserInfo.setUserLevel(Integer.parseInt(infoStrs[5]));
			      TivicloudPlatform.getInstance().getUserManager().updateGameUserInfo(gameUserInfo);
		    }
	  		});

	}

	// 角色名更新
	public static void onCreateRoleName(String roleInfo) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {
			      UserManager.GameUserInfo gameUserInfo = new UserManager.GameUserInfo();
			      gameUserInfo.setType("ChangeName");
			      // Unlike playerEnterGame, fields start at index 0:
			      // userId;username;serverId;serverName;level.
			      String [] infoStrs = roleInfo.split(";");
			      gameUserInfo.setUserId(infoStrs[0]);
			      gameUserInfo.setUsername(infoStrs[1]);
			      gameUserInfo.setServerId(infoStrs[2]);
			      gameUserInfo.setServerName(infoStrs[3]);
			      gameUserInfo.setUserLevel(Integer.parseInt(infoStrs[4]));
			      TivicloudPlatform.getInstance().getUserManager().updateGameUserInfo(gameUserInfo);
		    }
	  		});
	}

	// 角色等级更新
	public static void playerLevelUp(String playerInfo) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {
			      UserManager.GameUserInfo gameUserInfo = new UserManager.GameUserInfo();
			      gameUserInfo.setType("LevelUp");
			      // Same five-field layout as onCreateRoleName; only the type differs.
			      String [] infoStrs = playerInfo.split(";");
			      gameUserInfo.setUserId(infoStrs[0]);
			      gameUserInfo.setUsername(infoStrs[1]);
			      gameUserInfo.setServerId(infoStrs[2]);
			      gameUserInfo.setServerName(infoStrs[3]);
			      gameUserInfo.setUserLevel(Integer.parseInt(infoStrs[4]));
			      TivicloudPlatform.getInstance().getUserManager().updateGameUserInfo(gameUserInfo);
		    }
	  		});

	}

	// 支付
	public static void iapBuyProduct(String order) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {
			      // These defaults are all overwritten below, so the currency default of CNY never
			      // reaches the request; every one of the ten fields must be present.
			      String productId          = "";
			      String productName        = "";
			      String productDescription = "";
			      float  amount             = 0.00f;
			      String currency           = "CNY";
			      String serverId           = "";
			      String serverName         = "";
			      String userId             = "";
			      String userName           = "";
			      String gameExtra          = "";

			      // Ten fields in the order read below. The -1 limit keeps trailing empty fields,
			      // so an empty extra comes through as "".
			      String [] orderStrs = order.split(";", -1);
			      productId          = orderStrs[0];
			      productName        = orderStrs[1];
			      productDescription = orderStrs[2];
			      // For example "6.00" becomes 6.0f; a malformed amount throws
			      // NumberFormatException and no payment is requested.
			      amount             = Float.parseFloat(orderStrs[3]);
			      currency           = orderStrs[4];
			      serverId           = orderStrs[5];
			      serverName         = orderStrs[6];
			      userId             = orderStrs[7];
			      userName           = orderStrs[8];
			      gameExtra          = orderStrs[9];

			      PaymentManager.PaymentRequest request = new PaymentManager.PaymentRequest();
			      request.setProductId(productId);
			      request.setProductName(productName);
			      request.setProductDescription(productDescription);
			      request.setAmount(amount);
			      request.setCurrency(currency);
			      request.setServerId(serverId);
			      request.setServerName(serverName);
			      request.setGameUserId(userId);
			      request.setGameUsername(userName);
			      request.setGameExtra(gameExtra);
			      // Each call buys exactly one unit of the product.
			      request.setCount(1);
			      TivicloudPlatform.getInstance().getPaymentManager().requestPay(UnityPlayer.currentActivity, request, new PaymentHandler() {

				        // Every payment outcome handler is empty, so Unity receives no result from
				        // this bridge.
				        @Override
				        protected void onPaymentSuccess(PaymentEvent event) {

				        }

				        @Override
				        protected void onUserCancel() {

				        }

				        @Override
				        protected void onUserTokenUnavailable() {

				        }

				        @Override
				        protected void onPaymentFailed() {

				        }

				        @Override
				        protected void onServerError() {

				        }

				        @Override
				        protected void onPaymentProcessing() {

				        }

			      });
		    }
		});
	}

	// 退出对话框
	public static void exitDialog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {
			      TivicloudPlatform.getInstance().exit(UnityPlayer.currentActivity, new ExitHandler() {

				        @Override
				        protected void onCancel() {

				        }

				        @Override
				        protected void onExit() {

				          // Confirming exit in the SDK dialog closes the activity hosting the
				          // Unity player.
				          UnityPlayer.currentActivity.finish();
				        }

			      });
		    }
	  		});

	}

	/**
	 * Called from onKeyDown, so the back key shows the same dialog Unity can open through
	 * exitDialog.
	 */
	private static void showExitGameDialog() {
		exitDialog();
	}

	/**
	 * @Title: exitGame
	 */
	private static void exitGame() {

	}

	// 拦截按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Checking a repeat count of 0 means a held back key opens the dialog once, not once per
		// auto-repeat.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{

			//拦截返回键退出游戏

			showExitGameDialog();
		}

		// Returning true for every key consumes all key-down events, and none are passed to the
		// inherited handler.
		return true;
	}

}

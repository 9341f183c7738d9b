/*
 * Bridges a Unity game and the GameProxy SDK. Unity calls the public methods, and the activity
 * forwards them and its lifecycle events to the GameProxy singleton. Each SDK callback is packed
 * by createJSONResult into a {"resultCode", "data"} string and posted back through sendMsg2Unity
 * to a named GameObject method. Login results and logout events go to the one target set by
 * setUserCallback, while init, pay and exit name their own target on each call. A separate path
 * shows an update dialog, downloads an APK on a worker thread, hands it to the package installer
 * and reports the outcome to Unity as "1" or "2".
 */
package com.galdeno.sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.PayCallBack;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUserListener;
import com.torberio.game.proxy.XMUtils;
import com.torberio.game.proxy.exit.LJExitCallback;
import com.torberio.game.proxy.init.XMInitCallback;
import com.torberio.game.proxy.pay.XMPayParams;
import com.torberio.game.proxy.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements XMUserListener so GameProxy delivers login, login-failure and logout events straight
 * to this activity, as registered in onCreate.
 */
public class MainActivity extends UnityPlayerActivity implements XMUserListener{
	/**
	 * Result codes placed in the resultCode field of messages sent to Unity; GAME_EXIT and
	 * CHANNEL_EXIT tell the two exit paths apart, and LOGOUT marks logout events.
	 */
	private static final int GAME_EXIT = 112107; //game exit
	private static final int CHANNEL_EXIT = 112108; //channel exit
	private static final int LOGOUT = 160105;
	private static final int FAILURE = 112500;
	private static final int SUCCESS = 112501;
	
	private Button getVersion;
    /**
     * Unity target for user events; stays null until setUserCallback runs, and login and logout
     * refuse to start while either half is null.
     */
    private String mUserGameObject;
    private String mUserCallback;
    /**
     * Set true once an init attempt has reported back, successful or not; the onCreate callbacks
     * store the outcome in INIT_RESULT and INIT_MSG, which init() replays.
     */
    private boolean isInited = false;
    private int INIT_RESULT = -1;
    private String INIT_MSG = "";
    /**
     * Returned as-is by getPluginVersion.
     */
    private String VERSION = "1.5.0";
    private final String TAG = this.getClass().getName();
    //声明状态码
 	private final int UPDATA_NONEED = 0;
 	/**
 	 * Message codes read by handler; downLoadApk sends DOWN_ERROR when fetching or installing the
 	 * APK throws.
 	 */
 	private final int UPDATA_CLIENT = 1;
 	private final int GET_UNDATAINFO_ERROR = 2;
 	private final int SDCARD_NOMOUNTED = 3;
 	private final int DOWN_ERROR = 4;
 		
 	/**
 	 * Filled from showUpdataDialog's arguments so the dialog buttons, downLoadApk and installApk,
 	 * which run later, can read them; empty until that method is called.
 	 */
 	private String downloadUrl="";
 	private String cancelDownloadCallback="";
 	private String cancelDownloadCallObjectName="";
 	private String oldVersion = "";
 	private String newVersion = "";//最新版本号

  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts SDK init as soon as the activity is created; the callbacks run later and record
        // the outcome for init() to send to Unity.
        if (!isInited) {
            LogUtils.e("invoke init by SDK");
            GameProxy.getInstance().init(MainActivity.this, new XMInitCallback() {
                @Override
                public void onInitSuccess() {
                     LogUtils.d("init sucess");
                     isInited = true;
                     INIT_RESULT = SUCCESS;
                     INIT_MSG = "init success";
                }
                 @Override
                public void onInitFailure(String reason) {
                     LogUtils.d("init failure");
                     // Marked done even on failure, so init() reports the stored reason instead of
                     // starting another attempt.
                     isInited = true;
                     INIT_RESULT = FAILURE;
                     INIT_MSG = reason;
                }
            });
        }
		
        // Forwards creation, then registers this activity as both context and user listener, so
        // SDK login and logout events arrive in onLoginSuccess, onLoginFailed and onLogout.
        GameProxy.getInstance().onCreate(this);
        GameProxy.getInstance().setUserListener(this,this);

    }
    @Override
    public void onStop() {
        super.onStop();
        GameProxy.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        // GameProxy is told before the activity's own teardown runs; the other lifecycle hooks
        // forward after calling super.
        GameProxy.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        GameProxy.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameProxy.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameProxy.getInstance().onRestart(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameProxy.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    
    @Override
    public void onLoginSuccess(XMUser user, Object customParams) {
        // Builds the data object for Unity from the user fields; if a put throws, the partly
        // filled object is still sent.
        JSONObject job = new JSONObject();
        try {
			job.put("userName", user.getUsername());
			job.put("uid", user.getUserID());
			job.put("token", user.getToken());
			job.put("channelCode", user.getChannelID());
			job.put("productCode", user.getProdcutCode());
			job.put("channelUid",user.getChannelUserId());
			job.put("customParams",customParams); // this extra-info came from user defined
			job.put("channelLabel",user.getChannelLabel());
		} catch (JSONException e) {
			e.printStackTrace();
		}

        // the result carries the login token, so only the uid is logged
        LogUtils.d("onLoginSuccess uid: "+user.getUserID());
        // Goes to the single target from setUserCallback with resultCode SUCCESS, e.g.
        // {"resultCode":112501,"data":{"userName":...}}.
        sendMsg2Unity(mUserGameObject,mUserCallback,createJSONResult(SUCCESS,job));
    }

    @Override
    public void onLoginFailed(String reason, Object customParams) {
        JSONObject job = new JSONObject();
        try {
			job.put("detail", reason);
	        job.put("customParams", customParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}

        LogUtils.d("onLoginFailed jsonResult: "+job.toString());

        sendMsg2Unity(mUserGameObject,mUserCallback,createJSONResult(FAILURE,job));
    }

    @Override
    public void onLogout(Object customParams) {
        // Null or non-String customParams becomes "logout", so Unity always receives a string in
        // that field.
        if(customParams == null || !(customParams instanceof String)){
            customParams = "logout";
        }
        JSONObject job = new JSONObject();
        try {
			job.put("detail", "logout");
	        job.put("customParams", customParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        LogUtils.d("onLogout jsonResult: "+job.toString());
        // Unlike the login handlers, the event is dropped silently when Unity has not registered a
        // user target.
        if(mUserCallback != null && mUserGameObject != null){
            sendMsg2Unity(mUserGameObject,mUserCallback,createJSONResult(LOGOUT,job));
        }
    }
    
    /**
     * Answers Unity's init request on the given target: if an attempt has already reported back,
     * the stored INIT_RESULT and INIT_MSG are sent at once; otherwise a new SDK init starts and
     * its callback replies.
     */
    public void init(final String gameObject, final String callbackMethod){
        final JSONObject job = new JSONObject();
        if(isInited){
            try {
				job.put("detail", INIT_MSG);
	            isInited = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}

            LogUtils.d("init jsonResult: "+job.toString());
            sendMsg2Unity(gameObject,callbackMethod,createJSONResult(INIT_RESULT,job));
        } else {
			LogUtils.d("invoke init by developer");
			// This path replies with SUCCESS and detail "init", or FAILURE and the reason; it does
			// not write INIT_RESULT or INIT_MSG.
			GameProxy.getInstance().init(MainActivity.this, new XMInitCallback() {
				
				@Override
				public void onInitSuccess() {
					try {
						job.put("detail", "init");
						 isInited = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}

					LogUtils.d("onInitSuccess jsonResult: "+job.toString());
					sendMsg2Unity(gameObject,callbackMethod,createJSONResult(SUCCESS,job));		
				}
				
				@Override
				public void onInitFailure(String reason) {
					try {
						job.put("detail", reason);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					LogUtils.d("onInitFailure jsonResult: "+job.toString());
					sendMsg2Unity(gameObject,callbackMethod,createJSONResult(FAILURE,job));
				}
			});
		}
    }    
    
    /**
     * Must be called before login or logout; this pair is also where login results and logout
     * events are delivered.
     */
    public void setUserCallback(String gameObject,String callbackMethod){
        mUserGameObject = gameObject;
        mUserCallback = callbackMethod;
    }

    public void login(final String customParams){
        // Without a target the request is refused with a toast and never reaches the SDK.
        if(mUserCallback == null || mUserGameObject == null){
            showToast("Call setUserCallback please");
            return;
        }
        
        // A null customParams is refused too; an empty string is passed on unchanged.
        if(customParams != null){   	
            GameProxy.getInstance().login(this,customParams);
        }else{
            showToast("customParams cannot be null.");
        }
    }

    public void logout(final String customParams){
        if(mUserCallback == null || mUserGameObject == null){
            showToast("Call setUserCallback please");
            return;
        }
        if(customParams != null){
            GameProxy.getInstance().logout(this,customParams);
        }else{
            showToast("customParams cannot be null.");
        }
    }
    
    /**
     * Copies the arguments into XMPayParams and starts payment; the result goes to the per-call
     * target with resultCode SUCCESS or FAILURE and the SDK's detail text.
     */
    public void pay(final String gameObject, final String callbackMethod,final int amount,final String itemName,final int count, final String chargePointName,final String customParams,final String callBackUrl){
    	LogUtils.d("chargePointName: "+ chargePointName);
		XMPayParams params = new XMPayParams();	
	    params.setAmount(amount);                 // 价格
	    params.setItemName(itemName);    // 商品名
		params.setCount(count);                           // 购买数量
		params.setChargePointName(chargePointName);        // 计费点名
		params.setCustomParam(customParams);    // 自定义数据
		params.setCallbackUrl(callBackUrl);	// 支付结果异步回调地址
		
		// Shared by both callbacks; each puts its own detail before sending.
		final JSONObject job = new JSONObject();
		
        GameProxy.getInstance().pay(MainActivity.this, params, new PayCallBack() {

			@Override
			public void onSuccess(String detail) {
				try {
					job.put("detail", detail);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("pay onSuccess jsonResult: "+job.toString());
				sendMsg2Unity(gameObject,callbackMethod,createJSONResult(SUCCESS,job));
			}
			
			@Override
			public void onFail(String detail) {
				try {
					job.put("detail", detail);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("pay onFail jsonResult: "+job.toString());
				sendMsg2Unity(gameObject,callbackMethod,createJSONResult(FAILURE,job));
			}
		});
    }
    
    /**
     * Packs role data into a flat JSON object whose values are all strings, e.g. roleLevel 12 is
     * sent as "12", and passes its text to the SDK.
     */
    public void setExtData(String id,String roleId, String roleName, int roleLevel, int zoneId, String zoneName, int balance, int vip, String partyName){
    	
    	Map datas = new HashMap();

    	datas.put("_id", id);
    	datas.put("roleId", roleId);
    	datas.put("roleName", roleName);
    	datas.put("roleLevel", String.valueOf(roleLevel));
    	datas.put("zoneId", String.valueOf(zoneId));
    	datas.put("zoneName", zoneName);
    	datas.put("balance", String.valueOf(balance));
    	datas.put("vip", String.valueOf(vip));
    	datas.put("partyName", partyName);

    	JSONObject obj = new JSONObject(datas);
    	
    	GameProxy.getInstance().setExtData(this, obj.toString());
    }
    
    /**
     * Lets the SDK run its exit flow; Unity learns which side handled it from resultCode GAME_EXIT
     * or CHANNEL_EXIT and the matching detail.
     */
    public void exit (final String gameObject, final String callbackMethod){
    	final JSONObject job = new JSONObject();
    	GameProxy.getInstance().exit(this, new LJExitCallback() {

			@Override
			public void onGameExit() {
				try {
					job.put("detail", "onGameExit");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("onGameExit jsonResult: "+job.toString());
				sendMsg2Unity(gameObject,callbackMethod,createJSONResult(GAME_EXIT,job));
			}

			@Override
			public void onChannelExit() {
				try {
					job.put("detail", "onChannelExit");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.d("onChannelExit jsonResult: "+job.toString());
				sendMsg2Unity(gameObject,callbackMethod,createJSONResult(CHANNEL_EXIT,job));
			}
		});
    }
    
    /**
     * Runs the SDK's stop, destroy and application-destroy hooks in that order on the UI thread,
     * separately from the activity's own lifecycle.
     */
    public void releaseResource() {
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	GameProxy.getInstance().onStop(MainActivity.this);
            	GameProxy.getInstance().onDestroy(MainActivity.this);
            	GameProxy.getInstance().applicationDestroy(MainActivity.this);
            	
              }
        });
		
	}
    
    /**
     * Posts the toast to the UI thread, so callers on other threads can use it.
     */
    public void showToast(final String info){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this,info,Toast.LENGTH_LONG).show();
              }
        });
    }

    public String getMainifestMetaData(String metaname){
       return  XMUtils.getManifestMeta(this,metaname);
    }
    
    public String getChannelLabel(){
        return XMUtils.getChannelLabel(this);
    }
    
    /**
     * Wraps a result as {"resultCode": code, "data": data} and returns its text, e.g. FAILURE with
     * {"detail":"x"} gives {"resultCode":112500,"data":{"detail":"x"}}.
     */
    private String createJSONResult(int code,Object data){
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("resultCode",code);
            jsonResult.put("data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the data may hold a login token, so only the code is logged
        LogUtils.d("jsonResult code:" + code);
        return jsonResult.toString();
    }


    /**
     * UnitySendMessage calls the named method on the named GameObject with the string, so both
     * names must match the Unity scene.
     */
    private void sendMsg2Unity(String gameObject,String callback,String jsonResult){
        LogUtils.d("SDKListening:"+gameObject);
        LogUtils.d("mCallbackMethod:"+callback);
        UnityPlayer.UnitySendMessage(gameObject,callback, jsonResult);
    }
    public String getPluginVersion(){
    	return VERSION;
    }
    
    /**
     * Ends the process at once, so no further lifecycle callbacks or SDK hooks run.
     */
    public void androidKillProcess() {
    	LogUtils.d("androidKillProcess");
        android.os.Process.killProcess(android.os.Process.myPid());
        
    }
    
    /**
     * Sends a fixed string to the given Unity target from the UI thread.
     */
    public void runOnAndroidUIThread(final String gameObject,final String callbackMethod)
    {
    	runOnUiThread(new Runnable(){

            public void run() {
            	UnityPlayer.UnitySendMessage(gameObject,callbackMethod, "I am a callback");
            }
    		
    	});
    }

 	/**
 	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
 	 * the activity; downLoadApk's worker thread posts to it so the failure toast is shown there.
 	 */
 	Handler handler = new Handler() {
 		public void handleMessage(android.os.Message msg) {
 			super.handleMessage(msg);
 			switch (msg.what) {
 			case UPDATA_NONEED:
 				Toast.makeText(getApplicationContext(), "不需要更新", Toast.LENGTH_SHORT)
 						.show();
 				break;

 			case GET_UNDATAINFO_ERROR:
 				// 服务器超时
 				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败",
 						Toast.LENGTH_LONG).show();
 				break;

 			case DOWN_ERROR:
 				// 下载apk失败
 				Toast.makeText(getApplicationContext(), "下载新版本失败",
 						Toast.LENGTH_LONG).show();
 				break;

 			}
 		}
 	};
 	
 	/**
 	 * 弹出对话框通知用户更新程序<br>
 	 * 弹出对话框的步骤：<br>
 	 *  1.创建alertDialog的builder.<br>
 	 *  2.要给builder设置属性, 对话框的内容,样式,按钮<br>
 	 *  3.通过builder 创建一个对话框<br>
 	 *  4.对话框show()出来  
 	 */
 	public void showUpdataDialog(final String downloadUrl, final String cancelDownloadCallObjectName, final String cancelDownloadCallback,final String oldVersion,final String newVersion) {
 		// Stored in fields because the buttons, downLoadApk and installApk read them later from
 		// other callbacks.
 		this.downloadUrl=downloadUrl;
 		this.cancelDownloadCallback=cancelDownloadCallback;
 		this.cancelDownloadCallObjectName=cancelDownloadCallObjectName;
 		this.oldVersion = oldVersion;
 		this.newVersion = newVersion;
 		System.out.println("downloadUrl======:"+downloadUrl);
 		System.out.println("cancelDownloadCallback======:"+cancelDownloadCallback);
 		System.out.println("cancelDownloadCallObjectName======:"+cancelDownloadCallObjectName);
 		runOnUiThread(new Runnable() {
             @Override
             public void run() {
             	AlertDialog.Builder builer = new AlertDialog.Builder(
     					MainActivity.this);
     			builer.setTitle("BT战争版本升级");
     			builer.setMessage("【建议在wifi环境下载】\n 当前版本:"+MainActivity.this.oldVersion+" 最新版本:"+MainActivity.this.newVersion);
     			// Not cancelable, so the dialog closes only through one of its two buttons.
     			builer.setCancelable(false);
     			builer.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
     				@Override
     				public void onClick(DialogInterface dialog, int which) {
     					// "2" tells Unity the user chose to quit instead of updating.
     					UnityPlayer.UnitySendMessage(MainActivity.this.cancelDownloadCallObjectName,MainActivity.this.cancelDownloadCallback, "2");
     				}
             	});
             	
             // 当点确定按钮时从服务器上下载 新的apk 然后安装
             	builer.setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
             		@Override
             		public void onClick(DialogInterface dialog, int which) {
             			Log.i(TAG, "下载apk更新");
            			downLoadApk();
             		}
             	});

             	AlertDialog dialog = builer.create();
             	// 显示对话框
            	dialog.show();
             }
         });
 	
 	}
 	
 	/**
 	 * Shows a non-cancelable progress dialog, then fetches downloadUrl on a new thread, passing
 	 * the dialog to DownLoadManager.
 	 */
 	protected void downLoadApk() {
 		
 	   final ProgressDialog pd = new ProgressDialog(this);    //进度条对话框  
 	   pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
 	   pd.setMessage("正在下载更新..."); 	
 	   pd.setCanceledOnTouchOutside(false);
 	   pd.setCancelable(false);
 	   pd.show();
 		new Thread() {
 			public void run() 
 			{
 				
 				try {
 					File file = DownLoadManager.getFileFromServer(downloadUrl, pd);
 					// Waits three seconds after the file is fetched before starting the installer.
 					sleep(3000);
 					installApk(file);
 					pd.dismiss(); //结束掉进度条对话框
 				} catch (Exception e) {
 					// Any exception from fetching, waiting or installing closes the dialog and
 					// posts DOWN_ERROR, so handler shows the failure toast.
 					pd.dismiss();
 					Message msg = new Message();
 					msg.what = DOWN_ERROR;
 					handler.sendMessage(msg);
 					e.printStackTrace();
 				}
 			}
 		}.start();
 	}
 	
 	// 安装apk
 	protected void installApk(File file) {
 		// Runs on the download thread; hands the file to the package installer through ACTION_VIEW
 		// with the APK MIME type, then sends "1" to the cancel-callback target.
 		Intent intent = new Intent();
 		// 执行动作
 		intent.setAction(Intent.ACTION_VIEW);
 		// 执行的数据类型
 		intent.setDataAndType(Uri.fromFile(file),
 				"application/vnd.android.package-archive");
 		startActivity(intent);
 		UnityPlayer.UnitySendMessage(cancelDownloadCallObjectName, cancelDownloadCallback, "1");

 	}
 	
}

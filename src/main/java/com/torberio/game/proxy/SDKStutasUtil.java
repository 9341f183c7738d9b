/*
 * Reports SDK integration statistics to one fixed HTTP endpoint as GET query parameters.
 * sendDevEngine probes the class path for known engine classes and passes an engine label to
 * sendData. sendData builds a map of type, product code and type-specific extras, but sends
 * nothing when called from the splash activity. sendSDKStutas encodes that map into a query
 * string, makes the request on a background thread, and logs the boolean "result" from the JSON
 * reply. All callers reach these methods through one lazily created instance.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.widget.Toast;

import com.torberio.game.proxy.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SDKStutasUtil {


	private static SDKStutasUtil instance;

	private SDKStutasUtil() {
	}

	public static SDKStutasUtil getInstance() {
		if (instance == null) {
			synchronized (SDKStutasUtil.class) {
				if (instance == null) {
					instance = new SDKStutasUtil();
				}
			}
		}
		return instance;
	}

	private static final String SDKStatisticsUrl_DEBUG = "http://dev.statistics.example/client";

	/**
	 * 发送SDK接入统计
	 * 
	 * @param map
	 *            作为GET请求参数发送的键值对
	 * */
	public void sendSDKStutas(final Map<String, String> map) {
		// A new single-thread executor is made per call, so each report runs off the caller's
		// thread, which matters when callers are on the Android UI thread.
		ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				InputStream ips = null;
				try {
					StringBuffer sbParams = new StringBuffer();
					sbParams.append("?");
					if (!map.isEmpty()) {
						// Parameter order follows HashMap iteration, not insertion order.
						for (String key : map.keySet()) {
							// values such as the role's JSON data can hold spaces or Chinese
							sbParams.append(key + "=" + URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8"));
							sbParams.append("&");
						}
					}
					// Dropping the last character removes the trailing "&", or the lone "?" when
					// the map is empty. For example, {type=unity3d, product=P} yields
					// "?type=unity3d&product=P&" before the cut and "?type=unity3d&product=P"
					// after it.
					URL url = new URL(SDKStatisticsUrl_DEBUG + sbParams.delete(sbParams.length() - 1, sbParams.length()).toString());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					conn.connect();
					int code = conn.getResponseCode();
					// HttpURLConnection throws here for error status codes, so such replies end in
					// the catch block and are never parsed.
					ips = conn.getInputStream();
					byte[] buffer = new byte[1024];
					StringBuffer sb = new StringBuffer();
					int len;
					while ((len = ips.read(buffer, 0, 1024)) != -1) {
						sb.append(new String(buffer, 0, len));
					}
					// The reply must be a JSON object with a boolean "result"; otherwise an
					// exception is thrown and only its stack trace is printed.
					JSONObject obj = new JSONObject(sb.toString());
					boolean result = obj.getBoolean("result");
					LogUtils.d("Send Data -->Type = " + map.get("type") + "\n" + 
					"Sending URL = " + url.toString() + "\n" +
							"Response Code = " + code + "\n" + 
					"Handle Result = " + result);
					ips.close();
				} catch (Exception e) {
					e.printStackTrace();
					if (ips != null) {
						try {
							ips.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});
		// shutdown lets the queued task run to completion, then the worker thread ends.
		singleThreadExecutor.shutdown();
	}

	/**
	 * 发送数据
	 * 
	 * @param type
	 *            统计类型
	 **/
	public void sendData(final Activity context, String type) {
		sendData(context, type, "");
	}

	public void sendData(final Activity context, String type, String ext) {

		// A call from the splash activity only shows a warning toast on the UI thread and sends no
		// request.
		if (context instanceof XMSplashActivity) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "只需在游戏自己的Activity中调用各个接口，请不要在Splash界面调用！", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("product", XMUtils.getProductCode(context));
		if ("pkgCheck".equals(type)) {
			map.put("packageName", context.getPackageName());
		} else if ("devEngine".equals(type)) {
			map.put("devEngine", ext);
		} else if ("platform".equals(type)) {
			map.put("platform", ext);
		}
		// The ext value is added whenever it is non-empty, so a "devEngine" or "platform" report
		// carries it under both its own key and "ext"; a null ext is skipped.
		if (!"".equals(ext) && ext != null) {
			map.put("ext", ext);
		}
		getInstance().sendSDKStutas(map);
	}

	/**
	 * Checks run in the order Unity3D, Adobe AIR, Cocos2d-x. The first engine class found decides
	 * the label and returns, and "java" is sent only when none of the three loads.
	 */
	public void sendDevEngine(final Activity context) {
		Class clazz = null;

		// 1、判断是否是unity3d游戏
		try {
			clazz = Class.forName("com.unity3d.player.UnityPlayerActivity");
			if (null != clazz) {
				LogUtils.i("DevEngine is Unity3D");
				getInstance().sendData(context, "unity3d");
				return;
			}
		} catch (ClassNotFoundException e1) {
		}
		// 2、判断是否是air游戏
		try {
			clazz = Class.forName("com.adobe.fre.FREContext");
			if (null != clazz) {
				LogUtils.i("DevEngine is AdobeAir");
				getInstance().sendData(context, "adobeair");
				return;
			}
		} catch (ClassNotFoundException e2) {
		}
		// 3、判断是否是coco2dx游戏
		try {
			clazz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
			if (null != clazz) {
				LogUtils.i("DevEngine is Cocos2d-x");
				getInstance().sendData(context, "cocos2dx");
				return;
			}
		} catch (ClassNotFoundException e3) {
		}
		// 4、默认java
		if (null == clazz) {
			LogUtils.i("DevEngine is Java");
			getInstance().sendData(context, "java");
		}
	}
}

/*
 * Hosts the Unity player and exposes public methods that the Unity side calls for platform login,
 * payment, channel statistics, voice dictation, audio playback and local event reminders. Results
 * go back to Unity as named messages through PhoneTools.CBUnity, and multi-field payloads are
 * joined with "|". onCreate initialises the SsjjFNSDK, crash reporting, one shared MediaPlayer and
 * the speech recognizer. When SDK init succeeds, it registers the user listener and starts the
 * update check. Dictation saves PCM under RecordPath and converts it to an AMR file in the same
 * folder, which playMusic also overwrites.
 */
package com.mitefen.union.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.mitefen.union.BatteryReceiver;
import com.mitefen.union.EventInfo;
import com.mitefen.union.EventManager;
import com.mitefen.union.JsonParser;
import com.mitefen.union.NetConnectReceiver;
import com.mitefen.union.PhoneTools;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig4399;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class UnityMainActivity extends UnityPlayerActivity  {

	public static final String TAG = "UnityMainActivityTag";
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String PACKAGE_NAME = "com.mitefen.union";
	
	/**
	 * Joins outgoing payloads and splits incoming ones. String.split takes a regex, so callers
	 * escape it as "\\|". A bare "|" regex matches the empty string and would split the input into
	 * single characters.
	 */
	private static final String Separator = "|"; 
	
	private static final String buglyId = "YOUR_BUGLY_APP_ID";

	@SuppressLint("SdCardPath")
	public static String DB_PATH = "/sdcard/";
	public static String SERVER_ID = "";
	/**
	 * FN_PID and FN_TAG stay empty until SDK init succeeds and copies them from FNConfig4399.
	 */
	public static String FN_PID = "";
	public static String FN_TAG = "";
	/**
	 * Set to true by GetCommonInfo and never reset in this class.
	 */
	public static boolean UnityClintInit = false;

	Context mContext = null;
	//-----------麦克风录音-------------------------//
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 语音听写对象
    private SpeechRecognizer mIat;
    private SharedPreferences mSharedPreferences;
	private MediaPlayer mMediaPlayer;
	private int ret = 0; // 函数调用返回值
	/**
	 * Built once when the activity is constructed and ends in "/". Both the PCM and AMR files live
	 * here, and InitMSC and OnBeginRecord recreate the folder if it is missing.
	 */
	private String RecordPath = Environment.getExternalStorageDirectory() + "/mitefen_msc_data/";//路径+文件夹
	private String msc_name = "msc_name.pcm";//.pcm格式文件
	private String msc_name_amr = "msc_name_amr.amr";//.amr格式文件
	
    /**
     * 初始化语音识别监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) { }
    };
    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            // 错误码：10118(您没有说话)
        	String info = error.getPlainDescription(true);
			// Only the "no speech" code gets a friendly message. Any other error forwards the
			// SDK's own description.
			if (error.getErrorCode() == 10118) {
				info = "你好像没有说话哦!";
			}
            PhoneTools.CBUnity("OnSpeechError", info);

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            PhoneTools.CBUnity("OnEndOfSpeech", "此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入");
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            // printResult runs for every partial result so the map accumulates text. Unity only
            // receives the joined text once isLast is true.
            String result = printResult(results);

            if(isLast) {
            	try {
            		// The AMR file is produced before the message is sent, so the path Unity
            		// receives already exists. If conversion throws, Unity gets OnSpeechError
            		// instead of a result. The payload is text|folder|file, e.g.
            		// "你好|…/mitefen_msc_data/|msc_name_amr.amr".
            		pcm2amr(RecordPath + msc_name, RecordPath + msc_name_amr );
            		PhoneTools.CBUnity("OnSpeechResult",result+Separator+RecordPath+Separator+msc_name_amr);

                      
				} catch (Exception e) {
					log( e.getMessage());
					PhoneTools.CBUnity("OnSpeechError", e.getMessage());
				} 
                
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    
    /**
     * Sends "0" when playback ends, pairing with the "1" sent when playMusic or playMusicDir
     * starts.
     */
    MediaPlayer.OnCompletionListener onComplete = new MediaPlayer.OnCompletionListener() {

		public void onCompletion(MediaPlayer mp) {
			PhoneTools.CBUnity("MediaplayerStatus", "0");
		}
	};
	
	/**
	 * Set by login success, user switch, serverVerifiyLoginResult and verifyLogin0. pay copies it
	 * into the product, so it is null if no login has happened yet.
	 */
	private String mUid; //用户UID
	private String mName;
	
	/**
	 * Each update outcome is only logged, except cancelling a forced update, which ends the app
	 * through releaseSDKAndExitApp.
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {
		public void onNotSDCard() {
			String msg = "未发现SD卡";
			log(msg);
		}
	
		public void onNotNewVersion() {
			String msg = "未发现新版本";
			log(msg);
		}
	
		public void onNormalUpdateLoading() {
			String msg = "普通更新加载中...";
			log(msg);
		}
	
		public void onNetWorkError() {
			String msg = "检查更新网络错误";
			log(msg);
		}
	
		public void onForceUpdateLoading() {
			String msg = "强制更新加载中...";
			log(msg);
		}
	
		public void onException(String errMsg) {
			String msg = "更新异常";
			log(msg);
		}
	
		public void onCheckVersionFailure() {
			String msg = "检测版本失败";
			log(msg);
		}
	
		public void onCancelNormalUpdate() {
			String msg = "用户取消普通更新";
			log(msg);
		}
	
		public void onCancelForceUpdate() {
			String msg = "用户取消强制更新";
			releaseSDKAndExitApp();
			log(msg);
		}
	};

	@Override
	public void onCreate(Bundle b) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(b);
		mContext = this;

		// 初始化
		initFNSDK();
		
		InitBugly(buglyId);
		// 初始化音频
		initMediaplayer();
		// 初始化科大讯飞音频功能
		InitMSC();
		// 初始化个推
		InitPushSDK();
		

	}

	public void QueryGetuiClientId() {
	}

	/**
	 * 注册网络状态广播监听事件
	 */
	public void InitConnectReceiver() {
		// Each call registers a new NetConnectReceiver. Priority only affects ordering among
		// receivers of ordered broadcasts.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
		mFilter.setPriority(1000);
		registerReceiver(new NetConnectReceiver(), mFilter);
	}

	public void InitBatteryReceiver() {
		//电池变化广播
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);    
		//设置接收广播的类 
		BatteryReceiver receiver = new BatteryReceiver();    
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state right after registering.
		this.registerReceiver(receiver, filter); 
		
	}
	private void InitPushSDK() {
	} 

	/**
	 * 科大讯飞语音库初始化
	 */
	private void InitMSC(){
		File fl = new File(RecordPath);
		if (!fl.exists()) {
			// mkdirs creates any missing parent folders too; its result is ignored.
			fl.mkdirs();
		}
		// 设置你申请的应用appid
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		
		// setParam reads vad and punctuation settings from this file, so InitMSC must run before
		// OnBeginRecord.
		mSharedPreferences = getSharedPreferences(PACKAGE_NAME,MODE_PRIVATE);
	}
	public void OnBeginRecord(){
		File fl = new File(RecordPath);
		if (!fl.exists()) {
			fl.mkdirs();
		}
		mIatResults.clear();
		// 设置参数
		setParam();
		// A nonzero return means the session did not start; no callbacks follow, so the error is
		// reported here instead.
		ret = mIat.startListening(mRecognizerListener); 
		if (ret != 0) {
			log("听写失败,错误码：" + ret);
			PhoneTools.CBUnity("OnSpeechError", "听写失败,错误码"+ret);
		}
	}
	/**
	 * 参数设置
	 */
	public void setParam(){
		// 清空参数
		mIat.setParameter("params", null);
		
		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// 设置语言
		mIat.setParameter("accent", "mandarin");
		// 设置语言区域
		mIat.setParameter("language", "zh_cn");
		
		// Narrowband AMR encoding in pcm2amr expects 8 kHz PCM, so recording at this rate keeps
		// the saved audio convertible.
		mIat.setParameter("sample_rate", "8000");
		
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "20000"));
		
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "20000"));
		
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "0"));
		// With asr_audio_path set, the recognizer saves the raw PCM to RecordPath+msc_name, which
		// onResult then converts.
		mIat.setParameter("audio_format","pcm");
		// 设置音频保存路径
		mIat.setParameter("asr_audio_path", RecordPath+msc_name);
		
	}
	
	/**
	 * Reads path+amrName fully into memory, one byte at a time, then writes it to
	 * path+msc_name_amr, replacing any existing file. Errors are only logged.
	 */
	public void CopyFile(String path,String amrName) {
		try {
			String filePath = path+amrName;
			String fileAmrPath = path+msc_name_amr;
			FileInputStream fis = new FileInputStream(filePath);
			ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
			byte[] buff = new byte[1024]; // buff用于存放循环读取的临时数据
			int len = 0;
			while ((len = fis.read(buff)) != -1) { // fis.read(buff))读取数据
				for (int i = 0; i < len; i++)
					swapStream.write(buff[i]);
			}
			byte[] in2b = swapStream.toByteArray();
			fis.close();
			swapStream.close();
		    FileOutputStream ot = new FileOutputStream(fileAmrPath);
		    ot.write(in2b);
		    ot.flush();
		    ot.close();
		} catch (Exception e) {
			log(e.getLocalizedMessage());
		}
	}
	  
	public void OnStopListening(){
		// Ends audio capture; the recognizer still delivers its result through onResult.
		mIat.stopListening();
		log( "OnStopListening");
	}
	public void OnCancelListening(){
		// Ends the session.
		mIat.cancel();
		log( "OnCancelListening");
	}
	/**
     * 打印结果
     */
    private String printResult(RecognizerResult results) {
        // Example: partial results with sn 1 "今天" and sn 2 "天气" return "今天天气". optString returns
        // "" when sn is missing, so such results share one key and overwrite each other. If
        // parsing fails, sn stays null and is used as the key.
        String text = JsonParser.parseIatResult(results.getResultString());
         
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
 
        mIatResults.put(sn, text);
         
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();
    } 
    
	private void initMediaplayer() {
		// Releases any earlier player before creating a new one, so only one native player is
		// held.
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = new MediaPlayer();

	}
	/*PlayerSound */
	public void playMusic(String info) {
		try {// 播放音频
			// info is "path|volume", e.g. "/sdcard/a.pcm|0.8", which plays at 0.8 on both
			// channels. A missing volume field throws inside the try, is only logged, and nothing
			// plays.
			String[] parameter = info.split("\\"+Separator);
			String path = parameter[0];//音频路径
			String volumn = parameter[1];//音量
			float per = Float.parseFloat(volumn);
			// 如果穿过来的是Pcm格式，先转换成Amr格式
			path = pcm2amr(path);
			// 重置音频控件
			mMediaPlayer.reset();
			// 音频播放完毕时触发的事件
			mMediaPlayer.setOnCompletionListener(onComplete);
			// setDataSource is only valid in the idle state, which is why reset runs first. The
			// path here is always the AMR file written by pcm2amr, whatever the input format.
			mMediaPlayer.setDataSource(path);
			// prepare is synchronous, so start follows only once the file is ready.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// 是否循环播放，true表示循环播放，false表示不循环播放
			mMediaPlayer.setLooping(false);
			

			// "1" is sent before the volume is applied. If setVolume throws, Unity has already
			// been told playback started.
			PhoneTools.CBUnity("MediaplayerStatus", "1");
			
			mMediaPlayer.setVolume(per, per);
		} catch (Exception e) {
			log( e.getMessage());
		}

	}
	
	/**
	 * Same as playMusic, but plays the given file directly without PCM conversion.
	 */
	public void playMusicDir(String info) {
		try {// 播放音频
			String[] parameter = info.split("\\"+Separator);
			String path = parameter[0];//音频路径
			String volumn = parameter[1];//音量
			float per = Float.parseFloat(volumn);
			// 重置音频控件
			mMediaPlayer.reset();
			// 音频播放完毕时触发的事件
			mMediaPlayer.setOnCompletionListener(onComplete);
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// 是否循环播放，true表示循环播放，false表示不循环播放
			mMediaPlayer.setLooping(false);
			
			mMediaPlayer.setVolume(per, per);
			PhoneTools.CBUnity("MediaplayerStatus", "1");
		} catch (Exception e) {
			log( e.getMessage());
		}

	}
	

	// 停止音乐
	public void OnStopMusic() {
		try {
			// stop then reset returns the player to idle, so the next setDataSource is valid.
			// Throwing in a state where stop is invalid only logs, and no "0" is sent.
			mMediaPlayer.stop();
			// 重置音频控件
			mMediaPlayer.reset();
			PhoneTools.CBUnity("MediaplayerStatus", "0");
		} catch (Exception e) {
			log( e.getMessage());
		}
	}

	
	// 获取常用信息，这些信息极少变化，一般在启动是调用一次
	public void GetCommonInfo() {
		UnityClintInit = true;// 标记U3D初始化完毕
		// Builds seven "|"-joined fields in a fixed order: OS name, version, phone type, IMEI,
		// screen size, operator, network. The whole string is lowercased, so "Xiaomi" arrives as
		// "xiaomi".
		final StringBuffer info = new StringBuffer();
		info.append(PhoneTools.getOSName()); // 操作系统名称
		info.append(Separator); // --->|
		info.append(PhoneTools.getOSVersion()); // 操作系统版本号，如：4.2.1
		info.append(Separator); // ---->|
		info.append(PhoneTools.getPhoneType()); // 制造商+产品型号
		info.append(Separator); // ---->|
		info.append(PhoneTools.getIMEI(mContext)); // 手机唯一码
		info.append(Separator); // ---->|
		info.append(PhoneTools.getWeithAndHeight(mContext)); // 获取屏幕的宽和高的信息
		info.append(Separator); // ---->|
		info.append(PhoneTools.getOperator(mContext)); // 移动，联通。电信
		info.append(Separator); // ---->|
		info.append(PhoneTools.getNetWorkType(mContext)); // 网络类型
		String value = info.toString().toLowerCase();
		PhoneTools.CBUnity("ReceiveCommonInfo", value);
		log( "GetCommonInfo() " + value);
	}

	public void getNetWorkType() {
		PhoneTools.CBUnity("ReceiveNetWorkType",
				PhoneTools.getNetWorkType(mContext));
	}

	@SuppressLint("DefaultLocale")
	public void sdCardPath() {
		// An empty string tells Unity that external storage is not mounted.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			PhoneTools.CBUnity("ReceiveSdCardPath", "");
		} else {
			PhoneTools.CBUnity("ReceiveSdCardPath", DB_PATH);
		}

	}
	

	// 初始化读取路径
	public void receiveBasePath(String path) {
		// Always appends "/", e.g. "/data/x" becomes "/data/x/". A path that already ends with "/"
		// becomes "//".
		DB_PATH = path + "/";
	}

	public void exitApp() {
		try {
			// Kills background processes, finishes and exits. Any exception is swallowed, so a
			// failure before System.exit leaves the app running.
			ActivityManager aManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			aManager.killBackgroundProcesses(this.getPackageName());
			aManager.restartPackage(this.getPackageName());
			this.finish();
			System.exit(0);
		} catch (Exception ex) {
			
		}
	}
	
	/**
	* 初始化SDK
	 */
	public void initFNSDK() {
		log("call initSDK---------");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onSucceed registers the user listener, starts the update check, then copies the
				// platform id and tag. Until then FN_PID and FN_TAG stay empty, and login events
				// have no listener.
				SsjjFNSDK.getInstance().init(UnityPlayer.currentActivity,
						new SsjjFNInitListener() {
							@Override
							public void onSucceed() {
								setUserListener();
								checkUpdate();
								FN_PID = FNConfig4399.fn_platformId;
								FN_TAG = FNConfig4399.fn_platformTag;
								log( "SDK初始化成功");
							}
	
							@Override
							public void onFailed(String errorMsg) {								
								 log( "SDK初始化失败");
							}
						});
			}
		});
	}
	
	public void InitBugly(String value) {
		// The third argument turns crash-report debug mode off.
		CrashReport.initCrashReport(UnityPlayer.currentActivity, value, false);
	}
	
	public void setUserListener() {
		runOnUiThread(new Runnable() {
			public void run() {
				SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
	
					@Override
					public void onLoginSucceed(SsjjFNUser user) {
						// The payload is name|uid|ext. onSwitchUser sends the same LoginComplete
						// message, so Unity handles a switch like a fresh login.
						mUid = user.uid;
						log( "login success++++");
						PhoneTools.CBUnity("LoginComplete", user.name + Separator + user.uid + Separator + user.ext);			
					}
	
					@Override
					public void onLoginFailed(String errorMsg) {
						PhoneTools.CBUnity("LoginError", errorMsg);	
						log( "登录失败");
					}
	
					@Override
					public void onLoginCancel() {
						log( "登录取消");
					}
	
					@Override
					public void onSwitchUser(SsjjFNUser user) {
						mUid = user.uid;
						PhoneTools.CBUnity("LoginComplete", user.name + Separator + user.uid + Separator + user.ext);			
						log( "切换账号成功");
					}
	
					@Override
					public void onLogout() {
						PhoneTools.CBUnity("LoginOutSuccess", "注销成功");
						log( "注销成功");
					}
	
					@Override
					public void onLogoutException(String errorMsg) {
						log( "注销异常");
					}
				});
			}
		});
	}
	
	
	public void login() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
			}
		});
	}
	
	public void pay(final String info) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// info must hold at least twelve "|" fields in the order assigned below, and field
				// five must be an integer. Fewer fields or a bad number throw on the UI thread.
				// Example: "Gem|60 gems|6|60|10|p1|Gem|s1|Hero|r1|5|order42".
				final String[] arr = info.split("\\"+Separator);
				final SsjjFNProduct product = new SsjjFNProduct();
				product.uid = mUid;
				product.productName = arr[0];
				product.productDesc = arr[1];
				product.price = arr[2];
				product.productCount = arr[3];
				product.rate = Integer.parseInt(arr[4]);
				product.productId = arr[5];
				product.coinName = arr[6];
				product.serverId = arr[7];
				product.roleName = arr[8];
				product.roleId = arr[9];
				product.level = arr[10];
				product.callbackInfo = arr[11];
				
				SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, product, new SsjjFNPayListener() {
					@Override
					public void onSucceed() {
						// Only success reaches Unity, echoing callbackInfo. Failure and cancel are
						// logged only.
						PhoneTools.CBUnity("FnSdkPaySuccess", product.callbackInfo);
						log( "订单成功");
					}

					@Override
					public void onFailed(String errorMsg) {
						log( "订单失败 " + errorMsg);
					}
					@Override
					public void onCancel() {
						log( "订单取消 ");
					}
				});
			}
		});
	}
	
	public void showUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Optional channel features are checked with isSurportFunc first; an unsupported
				// call silently does nothing. switchUser below is not checked, and
				// isSupprtSwitchUser lets Unity ask first.
				if (isSurportFunc(SsjjFNTag.FUNC_showUserCenter)) {
					SsjjFNSDK.getInstance().showUserCenter(UnityPlayer.currentActivity);
				}
			}
		});
	}
	
	public void showBBS() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isSurportFunc(SsjjFNTag.FUNC_showBBS)) {
					SsjjFNSDK.getInstance().showBBS(UnityPlayer.currentActivity);
				}
			}
		});
	}
	
	public void showGameCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isSurportFunc(SsjjFNTag.FUNC_showGameCenter)) {
					SsjjFNSDK.getInstance().showGameCenter(UnityPlayer.currentActivity);
				}
			}
		});
	}
	
	public void showFloatBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isSurportFunc(SsjjFNTag.FUNC_showFloatBar)) {
					SsjjFNSDK.getInstance().showFloatBar(UnityPlayer.currentActivity);
				}
			}
		});
	}
	
	public void hideFloatBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isSurportFunc(SsjjFNTag.FUNC_hideFloatBar)) {
					SsjjFNSDK.getInstance().hideFloatBar(UnityPlayer.currentActivity);
				}
			}
		});
	}
	
	public void logout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isSurportFunc(SsjjFNTag.FUNC_logout)) {
					SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
					log("call logout----------");
				}
			}
		});
	}
	
	public void switchUser() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().switchUser(UnityPlayer.currentActivity);
			}
		});
	}
	public void isSupprtSwitchUser() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Sends "1" or "0" so Unity can hide the switch-user option.
				PhoneTools.CBUnity("FnSDKSupportSwitchUserResult", 
						isSurportFunc(SsjjFNTag.FUNC_switchUser)?"1":"0");
			}
		});
	}

	public void releaseSDKAndExitApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Waits for the SDK to release its resources before finishing and killing the
				// process, so the SDK's exit work is not cut short.
				SsjjFNSDK.getInstance().exit(
						new SsjjFNExitListener() {
							@Override
							public void onCompleted() {
								log( "SDK释放完资源，游戏可以退出");
								finish();
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
			}
		});
	}
	
	public void showExitDialog() {
		log("call showExitDialog---------");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With a platform exit dialog, confirming exits through the SDK. Otherwise Unity
				// is told to show its own confirmation dialog.
				if (isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
					log( "showPlatformExitWindow---------");
					SsjjFNSDK.getInstance().showPlatformExitDialog(
							new SsjjFNExitDialogListener() {
								@Override
								public void onExit() {
									releaseSDKAndExitApp();
								}
								@Override
								public void onCancel() {
								}
							});
				} else {
					PhoneTools.CBUnity("FnSDKShowExitDailog", "显示游戏自己的退出确认对话框");
				}
			}
		});
	}
	
	public void checkUpdate() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().checkAndUpdateVersion(
						UnityPlayer.currentActivity, mSsjjFNUpdateListener);
			}
		});
	}
	
	@Override 
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each lifecycle callback calls super first, then forwards the same event to the SDK.
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SsjjFNSDK.getInstance().onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SsjjFNSDK.getInstance().onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SsjjFNSDK.getInstance().onDestroy();
		// The media player is released, and the recognizer is cancelled before it is destroyed.
		mMediaPlayer.release();
		mIat.cancel();
		mIat.destroy();
	}
	
	/**
	 * 渠道统计
	 */
	public void logLoginFinish(final String uid) {
		runOnUiThread(new Runnable() {
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(uid);
				log( "logLoginFinish-----------");
			}
		});
	}
	
	public void logSelectServer(final String info) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Accepts "a|b" or "a|b|c". The server id is only used when there are exactly
				// three fields, so "1001|Hero" passes "". Fewer than two fields throw.
				final String[] arr = info.split("\\"+Separator);
				String _serverId = "";
				if (arr.length == 3) {
					_serverId = arr[2];
				}
				SsjjFNSDK.getInstance().logSelectServer(arr[0], arr[1], _serverId);
				log( "logSelectServer-----------");
			}
		});
	}
	
	public void logCreateRole(final String info) {
		runOnUiThread(new Runnable() {
			public void run() {
				final String[] arr = info.split("\\"+Separator);
				String _serverName = "";
				// The server name is read only when there are exactly four fields; otherwise "" is
				// passed. At least three fields are required.
				if (arr.length == 4) {
					_serverName = arr[3];
				}
				SsjjFNSDK.getInstance().logCreateRole(
						arr[0], arr[1], arr[2], _serverName);
				log( "logCreateRole---------");
			}
		});
	}
	
	public void logEnterGame(final String info) {
		runOnUiThread(new Runnable() {
			public void run() {
				final String[] arr = info.split("\\"+Separator);
				String _serverName = "";
				// Needs at least four fields. The fifth, the server name, is used only when there
				// are exactly five.
				if (arr.length == 5) {
					_serverName = arr[4];
				}
				SsjjFNSDK.getInstance().logEnterGame(
						arr[0], arr[1], arr[2], arr[3], _serverName);
				log( "logEnterGame"+info);
			}
		});
	}
	
	public void logRoleLevel(final String info) {
		runOnUiThread(new Runnable() {
			public void run() {
				final String[] arr = info.split("\\"+Separator);
				String _serverId = "";
				// "level" or "level|serverId". The server id defaults to "" unless exactly two
				// fields are given.
				if (arr.length == 2) {
					_serverId = arr[1];
				}
				SsjjFNSDK.getInstance().logRoleLevel(arr[0], _serverId);
				log( "logRoleLevel---------");
			}
		});
	}
	
	private boolean isSurportFunc(String funcName) {
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}
	
	public void initSupportFuncCallBackUnity() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String[] funcs = {
						SsjjFNTag.FUNC_hideFloatBar,
						SsjjFNTag.FUNC_logout,
						SsjjFNTag.FUNC_showBBS,
						SsjjFNTag.FUNC_showFloatBar,
						SsjjFNTag.FUNC_showGameCenter,
						SsjjFNTag.FUNC_showPlatformExitDialog,
						SsjjFNTag.FUNC_showUserCenter,
						SsjjFNTag.FUNC_switchUser
				};
				String msg = "";
				// Every pair except the last gets a trailing "|", giving
				// "name|true|name|false|…|name|true" with no trailing separator: 16 fields for
				// these eight functions.
				for (int i = 0; i < funcs.length - 1; i++) {
					boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[i]);
					if (result) {
						msg += funcs[i]+"|"+"true"+"|";
					} else {
						msg += funcs[i]+"|"+"false"+"|";
					}
				}
				boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[funcs.length - 1]);
				if (result) {
					msg += funcs[funcs.length - 1]+"|"+"true"; 
				} else {
					msg += funcs[funcs.length - 1]+"|"+"false"; 
				}
				PhoneTools.CBUnity("FnSdkInitSupprotFunction", msg);
				log( msg);
				
			}
		});
	}

	
	/**
	 * 服务器端登录验证
	 */
	public void serverVerifiyLoginResult(String result){
		// Accepts "uid" or "uid|name". The name is only updated for exactly two fields, so a
		// one-field call keeps the previous mName.
		String[] arr = result.split("\\"+Separator);
		mUid = arr[0];
		if(arr.length == 2){
			mName = arr[1];
		}
		log("\n\n登录验证成功！\n");
	}

	public static void log(String text) {
		// Every line of a multi-line message gets the prefix, and null is logged as the text
		// "null".
		Log.i(TAG, "fnsdk: [demo]: "
				+ (text == null ? "null" : text.replace("\n", "\nfnsdk: [demo]: ")));
	}
	
	private void testVerifyLogin(final SsjjFNUser user) {
		// runOnUiThread only calls the Thread's run method on the UI thread, so no separate thread
		// starts here. The network work happens in verifyLogin0's AsyncTask.
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				verifyLogin0(user);
			}
		});
	}
	
	private void verifyLogin0(final SsjjFNUser user) {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... paramsParams) {
				String url = "http://fnsdk.4399sy.com/sdk/api/login.php";
				url += "?";
				// The one-argument URLEncoder.encode uses the platform default charset.
				url += "name=" + URLEncoder.encode(user.name);
				url += "&";
				url += "uid=" + URLEncoder.encode(user.uid);
				url += "&";
				url += "ext=" + URLEncoder.encode(user.ext);
				String ret = "";
				try {
					HttpGet httpGet = new HttpGet(url);
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse httpResponse = httpclient.execute(httpGet);
					// ret stays "" for any non-200 status or exception, which onPostExecute treats
					// as a failed verification.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						ret = EntityUtils.toString(httpResponse.getEntity());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return ret;
			}
			@Override
			protected void onPostExecute(String result) {
				log( result + "");
				
				boolean isLoginOk = false;
				String msg = "";
				if (result != null && result.trim().length() > 0) {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						
						// code 1 means success, and "content" is itself a JSON string holding uid
						// and name. Success overwrites mUid, but the outcome is only logged and
						// never sent to Unity.
						if (code == 1) {
							JSONObject content  = new JSONObject(json.getString("content"));
							String uid = content.getString("uid");
							mUid = uid;
							String name = content.getString("name");
							msg = "\nname = " + name;
							msg += "\nuid = " + uid;
							isLoginOk = true;
						} else {
							msg = "code = " + code + "\n" + json.getString("msg");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				String text = "";
				if (isLoginOk) {
					text = "\n\n登录验证成功！\n" + msg;
				} else {
					text = "\n\n登录验证失败！\n" + msg;
				}
				
				log(text);
				
			}
		}.execute();
	}
	
	
	
	
	public void OnQueryExternalDir() {
		// Sends two messages: the external storage root, then the recording folder (ending in
		// "/").
		PhoneTools.CBUnity("ReceiveExternalDir", Environment.getExternalStorageDirectory()+"");
		PhoneTools.CBUnity("ReceiveRecordPath", RecordPath);
		log("OnQueryExternalDir-->"+Environment.getExternalStorageDirectory());
	}
	
	
	public String pcm2amr(String inFileName, String outFileName) throws IOException {
		//源地址：PCM文件的绝对地址加文件名
		FileInputStream input = new FileInputStream(inFileName);
		AmrInputStream inputs = new AmrInputStream(input);
		//目标地址：amr文件的绝对地址加文件名
		File file=new File(outFileName);
		// createNewFile does nothing if the file exists; FileOutputStream then truncates it, so
		// old contents are replaced.
		file.createNewFile();
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		// AMR 文件头 "#!AMR\n"
		out.write(35);  
		out.write(33);  
		out.write(65);  
		out.write(77);  
		out.write(82);  
		out.write(10); 
		while(true){
			// AmrInputStream reads PCM from the input and returns encoded AMR bytes; reading
			// continues until it returns a negative length.
			int len = inputs.read(buffer);
			if(len<0){
				break;
			}
			//写数据
			out.write(buffer, 0, len);

		}

		// Streams are only closed on the normal path; an IOException mid-copy propagates to the
		// caller.
		out.close();
		inputs.close();
		return outFileName;
	}
	
	public String pcm2amr(String sourcePath) throws IOException {
		// Always writes to RecordPath+msc_name_amr, so each call replaces the file from the last
		// recording or playback.
		String finalPath = this.RecordPath + this.msc_name_amr;
		return pcm2amr(sourcePath,finalPath);
	}



	
	public void openEvent(String content){
		// Saves the current time as loginTime before parsing, so it is stored even if parsing
		// later fails.
		SharedPreferences sharedata =getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor e=sharedata.edit();
		e.putLong("loginTime", System.currentTimeMillis());
		e.commit();
		
		ArrayList<EventInfo> eventlist=new ArrayList<EventInfo>();
		// Events are separated by "#", and each is "id|activityId|title|content|day|hour|min",
		// e.g. "1|2|Title|Body|1|20|30#". Blank segments such as a trailing "#" are skipped.
		// Missing fields or non-numbers throw before EventManager runs.
		String[] strN = content.split("\\#");
		for(int i = 0;i<strN.length;i++){
			String Value = strN[i].trim();
			if(Value.isEmpty()){
				continue;
			}
			String[] infos = Value.split("\\"+Separator);
			EventInfo evt=new EventInfo();
			evt.setId(Integer.parseInt(infos[0]));
			evt.activityId = Integer.parseInt(infos[1]);
			evt.setTitle(infos[2]);
			evt.setContent(infos[3]);
			evt.setDay(Integer.parseInt(infos[4]));
			evt.setHour(Integer.parseInt(infos[5]));
			evt.setMin(Integer.parseInt(infos[6]));
			
			eventlist.add(evt);
		}
		
		
		
		EventManager.openEvent(this,eventlist);
	
	}
	//保存推送上来的消息
	public void savePushInfo(String type){
		// Uses the file named by getPackageName(), while mSharedPreferences uses PACKAGE_NAME;
		// they are the same file only when the two names match. commit writes synchronously.
		SharedPreferences sharedata =getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor e=sharedata.edit();
		e.putString(PhoneTools.PUSHLOG_PES, type);
		e.commit();
		log("unity-androidd:保存推送信息"+type);
	}
	public void getPushInfo(){
		runOnUiThread(new Runnable() {
			public void run() {
				SharedPreferences sharedata =getSharedPreferences(getPackageName(), MODE_PRIVATE);
				// Sends "" when no push info has been saved.
				String result=sharedata.getString(PhoneTools.PUSHLOG_PES, "");
				PhoneTools.CBUnity("ReceivePushInfo", result);
			}
		});
	}
}

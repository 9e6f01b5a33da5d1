/*
 * Catches crashes on any thread. Once registered, it records device and app details and writes
 * them with the stack trace to a log file. It then uploads that file with metadata, waits a
 * second, and passes the crash to whichever handler was installed before. The singleton's infos
 * map is shared state: getDeviceInfo refills it on each crash, and saveLog and addErrorInfo both
 * read it, so getDeviceInfo must run first. init must be called with a Context before any crash,
 * because uncaughtException uses it.
 */
package dorvatra.xinchang.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;

public class AppError implements Thread.UncaughtExceptionHandler {
	
	/**
	 * The previous default handler, kept so the crash still reaches it after logging.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static AppError INSTANCE = new AppError();
	private Context context;
	private Map<String, String> infos = new HashMap<>();


	private AppError() {
	}
	
	public static AppError getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
        // Guards against repeated init. Without it, a second call would capture this object as the
        // previous handler, and the final hand-off would call back into itself.
        if(mDefaultHandler == null){
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
		Thread.setDefaultUncaughtExceptionHandler(this);
	}


    private void addErrorInfo() {
        HashMap<String,String> maps = new HashMap<String,String>();
        // These values come from infos, so they are null unless getDeviceInfo ran first; the key
        // spellings here are what the upload sends.
        maps.put("versionCode", infos.get("AppVersionCode"));
        maps.put("versionName", infos.get("AppVersionName"));
        maps.put("pakageName", infos.get("PackageName"));
		if (UserManager.getInstance().isLogin()) {
			// The "" + prefix turns the id into a String whatever type getUserId returns.
			String userID = "" + UserManager.getInstance().getUserId();
			maps.put("userId", userID);
		}
        maps.put("version", Build.VERSION.RELEASE);
        maps.put("telCode", Build.BRAND);
		maps.put("type","0");
		File file = new File(FileConfig.PATH_LOG + "log.txt");
		Map<String, RequestBody> params = new HashMap<String,RequestBody>();
		RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		// Embedding quote-delimited filename text in the part name makes the multipart
		// Content-Disposition carry filename="log.txt" for the "data" field, a common Retrofit
		// workaround.
		params.put("data\"; filename=\"" + file.getName() , fileBody);
		Call<JsonResultBase> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).upLoadErrorLog(params, maps);
		call.enqueue(new MyCallBack<JsonResultBase>() {
			@Override
			public void onSuccessful(JsonResultBase jsonResultBase) {
				if (jsonResultBase.getCode() == 200) {
					Logger.e("提交错误信息成功");
				}
			}

			@Override
			public void onFailure(String info) {
				Logger.e(info);
			}
		});

    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		getDeviceInfo(context);	

		try {
			saveLog(ex);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		addErrorInfo();

		try {
			// The upload above is only queued; this pause gives it time to run before the previous
			// handler typically ends the process.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}//让程序保存一秒钟
		// Without a previous handler, crash handling ends here after logging.
		if(mDefaultHandler!=null){
			mDefaultHandler.uncaughtException(thread, ex);
		}//交给系统自己处理
	}

	/**
	 * Launches MainActivity as a new task, then kills this process; FLAG_ACTIVITY_NEW_TASK is
	 * required because context need not be an Activity.
	 */
	public void restartApp() {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void saveLog(Throwable e) throws IOException {
		File dir = new File(FileConfig.PATH_LOG);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// isWrite marks a freshly created file, so the device header is written once, before the
		// first trace.
		boolean isWrite = false;
		File file = new File(dir,"log.txt");
		// The old log is deleted first, so each crash leaves only its own report.
		file.delete();
		if(!file.exists()){
			file.createNewFile();
			isWrite = true;
		}
		// Append mode, with an autoflushing UTF-8 PrintStream on top of it.
		FileOutputStream fos = new FileOutputStream(file,true);
		PrintStream ps = new PrintStream(fos,true,"utf-8");
		if(isWrite){
			ps.println(infoToString());
		}
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    String title=sdf.format(new Date());
		// Each trace is preceded by a banner holding the current time as yyyy/MM/dd HH:mm:ss
		// between two runs of asterisks.
		ps.println("**********************"+title+"**********************");
		e.printStackTrace(ps);
		ps.close();
	}
	
	public void getDeviceInfo(Context c){
		// Clearing first keeps values from an earlier crash, such as an old user name, out of this
		// report.
		infos.clear();
		if(DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getNick()!= null){
			infos.put("UserName", DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().getNick());
		}
		infos.put("AndroidVersion", Build.VERSION.RELEASE);
        infos.put("PackageName", c.getPackageName());
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pk = pm.getPackageInfo(c.getPackageName(), 0);
            // The version keys stay absent if the package lookup fails, and addErrorInfo then
            // sends null for them.
            if (pk != null) {
                String versionName = pk.versionName;
                String versionCode = String.valueOf(pk.versionCode);
                infos.put("AppVersionName", versionName);
                infos.put("AppVersionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		infos.put("FINGERPRINT", Build.FINGERPRINT);
		infos.put("MANUFACTURER", Build.MANUFACTURER);
		infos.put("BRAND", Build.BRAND);
		infos.put("MODEL", Build.MODEL);
	}
	
	/**
	 * Builds one line per entry as key, full-width colon, value, in HashMap iteration order rather
	 * than insertion order.
	 */
	public String infoToString(){
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String v = entry.getValue();
			builder.append(key +"："); 
			builder.append(v+"\n");
		}
		return builder.toString();
	}
}

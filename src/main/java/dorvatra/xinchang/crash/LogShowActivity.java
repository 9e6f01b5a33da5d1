/*
 * Diagnostic screen that reads the crash log written by AppError off the main thread and shows it
 * scrolled to the end. It also shows the current user id, API URL and push token. The user can
 * delete the log, switch to another user id and restart at the welcome screen, or toggle
 * Config.isMultiLogin. Reading the log also sets path, which the clear button uses afterwards.
 */
package dorvatra.xinchang.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.WelcomeActivity;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.utils.ToastUtil;

public class LogShowActivity extends Activity {
	private TextView text;
	private Button btn_clear_log;
	private String path;
	private ScrollView scrollview_log;
	private TextView tv_info_key;
	private TextView tv_info;

	/**
	 * An AsyncTask instance can execute only once, so this field allows a single read per activity
	 * instance, started from init.
	 */
	private AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread after init has bound text, so the placeholder can
			// be shown.
			text.setText("正在读取文件...");
		}

		@Override
		protected String doInBackground(String... params) {
			return readLogFile();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means the file was absent or reading threw; both cases show the
			// no-report message.
			if (result == null) {
				text.setText("没有错误报告");
			} else {
				text.setText(result);
				// Scrolls to the newest entry at the bottom.
				scrollview_log.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		setContentView(R.layout.log_activity);
		text = (TextView)findViewById(R.id.tv_log);
		btn_clear_log = (Button) findViewById(R.id.btn_clear_log);
		scrollview_log = (ScrollView)findViewById(R.id.scrollview_log);
		btn_clear_log.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// path comes from readLogFile. The screen closes only after a file was deleted; if
				// none exists, the click does nothing.
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}else {
					return;
				}
				finish();
			}
		});
		tv_info_key = (TextView) findViewById(R.id.tv_info);
		tv_info = (TextView)findViewById(R.id.tv_current_info);
		// Must follow the findViewById calls for text and scrollview_log, which the task's UI
		// callbacks use.
		task.execute();

		/**
		 * 显示当前用户的信息
		 */
		if (UserManager.getInstance().isLogin()) {
			tv_info.setText("用户ID: = " + UserManager.getInstance().getUserId() + "\n\r服务器地址: = " + Config.API_URL);
		}else {
			tv_info.setText("URL: = "+ Config.API_URL);
		}

		String key = XinchangApplication.getDeviceToken();

		tv_info_key.setText("Key相关信息=:" + "\r\n友盟Token：="+key);

		Button switch_user_id = (Button) findViewById(R.id.btn_switch_user_id);
		final EditText editText = (EditText)findViewById(R.id.ed_user_id);
		switch_user_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserManager.getInstance().isLogin()) {
					// Blank or whitespace-only input returns without changing anything.
					if (editText.getText().toString().trim() == null || editText.getText().toString().trim().length() <= 0) {
						return;
					}
					String UserID = editText.getText().toString().trim();
					// Overwrites the stored user id, then starts WelcomeActivity and closes every
					// tracked activity, so the flow starts again from the welcome screen.
					UserManager.getInstance().setUserId(UserID);
					Intent intent = new Intent(LogShowActivity.this,WelcomeActivity.class);
					startActivity(intent);
					AppManager.getAppManager().finishAllActivity();
				}else {
					ToastUtil.showShortToast(LogShowActivity.this,"请先登录");
				}
			}
		});

		ToggleButton toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		// The toggle starts from the current static flag and writes each change straight back to
		// it, affecting every reader of Config.isMultiLogin for the rest of the process.
		toggleButton.setChecked(Config.isMultiLogin);
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Config.isMultiLogin = true;
				}else {
					Config.isMultiLogin = false;
				}
			}
		});
	}

	/**
	 * Reads line by line, ending every line with "\n". Returns null when the file is absent or
	 * reading throws, and records the path for the clear button.
	 */
	private String readLogFile() {
		String log = null;
		path = FileConfig.PATH_LOG + "log.txt";
		File logFile = new File(path);
		if (logFile.exists()) {
			StringBuilder builder = new StringBuilder();
			try {
				FileReader fr = new FileReader(logFile);
				BufferedReader reader = new BufferedReader(fr);
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line).append("\n");
				}
				reader.close();
				log = builder.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return log;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancelling with interrupt on back stops a read in progress; a cancelled AsyncTask skips
		// onPostExecute.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			task.cancel(true);
		}
		return super.onKeyDown(keyCode, event);
	}


}

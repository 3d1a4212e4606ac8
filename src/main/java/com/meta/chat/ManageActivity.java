/*
 * Admin console screen. Two options act as a radio pair choosing a server host, a third toggles
 * its own selected state, and a fourth sends the file at MsApplication.getFilePath() through the
 * application. The chosen host stays in the hostUrl and hostName fields for SaveClickListener in
 * the title bar. initData shows the currently stored "url_host", and no login is required.
 */
package com.meta.chat;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.azc.app.R;
import com.meta.chat.app.AppConfig;
import com.meta.chat.app.MsApplication;
import com.meta.chat.data.PrefsStore;

import java.io.File;
import java.text.SimpleDateFormat;

public class ManageActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Stays empty until one of the two server options is tapped.
	 */
	String hostUrl = "";
	String hostName = "";
	PrefsStore prefs;
	/**
	 * Timestamp pattern down to milliseconds, held in one static instance shared by all instances
	 * of this class.
	 */
	@SuppressLint("SimpleDateFormat")
	static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_manage);
	}
	
	@Override
	protected void initViews() {
		findViewById(R.id.tv_meet_time_1).setOnClickListener(this);
		findViewById(R.id.tv_meet_time_2).setOnClickListener(this);
		findViewById(R.id.tv_meet_pay_1).setOnClickListener(this);
		findViewById(R.id.tv_meet_pay_2).setOnClickListener(this);

		setTitleText("管理控制台");
		setRightIcon(R.drawable.icon_ok,new SaveClickListener(this));
	}
	

	@Override
	protected void initData() {
		prefs = new PrefsStore(this);
		((TextView)findViewById(R.id.tv_service)).setText("服务器：" + prefs.getString("url_host", ""));
	}

	@Override
	public void onClick(View v) {
		// Selecting either server option deselects the other. The first host name embeds
		// AppConfig.appCode.
		if(v.getId()==R.id.tv_meet_time_1){
			findViewById(R.id.tv_meet_time_1).setSelected(true);
			findViewById(R.id.tv_meet_time_2).setSelected(false);
			hostUrl = "http://mpc" + AppConfig.appCode + ".main-server.example/";
			hostName = "mpc" + AppConfig.appCode + ".main-server.example";
		}else if(v.getId()==R.id.tv_meet_time_2){
			findViewById(R.id.tv_meet_time_2).setSelected(true);
			findViewById(R.id.tv_meet_time_1).setSelected(false);
			hostUrl = "http://app.backup-server.example/";
			hostName = "app.backup-server.example";
		}else if(v.getId()==R.id.tv_meet_pay_1){
			// Flips its own selected state on each tap. No other state changes.
			if(findViewById(R.id.tv_meet_pay_1).isSelected())
				findViewById(R.id.tv_meet_pay_1).setSelected(false);
			else
				findViewById(R.id.tv_meet_pay_1).setSelected(true);
		}else if(v.getId()==R.id.tv_meet_pay_2){
			// Sends the file at the application's file path through MsApplication.sendFile.
			File file = new File(MsApplication.getFilePath());
			MsApplication.getInstance().sendFile(file);
		}
			
	}
	
	@Override
	protected boolean needLogin() {
		return false;
	}
}

/*
 * Runs the app's main screen, a bottom TabHost whose tabs each swap a fragment into one shared
 * content area, except "Hall", which opens a separate activity. onCreate restores the user session
 * if it is empty, becomes the push listener, builds the tabs, applies the launching intent,
 * refreshes the four badges, registers a broadcast receiver and sends an update check whose reply
 * arrives in onDataResult. Push messages go through onMessageReceived, which stores unread flags,
 * refreshes badges, notifies the message fragment and fills a dismissible tip bar. Meet and Hall
 * badge state lives in PrefsStore under "meet_unread" and "hall_unread".
 */
package com.meta.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.azc.app.R;
import com.meta.chat.app.MsApplication;
import com.meta.chat.app.UpdateService;
import com.meta.chat.data.PrefsStore;
import com.meta.chat.model.PushMessage;
import com.meta.chat.model.UpdateInfo;
import com.meta.chat.net.HttpRequest;
import com.meta.chat.net.MessageListener;
import com.meta.chat.net.UserSession;
import com.meta.chat.push.DataCallback;
import com.meta.chat.util.TabUtils;
import com.meta.chat.view.AlertDialogBuilder;

import java.util.LinkedHashMap;

public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener, MessageListener, DataCallback {

	TabHost tabHost;
	MsApplication app;
	LinkedHashMap<String, String> tabTitles;
	LinkedHashMap<String, Integer> tabIcons;
	
	TextView messageBadge,hallBadge,meBadge, meetBadge;
	
	RelativeLayout tipLayout;
	TextView tipText;
	ImageView tipClose;
	
	/**
	 * Starts on the first tab key. handleIntent may replace it from the "tag" extra, and
	 * onTabChanged keeps it equal to the selected tab.
	 */
	private String currentTag = "WallAzc";
	/**
	 * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
	 * finishes the activity.
	 */
	private long lastBackTime=0;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        app = (MsApplication) getApplication();
        
		// An empty user name means the in-memory session is not loaded, so it is read back from
		// stored prefs and the push manager gets the stored user id.
		if(TextUtils.isEmpty(UserSession.getInstance().getUserName())){
			PrefsStore prefs = new PrefsStore(this);
			UserSession.getInstance().load(prefs);
			app.getPushManager().setUserId(prefs.getUserId());
		}

		if (app.getPushManager() != null) {
			app.getPushManager().setListener(this);
		}
		
		// 加载底部的Tabs
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
		
		// initTabs must run before handleIntent, which looks up the tab index in tabTitles. It
		// must also run before the badge updates, which use the badge views captured in initTabs.
		initTabs();
        
        handleIntent(getIntent());
        
        updateMessageBadge();
        updateMeetBadge();
        updateHallBadge();
        updateMeBadge();
        
        //状态变化的广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.meta.chat.action.ta_changed");
        intentFilter.addAction("com.meta.chat.action_updatedownload_complete");
        intentFilter.addAction("com.meta.chat.action.visit_changed");
        intentFilter.addAction("com.meta.chat.action.meet_changed");
        intentFilter.addAction("com.meta.chat.action.app_changed");
        intentFilter.addAction("com.meta.chat.action.account_changed");
        intentFilter.addAction("com.meta.chat.action.uid_changed");
        // Unregistered in onDestroy, so it stays registered for the activity's whole lifetime.
        registerReceiver(updateReceiver, intentFilter);
        
        // The tip bar views must be found before any push message reaches onMessageReceived, which
        // writes to them.
        tipLayout = (RelativeLayout)findViewById(R.id.msgTip);
        tipText = (TextView)findViewById(R.id.msgView);
        tipClose = (ImageView)findViewById(R.id.close);
        
        //获取检查更新
		HttpRequest request = new HttpRequest(this, this, "getUpdate");
        // This activity is passed as the listener, so the "getUpdate" reply comes back through
        // onDataResult.
        UserSession.getInstance().send(request);
    }

	/**
	 * Selects the tab named by the "tag" extra, falling back to currentTag. A positive "to" extra
	 * then opens a detail screen with the "user" and "name" extras: 1 opens TaProfileActivity, 2
	 * ChatActivity and 3 ContentsActivity.
	 */
	void handleIntent(Intent intent) {
		String fromtag = intent.getStringExtra("tag");
		if(!TextUtils.isEmpty(fromtag))
			currentTag = fromtag;
		// indexOf gives -1 when the tag is not a tab key, and the current tab is then left as it
		// is.
		int index = TabUtils.indexOf(currentTag, tabTitles.keySet());
		if(index!=-1){
			tabHost.setCurrentTab(index);
		}
		int to = intent.getIntExtra("to", 0);
		if(to>0){
			Intent tointent = new Intent();
			if(to==1){
				tointent.setClass(this, TaProfileActivity.class);
			}
			else if(to==2){
				tointent.setClass(this, ChatActivity.class);
			}else if(to==3){
				tointent.setClass(this, ContentsActivity.class);
			}
			tointent.putExtra("user", intent.getStringExtra("user"));
			tointent.putExtra("name", intent.getStringExtra("name"));
			startActivity(tointent);
		}
		
		updateMeetBadge();
		updateHallBadge();
	}
    
    /**
     * Both maps use the same keys, and LinkedHashMap keeps insertion order, which fixes the tab
     * indices: WallAzc 0, Message 1, Meet 2, Hall 3, Me 4.
     */
    private void initTabs() {
    	tabTitles = new LinkedHashMap<>();
    	tabTitles.put("WallAzc", getString(R.string.wall));
    	tabTitles.put("Message", getString(R.string.message));
    	tabTitles.put("Meet", getString(R.string.meetroom));
    	tabTitles.put("Hall", getString(R.string.chatroom));
    	tabTitles.put("Me", getString(R.string.str_me));

    	tabIcons = new LinkedHashMap<>();
    	tabIcons.put("WallAzc", R.string.icon_wall);
    	tabIcons.put("Message", R.string.icon_msg);
    	tabIcons.put("Meet", R.string.icon_meet);
    	tabIcons.put("Hall", R.string.icon_app);
    	tabIcons.put("Me", R.string.icon_user);

		// Depends on the layout placing the TabWidget as the third child of the TabHost's first
		// child.
		LinearLayout tabs = (LinearLayout) tabHost.getChildAt(0);
		TabWidget tabWidget = (TabWidget) tabs.getChildAt(2);
		for(String tabTag:tabTitles.keySet()){
    		// The item_tab children are used by position: 0 holds the icon text, 1 the title and 2
    		// the badge.
    		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_tab, tabWidget, false);
    		TextView txtTitle = (TextView) layout.getChildAt(1);
    		TextView txtIcon = (TextView) layout.getChildAt(0);
    		TextView txtBadge = (TextView) layout.getChildAt(2);
    		
			if(tabTag.equals("Message"))
				messageBadge = txtBadge;
			else if(tabTag.equals("Meet"))
				meetBadge = txtBadge;
			else if(tabTag.equals("Hall")) {
				hallBadge = txtBadge;
				// Hall and Me badges keep fixed text; only their visibility changes later, in
				// updateHallBadge and updateMeBadge.
				hallBadge.setText("NEW");
			}
			else if(tabTag.equals("Me")) {
				meBadge = txtBadge;
				meBadge.setText("！");
			}
			
    		txtIcon.setText(tabIcons.get(tabTag));
    		txtTitle.setText(tabTitles.get(tabTag));
    		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTag);
    		tabSpec.setIndicator(layout);
    		// The tab's own content comes from TabContentFactory, while the visible screens are
    		// fragments added to R.id.realtabcontent in onTabChanged.
    		tabSpec.setContent(new TabContentFactory(getBaseContext()));
    		tabHost.addTab(tabSpec);
    	}
    }
    
	/**
	 * For any tab but Hall, shows the selected tab's fragment and hides the others, so fragments
	 * keep their state across switches. A fragment is created on first visit by reflection, for
	 * example "Me" becomes com.meta.chat.MeFragment. Hall starts HallActivity and leaves the
	 * fragments untouched.
	 */
	@Override
	public void onTabChanged(String tag) {
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();  
		
		currentTag = tag;

		if(!currentTag.equals("Hall")){
			for (String tabName : tabTitles.keySet()) {
				Fragment f = fm.findFragmentByTag(tabName);
				if (tag.equalsIgnoreCase(tabName)) {
					if (f == null) {
						try {
							// The fragment class name must be exactly "com.meta.chat." + tab key +
							// "Fragment".
							Class<?> cls = Class.forName("com.meta.chat." + tabName + "Fragment");
							f = (Fragment) cls.newInstance();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						// Added under its tag, which later findFragmentByTag lookups depend on,
						// including notifyMessageFragment ("Message") and refreshMeFragment
						// ("Me").
						transaction.add(R.id.realtabcontent, f, tag);
					} else {
						transaction.show(f);
					}
				} else {
					if (f != null)
						transaction.hide(f);
				}
			}
			// commitAllowingStateLoss lets the switch go through even after the activity's state
			// was saved.
			transaction.commitAllowingStateLoss();
			
		}
		else{
			Intent intent = new Intent();
			intent.setClass(this, HallActivity.class);
			startActivity(intent);
		}
	}
	
    /**
     * Shows the message center's unread count and hides the badge at 0. For example, 3 unread
     * shows "3".
     */
    final void updateMessageBadge() {
        int count = MsApplication.getInstance().getMessageCenter().getUnreadCount();
        

        messageBadge.setText(count + "");

        if (count == 0) {
        	messageBadge.setVisibility(View.INVISIBLE);
        } else {
        	messageBadge.setVisibility(View.VISIBLE);
        }
    }
    
	final void updateMeetBadge() {
		if(meetBadge==null)
			return;
		PrefsStore store = new PrefsStore(this);
		// -1 is the default when the key was never stored. Only the value 1 shows the badge.
		int unread = store.getInt("meet_unread", -1);
		if(unread==1){
       		meetBadge.setVisibility(View.VISIBLE);
		}
        else{
        	meetBadge.setVisibility(View.INVISIBLE);
        }
	}
	
	final void updateHallBadge() {
		if(hallBadge==null)
			return;
		PrefsStore store = new PrefsStore(this);
		// Same rule as the Meet badge: only a stored 1 under "hall_unread" shows it.
		int unread = store.getInt("hall_unread", -1);
		if(unread==1){
       		hallBadge.setVisibility(View.VISIBLE);
		}
        else{
        	hallBadge.setVisibility(View.INVISIBLE);
        }
	}
	
	final void updateMeBadge() {
		PrefsStore store = new PrefsStore(this);
		// The "！" badge stays visible while the stored profile is incomplete.
		if(store.getProfile().isComplete()){
			meBadge.setVisibility(View.INVISIBLE);
		}else{
			meBadge.setVisibility(View.VISIBLE);
		}
	}
	
	//接收广播，识别并更新它
	BroadcastReceiver updateReceiver = new UpdateReceiver(this);
	
	/**
	 * Returns true only when a Message fragment exists, which happens once the Message tab has
	 * been opened.
	 */
	private Boolean notifyMessageFragment(int type){
		Boolean ret = false;
		FragmentManager fm = getSupportFragmentManager();
		MessageFragment f = (MessageFragment) fm.findFragmentByTag("Message");
		if(f != null){
			f.onNewMessage(type);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Does nothing until the Me tab has been opened and its fragment exists.
	 */
	final void refreshMeFragment(){
		FragmentManager fm = getSupportFragmentManager();
		MeFragment f = (MeFragment) fm.findFragmentByTag("Me");
		if(f != null){
			f.refreshUserInfo();
		}
	}
	
	@Override
	public void onMessageReceived(PushMessage msg) {
		//更新消息数
		int type = msg.getType();
		// Types 0 and 1 go to the message fragment, if one exists.
		if(type<2){
			
			notifyMessageFragment(type);
		}
		
		//更新未读标识、体验券、VIP标识
		PrefsStore store = new PrefsStore(this);
		// "meet" = "1" marks the Meet badge. Otherwise, a type 6 message with state 0 marks the
		// Hall badge.
		if(msg.getExtras().getString("meet").equals("1")){
			store.putInt("meet_unread", 1);
			updateMeetBadge();
		}else if(msg.getType()==6 && msg.getState()==0){
			store.putInt("hall_unread", 1);
			updateHallBadge();
		}
		// Admin messages can grant a card or VIP status, stored as the string "true". A card grant
		// also refreshes the message center.
		if(msg.getTag().equals("admin")){
			if(msg.getExtras().getString("card").equals("1")){
				store.putString("hascard", "true");
		        MsApplication.getInstance().getMessageCenter().refresh();
			}
			if(msg.getExtras().getString("vip").equals("1")){
				store.putString("isvip", "true");
			}
		}
		
    			//显示消息视图
    		 	if (type<6) {
    		 		tipLayout.setVisibility(View.VISIBLE);
    		 		tipText.setText(msg.getContent());
    		 		//关闭提示
    		 		tipClose.setOnClickListener(new CloseClickListener(this));
    		 		//查看详细消息
    		 		tipText.setOnClickListener(new TipClickListener(this, type, msg.getFrom(), msg.getTag(), msg.getAppId(), msg.getTo(), msg.getName()));
    		 	}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

        case KeyEvent.KEYCODE_BACK:
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The first press, or any press more than 2000 ms after the last toast, only shows
                // the toast. A second press within 2000 ms stores "first" = 1 and finishes.
                // Returning true consumes the key in both cases.
                if (System.currentTimeMillis() - lastBackTime > 2000) {
                	Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                	lastBackTime = System.currentTimeMillis();
                } else {
           
                	PrefsStore store = new PrefsStore(this);
            	    store.putInt("first", 1);
                	finish();
                }
                return true;
            }
            break;

        default:
            break;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new launch intent for this running activity reapplies tab selection and detail
        // navigation.
        handleIntent(intent);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    @Override
	protected void onDestroy() {
    	unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
	
	/**
	 * The confirm and cancel listeners both receive the UpdateInfo, so each button can act on that
	 * version.
	 */
	public void showUpdateDialog(UpdateInfo info)
	{
		//显示新版本信息
		String msg = "发现新版本！" + info.getDescription();

		AlertDialogBuilder builder = new AlertDialogBuilder(this).setTitleText("更新提示");
		builder.setMessageText(msg);
		builder.setConfirmButton("更新", new UpdateConfirmListener(this, info));
		builder.setCancelButton("以后再说", new UpdateCancelListener(this, info));
		builder.show();
	}
	
	@Override
	public void onDataResult(int resultCode, Object data, String callTag) {
		// resultCode 1 marks a successful reply. The dialog appears only when UpdateService says
		// the installed build is not at the reported version code.
		if (resultCode==1){
			UpdateInfo ver = new UpdateInfo(data.toString());
				
			if (ver != null && !UpdateService.isUpToDate(this, ver.getVersionCode())) {
				showUpdateDialog(ver);
			}
		}
	}

}

/*
 * Shows the signed-in user's "Me" page: name, displayed ID, avatar, gold balance, and entries to
 * profile, account, membership, gold and settings screens. initViews wires the clicks and paints
 * from stored PrefsStore data. loadData then sends "getUserInfo" and "fee" requests, whose replies
 * return to onDataResult and are told apart by callTag. Profile edits come back through
 * onActivityResult with request code 1000, and every result is also passed to ProfileViewPhoto.
 * MainActivity finds this fragment by the tag "Me" to call refreshUserInfo.
 */
package com.meta.chat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.azc.app.R;
import com.meta.chat.app.AppConfig;
import com.meta.chat.app.MsApplication;
import com.meta.chat.data.ImageLoader;
import com.meta.chat.data.PrefsStore;
import com.meta.chat.model.UserProfile;
import com.meta.chat.net.HttpRequest;
import com.meta.chat.net.MessageListener;
import com.meta.chat.net.UserSession;
import com.meta.chat.util.Logger;
import com.meta.chat.util.ParseUtils;
import com.meta.chat.view.PhotoChangeListener;
import com.meta.chat.view.ProfileViewPhoto;

public class MeFragment extends BaseFragment implements View.OnClickListener,
		MessageListener {

	PrefsStore prefs;
	String userKey = "";
	String userJson = "";

	UserProfile userProfile;
	ProfileViewPhoto photoView;
	TextView goldText;

	PhotoChangeListener photoListener;

	public MeFragment() {
		super();
		// Created in the constructor so it exists before initViews attaches it to the photo view.
		photoListener = new PhotoListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.lay_userinfo:
			// userinfo
			intent.setClass(context, MyProfileActivity.class);
			// Request code 1000 is what onActivityResult matches to show an edited name.
			startActivityForResult(intent, 1000);
			break;
		case R.id.authentication:

			// 认证
			intent.setClass(context, AccountActivity.class);
			startActivity(intent);
			break;
		case R.id.senior_member:

			// 高级会员
			intent.setClass(context, MsApplication.getInstance().getSeniorMemberClass());
			startActivity(intent);

			break;
		case R.id.letter_monthly:

			intent.setClass(context, MsApplication.getInstance().getLetterMonthlyClass());
			startActivity(intent);
			break;
		case R.id.gold_amount:

			// 金币
			intent.setClass(context, MsApplication.getInstance().getGoldAmountClass());
			startActivity(intent);

			break;
		case R.id.toAccount:

			//账号管理
			intent.setClass(context, AccountActivity.class);
			startActivity(intent);
			break;
		case R.id.my_setting:

			// 设置
			intent.setClass(context, SettingsActivity.class);
			startActivity(intent);

			break;
		default:

			break;
		}

	}

	@Override
	protected void initViews() {
		prefs = new PrefsStore(context);
		findView(R.id.my_setting).setOnClickListener(this);
		findView(R.id.lay_userinfo).setOnClickListener(this);
		findView(R.id.gold_amount).setOnClickListener(this);
		findView(R.id.letter_monthly).setOnClickListener(this);
		findView(R.id.senior_member).setOnClickListener(this);
		findView(R.id.authentication).setOnClickListener(this);
		findView(R.id.toAccount).setOnClickListener(this);
		
		goldText = (TextView) findView(R.id.tv_gold_amount);

		photoView = (ProfileViewPhoto) findView(R.id.profileViewPhoto);
		// 相片变化的监听
		photoView.setPhotoChangedListener(photoListener);

		// 刷新用户相片和用户名信息
		refreshUserInfo();
	}

	/**
	 * Builds a new PrefsStore so values written elsewhere show up, then repaints the name and
	 * avatar and calls the onInfoUpdated hook.
	 */
	public void refreshUserInfo() {
		prefs = new PrefsStore(context);
		showUserName();
		loadAvatar();
		onInfoUpdated();
	}

	protected void loadAvatar() {
		try {
			ImageView ivHead = (ImageView) findView(R.id.iv_my_photo);
			// A null return from display means nothing was shown, so the default head image is
			// used. Any exception leaves the image as it was.
			if (ImageLoader.getInstance(context).display(ivHead, UserProfile.getPhotoUrl(prefs.getUserId()), 45) == null)
				ivHead.setImageResource(R.drawable.head);
		} catch (Exception e) {
		}
	}

	protected void showUserName() {
		// 设置用户名
		((TextView) findView(R.id.userNameTitle)).setText(prefs.getProfile().getName());
		
		// userId显示
		if (prefs.getProfile().getAppId() == 384)
			((TextView) findView(R.id.iuseridtxt)).setText("I D："
					+ AppConfig.appCode + "7" + prefs.getProfile().getUserId());
		else
			((TextView) findView(R.id.iuseridtxt)).setText("I D："
					+ AppConfig.appCode + "6" +  prefs.getProfile().getUserId());

	}

	/**
	 * Empty hook, run last by refreshUserInfo.
	 */
	protected void onInfoUpdated() {


	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.activity_me, container, false);
	}

	@Override
	protected void loadData() {
		requestUserInfo();
	}

	@Override
	public void onDataResult(int resultCode, Object data, String callTag) {

		// Hides the loading indicator before anything else, so it clears whatever the result.
		// Parsing errors are only logged.
		hideLoading();

		try {
			if (callTag.equals("getUserInfo")) {
				if (resultCode == 1) {
					// Keeps the raw reply as well as the parsed profile.
					userJson = data.toString();
					userProfile = new UserProfile(data.toString());
					// 设置用户名
					((TextView) findView(R.id.userNameTitle)).setText(userProfile
							.getName());

					photoView.setUserPhoto(userProfile);
				}
			} else if (callTag.equals("fee")) {
				if (resultCode == 1) {
					// A reply that fails to parse becomes 0, and negatives are clamped to 0. For
					// example, "-5" shows "0个金币".
					int res = ParseUtils.toInt(data.toString(), 0);
					if (res < 0)
						res = 0;

					goldText.setText(res + "个金币");
				}

			}
		} catch (Exception e) {
			Logger.error("MyProfileActivity", "processData() :"+e.toString());
		}

	}

	private void requestUserInfo() {

		HttpRequest request = new HttpRequest(context, this, "getUserInfo");
		request.addParam("username", UserSession.getInstance().getUserName());
		// The format parameter sends a template of brace placeholders, including nested cond,
		// tags, gifts, alum, Relate and counter sections. UserProfile parses the reply it
		// receives.
		request.addParam(
				"format",
				"{'userid':'{userid}','username':'{username}','groupid':'{groupid}','name':'{name}','appid':'{appid}','mob':'{mob}','birthday':'{birthday  t=yyyy-MM-dd}','sex':'{sex}','height':'{height}','region':'{region}','native':'{native}','mar':'{mar}','edu':'{edu}','trade':'{trade}','incom':'{incom}','hous':'{hous}','car':'{car}','blood':'{blood}','part':'{part}','live':'{live}','trait':'{trait}','hobby':'{hobby}','profile':'{profile}','logindate':'{logindate}','totalview':'{totalview}','prostate':'{prostate}','hascard':'{card}','isvip':'{isvip}','cond':\"<cond>{'age1':'{age1}','age2':'{age2}','hei1':'{hei1}','hei2':'{hei2}','region':'{region}','native':'{native}','mar':'{mar}','trade':'{trade}','edu':'{edu}','incom':'{incom}','profile':'{profile}'}</cond>\",'tags':\"<tags>{'tag0':'{tag0}','tag1':'{tag1}','tag2':'{tag2}','tag3':'{tag3}','tag4':'{tag4}','tag5':'{tag5}','tag6':'{tag6}','tag7':'{tag7}','tag8':'{tag8}','tag9':'{tag9}','tag10':'{tag10}','tag11':'{tag11}','tag12':'{tag12}','tag13':'{tag13}','tag14':'{tag14}','tag15':'{tag15}','tag16':'{tag16}','tag17':'{tag17}','tag18':'{tag18}','tag19':'{tag19}','tag20':'{tag20}','tag21':'{tag21}'}</tags>\",'gifts':\"<gifts>{'qty':'{qty}',<good>'title':'{subject}','pic':'<ThumbnailAtt>{filepath}</ThumbnailAtt>'</good>},</gifts>\",'alum':\"<alum>{'item':'{item}'},</alum>\",'Relate':\"<Relate>{'fav':'{fav}','denys':'{denys}','msgs':'{msgs}'}</Relate>\"},'balance':'{balance}','counter':'{<counter>\"chat\":\"{count4}\"</counter>}'}");
		UserSession.getInstance().send(request);
		// A separate request, tagged "fee", fetches the gold balance.
		HttpRequest feeRequest = new HttpRequest(context, this, "fee");
		feeRequest.addParam("username", UserSession.getInstance().getUserName());
		UserSession.getInstance().send(feeRequest);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A result of 1 from request 1000 carries the new name in "name". All results are then
			// passed to photoView so photo picking completes. Exceptions, such as those caused by
			// null data, are caught and printed.
			if(requestCode == 1000 && resultCode == 1){
				String name = data.getStringExtra("name");
				((TextView) findView(R.id.userNameTitle)).setText(name);
			}
			Logger.debug("onActivityResult", "requestCode="+requestCode+" resultCode="+resultCode+" data="+data);
			photoView.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}

/*
 * Robolectric tests that run the whole app against StubServer. Before each test the server starts
 * on a free port, url_host points at it and the session reloads from prefs. Tests then drive
 * screens through clicks, broadcasts and returned activity results. Requests finish on their own
 * threads, so waitFor polls and runs the main looper until each reply's effect is visible.
 */
package com.meta.chat;

import static com.azc.app.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.meta.chat.app.*;
import com.meta.chat.data.PrefsStore;
import com.meta.chat.net.UserSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Rule
	public TemporaryFolder uploads = new TemporaryFolder();
	HttpServer server;
	PrefsStore prefs;
	MainActivity main;

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port. Replies come from stubs/data, and uploads are written to the
		// temporary folder.
		server = StubServer.start(0, new File("stubs/data"), uploads.getRoot());
		prefs = new PrefsStore(MsApplication.getInstance());
		prefs.putString("url_host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		// The session takes its user name from prefs here, so requests sent before signIn use
		// whatever name is already stored.
		UserSession.getInstance().load(prefs);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static void idle() {
		// Runs tasks posted to the main thread, such as UserSession replies and ImageLoader
		// updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks up to 100 times at 50 ms intervals, about five seconds, then fails if the
		// condition is still false.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	MainActivity start(String tag) {
		// The "tag" extra names the starting tab; passing null gives none.
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", tag)).setup().get();
		idle();
		return main;
	}

	Fragment fragment(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static String opened(Activity from) {
		// substring(14) removes "com.meta.chat.", leaving a simple class name such as
		// ChatActivity.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName().substring(14);
	}

	static String click(Activity activity, int id) {
		// Clicks a text view and returns its text, so one call can both act and read the label.
		TextView view = activity.findViewById(id);
		view.performClick();
		return view.getText().toString();
	}

	static void send(String action, String extra) {
		// The suffix is added to "com.meta.chat.action", so ".push" reaches PushManager and
		// "_updatedownload_complete" matches UpdateService's broadcast. The same string is sent as
		// both message and file.
		MsApplication.getInstance().sendBroadcast(new Intent("com.meta.chat.action" + action).putExtra("message", extra).putExtra("file", extra));
		idle();
	}

	static void signIn(String name, String password) throws InterruptedException {
		AccountActivity account = Robolectric.setupActivity(AccountActivity.class);
		account.nameEdit.setText(name);
		account.passwordEdit.setText(password);
		// Counting toasts first lets waitFor stop on either outcome: the screen finishing on
		// success or a new failure toast.
		int toasts = ShadowToast.shownToastCount();
		account.getActionBar().getCustomView().performClick();
		waitFor(() -> account.isFinishing() || ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void startShowsFiveTabsAndTheWall() {
		// Starts from the launcher intent, which carries no tab extra.
		main = Robolectric.buildActivity(MainActivity.class, MsApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.azc.app")).setup().get();
		idle();
		String tabs = "";
		// Robolectric's TabHost holds the tab indicators after the layout's two children.
		for (int i = 2; i < 7; i++) {
			ViewGroup tab = (ViewGroup) main.tabHost.getChildAt(i);
			tabs += ((TextView) tab.getChildAt(0)).getText() + "" + ((TextView) tab.getChildAt(1)).getText();
		}
		assertEquals("▦缘分墙✉消息♥约会☷聊天室☺我", tabs);
		assertTrue(fragment("WallAzc") instanceof WallAzcFragment);
	}

	@Test
	public void tabsShowTheirFragmentsAndHallOpensItsScreen() {
		// Selecting Hall opens HallActivity instead of a fragment. Message must come back as the
		// same, visible instance while Meet is hidden.
		Fragment message = start("Message").getSupportFragmentManager().findFragmentByTag("Message");
		main.tabHost.setCurrentTabByTag("Hall");
		assertEquals("HallActivity", opened(main));
		main.tabHost.setCurrentTabByTag("Meet");
		idle();
		main.tabHost.setCurrentTabByTag("Message");
		idle();
		assertTrue(message instanceof MessageFragment && !message.isHidden() && fragment("Meet").isHidden() && fragment("Message") == message);
	}

	@Test
	public void intentPicksTabAndOpensScreen() {
		// A tag that names no tab keeps Meet current, and "to" 2 starts ChatActivity titled with
		// the given name.
		start("Meet").onNewIntent(new Intent().putExtra("tag", "None").putExtra("to", 2).putExtra("name", "汤姆"));
		assertEquals("Meet", main.tabHost.getCurrentTabTag());
		// A stored user id lets the login-only ChatActivity build instead of finishing at once.
		prefs.putString("userid", "1001");
		assertEquals("汤姆", Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().getTitle());
	}

	@Test
	public void badgesFollowServerAndPrefs() throws Exception {
		prefs.putInt("meet_unread", 1);
		start(null);
		// Before login only the meet badge, from meet_unread, and the Me badge show.
		assertTrue(main.meetBadge.isShown() && !main.hallBadge.isShown() && !main.messageBadge.isShown() && main.meBadge.isShown());
		signIn("lily", "lily123");
		// After sign-in the message badge shows StubServer's unread count and the Me badge hides.
		waitFor(() -> "3".contentEquals(main.messageBadge.getText()) && main.messageBadge.isShown() && !main.meBadge.isShown());
	}

	@Test
	public void pushesReachMessagesBadgesAndTipBar() {
		start("Message");
		// A type 6 admin push with card '1' lights the hall badge, leaves the tip bar hidden and
		// stores hascard as "true".
		send(".push", "{type:6,tag:'admin',card:'1'}");
		assertTrue(main.hallBadge.isShown() && !main.tipLayout.isShown() && prefs.getString("hascard", "").equals("true"));
		// A chat push with meet '1' updates the message tab and shows its content in the tip bar.
		// Clicking the tip hides the bar, shows the meet badge and opens ChatActivity.
		send(".push", "{type:0,meet:'1',content:'你好',to:'2'}");
		assertEquals("收到新消息", ((MessageFragment) fragment("Message")).stateText.getText());
		assertEquals("你好", click(main, msgView));
		assertTrue(main.meetBadge.isShown() && !main.tipLayout.isShown());
		assertEquals("ChatActivity", opened(main));
		// After a type 2 push, the close button must leave the tip bar hidden.
		send(".push", "{type:2}");
		main.tipClose.performClick();
		assertFalse(main.tipLayout.isShown());
	}

	@Test
	public void statusBroadcastsUpdateBadgesMeTabAndInstall() {
		start("Me");
		// Prefs change after start, so the badge and name can only come from the broadcasts that
		// follow.
		prefs.putInt("meet_unread", 1);
		prefs.putString("profile", "{name:'新名'}");
		send(".meet_changed", null);
		send(".account_changed", null);
		send("_updatedownload_complete", "/u.apk");
		assertTrue(main.meetBadge.isShown() && "新名".equals(click(main, userNameTitle)));
		assertEquals("file:///u.apk", shadowOf(main).getNextStartedActivity().getData().toString());
	}

	@Test
	public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
		start(null);
		// The update dialog appears only after StubServer's version reply arrives.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("修复了一些问题"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Runs the service started by the confirm button in the test thread. It downloads from
		// StubServer, and the installer intent must point at a non-empty file.
		Robolectric.buildIntentService(UpdateService.class, shadowOf(main).getNextStartedService()).handleIntent();
		idle();
		assertTrue(new File(shadowOf(main).getNextStartedActivity().getData().getPath()).length() > 0);
	}

	@Test
	public void backTwiceLeaves() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press must not finish; the second finishes and stores first as 1.
		start(null).onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing() && prefs.getInt("first", 0) == 1);
	}

	@Test
	public void signInThenMeTabShowsProfileAndServerInfo() throws Exception {
		// A rejected password must leave no user id stored.
		signIn("lily", "bad");
		assertEquals("", prefs.getUserId());
		signIn("lily", "lily123");
		// The Me tab shows the user id that was stored at sign-in.
		assertEquals("I D：1071001", click(start("Me"), iuseridtxt));
		// Gold and name arrive through later server calls, so the test waits for them.
		waitFor(() -> click(main, tv_gold_amount).equals("120个金币") && click(main, userNameTitle).equals("莉莉"));
	}

	@Test
	public void meTabEntriesOpenTheirScreens() {
		start("Me");
		String opened = "";
		// Rows are clicked in order; both the authentication row and the account row open
		// AccountActivity.
		for (int row : new int[] { lay_userinfo, authentication, senior_member, letter_monthly, gold_amount, toAccount, my_setting }) {
			main.findViewById(row).performClick();
			opened += opened(main) + " ";
		}
		assertEquals("MyProfileActivity AccountActivity SeniorMemberActivity LetterMonthlyActivity GoldAmountActivity AccountActivity SettingsActivity ", opened);
	}

	@Test
	public void editedNameComesBackToMeTab() throws Exception {
		signIn("lily", "lily123");
		start("Me").findViewById(lay_userinfo).performClick();
		Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, edit).setup().get();
		profile.nameEdit.setText("丽丽");
		profile.getActionBar().getCustomView().performClick();
		waitFor(profile::isFinishing);
		// Returns the profile screen's result to main as the system would, so the Me tab takes the
		// new name.
		shadowOf(main).receiveResult(edit, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
		assertEquals("丽丽", click(main, userNameTitle));
	}

	@Test
	public void pickedPhotoIsShownSentAndReloaded() throws Exception {
		signIn("lily", "lily123");
		start("Me").findViewById(profileViewPhoto).performClick();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 PNG is served as the content the picker returns.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://photos/1");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
		// Waits for the Me tab photo to change once the upload reply arrives.
		waitFor(() -> ((ImageView) main.findViewById(iv_my_photo)).getDrawable().getIntrinsicWidth() == 45);
	}

	@Test
	public void consoleStoresChosenServerAndSendsLog() throws Exception {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0).performClick();
		ManageActivity manage = Robolectric.buildActivity(ManageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// The console shows the current StubServer host.
		assertEquals("服务器：" + prefs.getString("url_host", ""), click(manage, tv_service));
		// Logging first makes sure app.log exists before the send button uploads it.
		com.meta.chat.util.Logger.debug("AppTest", "日志");
		click(manage, tv_meet_pay_2);
		waitFor(() -> new File(uploads.getRoot(), "app.log").exists());
		// Choosing the second server and saving must store that server's host.
		click(manage, tv_meet_time_2);
		manage.getActionBar().getCustomView().performClick();
		assertEquals("http://app.backup-server.example/", prefs.getString("url_host", ""));
	}

	@Test
	public void dateSubjectIsPickedAndSaved() {
		start("Meet");
		((MeetFragment) fragment("Meet")).subjectText.performClick();
		MeetEditActivity edit = Robolectric.buildActivity(MeetEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// After subject 1, picking subject 2 fills the field with its three-character text, puts
		// the cursor at 3 and moves the selection to it.
		click(edit, tv_subject_1);
		assertEquals("看电影", click(edit, tv_subject_2));
		assertEquals("看电影3", edit.subjectEdit.getText() + "" + edit.subjectEdit.getSelectionStart());
		assertTrue(edit.findViewById(tv_subject_2).isSelected() && !edit.findViewById(tv_subject_1).isSelected());
		edit.getActionBar().getCustomView().performClick();
		// onResume is called directly so the tab reads the saved subject again.
		fragment("Meet").onResume();
		assertEquals("约会主题：看电影", ((MeetFragment) fragment("Meet")).subjectText.getText());
	}
}

/*
 * Tests the Facebook share, invite, friend-list, login and log helpers and the Google Play games
 * service against StandInServer and the Facebook and Play classes, whose accounts and Graph data
 * the test sets. setUp signs in a guest, clears the current access token, sets fb as the account
 * the Facebook LoginManager hands back and clears Graph data, so each helper has to log in before
 * it acts. Cb implements every callback and appends a short word to heard, and friend lists land
 * in got; tests wait on those lists and on the social logs posted to the server.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import com.facebook.*;
import com.facebook.login.LoginManager;
import com.google.android.gms.games.Games;
import com.welvaren.facebook.*;
import com.welvaren.net.*;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.ui.login.form.GuestSignIn;
import com.welvaren.server.StandInServer;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import java.util.*;
import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

	private Activity act;
	private final CallbackManager cbm = CallbackManager.Factory.create();
	private final AccessToken fb = new AccessToken("tok", "app1", "fb1");
	private final List<String> heard = new ArrayList<String>();
	private final List<FBFriend> got = new ArrayList<FBFriend>();

	/**
	 * The share, login and list-error failures all record fail, so heard cannot tell them apart.
	 */
	class Cb implements FBShareCallback, FBInviteFriendsCallback, FBLoginCallback, FBGetFriendsListCallback,
			FBLeaderBoardsFriendsCallback, SsjjHaiWaiListener {
		public void onShareSuccess() { heard.add("shared"); }
		public void onSuccess() { heard.add("invited"); }
		public void onLoginSuccess() { heard.add("in"); }
		public void onShareFail() { onFail(); }
		public void onLoginFail() { onFail(); }
		public void ongetListError() { onFail(); }
		public void onFail() { heard.add("fail"); }
		public void ongetListNull() { heard.add("null"); }
		public void ongetListSuccess(ArrayList list) { got.addAll(list); heard.add("list"); }
		/**
		 * Records code and message, plus name and picture when params are given, for example
		 * 0:success:Nfb1:ufb1.
		 */
		public void onCallback(int code, String msg, SsjjHaiWaiParams p) {
			heard.add(code + ":" + msg + (p == null ? "" : ":" + p.getObj("name") + ":" + p.getObj("picture")));
		}
	}

	/**
	 * Builds a Graph-style answer: a data array with one entry per id, named N plus the id with
	 * picture url u plus the id, so f1 gives Nf1 and uf1.
	 */
	private static JSONObject friends(String... ids) throws Exception {
		JSONObject r = new JSONObject();
		for (String id : ids) {
			r.append("data", new JSONObject("{\"id\":\"" + id + "\",\"name\":\"N" + id + "\",\"picture\":{\"data\":{\"url\":\"u" + id + "\"}}}"));
		}
		return r;
	}

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		GuestSignIn.signIn(act);
		// Cleared after the guest sign-in so every test begins logged out of Facebook.
		AccessToken.setCurrentAccessToken(null);
		LoginManager.setAccount(fb);
		GraphRequest.clearGraphData();
	}

	@After
	public void tearDown() { StandInServer.stop(); }

	@Test
	public void shareLinkLogsInFirst() throws Exception {
		FBShareDoc doc = new FBShareDoc();
		doc.link = "https://game.example";
		FBShareInformation.getInstance().FBShareInit(act, doc, cbm, new Cb());
		FBShareInformation.getInstance().shareToFB();
		// The callback and the three social logs arrive separately, so the wait needs both before
		// the result field is checked.
		await(() -> heard.contains("shared") && StandInServer.socialLogs().size() == 3);
		assertTrue(StandInServer.socialLogs().toString().contains("\"social_result\":\"1\""));
	}

	@Test
	public void inviteFriends() throws Exception {
		FBInviteFriends.getInstance().init(act, Arrays.asList("f1", "f2"), "come play", cbm, new Cb());
		FBInviteFriends.getInstance().inviteFriends();
		await(() -> heard.contains("invited") && StandInServer.socialLogs().size() == 3);
		assertTrue(StandInServer.socialLogs().toString().contains("\"social_sum\":\"2\""));
		// A null friend list is refused with a toast, and one more social log, the fourth, is
		// still posted.
		FBInviteFriends.getInstance().init(act, null, "come play", cbm, new Cb());   // signed in now
		FBInviteFriends.getInstance().inviteFriends();
		assertEquals("invalid friends list!", ShadowToast.getTextOfLatestToast());
		await(() -> StandInServer.socialLogs().size() == 4);
	}

	@Test
	public void invitableFriendsAndUserInfo() throws Exception {
		GraphRequest.setGraphData("me/invitable_friends", friends("f1", "f2"));
		GraphRequest.setGraphData("fb1", friends("fb1").getJSONArray("data").getJSONObject(0));
		FBGetFriendsList.getInstance().setActivity(act, cbm, new Cb());
		FBGetFriendsList.getInstance().getFriendsList();
		await(() -> got.size() == 2);
		// The two friends keep Graph order: the second is named Nf2 and the first has picture uf1.
		assertEquals("Nf2uf1", got.get(1).fbName + got.get(0).imageURL);
		// heard already holds list, so these answers are its second and third entries; a null id
		// reads fb1's Graph entry, and an unknown id answers code 1.
		FBGetFriendsList.getInstance().getFBUserInfo(act, null, cbm, new Cb());
		FBGetFriendsList.getInstance().getFBUserInfo(act, "nobody", cbm, new Cb());
		await(() -> heard.size() == 3);
		assertEquals("0:success:Nfb1:ufb1", heard.get(1));
		assertTrue(heard.get(2).startsWith("1:"));
	}

	@Test
	public void friendsMappedToPlayers() throws Exception {
		// The SDK and the server are given the same client id and key before the mapping request.
		WelvarenSDK.mClientId = "7";
		WelvarenSDK.mClientKey = "key7";
		StandInServer.setClient("7", "key7");
		// Only f30 is linked to a platform user, so of thirty friends one comes back mapped, with
		// the linked uid.
		String uid = StandInServer.linkFacebook("f30", "did-f30");
		String[] ids = new String[30];
		for (int i = 0; i < ids.length; i++) ids[i] = "f" + (i + 1);
		GraphRequest.setGraphData("me/friends", friends(ids));
		FBLeaderBoardsFriends.getInstance().setActivity(act, cbm, new Cb());
		FBLeaderBoardsFriends.getInstance().getFriendsList();
		await(() -> heard.contains("list"));
		assertEquals(uid + "/1", got.get(0).userId + "/" + got.size());
		// An empty Graph answer leads to the null callback.
		GraphRequest.setGraphData("me/friends", new JSONObject());
		FBLeaderBoardsFriends.getInstance().getFriendsList();
		await(() -> heard.contains("null"));
	}

	@Test
	public void platformUserParse() throws Exception {
		FBLeaderBoardsFriends f = new FBLeaderBoardsFriends();
		f.mFriendsCallback = new Cb();
		// "abcd".split("") gives four one-letter ids, a to d, one friend each.
		for (String id : "abcd".split("")) {
			f.fbFriendList.add(new FBFriend());
			((FBFriend) f.fbFriendList.get(f.fbFriendList.size() - 1)).id = id;
		}
		// entries as objects or JSON text; "-1" and absent ids are no players; friend-list order kept
		f.parsePlatformUsersRes("{\"result\":{\"d\":\"{\\\"user_id\\\":\\\"4\\\",\\\"user_name\\\":\\\"D\\\"}\","
				+ "\"a\":{\"user_id\":\"1\",\"user_name\":\"A\"},\"b\":{\"user_id\":\"-1\",\"user_name\":\"\"}}}");
		// An empty result array and a null response add no callback, so heard holds only the list
		// from the first parse.
		f.parsePlatformUsersRes("{\"result\":[]}");
		f.parsePlatformUsersRes(null);
		assertEquals(Arrays.asList("list"), heard);
		// a and d keep user ids 1 and 4; b is left out for -1 and c for having no entry.
		assertEquals("a1d4", got.get(0).id + got.get(0).userId + got.get(1).id + got.get(1).userId);
	}

	@Test
	public void facebookLogin() throws Exception {
		// Login with no account must report fail; the account is restored for the second call,
		// which succeeds and leaves fb as the current token.
		LoginManager.setAccount(null);
		FBLogin.getInstance().login(act, cbm, new Cb());
		LoginManager.setAccount(fb);
		await(() -> heard.contains("fail"));
		FBLogin.getInstance().login(act, cbm, new Cb());
		await(() -> heard.contains("in"));
		assertSame(fb, AccessToken.getCurrentAccessToken());
	}

	@Test
	public void socialLogPosted() throws Exception {
		FBLog.getInstance().sendSocialLog(act, "social_share", "1", "2", "0", "0", "0");
		await(() -> StandInServer.socialLogs().size() == 1);
		JSONObject data = new JSONObject(StandInServer.socialLogs().get(0)).getJSONObject("data");
		assertEquals("2", data.getJSONArray("social_share").getJSONObject(0).getString("social_type"));
		// The common block of each log carries the SDK version checked here.
		assertEquals("3.6.2.4", data.getJSONObject("common").getString("sdkVersion"));
	}

	@Test
	public void playGames() throws Exception {
		GoogleGameService g = GoogleGameService.getInstance();
		g.connect(act, new Cb());
		await(() -> heard.contains("0:connected success"));
		g.showLeaderboards(act);
		assertEquals("games.SHOW_ALL_LEADERBOARDS", shadowOf(act).getNextStartedActivity().getAction());
		g.onActivityResult(43992, Activity.RESULT_CANCELED, null);   // closing the board is no failure
		g.submitLeaderboardScore(act, "board", 42);
		g.unLockAchievement(act, "ach");
		assertTrue(Games.Leaderboards.getScore("board") == 42 && Games.Achievements.isUnlocked("ach"));
		g.disconnect();
		// isConnect after disconnect reports 1:not connected through the listener given to
		// connect, so heard ends with exactly these two entries.
		g.isConnect();
		assertEquals(Arrays.asList("0:connected success", "1:not connected"), heard);
	}
}

package com.mivaro.msop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.msop.login.security.ui.SecurityNotCheckActivity;
import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.Result;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.publicmodular.login.util.LoginUserUtil;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.msop.ui.ThirdLoginActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.service.msop.service.user.UserService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.mivaro.harness.AppRunner;
import com.mivaro.harness.BackEnd;
import com.mivaro.harness.SignIn;
import com.mivaro.harness.TabActivities;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * The login screen as the start chain opens it (WelcomeActivity, then quickLogin with no user),
 * signing in against the back-end stand-in (stubs/server) with the replies in
 * src/test/resources/replies, and the main screen it leads to (its tabs hosted as on a device);
 * the third-party (ID card) sign-in from the same screen and the binding of an ID not yet bound.
 */
@RunWith(AppRunner.class)
@Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class, LoginTest.IdCardChecked.class})
public class LoginTest {

    private static final String HOST = "msop.example";
    private static final String LOGIN_PATH = "/msopweb/msopMBlogin.action";

    private final Application context = RuntimeEnvironment.getApplication();
    @Rule
    public final BackEnd replies = new BackEnd();
    private StandInServer backEnd;

    /** A known version and no user: WelcomeActivity's quickLogin opens the login screen. */
    private LoginActivity openLoginFromWelcome() {
        SignIn.knownVersionNoUser(context);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(context).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Lets the main looper run until the app starts an activity or shows a toast (10 s at most). */
    private Intent awaitOutcome() throws Exception {
        Intent[] next = {null};
        Waits.until(() -> (next[0] = shadowOf(context).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void signsInAndReachesMainActivity() throws Exception {
        backEnd = replies.start("start");
        LoginActivity login = openLoginFromWelcome();
        SignIn.fillAndPress(login, "shop001", "shop001pw");

        Intent next = awaitOutcome();
        assertNotNull("no screen after signing in; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // The app asked for the public key, then sent the user with the encrypted password.
        List<StandInServer.Request> sent = backEnd.requests(HOST, LOGIN_PATH);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"userName\":\"shop001\""));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("passWord2"));
        assertTrue(!sent.get(0).body.contains("shop001pw"));
        // The session is kept: the user name, and the back end's cookie for the next start.
        assertEquals("shop001", YTLoginInfoUtils.getUserName(context));
        assertTrue(UserService.getInstance().hasCookie(context));

        // The main screen opens on its home tab, whose plug-in grid comes from the back end's module list.
        TabHost tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.tabhost);
        assertEquals("iHome", tabs.getCurrentTabTag());
        List<String> shown = new ArrayList<>();
        Waits.until(Duration.ofMillis(100), () -> {
            shown.clear();
            texts(tabs.getCurrentView(), shown);
            return shown.contains("商品管理");
        });
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("示例小店", "会员管理", "待接单", "商品管理", "全部功能")));
        assertEquals(1, backEnd.requests(HOST, "/msop/moduleList.do").size());
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void wrongPasswordShowsLoginError() throws Exception {
        backEnd = replies.start("wrong-password", "start");
        LoginActivity login = openLoginFromWelcome();
        SignIn.fillAndPress(login, "shop001", "not-the-password");

        assertEquals(null, awaitOutcome());
        assertEquals(context.getString(R.string.login_error_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        assertEquals(1, backEnd.requests(HOST, LOGIN_PATH).size());
    }

    @Test
    public void emptyFieldsAreCheckedBeforeAnyRequest() throws Exception {
        backEnd = replies.start("start");
        LoginActivity login = openLoginFromWelcome();

        SignIn.fillAndPress(login, "", "shop001pw");
        assertEquals(context.getString(R.string.login_hint_user_name_text), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Thread.sleep(250); // the button ignores a second press within 200 ms
        SignIn.fillAndPress(login, "shop001", "");
        assertEquals(context.getString(R.string.login_user_pwd_txt), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(backEnd.requests().toString(), backEnd.requests(HOST, LOGIN_PATH).isEmpty());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void checkAskedWithoutAPhoneOpensTheNoCheckPage() throws Exception {
        // The back end asks for a check but names no phone to send the code to.
        backEnd = replies.start("shell/nophone", "start");
        LoginActivity login = openLoginFromWelcome();
        SignIn.fillAndPress(login, "shop001", "shop001pw");

        Intent next = awaitOutcome();
        assertNotNull(next);
        assertEquals(SecurityNotCheckActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!login.isFinishing());
        SecurityNotCheckActivity page = Robolectric.buildActivity(SecurityNotCheckActivity.class, next).setup().get();
        assertEquals(context.getString(R.string.login_obtain_safe_text),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void helpLinksOpenTheirPages() throws Exception {
        backEnd = replies.start("start");
        LoginActivity login = openLoginFromWelcome();
        shadowOf(context).clearNextStartedActivities();

        login.findViewById(R.id.btn_login_forget_pwd).performClick();
        Intent forgotten = shadowOf(context).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), forgotten.getComponent().getClassName());
        assertEquals(Constant.ACCOUNT_HELP_URL_TYPE_1, forgotten.getExtras().getCharSequence("url").toString());
        login.findViewById(R.id.tv_login_help).performClick();
        Intent help = shadowOf(context).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url"), help.getStringExtra("url").endsWith("/loginHelp.html"));
    }

    /** The login screen with two saved accounts, and their drop-down opened from its arrow. */
    private android.widget.ListView savedAccountsDropDown(LoginActivity[] login) throws Exception {
        backEnd = replies.start("start");
        LoginUserUtil.saveHistory(context, new ArrayList<>(Arrays.asList("shop001", "shop002")));
        login[0] = openLoginFromWelcome();
        View pick = login[0].findViewById(R.id.btn_login_selectUserName);
        assertEquals(View.VISIBLE, pick.getVisibility());

        pick.performClick();
        android.widget.PopupWindow names = shadowOf(context).getLatestPopupWindow();
        assertNotNull(names);
        assertTrue(names.isShowing());
        android.widget.ListView rows = (android.widget.ListView) names.getContentView();
        assertEquals(2, rows.getAdapter().getCount());
        return rows;
    }

    @Test
    public void savedAccountIsDeletedFromTheDropDownAfterAsking() throws Exception {
        LoginActivity[] login = {null};
        android.widget.ListView rows = savedAccountsDropDown(login);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.adapter_account_item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View ask = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(com.mivaro.msop.module.PlugHarness.shows(ask, context.getString(R.string.login_delete_message_login) + "shop002?"));
        com.mivaro.msop.module.PlugHarness.findLabel(ask, context.getString(R.string.login_pub_confirm)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("shop001"), LoginUserUtil.loadHistory(context));
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void savedAccountIsPickedFromTheDropDown() throws Exception {
        LoginActivity[] screen = {null};
        android.widget.ListView rows = savedAccountsDropDown(screen);
        LoginActivity login = screen[0];
        android.widget.PopupWindow names = shadowOf(context).getLatestPopupWindow();
        rows.performItemClick(null, 1, 1);
        assertEquals("shop002", ((TextView) login.findViewById(R.id.et_loginUserName)).getText().toString());
        assertTrue(!names.isShowing());
    }

    /** The ID-card check (cn.wh.auth) as a device's check service answers a person who passed it. */
    @Implements(WAuthService.class)
    public static class IdCardChecked {
        @Implementation
        protected void getAuthResult(OnCallBack callBack) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onResult(
                    new Result("C0000000", "", new Result.ResultData("IDCARD-DATA-1"))));
        }
    }

    /** The third-party sign-in, once the back end has it switched on: the icon shows; tapped with the terms ticked, the ID is checked and sent. */
    private LoginActivity signInWithIdCard() throws Exception {
        LoginActivity login = openLoginFromWelcome();
        View icon = login.findViewById(R.id.rl_thread_login_io);
        Waits.until(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, icon.getVisibility());
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.iv_thread_login_icon).performClick();
        Waits.until(() -> !backEnd.requests(HOST, "/national/security/autoLogin.htm").isEmpty());
        String sent = backEnd.requests(HOST, "/national/security/autoLogin.htm").get(0).body;
        assertTrue(sent, sent.contains("idCardAuthData=IDCARD-DATA-1"));
        assertTrue(sent, sent.contains("appOs=android"));
        return login;
    }

    /** A bound ID: the back end's sign-in answer leads to the main screen, with no password sign-in. */
    @Test
    public void idCardOfABoundAccountSignsIn() throws Exception {
        backEnd = replies.start("thirdlogin/bound", "thirdlogin", "start");
        LoginActivity login = signInWithIdCard();

        Intent next = awaitOutcome();
        assertNotNull("no screen after the ID sign-in; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("shop001", YTLoginInfoUtils.getUserName(context));
        assertTrue(backEnd.requests(HOST, LOGIN_PATH).isEmpty());
    }

    /** An unbound ID: the binding form checks its fields, then binds the account typed with the back end's uuid. */
    @Test
    public void idCardNotYetBoundIsBoundToTheAccountTyped() throws Exception {
        backEnd = replies.start("thirdlogin", "start");
        LoginActivity login = signInWithIdCard();

        Intent bindForm = Waits.nextStarted(Duration.ZERO);
        assertNotNull(bindForm);
        assertEquals(ThirdLoginActivity.class.getName(), bindForm.getComponent().getClassName());
        assertEquals("U-77", bindForm.getStringExtra("uuid"));
        assertEquals(100, shadowOf(login).getNextStartedActivityForResult().requestCode);

        ThirdLoginActivity bind = Robolectric.buildActivity(ThirdLoginActivity.class, bindForm).setup().get();
        SignIn.fillAndPress(bind, "shop001", "");
        assertEquals(context.getString(R.string.login_user_pwd_txt), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Thread.sleep(250); // the button ignores a second press within 200 ms
        SignIn.fillAndPress(bind, "shop001", "shop001pw");
        Intent next = awaitOutcome();
        assertNotNull("no screen after binding; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String sent = java.net.URLDecoder.decode(backEnd.requests(HOST, "/national/security/insert.htm").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("uuid=U-77"));
        assertTrue(sent, sent.contains("userName=shop001"));
        assertTrue(sent, !sent.contains("shop001pw"));
        assertEquals(1, backEnd.requests(HOST, "/national/security/insert.htm").size());
        assertEquals("shop001", YTLoginInfoUtils.getUserName(context));

        // The binding form tells the login screen that it is done, and the login screen closes too.
        assertTrue(bind.isFinishing());
        assertEquals("Y", shadowOf(bind).getResultIntent().getStringExtra("isSuccess"));
        shadowOf(login).receiveResult(bindForm, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedPublicKeyStopsTheLoginAndSendsNoPassword() throws Exception {
        // The back end refuses the public key: the login stops instead of sending the password as typed.
        backEnd = replies.start("key-refused", "start");
        LoginActivity login = openLoginFromWelcome();
        SignIn.fillAndPress(login, "shop001", "shop001pw");

        assertEquals(null, awaitOutcome());
        assertEquals(context.getString(R.string.login_error_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        assertTrue(backEnd.requests(HOST, LOGIN_PATH).isEmpty());
    }
}

/*
 * Drives the app's shell screens under Robolectric against a local HTTP back end, and checks both
 * what each screen shows and the requests it sent. Before each test, signIn picks a reply
 * directory from the test method's name prefix, starts StandInServer on it, presses through the
 * login screen that the launch chain opens, and keeps in toMain the intent that the sign-in
 * started. Each test then builds activities from intents that the app itself started, taps their
 * views, and waits with await or awaitStarted, which let the main looper run until a condition or
 * a start is seen. Requests are read back per path through sent, and answers already handled are
 * counted through answered. Message centres are kept in centres so that teardown can destroy them
 * before it stops the back end, and every helper reads the backEnd field when it is called, so a
 * test that replaces the server is followed by all later helper calls.
 */
package com.mivaro.msop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedor.lib.bean.YxMessage;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.harness.AppRunner;
import com.mivaro.harness.SignIn;
import com.mivaro.harness.TabActivities;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.print.tools.event.PrintConnectEvent;
import com.mivaro.service.msop.event.PrintActionEvent;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderMainActivity;
import com.mivaro.msop.module.offlinestore.ChooseStoreActivity;
import com.mivaro.msop.login.security.ui.SecurityCheckActivity;
import com.mivaro.msop.map.distribution.ShopMapSettingActivity;
import com.mivaro.msop.my.MyActivity;
import com.mivaro.msop.my.SettingGroupActivity;
import com.mivaro.msop.push.PushPendingReceiver;
import com.mivaro.msop.ui.AboutActivity;
import com.mivaro.msop.ui.AppSecurityAcivity;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.ui.ScanLoginActivity;
import com.mivaro.msop.ui.SecuritySettingCheckActivtiy;
import com.mivaro.msop.ui.PrivacySettingActivity;
import com.mivaro.msop.ui.information.settings.StoreContactNumberActivity;
import com.mivaro.msop.ui.CreateGesturePasswordActivity;
import com.mivaro.msop.ui.FeedbackActivity;
import com.mivaro.msop.ui.GestureSettingActivity;
import com.mivaro.msop.ui.HomeAppFolderActivity;
import com.mivaro.msop.ui.IdentifyAuthActivity;
import com.mivaro.msop.ui.FeedbackTypeActivity;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.MessageNotificationActivity;
import com.mivaro.msop.ui.MessageSubscribeActivity;
import com.mivaro.msop.ui.MessageSubscribeSettingActivity;
import com.mivaro.msop.ui.MyShopQRActivity;
import com.mivaro.msop.ui.MyPermissionActivity;
import com.mivaro.msop.ui.NewHomeActivity;
import com.mivaro.msop.ui.OpreateBrandActivity;
import com.mivaro.msop.ui.PersonalInfoActivity;
import com.mivaro.msop.ui.PlacardActivity;
import com.mivaro.msop.ui.SecurityCenterActivity;
import com.mivaro.msop.ui.TrustPhoneActivity;
import com.mivaro.msop.entity.trusthhone.TrustPhoneData;
import com.mivaro.msop.ui.UnlockGesturePasswordActivity;
import com.mivaro.msop.ui.information.settings.SetStoreNameActivity;
import com.mivaro.msop.ui.information.settings.StoreManagementActivity;
import com.mivaro.msop.ui.newmessage.NewMessageActivity;
import com.mivaro.msop.ui.newoffline.FrontPrintSettingActivity;
import com.mivaro.msop.ui.newoffline.NewPrintSettingActivity;
import com.mivaro.msop.ui.newoffline.ShopHomeActivity;
import com.mivaro.msop.ui.serviceindication.ServiceIndicationActivity;
import com.mivaro.msop.ui.information.complete.CompleteInformationActivity;
import com.mivaro.msop.ui.information.settings.BusinessHoursActivity;
import com.mivaro.msop.ui.newoffline.OrderSettingActivity;
import com.mivaro.msop.module.FrameClockScroller;
import com.mivaro.msop.module.PlugHarness;
import com.mivaro.msop.module.plug.productmanage.productlist.ui.OLProductMainActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.GestureHelper;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.LockPatternUtils;
import com.mivaro.msop.widget.LockPatternView;
import com.mivaro.msop.widget.SwitchNView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.SwitchView;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.share.ui.ShareActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.publicmodular.login.LoginSecurityUtils;
import com.mivaro.openplatform.framework.publicmodular.login.provider.AccountDBManager;
import com.mivaro.service.msop.service.user.UserService;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * The shell's jobs as the running app opens them: the settings tab and its entries,
 * feedback, the left drawer, the gesture lock at start, and the short-link and push routers. Each
 * test first signs in on the login screen as the start chain opens it, against the back-end
 * stand-in (replies/shell for the shell's requests, replies/start for the sign-in).
 */
@RunWith(AppRunner.class)
@Config(shadows = FrameClockScroller.class)
public class ShellJobsTest {

    /**
     * Host name that sent filters on: the request log is read per host and path, so the same path
     * asked on another host does not appear in these lists.
     */
    private static final String HOST = "msop.example";

    /**
     * The application shared by every activity these tests build. shadowOf(context) holds the
     * queue of started activities that awaitStarted, openFrom and the tests drain, and context
     * also serves preferences and resource strings.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Set in signIn. Some tests stop it and assign a new server built from other reply
     * directories. sent, plug, stopBackEnd and the direct requests calls all read this field when
     * they run, so they use the replacement from then on.
     */
    private StandInServer backEnd;
    /**
     * The intent that the sign-in started. Most tests build MainActivity from it. For
     * loginSecurityCheck tests it names SecurityCheckActivity instead, and that test builds the
     * check screen from it.
     */
    private Intent toMain;

    /**
     * Gives signIn the running method's name, which is the only input that chooses the reply
     * directory.
     */
    @Rule
    public final TestName test = new TestName();

    @Before
    public void signIn() throws Exception {
        // The squareSupplier tests sign in as a square supplier (replies/shell/square's sign-in reply; one
        // whose shop home is served without plug-ins, replies/shell/square-noplugins),
        // the loginSecurityCheck test as a user whom the back end asks for an SMS check (replies/shell/secure),
        // the uncertified tests with a shop home that asks for certification (replies/shell/uncertified),
        // the growth tests as a shop in a growth stage (replies/shell/growth), the homeScreen tests with a
        // home of cards, a promotion and the time machine (replies/shell/homescreen), the drawerOfAShopOutside
        // tests as a shop outside the service assessment (replies/shell/unassessed), the splash tests with a
        // new welcome picture (replies/shell/splash), the shopFolder tests with the shop's own category on the
        // home grid (replies/shell/shopfolder), the tradeStore tests as a trade store account that may switch
        // stores (replies/shell/tradestore), the storeLogoRefused test with a logo upload that the back end
        // refuses (replies/shell/logo-refused).
        String name = test.getMethodName();
        // The first prefix that matches wins, so squareSupplierWithoutPlugins must be tried before
        // squareSupplier, which is a prefix of it: squareSupplierWithoutPluginsOpens... gets
        // square-noplugins, while squareSupplierChoosesAStore... falls through to square. A name
        // that matches no prefix, such as storeLogoTakenWithTheCamera..., gets the directory named
        // none. storeLogoRefused... is the only logo test that gets logo-refused.
        File role = new File(name.startsWith("squareSupplierWithoutPlugins") ? "src/test/resources/replies/shell/square-noplugins"
                : name.startsWith("squareSupplier") ? "src/test/resources/replies/shell/square"
                : name.startsWith("loginSecurityCheck") ? "src/test/resources/replies/shell/secure"
                : name.startsWith("uncertified") ? "src/test/resources/replies/shell/uncertified"
                : name.startsWith("growth") ? "src/test/resources/replies/shell/growth"
                : name.startsWith("homeScreen") ? "src/test/resources/replies/shell/homescreen"
                : name.startsWith("drawerOfAShopOutside") ? "src/test/resources/replies/shell/unassessed"
                : name.startsWith("splash") ? "src/test/resources/replies/shell/splash"
                : name.startsWith("shopFolder") ? "src/test/resources/replies/shell/shopfolder"
                : name.startsWith("storeLogoRefused") ? "src/test/resources/replies/shell/logo-refused"
                : name.startsWith("tradeStore") ? "src/test/resources/replies/shell/tradestore" : "none");
        // The role directory is listed first, ahead of the shared shell replies and the start
        // replies for the sign-in. start() returns the server itself, and the field keeps it so
        // that teardown and sent reach this same instance.
        backEnd = new StandInServer(role, new File("src/test/resources/replies/shell"),
                new File("src/test/resources/replies/start")).start();
        SignIn.knownVersionNoUser(context);
        // startFromLauncher(null) runs WelcomeActivity and returns the intent it started. The
        // login screen is built from that exact intent, so it starts as the launch chain opened it
        // rather than from a bare intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startFromLauncher(null)).setup().get();
        // fillAndPress only sets off the sign-in. The request and its answer run while
        // awaitStarted lets the looper turn.
        SignIn.fillAndPress(login, "shop001", "shop001pw");
        // The first activity started after the press is where the sign-in led. If nothing starts,
        // awaitStarted throws, and its message carries the latest toast, which is where the app
        // puts a refusal.
        toMain = awaitStarted();
        // For loginSecurityCheck tests the back end asks for an SMS check, so toMain names
        // SecurityCheckActivity. That test checks the target itself, so the MainActivity assertion
        // is skipped for it.
        if (!name.startsWith("loginSecurityCheck")) {
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        }
    }

    @After
    public void stopBackEnd() {
        // The message centres go first: their tabs answer the bus's events (the filter) until destroyed.
        for (org.robolectric.android.controller.ActivityController<NewMessageActivity> centre : centres) {
            // Pause, stop and destroy are run in lifecycle order on each kept controller, so each
            // centre's onDestroy has run before the server goes down.
            centre.pause().stop().destroy();
        }
        // backEnd stays null when signIn threw before the server was assigned. The check keeps
        // teardown from covering that first failure with a NullPointerException.
        if (backEnd != null) {
            backEnd.stop();
        }
    }

    /** Opens the launcher as the system does (with a link, if any) and returns where it goes. */
    private Intent startFromLauncher(Uri link) throws Exception {
        // With a null link this is a plain launch. With a link, ACTION_VIEW carries the Uri as the
        // intent's data, as a tapped short link arrives. setClass pins the target to
        // WelcomeActivity whatever the link's scheme is.
        Intent launch = new Intent(Intent.ACTION_VIEW, link).setClass(context, WelcomeActivity.class);
        // setup() runs create, start, resume and makes the window visible. The welcome screen then
        // schedules its next screen, which awaitStarted picks up from the application's queue.
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        return awaitStarted();
    }

    /** Lets the app's clock and the main looper run until it starts an activity (10 s at most). */
    private Intent awaitStarted() throws Exception {
        // Waits.nextStarted gets a 50 ms duration and returns the next started intent, or null
        // when none came.
        Intent next = Waits.nextStarted(Duration.ofMillis(50));
        // A null here means the chain stopped on a screen. The latest toast is put in the message
        // because that is where the app tells why.
        if (next == null) {
            throw new AssertionError("no screen started; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return next;
    }

    /** Like awaitStarted, passing over the screens that start on the way (e.g. MainActivity's own). */
    private Intent awaitStarted(Class<?> screen) throws Exception {
        return awaitStarted(screen, () -> { });
    }

    /**
     * Runs the step before each look, e.g. a row's tap: a list answer that comes in between
     * refreshes the rows, which take no tap until they are laid out again.
     */
    private Intent awaitStarted(Class<?> screen, Runnable step) throws Exception {
        // Every non-matching start is kept as text, so a failure lists the screens the app opened
        // instead, in the order they were seen.
        List<String> others = new java.util.ArrayList<>();
        // A one-element array, because a lambda may not assign a local variable. It carries the
        // match out of Waits.until.
        Intent[] found = {null};
        Waits.until(Duration.ofMillis(50), () -> {
            // The step runs on every round, not once. A tap on a row that a list answer has just
            // rebuilt, and that takes no tap until it is laid out again, is therefore tried again
            // on the next round.
            step.run();
            // Each getNextStartedActivity call removes one queued start, so the loop drains all
            // starts made since the last round. On a match it returns at once, and any later
            // starts stay queued for the next caller.
            for (Intent next; (next = shadowOf(context).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as an implicit ACTION_VIEW, never match and go
                // to others. The match is by class name only, so a start of the screen with any
                // extras counts.
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
                others.add(next.toString());
            }
            return false;
        });
        // No match was recorded while Waits.until ran. The message names the awaited screen and
        // every other start seen.
        if (found[0] == null) {
            throw new AssertionError(screen.getSimpleName() + " not started; others: " + others);
        }
        return found[0];
    }

    /** Lets the app's clock and the main looper run until the condition holds (10 s at most). */
    private static void await(BooleanSupplier done) throws Exception {
        Waits.until(Duration.ofMillis(50), done::getAsBoolean);
        // Once the condition holds, the main looper is idled once more. This runs work already
        // posted behind the answer, such as a toast or a view update from the same callback chain,
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app sent to the back end's path on msop.example. */
    private List<StandInServer.Request> sent(String path) {
        // sent is called inside BooleanSupplier lambdas handed to await, which may not throw
        // checked exceptions. That is why the IOException of requests is wrapped here.
        try {
            return backEnd.requests(HOST, path);
        } catch (IOException e) {
            // Rethrown unchecked with the cause kept, so a log read error still fails the test
            // with its original message.
            throw new UncheckedIOException(e);
        }
    }

    /** The message centres this test opened. */
    private final List<org.robolectric.android.controller.ActivityController<NewMessageActivity>> centres = new java.util.ArrayList<>();

    /** The message centre as the messages tab of MainActivity opens it (by class name). */
    private NewMessageActivity openMessageCentre() {
        // MainActivity is set up first from the sign-in's intent, since the centre is one of its
        // tabs. Its static message badge, MainActivity.messageCountView, is what a later check
        // reads after the centre loads.
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // Named by its full class name through setClassName, as the messages tab does, rather than
        // through the class literal.
        Intent open = new Intent().setClassName(context, "com.mivaro.msop.ui.newmessage.NewMessageActivity");
        // The controller, not only the activity, is kept, so that stopBackEnd can drive pause,
        // stop and destroy after the test.
        centres.add(Robolectric.buildActivity(NewMessageActivity.class, open).setup());
        // The centre just added is always the last element, since add appends.
        return centres.get(centres.size() - 1).get();
    }

    /** The plug-ins' harness, on this test's back end. */
    private PlugHarness plug() {
        // A fresh harness on each call, pointed at backEnd as it is now. A test that replaced the
        // server gets the new one from any later call.
        PlugHarness plug = new PlugHarness();
        plug.backEnd = backEnd;
        return plug;
    }

    /** Store management (plug-in CJ00113), once the served store is shown. */
    private StoreManagementActivity openStoreManagement() throws Exception {
        PlugHarness plug = plug();
        // The harness opens plug-in code CJ00113 and returns the screen as
        // StoreManagementActivity.
        StoreManagementActivity store = plug.openPlugin("CJ00113", StoreManagementActivity.class);
        // Waits until the served store phone number is shown, which means the store's answer has
        // been handled. The edit tests rely on that number, because the forms send it back
        // unchanged beside the edited field.
        plug.awaitShown(store, "025-88886666");
        return store;
    }

    /** The screen started for a result, passing over those that the start and the sign-in opened. */
    private static ShadowActivity.IntentForResult nextForResult(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        // Reads the for-result starts one by one and throws away those of other screens, such as
        // starts queued by the launch and the sign-in. Those are gone for later calls. The loop
        // ends on a match or when the queue is empty and returns null.
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && !next.intent.getComponent().getClassName().equals(screen.getName()));
        // A null here means the queue ran empty without the screen, so the message names the
        // missing screen.
        assertNotNull(screen.getSimpleName() + " not started", next);
        return next;
    }

    /** Presses the entry on the screen and returns the form that it starts for its result. */
    private ShadowActivity.IntentForResult startedForResult(Activity screen, int entry, Class<?> form) {
        screen.findViewById(entry).performClick();
        // Takes only the very next for-result start, without skipping any, so the pressed entry
        // must be the first thing on this screen to start one.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertOpens(form, edit.intent);
        return edit;
    }

    /** Presses the entry on the screen and opens the screen that it starts, with the intent it starts. */
    private <T extends Activity> T openFrom(Activity screen, int entry, Class<T> target) {
        return openFrom(screen.findViewById(entry), target);
    }

    private <T extends Activity> T openFrom(View entry, Class<T> target) {
        // Clearing the queue first makes the next started activity the one this click caused, not
        // a leftover from the sign-in or an earlier tap.
        shadowOf(context).clearNextStartedActivities();
        entry.performClick();
        // Exactly one start is read. If the click started several, only the first is checked and
        // opened.
        Intent next = shadowOf(context).getNextStartedActivity();
        assertOpens(target, next);
        // The target is built from the intent that the click started, so it sees the extras the
        // app put in, as it would on a device.
        return Robolectric.buildActivity(target, next).setup().get();
    }

    /** The row of a settings group that bears the given name. */
    private View row(SettingGroupActivity group, int name) {
        // Only the direct children of ll_container are scanned. A child without tv_set_name, such
        // as a divider, is passed over by the null check. For example, row(security,
        // R.string.gesture) returns the first child whose label equals that string.
        ViewGroup rows = group.findViewById(R.id.ll_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_set_name);
            if (text != null && context.getString(name).equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // No child bears the name, so the failure names the missing label.
        throw new AssertionError("no row " + context.getString(name));
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        // The null check comes first, so a click that started nothing fails as an assertion rather
        // than as a NullPointerException on getComponent.
        assertNotNull(started);
        // Compared by class name. An implicit intent with no component cannot pass this check.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** The settings tab as MainActivity builds its intent. */
    private MyActivity openSettingsTab() {
        // SINGLE_TOP is added as on the intent that MainActivity builds for the tab. The tab is
        // built on its own here, outside the tab host.
        Intent tab = new Intent(context, MyActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(MyActivity.class, tab).setup().get();
    }

    /**
     * The header is filled from the shop-info answer, so the test waits for the description before
     * reading both texts, and expects exactly one shop-info request. The queue is cleared once,
     * and the three entries that follow are each read straight after their click, so each click
     * must start exactly one screen.
     */
    @Test
    public void settingsTabShowsTheServedShopAndOpensItsPages() throws Exception {
        MyActivity my = openSettingsTab();
        final TextView storeName = my.findViewById(R.id.header_store_name);
        final TextView storeDesc = my.findViewById(R.id.header_store_desc);
        await(() -> storeDesc.getText().length() > 0);
        assertEquals("shop001", storeName.getText().toString());
        assertEquals("Mivaro Tea House", storeDesc.getText().toString());
        assertEquals(1, sent("/o2oweb/contract/shop/info").size());

        // The service and report entries open their pages; the workbench entry its settings.
        shadowOf(context).clearNextStartedActivities();
        my.findViewById(R.id.layout_contact_cus_ser).performClick();
        Intent service = shadowOf(context).getNextStartedActivity();
        assertOpens(AppWebViewActivity.class, service);
        // The url is read as a CharSequence through getExtras, which passes whichever char
        // sequence type the entry put, rather than through getStringExtra.
        assertEquals(Constant.sopHelpUrl, service.getExtras().getCharSequence("url").toString());
        my.findViewById(R.id.layout_about_jb).performClick();
        Intent report = shadowOf(context).getNextStartedActivity();
        assertOpens(AppWebViewActivity.class, report);
        // The url itself is the failure message, so a mismatch shows the address actually opened.
        assertTrue(report.getStringExtra("url"), report.getStringExtra("url").contains("giftsReport"));
        my.findViewById(R.id.layout_work_bench).performClick();
        assertOpens(com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity.class, shadowOf(context).getNextStartedActivity());

        // openFrom clears the queue again before this click, so the earlier unread starts do not
        // disturb it.
        AboutActivity aboutScreen = openFrom(my, R.id.layout_about_msop, AboutActivity.class);
        // Only the end of the version text is checked, so any leading label text may vary.
        assertTrue(((TextView) aboutScreen.findViewById(R.id.tv_version_code)).getText().toString().endsWith("v1.0"));
        // The about screen's introduction and agreement open their pages.
        aboutScreen.findViewById(R.id.layout_introduce).performClick();
        Intent introduction = shadowOf(context).getNextStartedActivity();
        assertOpens(AppWebViewActivity.class, introduction);
        assertEquals(Constant.functionIntroUrl, introduction.getExtras().getCharSequence("url").toString());
        aboutScreen.findViewById(R.id.layout_agreement).performClick();
        assertEquals(Constant.licenseUrl, shadowOf(context).getNextStartedActivity().getExtras().getCharSequence("url").toString());
    }

    /**
     * Two refusals, then one success, with the request count checked in between. The first submit
     * has no type and no text. The second has both but a seven-digit contact, which is refused.
     * Only the eleven-digit contact is sent.
     */
    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        MyActivity my = openSettingsTab();
        FeedbackTypeActivity types = openFrom(my, R.id.layout_feedback, FeedbackTypeActivity.class);
        FeedbackActivity feedback = openFrom(types, R.id.tv_feedback_opinion, FeedbackActivity.class);

        // Nothing chosen or typed: the form says so and sends nothing.
        feedback.findViewById(R.id.submitBtn).performClick();
        assertEquals(context.getString(R.string.feedback_not_content_and_question_type_text),
                ShadowToast.getTextOfLatestToast());
        // tv_tjyh chooses the question type. The sent body later carries it as questionType 2.
        feedback.findViewById(R.id.tv_tjyh).performClick();
        ((EditText) feedback.findViewById(R.id.expressionView)).setText("Please add a dark theme.");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("1380013");
        feedback.findViewById(R.id.submitBtn).performClick();
        assertEquals(context.getString(R.string.feedback_not_contact_text), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the back end, so all checks before this line happened in the
        // form itself.
        assertTrue(sent("/msop/feedbackSubmit.do").isEmpty());

        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800138000");
        feedback.findViewById(R.id.submitBtn).performClick();
        // Lets the submit's answer come back. The form finishes itself on success, which is what
        // ends the wait.
        await(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        assertEquals(context.getString(R.string.feedback_ok_text), ShadowToast.getTextOfLatestToast());
        List<StandInServer.Request> sent = sent("/msop/feedbackSubmit.do");
        assertEquals(1, sent.size());
        // The body is form-encoded, where '+' stands for a space, and Uri.decode leaves '+' alone.
        // It is swapped first: "Please+add" becomes "Please add" before any %XX escapes are
        // decoded.
        String body = Uri.decode(sent.get(0).body.replace('+', ' '));
        assertTrue(body, body.contains("\"questionType\":\"2\""));
        assertTrue(body, body.contains("\"contact\":\"13800138000\""));
        assertTrue(body, body.contains("Please add a dark theme."));
    }

    /**
     * The main screen asks for the welcome page and downloads its picture into the splash
     * directory. With nothing kept yet, the request's effectiveTime is empty. Afterwards the
     * served effective time is kept in preferences, and the next start shows the picture.
     */
    @Test
    public void splashPictureServedToTheMainScreenIsShownAtTheNextStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // getSplashDir's result is joined to the file name by plain concatenation, so the
        // directory string is expected to end with a separator.
        File picture = new File(com.mivaro.msop.util.Utility.getSplashDir(context) + "poster.png");
        await(picture::isFile);
        assertTrue(picture.isFile());
        // Reads the log through backEnd.requests directly, so the checked IOException passes
        // through the method's throws clause.
        String asked = Uri.decode(backEnd.requests(HOST, "/msopweb/welcomePage.html").get(0).body);
        assertTrue(asked, asked.contains("\"effectiveTime\":\"\""));
        assertEquals("20261216000000", PreferenceUtil.getString(context, Constant.preferenceNode, Constant.welcomeEffectiveTimeKey, ""));

        // The next start shows it on the welcome screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen is built with no intent, as at a new start. Its main image must carry
        // a drawable whose intrinsic width is 8, which ties it to the served picture rather than
        // to an empty view.
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) welcome.findViewById(R.id.mainView)).getDrawable();
        assertNotNull(shown);
        assertEquals(8, shown.getIntrinsicWidth());
    }

    /**
     * Five cells given as pairs with coordinates 0 to 2. The first coordinate runs 0, 1, 2 while
     * the second stays 0, then the second runs 1, 2: an L along two edges. It is both the saved
     * pattern and the drawing that must unlock.
     */
    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}};

    /** A gesture lock saved (an L), and the start from the launcher, which asks for it. */
    private UnlockGesturePasswordActivity startLockedByGesture() throws Exception {
        // The switch is turned on and a pattern saved before the launcher runs, because the launch
        // chain checks them on start and goes to the unlock screen.
        GestureHelper.saveGestureSwitch(context, true);
        LockPatternView drawing = ShellRulesTest.patternView(context);
        // The pattern is made by drawing L_SHAPE on a LockPatternView, the way the lock screen
        // reads a drawing, and then saved through LockPatternUtils.
        new LockPatternUtils(context).saveLockPattern(context, ShellRulesTest.draw(drawing, L_SHAPE));

        // This time the launcher goes to UnlockGesturePasswordActivity, not to the login screen
        // that sign-in used.
        Intent unlock = startFromLauncher(null);
        assertOpens(UnlockGesturePasswordActivity.class, unlock);
        return Robolectric.buildActivity(UnlockGesturePasswordActivity.class, unlock).setup().get();
    }

    /**
     * Forgetting the gesture asks in a dialog. Its login label signs out, so the login screen
     * starts, the saved pattern is deleted and the switch reads 0.
     */
    @Test
    public void gestureForgottenAtStartSignsOutToTheLoginScreenAndDropsTheLock() throws Exception {
        UnlockGesturePasswordActivity screen = startLockedByGesture();
        screen.findViewById(R.id.gesturepwd_unlock_forget).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog must show the unknown-password text before its login label is pressed.
        // findLabel returns the view bearing that text.
        assertTrue(PlugHarness.shows(ask, context.getString(R.string.unlock_unkonwn_pwd)));
        PlugHarness.findLabel(ask, context.getString(R.string.login_text)).performClick();

        // The class form of awaitStarted passes over any other starts on the way to the login
        // screen.
        awaitStarted(LoginActivity.class);
        assertFalse(new LockPatternUtils(context).savedPatternExists(context));
        assertEquals(0, GestureHelper.getGestureSwitch(context));
    }

    @Test
    public void gestureLockAtStartOpensMainOnlyForTheSavedPattern() throws Exception {
        int[][] lShape = L_SHAPE;
        UnlockGesturePasswordActivity screen = startLockedByGesture();
        // laidOut gives the view its size, so the touched coordinates fall on its cells.
        LockPatternView view = ShellRulesTest.laidOut((LockPatternView) screen.findViewById(R.id.gesturepwd_unlock_lockview));

        // Four cells that differ from the saved L count one failure, start nothing and leave the
        // lock screen open.
        ShellRulesTest.touch(view, new int[][] {{0, 0}, {0, 1}, {0, 2}, {1, 2}});
        assertEquals(1, GestureHelper.getGestureFailedTimes(context));
        assertEquals(null, shadowOf(context).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // The saved pattern starts MainActivity, resets the failure count to 0 and finishes the
        // lock screen.
        ShellRulesTest.touch(view, lShape);
        assertOpens(MainActivity.class, shadowOf(context).getNextStartedActivity());
        assertEquals(0, GestureHelper.getGestureFailedTimes(context));
        assertTrue(screen.isFinishing());
    }

    /**
     * The launcher sends the link on to MainActivity, and the page opens only after MainActivity
     * is set up, so the awaited start comes after MainActivity's own starts.
     */
    @Test
    public void shortLinkOpensItsPageOnceMainIsUp() throws Exception {
        // Uri.encode escapes the page address, so its ':' and '/' do not break the outer query.
        // The url extra must equal the address before encoding.
        Uri link = Uri.parse("msop://msop.example/open?pageUrl=" + Uri.encode("https://m.msop.example/notice/1.html"));
        Intent main = startFromLauncher(link);
        assertOpens(MainActivity.class, main);
        Robolectric.buildActivity(MainActivity.class, main).setup();

        Intent page = awaitStarted(AppWebViewActivity.class);
        assertEquals("https://m.msop.example/notice/1.html", page.getStringExtra("url"));
    }

    @Test
    public void shortLinkWithAPageIdOpensThatPageWithItsOrder() throws Exception {
        // A pageId with an order number: the route leads to the order detail screen, which gets
        // the number as orderCode.
        Uri link = Uri.parse("msop://msop.example/open?pageId=MSOPDD003&b2corderno=1001");
        Intent main = startFromLauncher(link);
        assertOpens(MainActivity.class, main);
        Robolectric.buildActivity(MainActivity.class, main).setup();

        Intent page = awaitStarted(OrderDetailActivity.class);
        assertEquals("1001", page.getStringExtra("orderCode"));
    }

    @Test
    public void signingInRegistersThisPhoneForPushMessages() throws Exception {
        // answered counts answers already handled, not requests sent, so this wait ends only after
        // the registration's callback has run.
        await(() -> answered("/msop/push_register.do") > 0);
        String device = Uri.decode(sent("/msop/push_register.do").get(0).body);
        // The registration carries the signed-in customer number and the app's package name as
        // clientname.
        assertTrue(device, device.contains("\"custnum\":\"7000100001\""));
        assertTrue(device, device.contains("\"clientname\":\"com.mivaro.msop\""));
    }

    @Test
    public void pushClickOpensTheRoutedPage() throws Exception {
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        shadowOf(context).clearNextStartedActivities();

        Bundle extras = new Bundle();
        // actionParam is itself a JSON string inside the message JSON, so there are two escape
        // levels. The Java source's \\\" becomes \" in the outer JSON, which becomes a plain quote
        // once actionParam is read.
        extras.putParcelable("YxMessage", YxMessage.fromJson(
                "{\"title\":\"New order\",\"alert\":\"Order 1001\",\"actionParam\":"
                        + "\"{\\\"msgType\\\":\\\"MF0001\\\",\\\"pageId\\\":\\\"MSOPDD002\\\"}\"}"));
        // The receiver is called directly with the message in the extras under "YxMessage", as the
        // intent a tapped notification delivers.
        new PushPendingReceiver().onReceive(context, new Intent(context, PushPendingReceiver.class).putExtras(extras));

        Intent page = awaitStarted(OrderMainActivity.class);
        // msgType MF0001 with pageId MSOPDD002 leads to the order list opened on tabIndex 2. The
        // default -1 makes a missing extra fail.
        assertEquals(2, page.getIntExtra("tabIndex", -1));

        // A message that is no MF notice (a buyer's chat) brings the main screen back instead.
        shadowOf(context).clearNextStartedActivities();
        // The same Bundle is reused, and putParcelable replaces the earlier message under the same
        // key.
        extras.putParcelable("YxMessage", YxMessage.fromJson(
                "{\"title\":\"Buyer\",\"actionParam\":\"{\\\"msgType\\\":\\\"IM01\\\"}\"}"));
        new PushPendingReceiver().onReceive(context, new Intent(context, PushPendingReceiver.class).putExtras(extras));
        // awaitStarted() takes the first start of any screen, which must be MainActivity for a
        // message that is no MF notice.
        assertOpens(MainActivity.class, awaitStarted());
    }

    /**
     * Each drawer entry is pressed in turn. The account row's start must carry launchFlag 1; the
     * default 0 makes a missing extra fail.
     */
    @Test
    public void drawerOpensAboutFeedbackHelpAccountsAndTheServedStore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        openFrom(main, R.id.ll_about, AboutActivity.class);
        openFrom(main, R.id.rl_feedback, FeedbackTypeActivity.class);
        shadowOf(context).clearNextStartedActivities();
        main.findViewById(R.id.rl_support).performClick();
        Intent help = shadowOf(context).getNextStartedActivity();
        assertOpens(AppWebViewActivity.class, help);
        assertEquals(Constant.sopHelpUrl, help.getExtras().getCharSequence("url").toString());
        // The account row adds another account through the login screen.
        shadowOf(context).clearNextStartedActivities();
        main.findViewById(R.id.fl_left_bottom).performClick();
        Intent addAccount = shadowOf(context).getNextStartedActivity();
        assertOpens(LoginActivity.class, addAccount);
        assertEquals(1, addAccount.getIntExtra("launchFlag", 0));
        // Until the shop info is in, the store name only says that there is none yet.
        Intent[] started = {null};
        // The click result is assigned inside the condition, so the first round that starts
        // anything ends the wait and keeps that intent.
        Waits.until(Duration.ofMillis(50), () -> {
            main.findViewById(R.id.tv_store_name).performClick();
            return (started[0] = shadowOf(context).getNextStartedActivity()) != null;
        });
        Intent store = started[0];
        assertNotNull(store);
        // The store page is an implicit ACTION_VIEW with the shop's page address as data, so it is
        // checked by action and data, not by component.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://shop.msop.example/shop/70001", store.getDataString());
    }

    @Test
    public void accountSwitchFromTheDrawerSignsInWithTheSavedAccountsCookie() throws Exception {
        // Another account saved on this phone: its sign-in cookie kept encrypted under the keys the back end serves.
        org.json.JSONObject keys = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                new File("src/test/resources/replies/shell/msop.example/msop/secretKey.do/GET").toPath()), "UTF-8"));
        // The kept value is derived from the plain cookie and the served keys with
        // LoginSecurityUtils. The switch request must later carry the plain cookie again, which
        // shows the app turned the kept value back.
        String kept = LoginSecurityUtils.getInstance().aesDecrypt("ru-shop002", keys.getString("aesSecretKey"),
                keys.getString("rsaPrivateKey"));
        AccountDBManager.getInstance().saveAccount(context, "shop002", "", kept, "3", "0");
        // MainActivity is built only after the account is saved, so its account list includes
        // shop002.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        // The account list is laid out first so that its rows exist, and the shop002 row is
        // pressed.
        pressRow(laidOut(main.findViewById(R.id.rv_account)), "shop002");
        await(() -> !sent("/msop/switchAccount.do").isEmpty());
        String cookie = sent("/msop/switchAccount.do").get(0).header("Cookie");
        // String.valueOf as the message, so a missing Cookie header shows as "null" rather than
        // failing on the message itself.
        assertTrue(String.valueOf(cookie), cookie != null && cookie.contains("ids_r_me=ru-shop002"));
        // The switch is complete only when the saved user name has become shop002.
        await(() -> "shop002".equals(YTLoginInfoUtils.getUserName(context)));
        assertEquals("shop002", YTLoginInfoUtils.getUserName(context));
    }

    @Test
    public void pushedDeliveryOrderIsAutoPrintedFromTheServedTicket() throws Exception {
        // Auto print is switched on in the printer preferences before MainActivity is built.
        PreferenceUtil.putBoolean(context, "MSOP_PRINTER_KEY", "setting_auto_print", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Runs the work that setup posted before the chat event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The chat channel hands over a new delivery order (as ChannelMsgBusiness posts it).
        Object push = new com.google.gson.Gson().fromJson("{\"pushContent\":{\"actionParam\":"
                + "\"{\\\"deliveryModel\\\":\\\"1\\\",\\\"noticeType\\\":\\\"02\\\",\\\"orderCode\\\":\\\"3001\\\"}\"}}",
                Object.class);
        // The event is posted on the app's bus with -1 and the parsed map. Its actionParam is a
        // JSON string with delivery model 1, notice type 02 and order code 3001.
        EventBus.getDefault().post(new com.mivaro.service.ebuy.service.base.event.YXChannelEvent(-1, push));
        // The wait needs both a dialog and its setup button. With no Bluetooth printer set, the
        // app asks to set one instead of printing.
        await(() -> ShadowDialog.getLatestDialog() != null
                && PlugHarness.findLabel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置") != null);
        String asked = Uri.decode(sent("/msop/ticketQuery.do").get(0).body);
        // The ticket is asked for by the pushed order code, sent as b2cOrderId.
        assertTrue(asked, asked.contains("\"b2cOrderId\":\"3001\""));

        // The served ticket is drawn from the main screen's print view, then the printer is asked for.
        View ticket = main.findViewById(R.id.print_view);
        // The served ticket is drawn into the main screen's print_view: order number, masked
        // receiver name, price and goods row.
        assertEquals("3001", ((TextView) ticket.findViewById(R.id.print_view_order_no)).getText().toString());
        assertEquals("王*明", ((TextView) ticket.findViewById(R.id.print_view_address_name)).getText().toString());
        assertEquals("40.0", ((TextView) ticket.findViewById(R.id.print_view_order_price)).getText().toString());
        assertTrue(PlugHarness.shows(ticket.findViewById(R.id.print_view_goods_new_layout), "Jasmine Tea"));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(PlugHarness.shows(ask, "蓝牙打印机未设置，是否去设置打印机？设置后请到即时订单中重新打印！"));
        shadowOf(context).clearNextStartedActivities();
        // Pressing the setup button opens the printer page, which awaitStarted then picks out from
        // other starts.
        PlugHarness.findLabel(ask, "去设置").performClick();
        awaitStarted(NewPrintSettingActivity.class);
    }


    /** A square supplier with no store yet: the main screen hands over to the store chooser; the main screen with the store chosen. */
    private MainActivity mainWithAChosenStore() throws Exception {
        // For a square supplier without a store, the first MainActivity finishes at once and hands
        // over to the chooser. Other starts may come first, so the chooser is awaited by class.
        MainActivity first = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(first.isFinishing());
        Intent choose = awaitStarted(ChooseStoreActivity.class);
        ChooseStoreActivity chooser = Robolectric.buildActivity(ChooseStoreActivity.class, choose).setup().get();
        final RecyclerView stores = chooser.findViewById(R.id.recycle_list_view);
        // The list is laid out inside the wait, so the chosen store's row has a view to find and
        // press.
        await(() -> PlugHarness.findLabel(laidOut(stores), "Mivaro Tea House（东店）") != null);
        pressRow(stores, "Mivaro Tea House（东店）");
        // Pressing the row starts a fresh MainActivity, which is set up and returned as the screen
        // of the chosen store.
        return Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
    }

    /**
     * The TabActivities shadows are configured for the tests that read the TabHost's current tab
     * and the activity behind it.
     */
    @Test
    @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
    public void squareSupplierWithAStoreHasTheOperateTabOnItsStoresEdaoPage() throws Exception {
        MainActivity main = mainWithAChosenStore();
        // In this mode the fourth tab button is gone and the fifth shows the operate label.
        assertEquals(View.GONE, main.findViewById(R.id.radio_button4).getVisibility());
        RadioButton operate = main.findViewById(R.id.radio_button5);
        assertEquals(View.VISIBLE, operate.getVisibility());
        assertEquals(context.getString(R.string.home_operate), operate.getText().toString());

        operate.performClick();
        TabHost tabs = main.findViewById(R.id.tabhost);
        // Pressing the button selects the tab tagged iOperate. activityOf then reaches the web
        // page behind that tab.
        assertEquals("iOperate", tabs.getCurrentTabTag());
        Activity page = com.mivaro.harness.StartApp.activityOf(tabs.getCurrentView());
        assertEquals(AppWebViewActivity.class, page.getClass());
        String url = page.getIntent().getStringExtra("url");
        // The page address is edaoHomeUrl followed by getStoreCode9 for the chosen store, so its
        // ending must be the chosen store's code.
        assertEquals(Constant.edaoHomeUrl + com.mivaro.msop.patch.offlineutil.AppOfflineUtil.getInstance().getStoreCode9(context), url);
        assertTrue(url, url.endsWith("70001001"));
    }

    @Test
    public void growthTabFollowsTheStageTheBackEndServes() throws Exception {
        // Signed in as a novice (stage 1): the growth tab is there, as the novice's.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // With the served stage 1, the second tab button is shown with the novice label.
        RadioButton growth = main.findViewById(R.id.radio_button2);
        assertEquals(View.VISIBLE, growth.getVisibility());
        assertEquals(context.getString(R.string.home_growth_novice), growth.getText().toString());

        // Opening it asks for the stage again; the served stage 4 turns it into the astrolabe.
        growth.performClick();
        // The click asks for the stage again. The wait ends when the saved stage reads 4, and
        // exactly one stage request must have gone out.
        await(() -> "4".equals(YTLoginInfoUtils.getUserGrowthStage(context)));
        assertEquals(1, sent("/msop/growthStage.do").size());
        // The button is looked up again after the stage change, and its label must now be the
        // astrolabe one.
        RadioButton rebuilt = main.findViewById(R.id.radio_button2);
        assertEquals(context.getString(R.string.home_growth_astro), rebuilt.getText().toString());
        assertEquals("四星商家", YTLoginInfoUtils.getUserGrowthStageWords(context));
    }

    @Test
    public void printedTicketIsReportedToTheBackEnd() throws Exception {
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // The printer reports the ticket of order 3002 printed.
        EventBus.getDefault().post(new PrintActionEvent(17956886, "3002"));
        // Waits for the answer, not only the request, so the report's callback has run before the
        // body is read.
        await(() -> answered("/msop/printNumsAdd.do") > 0);
        String report = Uri.decode(sent("/msop/printNumsAdd.do").get(0).body);
        assertTrue(report, report.contains("\"b2cOrderId\":\"3002\""));
    }

    @Test
    public void mainScreenReportsTheLaunchWithTheDeviceIdInItsPath() throws Exception {
        // The device id is set before MainActivity is built, so the launch report made on start
        // reads it.
        android.provider.Settings.Secure.putString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "ab-cd:12#");
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // '-', ':' and '#' are dropped from the id, which the path carries.
        await(() -> answered("/msop/addLaunch/abcd12") == 1);
        assertEquals(1, sent("/msop/addLaunch/abcd12").size());
    }

    @Test
    public void drawerSharesTheServedShopLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Until the shop info is in, sharing only says there is nothing to share.
        Intent[] started = {null};
        // Each round taps share and drains the whole queue, so rounds that start nothing before
        // the shop info leave no entries behind. Only a ShareActivity start ends the wait.
        Waits.until(Duration.ofMillis(50), () -> {
            main.findViewById(R.id.iv_share).performClick();
            for (Intent next; (next = shadowOf(context).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && ShareActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        assertOpens(ShareActivity.class, started[0]);
        // The shared data must contain the served shop page address.
        String shared = started[0].getStringExtra("shareData");
        assertTrue(shared, shared.contains("https://shop.msop.example/shop/70001"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started[0]).setup().get();
        // The share targets are laid out so that their rows exist. There are two, and one of them
        // bears the label the test checks.
        RecyclerView targets = laidOut((RecyclerView) share.findViewById(R.id.rv_share));
        assertEquals(2, targets.getAdapter().getItemCount());
        assertTrue(PlugHarness.shows(targets, "朋友圈"));
    }

    /** The main screen with its drawer opened from the home tab's person button, as a user opens it. */
    private MainActivity mainWithTheDrawerOpened() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The decor view is laid out first so the drawer has a size to slide over.
        laidOut(main.getWindow().getDecorView());
        // The home tab is built on its own, and its person button opens the drawer held in
        // MainActivity's static drawerLayout.
        openHomeTab().findViewById(R.id.personBtn).performClick();
        // The drawer slides on the frames that draw it.
        await(() -> {
            // computeScroll is called on each round to move the slide forward between checks of
            // isClosed.
            MainActivity.drawerLayout.computeScroll();
            return !MainActivity.drawerLayout.isClosed();
        });
        assertFalse(MainActivity.drawerLayout.isClosed());
        return main;
    }

    @Test
    public void drawerShowsTheServedServiceStarAndScores() throws Exception {
        MainActivity main = mainWithTheDrawerOpened();
        // The appraisal score shows once the stars answer is handled, so the test waits for that
        // value before reading the others.
        TextView appraisals = main.findViewById(R.id.tv_score_appraisals);
        await(() -> "4.81".equals(appraisals.getText().toString()));
        assertEquals("4.81", appraisals.getText().toString());
        assertEquals(context.getString(R.string.app_astro_service_star),
                ((TextView) main.findViewById(R.id.tv_star_label)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ratingbar).getVisibility());
        // The score row is checked through the parent of the appraisal text, since the whole row
        // is what is shown or hidden.
        assertEquals(View.VISIBLE, ((View) appraisals.getParent()).getVisibility());
        assertEquals("4.62", ((TextView) main.findViewById(R.id.tv_score_logistics)).getText().toString());
        assertEquals("4.73", ((TextView) main.findViewById(R.id.tv_score_after_sale)).getText().toString());
        // Kept for the next start under the account's name.
        assertTrue(PreferenceUtil.getString(context, Constant.preferenceNode, Constant.shopStarDataKey + "shop001", "")
                .contains("4.81"));
    }

    @Test
    public void drawerOfAShopOutsideTheAssessmentSaysSoAndHidesOnlyTheScores() throws Exception {
        MainActivity main = mainWithTheDrawerOpened();
        TextView label = main.findViewById(R.id.tv_star_label);
        // Waits for the label that a shop outside the assessment gets in place of the star label.
        await(() -> context.getString(R.string.app_astro_not_part_assessment).equals(label.getText().toString()));
        assertEquals(context.getString(R.string.app_astro_not_part_assessment), label.getText().toString());
        // INVISIBLE, not GONE, for the rating bar and the score row, so they keep their space in
        // the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ratingbar).getVisibility());
        assertEquals(View.INVISIBLE, ((View) main.findViewById(R.id.tv_score_appraisals).getParent()).getVisibility());
        // The drawer's own entries stay.
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.ll_exit).getParent()).getVisibility());
    }

    @Test
    public void drawerExitSignsOutToTheLoginScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // quitThisAppFrom presses the exit entry, takes the dialog's only-this-app button and
        // waits for the login screen.
        quitThisAppFrom(main.findViewById(R.id.ll_exit));
        assertTrue(PreferenceUtil.getBoolean(context, Constant.preferenceNode, Constant.logOutFlagKey, false));
        // The default is "x", so an empty result shows the password was written empty, not merely
        // missing.
        assertEquals("", PreferenceUtil.getString(context, Constant.preferenceNode, Constant.passwordKey, "x"));
    }

    @Test
    public void messageCentreSettingsOpenTheShownCategorysSubscription() throws Exception {
        NewMessageActivity centre = openMessageCentre();
        final TabLayout tabs = centre.findViewById(R.id.tablayout);
        // Tabs come from the categories answer, so the settings icon is pressed only once there is
        // at least one tab.
        await(() -> tabs.getTabCount() > 0);
        shadowOf(context).clearNextStartedActivities();
        centre.findViewById(R.id.iv_message_setting).performClick();
        Intent settings = shadowOf(context).getNextStartedActivity();
        assertOpens(MessageSubscribeSettingActivity.class, settings);
        // The settings open for the first tab's category: type code MF01F03, its title and
        // subscribeType 1.
        assertEquals("MF01F03", settings.getStringExtra("messageTypeCode"));
        assertEquals("订单消息", settings.getStringExtra("title"));
        assertEquals("1", settings.getStringExtra("subscribeType"));
    }

    /** The message centre with its other messages' tab selected and shown. */
    private NewMessageActivity messageCentreOnItsOtherTab() throws Exception {
        NewMessageActivity centre = openMessageCentre();
        final TabLayout tabs = centre.findViewById(R.id.tablayout);
        // Waits for all three tabs, then selects the third, at index 2, which is the other
        // messages' tab.
        await(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        // Waits until a notice of that tab is shown, so its list is in before any menu is used.
        plug().awaitShown(centre, "平台公告：春节发货安排");
        return centre;
    }

    @Test
    public void messageCentreMarksTheOtherMessagesReadThenClearsThem() throws Exception {
        NewMessageActivity centre = messageCentreOnItsOtherTab();
        // The popup trigger must be visible on this tab before it is pressed.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_popup_container).getVisibility());

        centre.findViewById(R.id.rl_popup_container).performClick();
        android.widget.PopupWindow menu = shadowOf(context).getLatestPopupWindow();
        // The answer count is taken before the read-all tap, so the wait below can tell the reload
        // that follows it from earlier loads.
        int loads = answered("/msop/messageTypeNew.do");
        menu.getContentView().findViewById(R.id.lin_all_read).performClick();
        // As a user would, 清空 is tapped once the list has been asked for again and its answer taken in.
        await(() -> answered("/msop/messageTypeNew.do") > loads);
        centre.findViewById(R.id.rl_popup_container).performClick();
        shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.lin_clear_all).performClick();
        // Two updates are expected, one per menu action, and the log keeps them in the order sent.
        await(() -> sent("/msop/messageUpdate.do").size() == 2);
        assertEquals(2, sent("/msop/messageUpdate.do").size());
        String read = Uri.decode(sent("/msop/messageUpdate.do").get(0).body);
        String clear = Uri.decode(sent("/msop/messageUpdate.do").get(1).body);
        // The first request reads GG with operType R, and the second clears GG with operType D.
        assertTrue(read, read.contains("\"messageTypeCode\":\"GG\"") && read.contains("\"operType\":\"R\""));
        assertTrue(clear, clear.contains("\"messageTypeCode\":\"GG\"") && clear.contains("\"operType\":\"D\""));
    }

    @Test
    public void messageCentrePinsTheLongPressedCategoryAndReloadsTheList() throws Exception {
        NewMessageActivity centre = messageCentreOnItsOtherTab();
        // The answer count is taken before the pin, so the reload after it can be told apart.
        int loads = answered("/msop/messageTypeNew.do");

        // A long press on the category's row opens its menu (a notice category: pin only).
        RecyclerView others = centre.findViewById(R.id.rv_msg_other_list);
        await(() -> PlugHarness.findLabel(laidOut(others), "春节发货安排") != null);
        View row = rowOf(others, "春节发货安排");
        RecyclerView list = (RecyclerView) row.getParent();
        long now = android.os.SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, 5 px inside the row's top-left corner, to the list that
        // holds the row.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                row.getLeft() + 5, row.getTop() + 5, 0));
        // With no ACTION_UP, idling a second lets the long-press timeout run out, so the row's
        // menu opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        android.widget.PopupWindow menu = shadowOf(context).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView entries = menu.getContentView().findViewById(R.id.mListView);
        // A notice category's menu has one entry, which is the pin.
        assertEquals(1, entries.getAdapter().getCount());
        // performItemClick with a null view, position 0 and id 0 calls the list's item listener
        // for the pin entry.
        entries.performItemClick(null, 0, 0);

        // Once the back end agrees, the list is asked for again (and its answer taken in).
        await(() -> answered("/msop/messageTypeNew.do") > loads);
        assertTrue(answered("/msop/messageTypeNew.do") > loads);
        String pin = Uri.decode(sent("/msop/messageTypeUpdate.do").get(0).body);
        // The pin goes to messageTypeUpdate.do for GG with operType 0. The menu must be closed
        // after the back end agrees.
        assertTrue(pin, pin.contains("\"messageTypeCode\":\"GG\"") && pin.contains("\"operType\":\"0\""));
        assertFalse(menu.isShowing());
    }

    @Test
    public void messageCentreRetriesAfterTheBackEndWasOut() throws Exception {
        // The server is stopped before the centre opens, so the first categories request fails.
        backEnd.stop();
        NewMessageActivity centre = openMessageCentre();
        View retry = centre.findViewById(R.id.refreshBtn);
        // The retry stands in the layout from the start; the failed answer hides the loading view.
        View loading = centre.findViewById(R.id.loading);
        // The failed answer hides the loading view and shows the retry. Both conditions are
        // awaited together.
        await(() -> loading.getVisibility() == View.GONE && retry.getVisibility() == View.VISIBLE);
        // The back end is back; the retry loads the categories.
        backEnd = new StandInServer(new File("src/test/resources/replies/shell"),
                new File("src/test/resources/replies/start")).start();
        // The new server has no role directory. sent now reads this new server, so the one
        // categories request counted here is the retry's.
        retry.performClick();
        final TabLayout tabs = centre.findViewById(R.id.tablayout);
        await(() -> tabs.getTabCount() == 3);
        // With the categories in, the retry is hidden again.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(1, sent("/msop/messageTypeNew.do").size());
    }

    /** The home tab as MainActivity builds its intent. */
    private NewHomeActivity openHomeTab() {
        // SINGLE_TOP as on MainActivity's home tab intent. The screen is built on its own, outside
        // the tab host.
        Intent tab = new Intent(context, NewHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(NewHomeActivity.class, tab).setup().get();
    }

    /** Whether one of the home cards shows the text, each card scrolled into view in turn. */
    private static boolean cardsShow(View root, String text) {
        // RecyclerView makes views only for rows near its viewport, so each position is scrolled
        // to and the root laid out again before looking.
        RecyclerView cards = root.findViewById(R.id.rv_home);
        // Returns true on the first card that shows the text, and false after the last. With no
        // cards the loop does not run and the result is false. The list stays scrolled where the
        // loop left it.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            if (PlugHarness.shows(laidOut(root), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeScreenCardsShowTheServedFiguresTrafficAndPromotionFigures() throws Exception {
        NewHomeActivity home = openHomeTab();
        final View root = home.getWindow().getDecorView();
        // The to-do and shop-data cards get their figures by their data codes.
        await(() -> PlugHarness.findLabel(laidOut(root), "17") != null
                && PlugHarness.findLabel(laidOut(root), "2368.50") != null);
        // Two dataValue requests, one per card. Joining both bodies lets the check pass whichever
        // of them arrived first.
        String asked = sent("/msop/dataValue.do").get(0).body + sent("/msop/dataValue.do").get(1).body;
        assertTrue(asked, asked.contains("dataCodes=z001") && asked.contains("dataCodes=s001"));
        // The easy-way card shows the served traffic overview.
        await(() -> cardsShow(root, "引流商品：88"));
        assertTrue(cardsShow(root, "321"));
        // The easy-master card, served empty, takes the promotion figures and keeps them for the next start.
        await(() -> cardsShow(root, "5200"));
        // The promotion figures are kept under PREFERENCE_NAME with HOME_DATA_CACHE_KEY followed
        // by the account name.
        assertTrue(PreferenceUtil.getString(context, Constant.PREFERENCE_NAME, Constant.HOME_DATA_CACHE_KEY + "shop001", "")
                .contains("5200"));
        // The easy-master card was served empty, so its figures come from the single promotion
        // data request.
        assertEquals(1, sent("/msop/yqtData.do").size());
    }

    @Test
    public void homeScreenPromotionIsReportedAndOpensItsPage() throws Exception {
        openHomeTab();
        Dialog[] promotion = {null};
        // Each round scans all shown dialogs and keeps one that is a MyComonDialog and still
        // showing. The wait also needs the popup report to have been sent.
        await(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof com.mivaro.msop.widget.MyComonDialog && shown.isShowing()) {
                    promotion[0] = shown;
                }
            }
            return promotion[0] != null && !sent("/msop/promotion_popup_report.do").isEmpty();
        });
        assertNotNull(promotion[0]);
        assertEquals(1, sent("/msop/promotion_popup_report.do").size());

        shadowOf(context).clearNextStartedActivities();
        // The dialog's iv_scan opens the promotion page in the framework's WebViewActivity and
        // closes the dialog.
        promotion[0].findViewById(R.id.iv_scan).performClick();
        Intent page = shadowOf(context).getNextStartedActivity();
        assertOpens(com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity.class, page);
        assertEquals("https://m.msop.example/promo/newyear.html", page.getStringExtra("url"));
        assertFalse(promotion[0].isShowing());
    }

    @Test
    public void homeScreenTimeMachineOpensItsPage() throws Exception {
        NewHomeActivity home = openHomeTab();
        View timeMachine = home.findViewById(R.id.share_bottom);
        // The time machine entry becomes visible only once the home data is in.
        await(() -> timeMachine.getVisibility() == View.VISIBLE);
        shadowOf(context).clearNextStartedActivities();
        timeMachine.performClick();
        Intent page = shadowOf(context).getNextStartedActivity();
        assertOpens(AppWebViewActivity.class, page);
        assertEquals(Constant.TIME_MACHINE_URL, page.getStringExtra("url"));
        // The page is opened with the timeMachine flag. The default false makes a missing flag
        // fail.
        assertTrue(page.getBooleanExtra("timeMachine", false));
    }

    @Test
    public void messageCentreFiltersATabByTheChosenMessageType() throws Exception {
        NewMessageActivity centre = openMessageCentre();
        plug().awaitShown(centre, "订单1001 买家已付款，请尽快发货");
        // The filter opens once the tab's message types are in.
        Waits.until(Duration.ofMillis(50), () -> {
            centre.findViewById(R.id.iv_message_filter).performClick();
            return shadowOf(context).getLatestPopupWindow() != null && shadowOf(context).getLatestPopupWindow().isShowing();
        });
        // The popup's content is laid out so the type rows exist to press.
        View types = laidOut(shadowOf(context).getLatestPopupWindow().getContentView());
        pressRow(types, "新订单");
        // Waits until some message query carries the chosen type's businessCode MF0101, whatever
        // other queries came before it.
        await(() -> sent("/msop/messageQuery.do").stream().anyMatch(r -> r.body.contains("businessCode=MF0101")));
        assertEquals("新订单", ((TextView) centre.findViewById(R.id.tv_message_type)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_message_type_tip).getVisibility());
        // Each tab asks for its own types, at once: the first tab's request need not be the first to arrive.
        assertTrue(sent("/msop/messageSmallTypeList.do").toString(),
                sent("/msop/messageSmallTypeList.do").stream().anyMatch(r -> r.body.contains("messageCodeNew=MF01F03")));
    }

    @Test
    public void printSettingsShowThePrinterTheServiceOpenedAndKeepAutoPrint() throws Exception {
        // Location permissions are granted and the Bluetooth adapter enabled before the screen
        // opens.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        MyActivity my = openSettingsTab();
        FrontPrintSettingActivity screen = openFrom(my, R.id.layout_printer_setting, FrontPrintSettingActivity.class);
        // Idled so that the screen's start-up work has run before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        // No printer saved yet: the screen offers to add one.
        TextView tag = screen.findViewById(R.id.bluetooth_tag_info);
        TextView connection = screen.findViewById(R.id.bluetooth_connect_info);
        assertEquals(context.getString(R.string.app_setting_add_printer), tag.getText().toString());

        assertEquals("未连接", connection.getText().toString());

        // The print service opened a printer: the screen shows it and keeps it for the next start.
        EventBus.getDefault().post(new PrintConnectEvent(17891345, "00:11:22:33:44:55#POS-58"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("POS-58", connection.getText().toString());
        assertEquals("00:11:22:33:44:55", PreferenceUtil.getString(context, "MSOP_PRINTER_KEY", "connected_printer_mac", ""));

        // Automatic receipts: each tap on the switch is kept at once.
        SwitchNView autoPrint = screen.findViewById(R.id.sv_automatic_receipt);
        autoPrint.performClick();
        assertTrue(autoPrint.isOpened());
        assertTrue(PreferenceUtil.getBoolean(context, "MSOP_PRINTER_KEY", "setting_auto_print", false));
        autoPrint.performClick();
        // The read uses true as its default, so a false here shows a stored false rather than a
        // missing key.
        assertFalse(PreferenceUtil.getBoolean(context, "MSOP_PRINTER_KEY", "setting_auto_print", true));
    }

    @Test
    public void messageCentreShowsTheServedCategoriesAsTabs() throws Exception {
        NewMessageActivity centre = openMessageCentre();
        final TabLayout tabs = centre.findViewById(R.id.tablayout);
        await(() -> tabs.getTabCount() > 0);

        // The important categories, then the "other" tab that the screen always adds.
        assertEquals(3, tabs.getTabCount());
        assertEquals("订单消息", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("售后消息", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("其他消息", String.valueOf(tabs.getTabAt(2).getText()));
        assertEquals(1, sent("/msop/messageTypeNew.do").size());
        // An unread count lights the main screen's message badge.
        assertEquals(View.VISIBLE, MainActivity.messageCountView.getVisibility());
    }

    @Test
    public void permissionsFromSettingsListTheServedGroups() throws Exception {
        MyPermissionActivity permissions = openFrom(openSettingsTab(), R.id.layout_my_permission_set, MyPermissionActivity.class);
        final RecyclerView groups = permissions.findViewById(R.id.rv_permissions);
        // Waits for the served groups, then checks there are two.
        await(() -> groups.getAdapter().getItemCount() > 0);
        assertEquals(2, groups.getAdapter().getItemCount());
        // Measured and laid out at 1080 by 1920 so the first group's row view exists to read.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        assertEquals("订单管理", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_trunk_name)).getText().toString());
    }

    @Test
    public void trustedPhonesOfTheSecurityCentreAreTheServedDevices() throws Exception {
        // The account security group is a SettingGroupActivity. Its rows are matched by their
        // label resource through row.
        SettingGroupActivity security = openFrom(openSettingsTab(), R.id.layout_account_security, SettingGroupActivity.class);
        // Its rows: the account web page, the login authorisation (security centre), the gesture.
        SecurityCenterActivity centre = openFrom(row(security, R.string.home_my_text_login_auth), SecurityCenterActivity.class);
        TrustPhoneActivity phones = openFrom(centre, R.id.layout_trust_phone, TrustPhoneActivity.class);
        ListView list = phones.findViewById(R.id.mListView);
        // The list wraps its adapter in a HeaderViewListAdapter because it has header or footer
        // views. Counts and items are read from the wrapped one, whose items are TrustPhoneData.
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() > 0);
        assertEquals(2, rows.getCount());
        // The first served device's client name is the one the test expects.
        assertEquals("Pixel 8", ((TrustPhoneData) rows.getItem(0)).getClientName());
        assertEquals(1, sent("/msop/trustDeviceQuery.do").size());

        // A row's delete asks first; the confirmed delete sends that device and reloads the list.
        rows.getView(0, null, list).findViewById(R.id.del_btn).performClick();
        // The confirm dialog's right button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_right).performClick();
        // A second device query means the list was reloaded after the delete.
        await(() -> sent("/msop/trustDeviceQuery.do").size() == 2);
        assertEquals(context.getString(R.string.del_sucessed_text), ShadowToast.getTextOfLatestToast());
        String body = Uri.decode(sent("/msop/trustDeviceDelete.do").get(0).body);
        // The device id of row 0 is the one sent for deletion.
        assertTrue(body, body.contains("\"deviceId\":\"d-7f3a\""));
    }

    @Test
    public void updateCheckInSettingsOffersTheServedVersion() throws Exception {
        // Storage permissions are granted before the settings tab opens.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MyActivity my = openSettingsTab();
        // The quiet check on entry shows the new version on its row, with no prompt.
        final TextView version = my.findViewById(R.id.tv_update_v);
        // The quiet check on entry fills the version row, so the test waits for it to be
        // non-empty.
        await(() -> version.getText().length() > 0);
        assertEquals("2.1.0", version.getText().toString());
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_update_icon).getVisibility());
        // The latest alert dialog before the press is kept, so the offer can be told apart from
        // it.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // Pressing the row asks again and offers the update.
        my.findViewById(R.id.layout_update_version).performClick();
        // Waits until the latest alert dialog bears the new-version title that the row press
        // offers.
        await(() -> "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer must be a new dialog instance, not the one from before the press.
        assertTrue(offer != before);
        assertTrue(offer.isShowing());
        assertEquals("发现新版本", String.valueOf(shadowOf(offer).getTitle()));
        // Two version requests: the quiet one on entry and the one from the press.
        assertEquals(2, sent("/msop/updateVersion.do").size());
    }

    @Test
    public void gestureChangedInAccountSecurityIsCheckedThenDrawnAnew() throws Exception {
        // A saved gesture is needed, because changing it first asks for the old one.
        GestureHelper.saveGestureSwitch(context, true);
        new LockPatternUtils(context).saveLockPattern(context, ShellRulesTest.draw(ShellRulesTest.patternView(context), L_SHAPE));
        SettingGroupActivity security = openFrom(openSettingsTab(), R.id.layout_account_security, SettingGroupActivity.class);
        GestureSettingActivity gesture = openFrom(row(security, R.string.gesture), GestureSettingActivity.class);

        gesture.findViewById(R.id.layout_gesture).performClick();
        // Idled so that the tip dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(PlugHarness.shows(ask, context.getString(R.string.setting_text_gesture_tip)));
        // Confirming the tip starts the lock screen for a result. The looper is idled so that the
        // start is queued.
        PlugHarness.findLabel(ask, context.getString(R.string.pub_confirm)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // nextForResult passes over for-result starts that are not the lock screen.
        ShadowActivity.IntentForResult check = nextForResult(gesture, UnlockGesturePasswordActivity.class);
        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, check.intent).setup().get();
        // Drawing the saved L on the check screen finishes it with its result.
        ShellRulesTest.touch(ShellRulesTest.laidOut((LockPatternView) unlock.findViewById(R.id.gesturepwd_unlock_lockview)), L_SHAPE);
        assertTrue(unlock.isFinishing());

        // The saved gesture checked, a new one is asked for.
        shadowOf(gesture).receiveResult(check.intent, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
        // With the old gesture checked, the settings screen asks for a new one.
        nextForResult(gesture, CreateGesturePasswordActivity.class);
    }

    @Test
    public void gestureTurnedOnInAccountSecurityTakesThePatternTwice() throws Exception {
        SettingGroupActivity security = openFrom(openSettingsTab(), R.id.layout_account_security, SettingGroupActivity.class);
        GestureSettingActivity gesture = openFrom(row(security, R.string.gesture), GestureSettingActivity.class);
        SwitchView gestureSwitch = gesture.findViewById(R.id.switch_gesture);
        // No gesture saved yet, so the switch starts off.
        assertFalse(gestureSwitch.isOpened());

        gestureSwitch.performClick();
        // Turning the switch on starts the create screen for a result.
        ShadowActivity.IntentForResult create = shadowOf(gesture).getNextStartedActivityForResult();
        assertOpens(CreateGesturePasswordActivity.class, create.intent);
        CreateGesturePasswordActivity screen = Robolectric.buildActivity(CreateGesturePasswordActivity.class, create.intent).setup().get();
        LockPatternView view = ShellRulesTest.laidOut((LockPatternView) screen.findViewById(R.id.gesturepwd_create_lockview));
        TextView tip = screen.findViewById(R.id.gesturepwd_create_text);
        // Seven cells in a Z: the first coordinate stays 0 while the second runs 0 to 2, then the
        // diagonal through the middle cell, then the first coordinate stays 2 while the second
        // runs 0 to 2.
        int[][] zShape = {{0, 0}, {0, 1}, {0, 2}, {1, 1}, {2, 0}, {2, 1}, {2, 2}};

        ShellRulesTest.touch(view, zShape);
        // After one drawing the screen asks for the same drawing again.
        assertEquals(context.getString(R.string.create_gesture_again), tip.getText().toString());
        // A second drawing that differs starts over.
        ShellRulesTest.touch(view, new int[][] {{0, 0}, {1, 0}, {2, 0}, {2, 1}});
        assertEquals(context.getString(R.string.create_gesture_mismatch), tip.getText().toString());
        // After the mismatch the flow starts over, so the Z is drawn twice more: first as a new
        // first drawing, then as its confirmation.
        ShellRulesTest.touch(view, zShape);
        ShellRulesTest.touch(view, zShape);
        assertTrue(screen.isFinishing());
        // Matching drawings finish the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // RESULT_OK with no data is enough for the settings screen to open the switch, set the
        // switch preference to 1 and keep a saved pattern.
        shadowOf(gesture).receiveResult(create.intent, Activity.RESULT_OK, null);
        assertTrue(gestureSwitch.isOpened());
        assertEquals(1, GestureHelper.getGestureSwitch(context));
        assertTrue(new LockPatternUtils(context).savedPatternExists(context));
    }

    /** Presses the sign-out entry, then the quit dialog's "only this app", and waits for the login screen. */
    private void quitThisAppFrom(View entry) throws Exception {
        // Cleared first, so the awaited login screen comes from this sign-out.
        shadowOf(context).clearNextStartedActivities();
        entry.performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // The quit dialog's only-this-app button signs out of the app, then the login screen is
        // awaited.
        quit.findViewById(R.id.btn_only_quit).performClick();
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void logoutFromSettingsReturnsToTheLoginScreen() throws Exception {
        // The settings tab lives in MainActivity, which answers the sign-out.
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // The settings tab's logout entry goes through the same quit dialog and login screen.
        quitThisAppFrom(openSettingsTab().findViewById(R.id.tv_logout));
        // After the sign-out the user service holds no cookie, and the logout flag is set.
        assertFalse(UserService.getInstance().hasCookie(context));
        assertTrue(PreferenceUtil.getBoolean(context, Constant.preferenceNode, Constant.logOutFlagKey, false));
    }

    /** Lays a list out at a phone's size, so that its rows are there to press. */
    private static <T extends View> T laidOut(T view) {
        // EXACTLY specs force 1080 by 1920 whatever size the view asks for. layout puts it at the
        // origin, so rows get the bounds that touches and performClick use.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // Returns the same view, so a call can be wrapped inside another expression.
        return view;
    }

    /** Presses the row of a list (the item view under its RecyclerView) that shows the text. */
    private static void pressRow(View root, String text) {
        // rowOf fails the test if no row shows the text, so pressRow never presses nothing.
        rowOf(root, text).performClick();
    }

    /** The item view, under its RecyclerView, that shows the text. */
    private static View rowOf(View root, String text) {
        // findLabel finds the view showing the text. The label must lie inside a RecyclerView
        // item.
        View row = PlugHarness.findLabel(root, text);
        assertNotNull("no row " + text, row);
        // Climbs the parents until the parent is a RecyclerView, so the view returned is the whole
        // item view that carries the row's listener.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
    public void squareSupplierChoosesAStoreThenItsHomeGridOpensAPlugin() throws Exception {
        MainActivity main = mainWithAChosenStore();
        // Its home tab is the shop home.
        TabHost tabs = main.findViewById(R.id.tabhost);
        // After the store is chosen, the current tab is the home tab, tagged iHome.
        assertEquals("iHome", tabs.getCurrentTabTag());
        final View home = tabs.getCurrentView();
        // The shop home shows its data report block once its answer is in.
        await(() -> PlugHarness.findLabel(home, "数据简报") != null);
        assertTrue(PlugHarness.shows(home, "店铺工具"));
        List<StandInServer.Request> asked = sent("/msop/gcPlugin.do");
        // The last plug-in request must carry the chosen store's code 70001001.
        String last = asked.get(asked.size() - 1).body;
        assertTrue(last, last.contains("70001001"));

        shadowOf(context).clearNextStartedActivities();
        // A to-do row of the home grid opens the order list.
        pressRow(laidOut(home), "待接单");
        awaitStarted(OrderMainActivity.class);
    }

    @Test
    @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
    public void squareSupplierShopHomeOpensItsSettingsAllPluginsAndTheStoresCheckout() throws Exception {
        MainActivity main = mainWithAChosenStore();
        final View home = ((TabHost) main.findViewById(R.id.tabhost)).getCurrentView();
        await(() -> PlugHarness.findLabel(home, "数据简报") != null);

        shadowOf(context).clearNextStartedActivities();
        // The settings button, the more-functions entry and the checkout each start one screen.
        // Each is awaited by class, passing over other starts.
        home.findViewById(R.id.setting_code_btn).performClick();
        awaitStarted(com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity.class);
        home.findViewById(R.id.function_more).performClick();
        awaitStarted(com.mivaro.msop.module.pluginmanager.ui.PluginCategoryActivity.class);
        // The checkout's scanner is opened for the chosen store.
        home.findViewById(R.id.img_gc_checkout).performClick();
        Intent scan = awaitStarted(com.mivaro.aiguang.activity.AiguangScanActivity.class);
        // The scanner gets the chosen store's code under its store-code extra.
        assertEquals("70001001", scan.getStringExtra("aiguang_verfication_store_code"));
    }

    @Test
    @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
    public void squareSupplierWithoutPluginsOpensThePluginSettingsFromTheEmptyEntryAndSwitchesItsOrderLists() throws Exception {
        MainActivity main = mainWithAChosenStore();
        final View home = ((TabHost) main.findViewById(R.id.tabhost)).getCurrentView();
        final View empty = home.findViewById(R.id.empty_home_function);
        // Served without plug-ins, the home shows its empty entry and hides the plug-in pager.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.shop_view_pager).getVisibility());
        shadowOf(context).clearNextStartedActivities();
        empty.performClick();
        awaitStarted(com.mivaro.msop.module.plug.homepage.view.AppPlugClassifySettingActivity.class);

        // Both served modes (01,02): the express orders' list, then the instant one again.
        home.findViewById(R.id.btn02).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_express_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lin_instant_view).getVisibility());
        home.findViewById(R.id.btn01).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_instant_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lin_express_view).getVisibility());
    }

    /** The folder that the home tab's grid opens for the category, once the grid holds the served categories. */
    private HomeAppFolderActivity openHomeFolder(String category) throws Exception {
        // The home tab's decor view is laid out on every round, so the category row exists once
        // the grid is in.
        final View home = openHomeTab().getWindow().getDecorView();
        await(() -> PlugHarness.findLabel(laidOut(home), category) != null);
        shadowOf(context).clearNextStartedActivities();
        pressRow(home, category);
        // The folder is built from the intent that the grid row started.
        return Robolectric.buildActivity(HomeAppFolderActivity.class, awaitStarted(HomeAppFolderActivity.class)).setup().get();
    }

    @Test
    public void homeCategoryOpensItsFolderWithTheServedTodosAndPlugins() throws Exception {
        HomeAppFolderActivity folder = openHomeFolder("店铺工具");
        final View root = folder.getWindow().getDecorView();
        assertEquals("店铺工具", ((TextView) folder.findViewById(R.id.title)).getText().toString());
        PlugHarness plug = plug();
        // The folder's to-dos are awaited first, then the view is laid out again so the plug-in
        // rows below them get views before the second wait.
        plug.awaitShown(folder, "今日订单");
        laidOut(root);
        plug.awaitShown(folder, "商品管理");
        List<StandInServer.Request> asked = sent("/msop/pluginCategory.do");
        assertEquals(1, asked.size());
        // One category request, carrying the category code BCJ002.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("BCJ002"));

        // Pressing the plug-in row opens the offline product screen.
        pressRow(root, "商品管理");
        awaitStarted(OLProductMainActivity.class);
    }

    @Test
    public void shopFolderOfTheHomeShowsTheKeptScoresInPlaceOfItsTodos() throws Exception {
        // The drawer's opening keeps the served scores (stars.do) under the account.
        mainWithTheDrawerOpened();
        await(() -> !PreferenceUtil.getString(context, Constant.preferenceNode, Constant.shopStarDataKey + "shop001", "").isEmpty());
        HomeAppFolderActivity folder = openHomeFolder("店铺信息");
        // The category's answer gives its plug-ins; its to-dos give way to the kept scores.
        plug().awaitShown(folder, "商品管理");
        View root = laidOut(folder.getWindow().getDecorView());
        // The three kept scores, each with its suffix, stand in the folder instead of the to-dos,
        // and the to-do label is absent.
        assertTrue(PlugHarness.shows(root, "4.81分") && PlugHarness.shows(root, "4.62分") && PlugHarness.shows(root, "4.73分"));
        assertFalse(PlugHarness.shows(root, "今日订单"));
    }

    @Test
    @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
    public void tradeStoreChosenAtTheStartIsSwitchedFromTheHomeTabsShopName() throws Exception {
        // The account chooses its store first; meanwhile the home tab kept the served shop.
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // This account's MainActivity sends it to the trade store chooser first, marked as the
        // first choice.
        Intent choose = awaitStarted(com.mivaro.msop.module.tradestore.ChooseTradeStoreActivity.class);
        assertTrue(choose.getBooleanExtra("isFirstChoose", false));
        Activity chooser = Robolectric.buildActivity(com.mivaro.msop.module.tradestore.ChooseTradeStoreActivity.class, choose).setup().get();
        final RecyclerView stores = chooser.findViewById(R.id.rv_list);
        // The wait needs both the store's row and the shop data that the home tab kept under
        // shopDataKey with the account name.
        await(() -> PlugHarness.findLabel(laidOut(stores), "茶舍北店(甲平台)") != null
                && !PreferenceUtil.getString(context, Constant.preferenceNode, Constant.shopDataKey + "shop001", "").isEmpty());
        pressRow(stores, "茶舍北店(甲平台)");
        // Pressing the row starts a fresh MainActivity, built from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();

        // The home tab names the chosen store, and the name opens the switcher.
        TextView shopName = ((TabHost) main.findViewById(R.id.tabhost)).getCurrentView().findViewById(R.id.shopNameView);
        // The home tab's shop name is now the chosen store's name.
        assertEquals("茶舍北店(甲平台)", shopName.getText().toString());
        shadowOf(context).clearNextStartedActivities();
        shopName.performClick();
        Intent again = awaitStarted(com.mivaro.msop.module.tradestore.ChooseTradeStoreActivity.class);
        // Pressing the name opens the chooser again, this time not marked as the first choice.
        assertFalse(again.getBooleanExtra("isFirstChoose", true));
    }

    @Test
    public void storeNameFromStoreManagementIsCheckedThenSent() throws Exception {
        StoreManagementActivity store = openStoreManagement();
        TextView shownName = store.findViewById(R.id.tv_store_name);
        assertEquals("Mivaro Tea House", shownName.getText().toString());

        ShadowActivity.IntentForResult edit = startedForResult(store, R.id.rl_store_name, SetStoreNameActivity.class);
        SetStoreNameActivity screen = Robolectric.buildActivity(SetStoreNameActivity.class, edit.intent).setup().get();
        EditText name = screen.findViewById(R.id.et_store_name);

        // One character is refused before any request.
        name.setText("M");
        // One character is refused in the form with a toast, before any request.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("至少输入两个字符！", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/msop/storeInfoModify.do").isEmpty());

        name.setText("MivaroTeaGarden");
        screen.findViewById(R.id.tv_confirm).performClick();
        // The form finishes once the change is accepted.
        await(screen::isFinishing);
        List<StandInServer.Request> modify = sent("/msop/storeInfoModify.do");
        assertEquals(1, modify.size());
        // The new name is sent together with the unchanged phone number that the store answer
        // served.
        assertTrue(modify.get(0).body, modify.get(0).body.contains("storeName=MivaroTeaGarden"));
        assertTrue(modify.get(0).body, modify.get(0).body.contains("storeTel=025-88886666"));

        // The management screen shows the name the form sent back.
        shadowOf(store).receiveResult(edit.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The management screen takes the new name from the form's result data.
        assertEquals("MivaroTeaGarden", shownName.getText().toString());
    }

    @Test
    public void profileShowsTheServedShopWithItsSloganAndBrands() throws Exception {
        // The header opens the profile, which fills its texts from the shop answer.
        PersonalInfoActivity profile = openFrom(openSettingsTab(), R.id.header_container, PersonalInfoActivity.class);
        final TextView shop = profile.findViewById(R.id.tv_shop_name);
        await(() -> shop.getText().length() > 0);
        assertEquals("Mivaro Tea House", shop.getText().toString());
        assertEquals("shop001", ((TextView) profile.findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals("旗舰店", ((TextView) profile.findViewById(R.id.tv_shop_type)).getText().toString());

        // The slogan, brands and QR entries each open their screen with the served values.
        PlacardActivity placard = openFrom(profile, R.id.ll_slogan, PlacardActivity.class);
        assertEquals("Fresh tea, every day", ((TextView) placard.findViewById(R.id.tv_placard)).getText().toString());
        OpreateBrandActivity brands = openFrom(profile, R.id.ll_operate_brands, OpreateBrandActivity.class);
        // The brand list is laid out so its two rows exist and can be checked.
        RecyclerView list = laidOut((RecyclerView) brands.findViewById(R.id.rv_brands));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(PlugHarness.shows(list, "Leafline"));
        MyShopQRActivity qr = openFrom(profile, R.id.ll_shop_qr_code, MyShopQRActivity.class);
        assertEquals("Mivaro Tea House", ((TextView) qr.findViewById(R.id.tv_shop_name)).getText().toString());

        // The shop's page opens in the browser, and its share goes to the share screen with the served link.
        shadowOf(context).clearNextStartedActivities();
        // The shop-page entry starts an implicit ACTION_VIEW with the shop page address.
        profile.findViewById(R.id.ll_check_shop).performClick();
        Intent page = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://shop.msop.example/shop/70001", page.getDataString());
        profile.findViewById(R.id.ll_share_container).performClick();
        Intent share = shadowOf(context).getNextStartedActivity();
        assertOpens(ShareActivity.class, share);
        String shared = share.getStringExtra("shareData");
        // The share entry passes data that holds both the shop page address and the shop name.
        assertTrue(shared, shared.contains("https://shop.msop.example/shop/70001") && shared.contains("Mivaro Tea House"));
    }

    @Test
    public void squareSupplierOrderSettingsShowTheServedSwitchesAndSendATabChange() throws Exception {
        // Order settings are an entry of the settings tab in store mode (square suppliers).
        OrderSettingActivity settings = openFrom(openSettingsTab(), R.id.layout_order_setting, OrderSettingActivity.class);
        final SwitchNView express = settings.findViewById(R.id.snv_show_express);
        SwitchNView instant = settings.findViewById(R.id.snv_show_instant);
        final SwitchNView autoReceive = settings.findViewById(R.id.snv_auto_receiver);
        // The express and auto-receive switches are awaited, since they take the served state.
        await(() -> express.isOpened() && autoReceive.isOpened());
        assertTrue(instant.isOpened());
        // The reminder rows are laid out. The new-order reminder shows the times text formatted
        // with 3.
        View rows = laidOut(settings.findViewById(R.id.rv_loop_broadcast));
        assertTrue(PlugHarness.shows(rows, "新订单提醒"));
        assertTrue(PlugHarness.shows(rows, context.getString(R.string.app_order_setting_times, 3)));

        // Hiding the express orders is sent, and the switch stays off once the back end agrees.
        express.performClick();
        // The switch press shows a progress dialog while the change is sent.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Waits until the dialog closes, which comes with the back end's answer.
        await(() -> !progress.isShowing());
        List<StandInServer.Request> change = sent("/msop/setTabSetting.do");
        assertEquals(1, change.size());
        // The change names the express type 02 with status 0. The instant switch stays on.
        assertTrue(change.get(0).body, change.get(0).body.contains("express_type=02"));
        assertTrue(change.get(0).body, change.get(0).body.contains("express_status=0"));
        assertFalse(express.isOpened());
        assertTrue(instant.isOpened());
    }

    @Test
    public void squareSupplierOrderReminderPlaysTheChosenNumberOfTimes() throws Exception {
        OrderSettingActivity settings = openFrom(openSettingsTab(), R.id.layout_order_setting, OrderSettingActivity.class);
        final RecyclerView rows = settings.findViewById(R.id.rv_loop_broadcast);
        // Waits until the refund reminder's row is laid out, then presses its container.
        await(() -> PlugHarness.findLabel(laidOut(rows), "退款提醒") != null);
        rowOf(rows, "退款提醒").findViewById(R.id.loop_order_container).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // The item at index 4 is chosen and confirmed. That item gives five plays.
        shadowOf(picker).clickOnItem(4);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The row is looked up again on each round, since the list may rebuild it.
        await(() -> PlugHarness.shows(rowOf(laidOut(rows), "退款提醒"), context.getString(R.string.app_order_setting_times, 5)));
        String sent = Uri.decode(sent("/msop/setPlayTimes.do").get(0).body);
        // The body carries only the changed row: order_type 03 with times 5.
        assertTrue(sent, sent.contains("[{\"order_type\":\"03\",\"times\":5}]"));
        // The other reminder keeps its three plays.
        assertTrue(PlugHarness.shows(rowOf(rows, "新订单提醒"), context.getString(R.string.app_order_setting_times, 3)));
    }

    /** The message subscriptions (settings, message notices), once their first tab is in. */
    private MessageSubscribeActivity openSubscriptions(PlugHarness plug) throws Exception {
        MessageNotificationActivity notices = openFrom(openSettingsTab(), R.id.layout_msg_notification, MessageNotificationActivity.class);
        MessageSubscribeActivity subscriptions = openFrom(notices, R.id.rl_subscribe_set_container, MessageSubscribeActivity.class);
        plug.awaitShown(subscriptions, "订单消息");
        // The screen loads its tab on creation and again on resume; the second answer is let in first
        // (it fills the tab selected when it comes, and the first answer already ends the refresh).
        final PtrFrameLayout refresh = subscriptions.findViewById(R.id.swipe_refresh);
        // The wait needs two answers from the subscribed types' path and the pull-to-refresh
        // layout to have stopped refreshing.
        await(() -> answered("/msop/messageSubType/2") == 2 && !refresh.isRefreshing());
        return subscriptions;
    }

    /** How many answers from the path the app has taken in: its network layer logs each one just before its callback. */
    private int answered(String path) {
        return Waits.answered(context, path);
    }

    @Test
    public void messageSubscriptionsListTheServedTypesPerTab() throws Exception {
        PlugHarness plug = plug();
        // The subscribed types first (state 2), then, on the second tab, those not subscribed (state 1).
        MessageSubscribeActivity subscriptions = openSubscriptions(plug);
        TabLayout tabs = subscriptions.findViewById(R.id.tab_subscribe_status);
        // The second tab lists the types not yet subscribed, so after selecting it the test waits
        // for one of them.
        tabs.getTabAt(1).select();
        plug.awaitShown(subscriptions, "平台公告");
        assertTrue(PlugHarness.shows(subscriptions.getWindow().getDecorView(), "营销消息"));
        assertFalse(sent("/msop/messageSubType/2").isEmpty());
        // Both states were asked for: 2 for subscribed and 1 for not subscribed.
        assertFalse(sent("/msop/messageSubType/1").isEmpty());
    }

    @Test
    public void messageNoticesOpenTheSystemsNotificationSettingsAndTheChatSettings() throws Exception {
        MessageNotificationActivity notices = openFrom(openSettingsTab(), R.id.layout_msg_notification, MessageNotificationActivity.class);
        shadowOf(context).clearNextStartedActivities();
        notices.findViewById(R.id.ll_new_message_container).performClick();
        Intent system = shadowOf(context).getNextStartedActivity();
        // Either the app notification settings or the app details settings action is accepted for
        // the new-message entry.
        assertTrue(system.getAction(), android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(system.getAction())
                || android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(system.getAction()));
        notices.findViewById(R.id.rl_chat_set_container).performClick();
        // The chat settings entry opens the chat library's SettingActivity.
        assertOpens(com.mivaro.yuntai.chat.ui.activity.SettingActivity.class, shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void identityAuthListsTheServedBindingAndUnbindsItOnConfirm() throws Exception {
        IdentifyAuthActivity auth = openFrom(openSettingsTab(), R.id.layout_identity_auth, IdentifyAuthActivity.class);
        final View bound = auth.findViewById(R.id.view_auth_authed);
        // The bound section becomes visible once the authorisation query is answered.
        await(() -> bound.getVisibility() == View.VISIBLE);
        RecyclerView list = laidOut((RecyclerView) auth.findViewById(R.id.rcv_auth_authed_unbind));
        assertTrue(PlugHarness.shows(list, "ID-320102-0007"));

        // Unbinding asks first; only the confirm button sends it, then the list is asked for again.
        PlugHarness.findLabel(list, "解除授权").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(sent("/national/security/delete.htm").isEmpty());
        confirm.findViewById(R.id.tv_auth_tip_confirm).performClick();
        // A second authorisation query means the list was reloaded after the unbind.
        await(() -> sent("/national/security/query.htm").size() == 2);
        List<StandInServer.Request> unbind = sent("/national/security/delete.htm");
        assertEquals(1, unbind.size());
        // The unbind sends the served binding's pid.
        assertTrue(unbind.get(0).body, unbind.get(0).body.contains("pid=ID-320102-0007"));
        assertEquals(2, sent("/national/security/query.htm").size());
    }

    @Test
    public void loginSecurityCheckSendsTheSmsCodeOnlyOnceItHasSixDigits() throws Exception {
        // The back end asks for a check: the login screen opens the SMS check with the masked phone.
        assertOpens(SecurityCheckActivity.class, toMain);
        SecurityCheckActivity check = Robolectric.buildActivity(SecurityCheckActivity.class, toMain).setup().get();
        // The phone number is shown masked. Only the end of the text is checked.
        assertTrue(((TextView) check.findViewById(R.id.tv_security_phone)).getText().toString().endsWith("138****5678"));

        check.findViewById(R.id.btn_security_obtain_code).performClick();
        // As a user would, the code is typed once the request's answer has been taken in (its progress dialog closed).
        await(() -> answered("/msopweb/router/suning.custom.verifyCode.get") > 0);
        List<StandInServer.Request> code = sent("/msopweb/router/suning.custom.verifyCode.get");
        assertEquals(1, code.size());
        String asked = Uri.decode(code.get(0).body);
        // The code request carries the full phone number and the token from the sign-in's check
        // answer.
        assertTrue(asked, asked.contains("\"phonenum\":\"13812345678\""));
        assertTrue(asked, asked.contains("\"token\":\"tk-check\""));

        EditText input = check.findViewById(R.id.et_security_code);
        View submit = check.findViewById(R.id.btn_security_submit);
        // Four digits keep submit unclickable, and six make it clickable. This is the only length
        // pair checked.
        input.setText("2468");
        assertFalse(submit.isClickable());
        input.setText("246810");
        assertTrue(submit.isClickable());
        submit.performClick();
        // A right code finishes the check screen, with the bound-success toast.
        await(check::isFinishing);
        assertEquals(context.getString(R.string.login_obtain_bind_sucesse_text), ShadowToast.getTextOfLatestToast());
        String checked = Uri.decode(sent("/msopweb/router/suning.custom.verifyCode.newCheck").get(0).body);
        // The check sends the six digits and the account name as userId.
        assertTrue(checked, checked.contains("\"verifycode\":\"246810\""));
        assertTrue(checked, checked.contains("\"userId\":\"shop001\""));
    }

    @Test
    public void privacySettingsShowEachPermissionAndOpenItsPage() throws Exception {
        // Only the camera is granted, so the camera row reads open and the audio row reads closed.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        SettingGroupActivity group = openFrom(openSettingsTab(), R.id.layout_privacy_set, SettingGroupActivity.class);
        PrivacySettingActivity privacy = openFrom(row(group, R.string.home_my_text_privacy_set), PrivacySettingActivity.class);
        assertEquals(context.getString(R.string.privacy_status_has_open),
                ((TextView) privacy.findViewById(R.id.tv_camera)).getText().toString());
        assertEquals(context.getString(R.string.privacy_status_has_close),
                ((TextView) privacy.findViewById(R.id.tv_audio)).getText().toString());

        shadowOf(context).clearNextStartedActivities();
        privacy.findViewById(R.id.rl_camera).performClick();
        Intent page = shadowOf(context).getNextStartedActivity();
        assertOpens(AppWebViewActivity.class, page);
        assertEquals("相机", page.getExtras().getCharSequence("title").toString());
        // The camera row opens a web page with its title and the camera page address.
        assertEquals(Constant.cameraPageUrl, page.getExtras().getCharSequence("url").toString());
    }

    @Test
    public void storePhoneFromStoreManagementIsSentAndShown() throws Exception {
        StoreManagementActivity store = openStoreManagement();
        ShadowActivity.IntentForResult edit = startedForResult(store, R.id.rl_store_contact_number, StoreContactNumberActivity.class);
        StoreContactNumberActivity screen = Robolectric.buildActivity(StoreContactNumberActivity.class, edit.intent).setup().get();
        EditText phone = screen.findViewById(R.id.et_store_phone);
        // The form opens with the served phone number filled in.
        assertEquals("025-88886666", phone.getText().toString());

        phone.setText("025-66668888");
        screen.findViewById(R.id.tv_confirm).performClick();
        await(screen::isFinishing);
        List<StandInServer.Request> modify = sent("/msop/storeInfoModify.do");
        assertEquals(1, modify.size());
        // The new phone number is sent with the unchanged store name.
        assertTrue(modify.get(0).body, modify.get(0).body.contains("storeTel=025-66668888"));
        assertTrue(modify.get(0).body, modify.get(0).body.contains("storeName=Mivaro"));

        shadowOf(store).receiveResult(edit.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The management screen takes the new number from the form's result.
        assertEquals("025-66668888", ((TextView) store.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void businessHoursFromStoreManagementAreSentAndShown() throws Exception {
        StoreManagementActivity store = openStoreManagement();
        ShadowActivity.IntentForResult edit = startedForResult(store, R.id.rl_store_business_hours, BusinessHoursActivity.class);
        BusinessHoursActivity screen = Robolectric.buildActivity(BusinessHoursActivity.class, edit.intent).setup().get();

        // ShellRulesTest.pickHours is given 18 and 43 as its arguments. The hours that it leaves
        // chosen are sent as 09:00-22:00.
        ShellRulesTest.pickHours(screen, 18, 43);
        // Orders outside the hours: not taken.
        screen.findViewById(R.id.rl_business_hours_order_setting).performClick();
        // The order-outside-hours popup is laid out and its not-supported row pressed, which the
        // setting text then shows.
        rowOf(laidOut(shadowOf(context).getLatestPopupWindow().getContentView()), "不支持").performClick();
        assertEquals("不支持", ((TextView) screen.findViewById(R.id.tv_business_hours_order_setting)).getText().toString());
        screen.findViewById(R.id.tv_confirm).performClick();
        await(screen::isFinishing);
        List<StandInServer.Request> modify = sent("/msop/storeInfoModify.do");
        assertEquals(1, modify.size());
        String body = Uri.decode(modify.get(0).body);
        // The hours are sent with nonBusinessHours=0 for that choice, and with the unchanged phone
        // number.
        assertTrue(body, body.contains("workHours=09:00-22:00") && body.contains("nonBusinessHours=0"));
        assertTrue(body, body.contains("storeTel=025-88886666"));

        shadowOf(store).receiveResult(edit.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The management screen shows the hours from the form's result.
        assertEquals("09:00-22:00", ((TextView) store.findViewById(R.id.tv_business_hours)).getText().toString());
    }

    @Test
    public void storeLogoTakenWithTheCameraIsUploadedAndSavedOnTheStore() throws Exception {
        StoreManagementActivity store = openStoreManagement();
        // The camera writes a 64 by 48 RGB JPEG through ImageIO, a file that decodes as a picture.
        takeStoreLogo(store, shot -> javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", shot));

        // The photo goes up, then the store is saved with the served picture's address.
        await(() -> answered("/msop/storeInfoModify.do") == 1);
        assertEquals(1, sent("/msop/uploadImg.do").size());
        String saved = Uri.decode(sent("/msop/storeInfoModify.do").get(0).body);
        // The store is saved with the served upload address as storeLogo and with operateType=1.
        assertTrue(saved, saved.contains("storeLogo=https://msop.example/img/poster.png"));
        assertTrue(saved, saved.contains("operateType=1"));
        // Saved: no failure is told.
        assertFalse(context.getString(R.string.fail_description).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storeLogoThatCantBeReadIsToldAndItsWaitEnds() throws Exception {
        StoreManagementActivity store = openStoreManagement();
        // Decoded as on a device: a file that holds no picture gives no bitmap.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The camera writes plain text bytes, which hold no picture.
        takeStoreLogo(store, shot -> java.nio.file.Files.write(shot.toPath(), "no picture".getBytes("UTF-8")));

        await(() -> context.getString(R.string.photo_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.photo_failure), ShadowToast.getTextOfLatestToast());
        // The failure toast is shown, the wait dialog is closed and nothing is uploaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sent("/msop/uploadImg.do").isEmpty());
    }

    @Test
    public void storeLogoRefusedByTheBackEndIsToldAndItsWaitEnds() throws Exception {
        StoreManagementActivity store = openStoreManagement();
        takeStoreLogo(store, shot -> javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", shot));

        // The upload is refused with its message: told, the store not saved, and the wait over.
        await(() -> answered("/msop/uploadImg.do") == 1);
        assertEquals("图片大小超出限制", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the upload refused, the store is not saved.
        assertTrue(sent("/msop/storeInfoModify.do").isEmpty());
    }

    /** What the camera writes into the file that it is given. */
    private interface Camera {
        /**
         * A camera may throw checked exceptions, such as ImageIO.write's IOException, which
         * Consumer<File> would not allow.
         */
        void writes(File shot) throws Exception;
    }

    /** The store logo's menu, its camera row: the camera writes the file that the app's address names, then answers OK. */
    private void takeStoreLogo(StoreManagementActivity store, Camera camera) throws Exception {
        // Camera and storage permissions, and mounted external storage, are set before the logo
        // menu is used.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        store.findViewById(R.id.rl_avatar).performClick();
        // The logo's popup menu is laid out, and its camera row pressed.
        View menu = laidOut(shadowOf(context).getLatestPopupWindow().getContentView());
        rowOf(menu, "拍照").performClick();

        // The camera writes its photo to the file that the app's address names, then answers OK.
        ShadowActivity.IntentForResult shoot = shadowOf(store).getNextStartedActivityForResult();
        // The app asks the camera through ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT address.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        Uri output = shoot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output address is queried for its display name, and the file is rebuilt from it
        // under the DCIM external files directory, where the test's camera writes.
        android.database.Cursor named = store.getContentResolver().query(output, null, null, null, null);
        assertTrue(named.moveToFirst());
        File shot = new File(store.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM),
                named.getString(named.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
        named.close();
        camera.writes(shot);
        // The result is RESULT_OK with no data. The app reads the file that it named.
        shadowOf(store).receiveResult(shoot.intent, Activity.RESULT_OK, null);
    }

    /** Taps the row of a list that listens for taps through a gesture detector (not its click). */
    private static void tapRow(View root, String text) {
        // The row must lie inside a RecyclerView, and the events go to that list so its gesture
        // detector sees them.
        View row = rowOf(root, text);
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point 5 px inside the row's top-left corner, reads
        // as a single tap. performClick would not reach the detector.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void messageTypeSettingsListTheServedChannelsAndSendAToggle() throws Exception {
        PlugHarness plug = plug();
        MessageSubscribeActivity subscriptions = openSubscriptions(plug);
        shadowOf(context).clearNextStartedActivities();
        // The subscriptions list is laid out, then its order row tapped through the gesture
        // detector.
        tapRow(laidOut(subscriptions.findViewById(R.id.rv_subscribe)), "订单消息");
        Intent open = awaitStarted(MessageSubscribeSettingActivity.class);
        // The settings screen opens for type code MF01.
        assertEquals("MF01", open.getStringExtra("messageTypeCode"));
        MessageSubscribeSettingActivity settings = Robolectric.buildActivity(MessageSubscribeSettingActivity.class, open).setup().get();

        // The important-message row first, then the served channels.
        plug.awaitShown(settings, "新订单提醒");
        RecyclerView rows = laidOut((RecyclerView) settings.findViewById(R.id.rv_subscribe));
        // Three rows: the important-message row, then the two served channels.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(PlugHarness.shows(rows, "平台规则提醒"));
        // A channel that may not be subscribed says so and sends nothing.
        rows.getChildAt(2).findViewById(R.id.control_view).performClick();
        assertEquals(context.getString(R.string.message_setting_subscript_cannot), ShadowToast.getTextOfLatestToast());
        // Turning off the subscribed channel is sent and taken once the back end agrees.
        rows.getChildAt(1).findViewById(R.id.control_view).performClick();
        await(() -> context.getString(R.string.sett_sucess_txt).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.sett_sucess_txt), ShadowToast.getTextOfLatestToast());
        // Turning off the second row's channel goes to a path that holds its code MF0101 and 0.
        assertEquals(1, sent("/msop/msg_type_subscribe/MF0101_0").size());
    }

    /** The printer page opened from the settings tab (no printer saved: it searches), then the printer POS-58 connected. */
    private NewPrintSettingActivity printerScreenWithPrinterConnected() throws Exception {
        // Location permissions and an enabled adapter come before the screens open, as in the
        // print settings test.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        FrontPrintSettingActivity front = openFrom(openSettingsTab(), R.id.layout_printer_setting, FrontPrintSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // With no printer saved, the front screen's no-printer entry opens the printer page, which
        // starts searching.
        NewPrintSettingActivity screen = openFrom(front, R.id.layout_no_printered, NewPrintSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bluetooth_searching).getVisibility());
        // The print service reports POS-58 opened, in the address#name form.
        EventBus.getDefault().post(new PrintConnectEvent(17891345, "00:11:22:33:44:55#POS-58"));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void printerCopiesAreChosenOnceTheNewPrinterIsConnected() throws Exception {
        NewPrintSettingActivity screen = printerScreenWithPrinterConnected();
        assertEquals("POS-58", ((TextView) screen.findViewById(R.id.tv_bluetooth_name)).getText().toString());
        TextView customCopies = screen.findViewById(R.id.tv_printer_custom);
        // A new printer starts at one customer copy.
        assertEquals("1联", customCopies.getText().toString());

        // Two copies of the customer's slip, kept for the next print.
        screen.findViewById(R.id.lin_printer_custom).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // The item at index 2 is chosen and confirmed. It gives two copies, shown on the page and
        // kept as "2".
        shadowOf(pick).clickOnItem(2);
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2联", customCopies.getText().toString());
        assertEquals("2", PreferenceUtil.getString(context, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", ""));
    }

    @Test
    public void disconnectTipClosesTheConnectedPrinterAndForgetsIt() throws Exception {
        NewPrintSettingActivity screen = printerScreenWithPrinterConnected();

        // The disconnect button asks first; its confirm closes the printer by hand.
        screen.findViewById(R.id.btn_disconnect_printer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm tip is a DialogFragment found by its tag on the framework fragment manager.
        android.app.DialogFragment tip = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("PrintDisConnectTipsFragment");
        // Its right button confirms the disconnect.
        tip.getDialog().findViewById(R.id.btn_right).performClick();
        await(() -> screen.findViewById(R.id.layout_bluetooth_disconnect).getVisibility() == View.VISIBLE);
        assertEquals("POS-58", ((TextView) screen.findViewById(R.id.tv_bluetooth_name_disconnect)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_disconnect_printer).getVisibility());
        // The default is "x", so an empty result shows the saved address was cleared.
        assertEquals("", PreferenceUtil.getString(context, "MSOP_PRINTER_KEY", "connected_printer_mac", "x"));
    }

    @Test
    public void uncertifiedShopHomeOpensTheStepsLeftToCompleteInformation() throws Exception {
        // The shop home as MainActivity builds its tab: the served entry stage asks for certification.
        Intent tab = new Intent(context, ShopHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // ShopHomeActivity is built as MainActivity builds its tab. The served stage makes it ask
        // for certification.
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class, tab).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null
                && PlugHarness.findLabel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即认证") != null);
        // The certify button starts the information screen for a result.
        PlugHarness.findLabel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即认证").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // nextForResult passes over other for-result starts made by the shop home.
        ShadowActivity.IntentForResult next = nextForResult(home, CompleteInformationActivity.class);
        CompleteInformationActivity info = Robolectric.buildActivity(CompleteInformationActivity.class, next.intent).setup().get();

        // Done steps show their mark; the business hours are still to set.
        final TextView workTime = info.findViewById(R.id.tv_content_time);
        // The tasks answer fills the steps. The hours step still reads as not set.
        await(() -> "营业时间未设置".equals(workTime.getText().toString()));
        assertEquals("营业时间未设置", workTime.getText().toString());
        // The fee step shows its done mark, the hours step's mark is INVISIBLE, and the sales
        // scope field is INVISIBLE too.
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_achive_fee).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.iv_achive_time).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.et_setting_sale_scope).getVisibility());
        assertEquals(1, sent("/msop/mustDoTask.do").size());

        // The pay words' address is copied; the business hours open their form.
        info.findViewById(R.id.tv_content_fee).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("pay.mx.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The clock entry opens the business hours form.
        openFrom(info, R.id.et_setting_clock, BusinessHoursActivity.class);
    }

    @Test
    @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
    public void scannedWebLoginCodeIsCheckedThenAuthorised() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        View home = ((TabHost) main.findViewById(R.id.tabhost)).getCurrentView();
        shadowOf(context).clearNextStartedActivities();
        home.findViewById(R.id.scan_code_btn).performClick();
        Intent scan = awaitStarted(CaptureActivity.class);
        // The scan button opens the capture screen with scan_type 1.
        assertEquals(1, scan.getIntExtra("scan_type", 0));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();

        // A code of another site is only shown, with a warning, and sends nothing.
        capture.onDecodeResult(new com.google.zxing.Result("https://shop.example/qr?uuid=zz&actionTag=1",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlugHarness.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "无法确定网站安全性"));
        // A code from another host only shows the warning dialog, and no scan login request is
        // sent.
        assertTrue(backEnd.requests(HOST, "/msop/qrScanLogin.do").isEmpty());
        // The decoder hands over the code of a web login page; the back end confirms it.
        capture.onDecodeResult(new com.google.zxing.Result("https://passport.mivaro.com/qr?uuid=ab12&actionTag=1",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        Intent confirm = awaitStarted(ScanLoginActivity.class);
        // The uuid is taken from between "uuid=" and the next '&', giving ab12, and sent to the
        // back end.
        assertEquals("ab12", confirm.getStringExtra("uuid"));
        assertTrue(Uri.decode(sent("/msop/qrScanLogin.do").get(0).body).contains("\"uuid\":\"ab12\""));

        ScanLoginActivity login = Robolectric.buildActivity(ScanLoginActivity.class, confirm).setup().get();
        // Confirming authorises the web login, finishes the screen and sends the same uuid.
        login.findViewById(R.id.submit_btn).performClick();
        await(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(context.getString(R.string.login_sucessed), ShadowToast.getTextOfLatestToast());
        String asked = Uri.decode(sent("/msop/qrScanAuthorize.do").get(0).body);
        assertTrue(asked, asked.contains("\"uuid\":\"ab12\""));
    }

    @Test
    public void serviceIndicatorsShowTheServedTargetsAndGrades() throws Exception {
        PlugHarness plug = plug();
        // Plug-in CJ00118 opens the service indicators. The first served rate is awaited.
        ServiceIndicationActivity screen = plug.openPlugin("CJ00118", ServiceIndicationActivity.class);
        plug.awaitShown(screen, "98.5%");
        assertEquals("准时发货率", ((TextView) screen.findViewById(R.id.tv_target_name_one)).getText().toString());
        assertEquals("优", ((TextView) screen.findViewById(R.id.tv_target_level_one)).getText().toString());
        // A fall shows without its sign, beside the falling mark; no change says so.
        assertEquals("环比 1.2%", ((TextView) screen.findViewById(R.id.tv_ring_ratio_one)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_target_tips_one).getVisibility());
        assertEquals("环比 0.00% 持平", ((TextView) screen.findViewById(R.id.tv_ring_ratio_two)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_target_tips_two).getVisibility());
        // The bad grade's value is shown as a threshold.
        assertEquals("<90%", ((TextView) screen.findViewById(R.id.tv_indication_level_bad_value_one)).getText().toString());
        String body = sent("/msop/serviceTarget.do").get(0).body;
        // The first query asks for daily figures, dateType D.
        assertTrue(body, body.contains("dateType=D"));
    }

    @Test
    public void serviceIndicatorsOfTheDayBeforeAreAskedFromTheChevron() throws Exception {
        PlugHarness plug = plug();
        ServiceIndicationActivity screen = plug.openPlugin("CJ00118", ServiceIndicationActivity.class);
        // The date is awaited before the value, so both answers are in before the chevron is used.
        plug.awaitShown(screen, "2026-12-15");
        plug.awaitShown(screen, "98.5%");
        screen.findViewById(R.id.iv_chevron_left).performClick();
        await(() -> sent("/msop/serviceTarget.do").size() == 2);
        String body = sent("/msop/serviceTarget.do").get(1).body;
        // The left chevron asks again for the day before the shown date, still with dateType D.
        assertTrue(body, body.contains("dateType=D") && body.contains("queryDate=20261214"));
        assertEquals("2026-12-14", ((TextView) screen.findViewById(R.id.tv_filter_time)).getText().toString());
        // After that step the left chevron is disabled and the right one enabled.
        assertFalse(screen.findViewById(R.id.iv_chevron_left).isEnabled());
        assertTrue(screen.findViewById(R.id.iv_chevron_right).isEnabled());
        // Waits for the second answer, so it is handled before the test ends.
        await(() -> answered("/msop/serviceTarget.do") == 2);
    }

    @Test
    public void clearCacheFromSettingsEmptiesTheCacheAfterAsking() throws Exception {
        File junk = new File(context.getCacheDir(), "images/page.bin");
        junk.getParentFile().mkdirs();
        // Writes 3 × 1024 × 1024 bytes of zeros under cache/images, enough for the size to read in
        // MB.
        java.nio.file.Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        MyActivity my = openSettingsTab();
        final TextView size = my.findViewById(R.id.tv_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("MB"));

        my.findViewById(R.id.layout_clear_cache).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.clear_info_txt), shadowOf(ask).getMessage().toString());
        // Asking first: the file is still there while the dialog is open.
        assertTrue(junk.exists());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirm, the size reads 0KB and the file is gone.
        await(() -> "0KB".equals(size.getText().toString()));
        assertEquals("0KB", size.getText().toString());
        assertFalse(junk.exists());
        assertEquals(context.getString(R.string.clear_sucess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageCentreItemsOpenTheirOrderOrPageAndAreMarkedRead() throws Exception {
        NewMessageActivity centre = openMessageCentre();
        plug().awaitShown(centre, "平台公告：春节发货安排");
        View root = centre.getWindow().getDecorView();
        // An order's message opens that order.
        shadowOf(context).clearNextStartedActivities();
        int loads = answered("/msop/messageQuery.do");
        // The card is tapped on every round until the order detail starts, since a list answer may
        // rebuild the rows in between. The started order is 1001.
        assertEquals("1001", awaitStarted(OrderDetailActivity.class, () -> rowOf(laidOut(root), "订单1001 买家已付款，请尽快发货").findViewById(R.id.cardView).performClick()).getStringExtra("orderCode"));
        // As a user would, the note is tapped once the list, asked for again when the first is marked read, is in.
        await(() -> answered("/msop/messageQuery.do") > loads);
        // A note opens its page.
        shadowOf(context).clearNextStartedActivities();
        // The note's card is tapped the same way until the web page starts.
        Intent page = awaitStarted(AppWebViewActivity.class, () -> rowOf(laidOut(root), "平台公告：春节发货安排").findViewById(R.id.cardView).performClick());
        assertEquals("https://m.msop.example/notice/9001.html", page.getStringExtra("url"));
        // (Message centres of the class's earlier tests may mark the same rows read too.)
        await(() -> sent("/msop/messageUpdate.do").stream().anyMatch(r -> Uri.decode(r.body).contains("\"messageId\":\"9001\"")));
        // All update bodies are joined, since the reads may come as separate requests in any
        // order.
        String read = Uri.decode(sent("/msop/messageUpdate.do").stream().map(r -> r.body).collect(java.util.stream.Collectors.joining()));
        assertTrue(read, read.contains("\"operType\":\"R\""));
        assertTrue(read, read.contains("\"messageId\":\"9002\""));
        assertTrue(read, read.contains("\"messageId\":\"9001\""));
    }

    @Test
    public void deliveryAreaPluginShowsTheServedCircleAndSendsTheNewRadius() throws Exception {
        PlugHarness plug = plug();
        // Plug-in CJ00114 opens the delivery map. The served radius is awaited, then the served
        // time and starting price are read.
        ShopMapSettingActivity map = plug.openPlugin("CJ00114", ShopMapSettingActivity.class);
        plug.awaitShown(map, "半径2.5km");
        assertEquals("30", ((TextView) map.findViewById(R.id.distribution_time)).getText().toString());
        assertEquals("20", ((TextView) map.findViewById(R.id.distribable_price_start)).getText().toString());

        // A circle needs its radius: an empty one is refused and nothing is sent.
        map.findViewById(R.id.modify_distribution_btn).performClick();
        EditText radius = map.findViewById(R.id.distribution_radius);
        // An empty radius is refused with a toast, and nothing is saved.
        radius.setText("");
        map.findViewById(R.id.save_btn).performClick();
        assertEquals("配送范围不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/msopweb/contract/oneOutC/saveStoreTemplateInfo.action").isEmpty());

        map.findViewById(R.id.modify_distribution_btn).performClick();
        // "4" km is sent as radius=4000.00, four times 1000 metres with two decimals, with
        // coverageType 1 and the served time of 30.
        radius.setText("4");
        map.findViewById(R.id.save_btn).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the save is accepted, the area label shows the new radius.
        assertEquals("半径4km", ((TextView) map.findViewById(R.id.distribution_area)).getText().toString());
        String body = sent("/msopweb/contract/oneOutC/saveStoreTemplateInfo.action").get(0).body;
        assertTrue(body, body.contains("coverageType=1") && body.contains("radius=4000.00") && body.contains("agingInfo=30"));
    }

    @Test
    public void securityMenuOpensTheAccountPageAndTheSecurityCentre() throws Exception {
        AppSecurityAcivity menu = openFrom(openSettingsTab(), R.id.layout_security, AppSecurityAcivity.class);
        shadowOf(context).clearNextStartedActivities();
        menu.findViewById(R.id.layout_account_security).performClick();
        Intent page = shadowOf(context).getNextStartedActivity();
        assertOpens(AppWebViewActivity.class, page);
        // The account security row opens a web page with acctSafeUrl and the account security
        // title.
        assertEquals(Constant.acctSafeUrl, page.getExtras().getCharSequence("url").toString());
        assertEquals(context.getString(R.string.home_my_text_account_security), page.getExtras().getCharSequence("title").toString());
        menu.findViewById(R.id.layout_security_center).performClick();
        assertOpens(SecurityCenterActivity.class, shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void securityCentreShowsThePendingLoginAndApprovesIt() throws Exception {
        AppSecurityAcivity menu = openFrom(openSettingsTab(), R.id.layout_security, AppSecurityAcivity.class);
        // The spinner's turn (1 s) sends the query as it starts and reads the answer at its end. Frames
        // come only as the test moves the clock (else idling draws the whole turn at once, however late
        // the answer), and the reply, held behind each pending frame, gets in on the next one.
        ShadowChoreographer.setPaused(true);
        SecurityCenterActivity centre = openFrom(menu, R.id.layout_security_center, SecurityCenterActivity.class);
        // responseJson is private, so it is read through reflection to know when the answer has
        // been taken in.
        java.lang.reflect.Field answer = SecurityCenterActivity.class.getDeclaredField("responseJson");
        answer.setAccessible(true);
        Duration frame = ShadowChoreographer.getFrameDelay();
        // One frame starts the spinner's turn, which sends the query.
        shadowOf(Looper.getMainLooper()).idleFor(frame);
        Waits.until(() -> sent("/msop/appLoginMsgQuery.do").size() == 1);
        // The clock moves a frame at a time until the answer is in, while the loading view is
        // still shown.
        Waits.until(frame, () -> answer.get(centre) != null);
        assertNotNull("no answer; requests: " + sent("/msop/appLoginMsgQuery.do").size(), answer.get(centre));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.loading).getVisibility());

        // At the end of its turn, the pending login that the back end names opens the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SecuritySettingCheckActivtiy check = Robolectric.buildActivity(SecuritySettingCheckActivtiy.class,
                awaitStarted(SecuritySettingCheckActivtiy.class)).setup().get();
        // Still one login query, so the turn did not ask again.
        assertEquals(1, sent("/msop/appLoginMsgQuery.do").size());
        assertEquals("南京", ((TextView) check.findViewById(R.id.address_view)).getText().toString());
        assertEquals("PC登录", ((TextView) check.findViewById(R.id.operation_view)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.loading_btn).getVisibility());

        check.findViewById(R.id.submit_btn).performClick();
        await(check::isFinishing);
        assertTrue(check.isFinishing());
        assertEquals(context.getString(R.string.check_sucess_text), ShadowToast.getTextOfLatestToast());
        String body = Uri.decode(sent("/msop/appLoginMsgConfirm.do").get(0).body);
        // Approving sends confirmResult 1 and finishes the check screen with its toast.
        assertTrue(body, body.contains("\"confirmResult\":\"1\""));
    }

    @Test
    @Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
    public void scannedWebLoginCodeWithItsActionTagFirstIsChecked() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(context).clearNextStartedActivities();
        ((TabHost) main.findViewById(R.id.tabhost)).getCurrentView().findViewById(R.id.scan_code_btn).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, awaitStarted(CaptureActivity.class)).setup().get();

        // The uuid is the last parameter: it runs to the end of the code.
        capture.onDecodeResult(new com.google.zxing.Result("https://passport.mivaro.com/qr?actionTag=1&uuid=ab12",
                null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        // With uuid as the last parameter, the value runs to the end of the code, and ab12 is
        // passed on.
        assertEquals("ab12", awaitStarted(ScanLoginActivity.class).getStringExtra("uuid"));
    }

    @Test
    public void homeScreenKeptForTheNextStartShowsItsNavigationTabsOnce() throws Exception {
        NewHomeActivity home = openHomeTab();
        final View root = home.getWindow().getDecorView();
        // The easy-master figures are kept with the home for the next start.
        await(() -> cardsShow(root, "5200"));
        // The next start, with the back end out, shows the kept home: its one tab and the add-module tab.
        backEnd.stop();
        // With the server stopped, a new home tab can only show the kept home: two navigation
        // entries.
        RecyclerView tabs = openHomeTab().findViewById(R.id.sus_navigation);
        assertEquals(2, tabs.getAdapter().getItemCount());
    }

    @Test
    public void profileShowsAStoreServedWithoutAStatus() throws Exception {
        backEnd.stop();
        // A directory served ahead of the shared replies gives a store answer without a status.
        backEnd = new StandInServer(new File("src/test/resources/replies/shell/storewithoutstatus"),
                new File("src/test/resources/replies/shell"), new File("src/test/resources/replies/start")).start();
        PersonalInfoActivity profile = openFrom(openSettingsTab(), R.id.header_container, PersonalInfoActivity.class);
        final TextView store = profile.findViewById(R.id.tv_store_name);
        await(() -> store.getText().length() > 0);
        assertEquals("Mivaro Tea Corner", store.getText().toString());
        // The rows after the status are filled as well.
        assertEquals("09:00-21:00", ((TextView) profile.findViewById(R.id.tv_business_hours)).getText().toString());
        assertEquals("南京", ((TextView) profile.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void messageCentreOffersTheRetryWhenTheBackEndRefusesItsCategories() throws Exception {
        backEnd.stop();
        // A directory served ahead of the shared ones refuses the categories.
        backEnd = new StandInServer(new File("src/test/resources/replies/shell/msgflag-n"),
                new File("src/test/resources/replies/shell"), new File("src/test/resources/replies/start")).start();
        NewMessageActivity centre = openMessageCentre();
        View retry = centre.findViewById(R.id.refreshBtn);
        View loading = centre.findViewById(R.id.loading);
        await(() -> loading.getVisibility() == View.GONE && retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Exactly one categories request, and the retry is shown.
        assertEquals(1, sent("/msop/messageTypeNew.do").size());
    }

    @Test
    public void businessHoursShowTheStoredChoiceToTakeOrdersOutsideThem() throws Exception {
        backEnd.stop();
        // A directory served ahead of the shared ones keeps nonBusinessHours as "1".
        backEnd = new StandInServer(new File("src/test/resources/replies/shell/nonbusiness-hours"),
                new File("src/test/resources/replies/shell"), new File("src/test/resources/replies/start")).start();
        StoreManagementActivity store = openStoreManagement();
        ShadowActivity.IntentForResult edit = startedForResult(store, R.id.rl_store_business_hours, BusinessHoursActivity.class);
        BusinessHoursActivity screen = Robolectric.buildActivity(BusinessHoursActivity.class, edit.intent).setup().get();
        // The back end keeps "1", which the screen's own choice of 支持 stores.
        assertEquals("支持", ((TextView) screen.findViewById(R.id.tv_business_hours_order_setting)).getText().toString());
    }

    @Test
    public void messageCentreShowsAnOrderMessageThatCarriesOnlyItsText() throws Exception {
        backEnd.stop();
        // A directory served ahead of the shared ones gives an order message with its text only.
        backEnd = new StandInServer(new File("src/test/resources/replies/shell/order-message-text-only"),
                new File("src/test/resources/replies/shell"), new File("src/test/resources/replies/start")).start();
        NewMessageActivity centre = openMessageCentre();
        // The order message comes with its text alone, without the amount and receiver groups.
        plug().awaitShown(centre, "订单1002 买家已付款，请尽快发货");
    }
}

/*
 * Walks the app from its first screen through each screen it opens, printing what a person would
 * see rather than asserting anything. A back-end server started once for the class answers from a
 * reply folder. The single test builds one activity per step with Robolectric. Each screen gets a
 * polling loop of half-second looper steps that prints changes and new requests, then acts at most
 * once per round in a fixed order: an unpressed dialog, a login form, a pager, a tab. A started
 * activity that some activity here handles ends the loop and becomes the next step. Static fields
 * carry state between the helpers.
 */
package com.mivaro.harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import server.StandInServer;

/**
 * The start command (README): {@code mvn -q test -Dtest=StartApp}.
 *
 * <p>Starts the back-end stand-in (stubs/server) with the reply folder src/test/resources/replies/start,
 * then the app under Robolectric: its Application (from the manifest), then its launcher activity, and
 * follows the start chain as far as it goes, printing each screen it shows: activity, title, the texts
 * on it, the activity of the tab shown (tabs hosted as on a device: TabActivities), its dialogs and
 * toasts. Between screens it lets the app's timers run and waits for its requests. Where the chain
 * stops at a dialog it presses the button whose text is one of {@code click} in the reply folder's
 * start.properties; on a screen with a password field it types {@code user} and {@code password} from
 * that file, ticks its check boxes (the terms) and presses such a button; a pager (the guide) it swipes
 * to its last page and presses such a button there; on a screen of tabs it presses each tab button in
 * turn once the screen has settled: what a person would do. A settings page that no activity here
 * handles is named, and the screen stays.
 *
 * <p>Options (-D): start.replies (reply folder), start.activity (begin with this activity instead of the
 * launcher), start.steps (most screens, 12), start.wait (seconds of real time to wait on a screen, 10).
 */
@RunWith(AppRunner.class)
@Config(shadows = {TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
public class StartApp {

    // Shared by every step; printRequests reads the requests it has recorded.
    private static StandInServer backEnd;
    // printRequests checks for reply files under this folder to mark each request as answered or
    // not.
    private static File replies;
    // Index of the first request in backEnd.requests() not yet printed, so each request prints
    // once over the whole run.
    private static int requestsShown;
    // Tag of the tab whose press threw. describe then shows that tab as not open instead of
    // looking up its activity; pressTab clears it before each press.
    private static String failedTab;
    // Keys read: click, user and password. It stays empty without start.properties, so typeIn
    // never types and the default click words apply.
    private static Properties input = new Properties();

    @BeforeClass
    public static void startBackEnd() throws IOException {
        replies = new File(System.getProperty("start.replies", "src/test/resources/replies/start"));
        File props = new File(replies, "start.properties");
        if (props.isFile()) {
            try (InputStream in = new FileInputStream(props)) {
                // Loaded through a UTF-8 reader because Properties.load on a plain stream reads
                // ISO-8859-1, which would garble non-Latin button texts.
                input.load(new java.io.InputStreamReader(in, "UTF-8"));
            }
        }
        backEnd = new StandInServer(replies).start();
        System.out.println("back-end stand-in at " + backEnd.address() + ", replies from " + replies);
    }

    @AfterClass
    public static void stopBackEnd() {
        // Null when startBackEnd failed before the server started.
        if (backEnd != null) {
            backEnd.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent;
        // start.activity is a class name in the app's package and skips the launch intent.
        String first = System.getProperty("start.activity");
        if (first != null) {
            intent = new Intent().setClassName(app, first);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("the manifest names no launcher activity");
                return;
            }
        }
        // Defaults are 12 screens and 10 seconds; for example, 10 becomes 10000 ms.
        int steps = Integer.getInteger("start.steps", 12);
        long wait = Long.getLong("start.wait", 10) * 1000;
        // Split on commas without trimming, so entries must carry no spaces around them. click
        // compares these words with trimmed view texts.
        List<String> clicks = Arrays.asList(input.getProperty("click", "同意,确定,OK,登录").split(","));
        ActivityController<? extends Activity> previous = null;
        // Identity-based, so each dialog object is pressed at most once over the whole run,
        // whatever its equals does.
        java.util.Set<Dialog> pressed = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        // Stops after steps screens, or when a screen ends with no intent.
        for (int step = 1; step <= steps && intent != null; step++) {
            String name = componentOf(app, intent);
            if (name == null) {
                System.out.println("no activity handles " + intent);
                return;
            }
            Class<? extends Activity> type;
            try {
                // Loaded without initialising; buildActivity does that. A class in the manifest
                // but not in the build ends the chain here.
                type = Class.forName(name, false, app.getClassLoader()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("\n== " + step + ". " + name + ": not in the build; the chain stops here");
                return;
            }
            if (previous != null) {
                // The previous screen leaves only once the next class has loaded, before the new
                // one is built, so lifecycle order matches a device.
                leave(previous);
            }
            ActivityController<? extends Activity> controller;
            try {
                // setup runs create, start, resume and makes the activity visible. Any Throwable,
                // errors included, is caught so the run reports it and stops.
                controller = Robolectric.buildActivity(type, intent).setup();
            } catch (Throwable t) {
                System.out.println("\n== " + step + ". " + name + ": fails to open: " + t);
                printCause(t);
                return;
            }
            Activity activity = controller.get();
            previous = controller;
            System.out.println("\n== " + step + ". " + name);
            // Cleared so a screen whose wait runs out with nothing started ends the outer loop.
            intent = null;
            // Set once a form is typed in or a last pager page is pressed, so that screen gets no
            // second typing or pager press; dialogs are still pressed.
            boolean typed = false;
            List<View> tabsPressed = new ArrayList<>();
            // Wall-clock deadline; tab presses may push it later.
            long end = System.currentTimeMillis() + wait;
            String shown = null;
            while (System.currentTimeMillis() < end) {
                // Advances the paused looper clock 500 ms and runs the messages due, so app timers
                // fire. Real time passes only through sleep and work.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                printRequests();
                String screen = describe(activity);
                // Compares the whole description, so a screen that only waits prints once and a
                // new toast or dialog prints it again.
                boolean changed = !screen.equals(shown);
                if (changed) {
                    System.out.print(screen);
                    shown = screen;
                }
                // Takes the next started intent off Robolectric's queue. One no activity here
                // handles, such as a settings page, is named and dropped, and the screen stays.
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && componentOf(app, intent) == null) {
                    System.out.println("   (asks for " + intent + ", which no activity here handles)");
                    intent = null;
                } else if (intent != null) {
                    break;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                // add returns false for a dialog already pressed, so that dialog falls through to
                // the other actions.
                if (dialog != null && dialog.isShowing() && pressed.add(dialog)) {
                    click(dialog.getWindow().getDecorView(), clicks);
                } else if (!typed && typeIn(activity.getWindow().getDecorView())) {
                    typed = true;
                    click(activity.getWindow().getDecorView(), clicks);
                } else if (!typed && swipe(activity.getWindow().getDecorView())) {
                    // the next page shows on the next round; at the last one, its button is pressed
                } else if (!typed && pager(activity.getWindow().getDecorView()) != null) {
                    // Only reached when swipe gave false at the last page. For example, with three
                    // pages, rounds one and two swipe to pages 2 and 3, and round three presses a
                    // click word there.
                    typed = true;
                    click(activity.getWindow().getDecorView(), clicks);
                } else if (!changed && tabHost(activity.getWindow().getDecorView()) != null
                        && pressTab(activity.getWindow().getDecorView(), tabsPressed)) {
                    // Only on rounds where the screen stayed the same. Each press keeps at least
                    // half the wait ahead: with 10 s, at least 5 s after the press.
                    end = Math.max(end, System.currentTimeMillis() + wait / 2);
                }
                // Real sleep gives background threads, such as network calls, time between rounds.
                Thread.sleep(50);
            }
            if (intent == null) {
                System.out.println("   (nothing more opens from " + name + (activity.isFinishing() ? ", which finished" : "") + ")");
            }
        }
    }

    /** The requests the app sent since the last call, each with whether the reply folder answers it. */
    private static void printRequests() throws IOException {
        // Bodies over 160 characters are cut and end in "...", and newlines become spaces, so each
        // request takes one line.
        List<StandInServer.Request> sent = backEnd.requests();
        for (; requestsShown < sent.size(); requestsShown++) {
            StandInServer.Request r = sent.get(requestsShown);
            String body = r.body == null || r.body.isEmpty() ? ""
                    : " " + (r.body.length() > 160 ? r.body.substring(0, 160) + "..." : r.body).replace('\n', ' ');
            // A reply exists when the file replies/host/path/METHOD exists; for example, GET of
            // host h and path /p looks for replies/h/p/GET.
            boolean answered = new File(replies, r.host + r.path + "/" + r.method).isFile();
            System.out.println("   request " + r.method + " " + r.scheme + "://" + r.host + r.path
                    + (r.query == null ? "" : "?" + r.query) + body + (answered ? " -> reply" : " -> no reply (404)"));
        }
    }

    // An explicit component wins; otherwise the package manager resolves the intent, and null
    // means nothing here handles it.
    private static String componentOf(Application app, Intent intent) {
        ComponentName c = intent.getComponent();
        if (c != null) {
            return c.getClassName();
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.name;
    }

    // Paused and stopped like a screen left behind, but destroyed only when finishing, so
    // back-stack activities stay created. Failures are printed, not thrown.
    private static void leave(ActivityController<? extends Activity> controller) {
        try {
            controller.pause().stop();
            if (controller.get().isFinishing()) {
                controller.destroy();
            }
        } catch (Throwable t) {
            System.out.println("   (leaving " + controller.get().getClass().getName() + ": " + t + ")");
        }
    }

    /** Activity title, the texts on the screen, open dialogs and the latest toast. */
    private static String describe(Activity activity) {
        // start compares this text between rounds, so everything printed here also counts as a
        // change.
        StringBuilder sb = new StringBuilder();
        sb.append("   title: ").append(activity.getTitle()).append('\n');
        sb.append("   texts: ").append(texts(activity.getWindow().getDecorView())).append('\n');
        TabHost tabs = tabHost(activity.getWindow().getDecorView());
        if (tabs != null && tabs.getCurrentView() != null) {
            // The failed tab's leftover view is not searched for an activity.
            Activity shown = tabs.getCurrentTabTag().equals(failedTab) ? null : activityOf(tabs.getCurrentView());
            sb.append("   tab ").append(tabs.getCurrentTabTag()).append(": ")
                    .append(shown == null ? "(not open)" : shown.getClass().getName()).append('\n');
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are listed.
            if (d.isShowing()) {
                sb.append("   dialog ").append(d.getClass().getName()).append(": ")
                        .append(texts(d.getWindow().getDecorView())).append('\n');
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("   toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden or gone subtrees are skipped whole.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            boolean secret = (e.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
            // Secret fields print as "[***]". An empty field prints its hint, or "[]" without one,
            // so forms are readable before typing.
            out.add("[" + (e.length() > 0 ? secret ? "***" : e.getText() : e.getHint() == null ? "" : e.getHint()) + "]");
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            // Checked after EditText because an EditText is also a TextView. Empty labels are left
            // out.
            out.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Types the start user and password into a form with a password field; false where there is none. */
    private static boolean typeIn(View root) {
        List<EditText> fields = new ArrayList<>();
        fields(root, fields);
        EditText password = null;
        EditText user = null;
        for (EditText e : fields) {
            int variation = e.getInputType() & InputType.TYPE_MASK_VARIATION;
            // Fields are in tree order. The first password-type field is the password, and user is
            // the first other field before it. For example, [email, password, code] gives user
            // email, and code is ignored.
            if (password == null && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                    || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                password = e;
            } else if (user == null && password == null) {
                user = e;
            }
        }
        // Both a visible password field and a password property are needed; without them nothing
        // is typed.
        if (password == null || !input.containsKey("password")) {
            return false;
        }
        // A missing user property leaves the user field as it is.
        if (user != null && input.containsKey("user")) {
            user.setText(input.getProperty("user"));
        }
        password.setText(input.getProperty("password"));
        System.out.println("   (types user " + input.getProperty("user") + " and its password)");
        List<CheckBox> boxes = new ArrayList<>();
        checkBoxes(root, boxes);
        // Every visible unticked box is ticked, not only a terms box.
        for (CheckBox box : boxes) {
            if (!box.isChecked()) {
                box.setChecked(true);
                System.out.println("   (ticks the box " + box.getResources().getResourceEntryName(box.getId()) + ")");
            }
        }
        return true;
    }

    private static void checkBoxes(View v, List<CheckBox> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A CheckBox's own children are not searched.
        if (v instanceof CheckBox) {
            out.add((CheckBox) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                checkBoxes(g.getChildAt(i), out);
            }
        }
    }

    /** On a screen of tabs, presses the next tab button not yet pressed, once its screen has settled. */
    private static boolean pressTab(View root, List<View> pressed) {
        List<RadioButton> buttons = new ArrayList<>();
        radioButtons(root, buttons);
        for (RadioButton b : buttons) {
            // The checked button is the tab already shown. Pressed buttons are remembered per
            // screen, so each tab is pressed once.
            if (!b.isChecked() && b.isEnabled() && !pressed.contains(b)) {
                pressed.add(b);
                System.out.println("   (presses the tab \"" + b.getText() + "\")");
                failedTab = null;
                try {
                    b.performClick();
                } catch (Throwable t) {
                    // The host's current tag after the failure is marked, so describe shows that
                    // tab as not open.
                    failedTab = tabHost(root).getCurrentTabTag();
                    System.out.println("   the tab fails to open: " + t);
                    printCause(t);
                }
                // True even when the press threw, so start still extends the wait and the next
                // settled round tries the next tab.
                return true;
            }
        }
        return false;
    }

    private static void radioButtons(View v, List<RadioButton> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof RadioButton) {
            out.add((RadioButton) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                radioButtons(g.getChildAt(i), out);
            }
        }
    }

    /** The activity whose views these are (a tab's window holds its activity's views). */
    public static Activity activityOf(View v) {
        android.content.Context c = v.getContext();
        // Unwraps context wrappers until an Activity or a non-wrapper is reached.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            return (Activity) c;
        }
        // When the view's own context is no Activity, the first child that leads to one wins,
        // depth first.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Activity a = activityOf(g.getChildAt(i));
                if (a != null) {
                    return a;
                }
            }
        }
        return null;
    }

    // Depth first and without a visibility check, so a hidden TabHost is also found.
    private static TabHost tabHost(View v) {
        if (v instanceof TabHost) {
            return (TabHost) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TabHost t = tabHost(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The first shown pager with pages, or null. */
    private static ViewPager pager(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A pager needs an adapter with more than one page, so a single-page pager is left alone.
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null && ((ViewPager) v).getAdapter().getCount() > 1) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = pager(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Swipes a pager on to its next page, as a person pages through a guide; false at its last page. */
    private static boolean swipe(View root) {
        ViewPager p = pager(root);
        // False at the last page, so start's next branch presses that page's button.
        if (p == null || p.getCurrentItem() >= p.getAdapter().getCount() - 1) {
            return false;
        }
        p.setCurrentItem(p.getCurrentItem() + 1);
        // Printed 1-based: from item 0 in a three-page pager it prints "page 2 of 3".
        System.out.println("   (swipes to page " + (p.getCurrentItem() + 1) + " of " + p.getAdapter().getCount() + ")");
        return true;
    }

    private static void fields(View v, List<EditText> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                fields(g.getChildAt(i), out);
            }
        }
    }

    /** Presses the first enabled view whose text is one of the given words. */
    private static boolean click(View v, List<String> words) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Input fields and disabled views are skipped, and texts are trimmed before matching.
        if (v instanceof TextView && !(v instanceof EditText) && v.isEnabled()
                && words.contains(((TextView) v).getText().toString().trim())) {
            System.out.println("   (presses \"" + ((TextView) v).getText() + "\")");
            // performClick is false for a view without a click listener. The parent then gets the
            // press, as with a label inside a clickable layout.
            if (v.performClick()) {
                return true;
            }
            View parent = (View) v.getParent();
            // A false here lets the search go on in the following siblings.
            return parent != null && parent.performClick();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printCause(Throwable t) {
        Throwable root = t;
        // Walks to the innermost cause. The self-reference check ends a chain whose cause is
        // itself.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StackTraceElement[] trace = root.getStackTrace();
        System.out.println("   cause: " + root);
        // Prints at most 8 frames of the innermost cause.
        for (int i = 0; i < Math.min(8, trace.length); i++) {
            System.out.println("     at " + trace[i]);
        }
    }
}

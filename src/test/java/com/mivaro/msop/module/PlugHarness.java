package com.mivaro.msop.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.module.mytool.AppMyToolsActivity;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * Test helper of the plug-in jobs: the back-end stand-in with the plug replies, and the home
 * grid's way of opening a plug-in (NewHomeUtil.openPlugin with the item's code) from a screen that
 * opens plug-ins (the "my tools" page).
 */
public final class PlugHarness {

    public static final String HOST = "msop.example";

    public final Application app = RuntimeEnvironment.getApplication();
    public StandInServer backEnd;
    private OpenplatFormBaseActivity caller;

    public PlugHarness start() throws Exception {
        backEnd = new StandInServer(new File("src/test/resources/replies/plug")).start();
        return this;
    }

    public void stop() {
        if (backEnd != null) {
            backEnd.stop();
        }
    }

    /** A home item of type APP with the given code, clicked; returns the screen it starts, set up. */
    public <T extends Activity> T openPlugin(String code, Class<T> expected) throws Exception {
        return openPlugin(code, null, expected);
    }

    public <T extends Activity> T openPlugin(String code, String suppliers, Class<T> expected) throws Exception {
        if (caller == null) {
            caller = Robolectric.buildActivity(AppMyToolsActivity.class).setup().get();
        }
        HomePluginsBean bean = new HomePluginsBean();
        bean.setType("APP");
        bean.setCode(code);
        bean.setSuppliers(suppliers);
        NewHomeUtil.getInstance().openPlugin(bean, caller, false);
        return open(expected);
    }

    /** The next screen that the app starts (waiting for the router), set up with its intent. */
    public <T extends Activity> T open(Class<T> expected) throws Exception {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public Intent nextStarted() throws Exception {
        return Waits.nextStarted(Duration.ZERO);
    }

    /** Lets the main looper and the network run until the condition holds (10 s at most). */
    public void await(String what, Check check) throws Exception {
        if (!Waits.until(Duration.ofMillis(20), check::holds)) {
            fail("timed out waiting for " + what + "; requests: " + backEnd.requests());
        }
    }

    public interface Check {
        boolean holds() throws Exception;
    }

    /** Waits until the app has sent a request to the path, and returns the requests sent there. */
    public List<StandInServer.Request> sent(final String path) throws Exception {
        await(path, () -> !backEnd.requests(HOST, path).isEmpty());
        return backEnd.requests(HOST, path);
    }

    /** Whether a TextView under root shows this text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The first TextView under root that shows this text, or null. */
    public static TextView find(View root, String text) {
        return find(root, text, false, false);
    }

    /** The first TextView under root whose text is exactly this (a button's label), or null. */
    public static TextView findLabel(View root, String text) {
        return find(root, text, true, false);
    }

    /** The first TextView under root that is on screen (it and its parents visible) and shows this text, or null. */
    public static TextView findShown(View root, String text) {
        return find(root, text, false, true);
    }

    private static TextView find(View root, String text, boolean exact, boolean onScreen) {
        if (root instanceof TextView && (!onScreen || root.isShown())) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, exact, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view of this id in the row that shows the text on screen (the nearest view around the text that holds one). */
    public static void clickIn(Activity activity, String text, int id) {
        View row = findShown(activity.getWindow().getDecorView(), text);
        assertNotNull("no shown \"" + text + "\"", row);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(id).performClick());
    }

    /** Waits until the activity's window shows the text. */
    public void awaitShown(final Activity activity, final String text) throws Exception {
        try {
            await("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                    () -> shows(activity.getWindow().getDecorView(), text));
        } catch (AssertionError e) {
            StringBuilder screen = new StringBuilder();
            describe(activity.getWindow().getDecorView(), "", screen);
            throw new AssertionError(e.getMessage() + "\ntoast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\nscreen:\n" + screen);
        }
    }

    private static void describe(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(v.getClass().getSimpleName()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof TextView) {
            out.append(" '").append(((TextView) v).getText()).append('\'');
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) {
            out.append(" items=").append(((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount());
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** A home item as the home grid hands it over (e.g. one that needs the seller's authorisation), clicked; returns the screen it starts, set up. */
    public <T extends Activity> T openPlugin(HomePluginsBean bean, Class<T> expected) throws Exception {
        if (caller == null) {
            caller = Robolectric.buildActivity(AppMyToolsActivity.class).setup().get();
        }
        NewHomeUtil.getInstance().openPlugin(bean, caller, false);
        return open(expected);
    }

    /** The home tab's to-do item with this data code, clicked (NewHomeActivity hands it to NewHomeUtil.openTodo); returns the screen it starts, set up. */
    public <T extends Activity> T openTodo(String dataCode, Class<T> expected) throws Exception {
        com.mivaro.msop.ui.NewHomeActivity home = Robolectric.buildActivity(com.mivaro.msop.ui.NewHomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // As the home page's reply gives it.
        com.mivaro.msop.entity.newhome.bean.HomeTodoBean bean = new com.google.gson.Gson().fromJson(
                "{\"dataCode\":\"" + dataCode + "\"}", com.mivaro.msop.entity.newhome.bean.HomeTodoBean.class);
        NewHomeUtil.getInstance().openTodo(bean, home);
        return open(expected);
    }
}

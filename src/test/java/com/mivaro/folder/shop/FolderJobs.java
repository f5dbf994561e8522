package com.mivaro.folder.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.ui.NewHomeActivity;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.openplatform.router.Router;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * What the shop and marketing job tests share: the back-end stand-in with replies/folder1, the home
 * grid's plug-in click (NewHomeUtil, as the home tab calls it) and waiting for what a screen shows.
 */
public abstract class FolderJobs {

    protected static final String HOST = "msop.example";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StandInServer backEnd;
    protected Activity current;

    @Before
    public void startBackEnd() throws Exception {
        // ARouter initialises once per class loader and keeps the first test's Application, on
        // which a navigation without a context (Router's plain navigation) starts its screen: give
        // it this test's Application, as a device has only one.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        backEnd = new StandInServer(new File("src/test/resources/replies/folder1")).start();
    }

    @After
    public void stopBackEnd() {
        backEnd.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected void await(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        if (current != null) dump(current.getWindow().getDecorView(), "");
        throw new AssertionError("timed out: " + what + "; sent: " + backEnd.requests());
    }

    /** Lets the back end's replies reach the screen for this long. */
    protected static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, waiting for ARouter's navigation. */
    protected Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        await("a started screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Clicks the home grid's item of this plug-in code in a plug-in folder screen (the home tab's
     * folder, as HomeAppFolderActivity shows it) and builds the screen that it starts.
     */
    protected <T extends Activity> T openPlugin(String code, Class<T> screen) throws Exception {
        NewHomeActivity host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        HomePluginsBean bean = new HomePluginsBean();
        bean.setCode(code);
        bean.setType("APP");
        NewHomeUtil.getInstance().openPlugin(bean, host, false);
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T t = Robolectric.buildActivity(screen, next).setup().get();
        current = t;
        return t;
    }

    /** Navigates to the route from the home screen with the extras its caller puts, and builds the screen. */
    protected <T extends Activity> T openRoute(String path, Bundle extras, Class<T> screen) throws Exception {
        NewHomeActivity host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        Router.getInstance().navigation(host, path, extras);
        return next(screen);
    }

    /** Clicks the shown text, or the nearest clickable view holding it, as a tap on it would. */
    protected static void clickText(Activity screen, String text) {
        View view = findText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Clicks the view of this id that listens for clicks (placeholder layouts of the loading and
     * empty states may hold views of the same id earlier in the tree).
     */
    protected static void clickId(Activity screen, int id) {
        View view = findListening(screen.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no clickable view " + screen.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }

    private static View findListening(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findListening(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out and looks for a shown text view with this text. */
    protected static boolean shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return findText(root, text) != null;
    }

    protected static void dump(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " vis=" + view.getVisibility() + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
                + (view instanceof androidx.recyclerview.widget.RecyclerView ? " items=" + (((androidx.recyclerview.widget.RecyclerView) view).getAdapter() == null ? -1 : ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount()) : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that the last click started, built. */
    protected <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T t = Robolectric.buildActivity(screen, next).setup().get();
        current = t;
        return t;
    }

    /** What the app sent to this path of the back end. */
    protected List<StandInServer.Request> sent(String path) {
        try {
            return backEnd.requests(HOST, path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}

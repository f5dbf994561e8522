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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.ui.NewHomeActivity;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.openplatform.router.Router;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * What the folder job tests share: the back-end stand-in with the reply folder of replies(), the
 * home grid's plug-in click (NewHomeUtil, as the home tab calls it) and waiting for what a screen shows.
 */
public abstract class FolderJobs {

    protected static final String HOST = "msop.example";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StandInServer backEnd;

    @Before
    public void startBackEnd() throws Exception {
        backEnd = new StandInServer(new File("src/test/resources/replies/" + replies())).start();
    }

    @After
    public void stopBackEnd() throws Exception {
        // Answers still on their way (e.g. a list reloaded after a deletion) would reach the main
        // looper after the test, and run in the next test's set-up: they are let in first.
        Object queue = org.robolectric.util.ReflectionHelpers.getField(
                com.mivaro.openplatform.sdk.net.volley.VolleyCaller.getInstance(), "requestQueue");
        if (queue != null) {
            java.util.Set<?> current = org.robolectric.util.ReflectionHelpers.getField(queue, "mCurrentRequests");
            Waits.until(() -> {
                synchronized (current) {
                    return current.isEmpty();
                }
            });
        }
        backEnd.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected void await(String what, BooleanSupplier condition) throws Exception {
        if (!Waits.until(condition::getAsBoolean)) {
            throw new AssertionError("timed out: " + what + "; sent: " + backEnd.requests());
        }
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
     * Clicks the home tab's grid item of this plug-in code (NewHomeActivity hands the item to
     * NewHomeUtil.openPlugin) and builds the screen that it starts.
     */
    protected <T extends Activity> T openPlugin(String code, Class<T> screen) throws Exception {
        NewHomeActivity host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        HomePluginsBean bean = new HomePluginsBean();
        bean.setCode(code);
        bean.setType("APP");
        NewHomeUtil.getInstance().openPlugin(bean, host, false);
        return next(screen);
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
        View view = find(screen.getWindow().getDecorView(), v -> v.getId() == id && v.hasOnClickListeners());
        if (view == null) {
            throw new AssertionError("no clickable view " + screen.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }

    /** Lays the screen out and looks for a shown text view with this text. */
    protected static boolean shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return findText(root, text) != null;
    }

    /** The first shown text view with this text. */
    protected static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first shown view, in tree order, that matches. */
    private static View find(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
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
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** What the app sent to this path of the back end. */
    protected List<StandInServer.Request> sent(String path) {
        return sent(HOST, path);
    }

    /** What the app sent to this path of another host that the stand-in answers. */
    protected List<StandInServer.Request> sent(String host, String path) {
        try {
            return backEnd.requests(host, path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The view of this id in the list row that shows the text. */
    protected static View inRowOf(Activity screen, String text, int id) {
        View row = findText(screen.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Clicks the button and checks the toast that it shows. */
    protected static void clickShowsToast(View button, String toast) {
        button.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The decoded query and body of the last request to this path ("" while none was sent). */
    protected String lastSent(String path) {
        List<StandInServer.Request> all = sent(path);
        if (all.isEmpty()) {
            return "";
        }
        StandInServer.Request last = all.get(all.size() - 1);
        try {
            return URLDecoder.decode(last.query + "&" + last.body, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether a request to this path holds the text in its decoded query or body (pages asking at once arrive in any order). */
    protected boolean anySent(String path, String text) {
        return sent(path).stream().anyMatch(r -> URLDecoder.decode(r.query + "&" + r.body, java.nio.charset.StandardCharsets.UTF_8).contains(text));
    }

    /** The decoded body of the first request to this path. */
    protected String sentBody(String path) throws Exception {
        return URLDecoder.decode(sent(path).get(0).body, "UTF-8");
    }

    /** The decoded query of the first request to this path. */
    protected String sentQuery(String path) throws Exception {
        return URLDecoder.decode(sent(path).get(0).query, "UTF-8");
    }

    /** The folder under src/test/resources/replies that the back-end stand-in answers from. */
    protected String replies() {
        return "shop-marketing";
    }

    /**
     * The routes that the push interceptor stops: the home grid navigates with a callback whose
     * onInterrupt starts the destination itself (NewHomeUtil, codes CJ0008, CJ00058, CJ00080).
     */
    protected <T extends Activity> T openPastInterceptor(String path, Class<T> expected) throws Exception {
        Router.getInstance().navigation(app, path, null, new com.alibaba.android.arouter.facade.callback.NavCallback() {
            @Override
            public void onArrival(com.alibaba.android.arouter.facade.Postcard postcard) {
            }

            @Override
            public void onInterrupt(com.alibaba.android.arouter.facade.Postcard postcard) {
                app.startActivity(new Intent(app, postcard.getDestination()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        return next(expected);
    }

    /** The text of view id in row position of a list, bound through the list's own adapter. */
    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) boundRow(list, position).findViewById(id)).getText().toString();
    }

    /** Binds row position of a list through its adapter and clicks view id in it. */
    public static void clickInRow(RecyclerView list, int position, int id) {
        boundRow(list, position).findViewById(id).performClick();
    }

    /** Row position of a list, created and bound through the list's own adapter (not laid out). */
    @SuppressWarnings("unchecked")
    private static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Whether row position of a list shows text in view id yet (a list's footer counts as a row). */
    public static boolean rowShows(RecyclerView list, int position, int id, String text) {
        try {
            return list.getAdapter() != null && list.getAdapter().getItemCount() > position
                    && rowText(list, position, id).contains(text);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and clicks view id (the row itself for NO_ID) in its shown row position, as a tap on it would. */
    public static void clickShownRow(RecyclerView list, int position, int id) {
        View row = shownRow(list, position);
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
    }

    /** Lays the list out and gives the row shown at position, bound in the list itself. */
    public static View shownRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the first fragment of this type that the screen holds. */
    public static View fragmentView(androidx.fragment.app.FragmentActivity screen, Class<?> type) {
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

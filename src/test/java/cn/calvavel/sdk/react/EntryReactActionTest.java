package cn.calvavel.sdk.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;

import cn.calvavel.sdk.react.action.EntryReactAction;

import com.selterel.tga.core.MdAppImpl;
import com.selterel.tga.core.MdProvide;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.router.forapp.RouterApplication;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "entry_rn_page": the live screens open a React page, full-screen or as a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntryReactActionTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new MdAppImpl(app) {
            @Override
            protected void initializeLogic() {
                registerApplicationLogic(1000, new RouterApplication());
            }

            @Override
            public boolean isHost(String processName) {
                return true;
            }
        }.onCreate();
        // The page routes as the React layer registers them (QtInitializer), on stand-in pages.
        HashMap<String, Class<? extends Activity>> pages = new HashMap<>();
        pages.put("page_react_native", Activity.class);
        pages.put("page_react_dialog", ListActivity.class);
        MdRouter.instance().route(app, new RouterRequest.Builder().provider("RouterContract")
                .action("register").obj("routeMap", pages).build());
        MdRouter.instance().registerProvider("reactprovider", new MdProvide() {
            @Override
            public void registerActions() {
                addAction("entry_rn_page", new EntryReactAction());
            }
        });
    }

    @Test
    public void opensTheFullPageWithItsTitleAndParameters() {
        // As the platform choice (cpId 1008) opens it.
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "1")
                .data("hasNativeTitle", "false")
                .data("hiddenNativeTitle", "true")
                .data("bgColor", "#F5F5F5")
                .data("pageParams", "{\"mainApp\":\"false\"}")
                .build()).get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pageNo", 0));
        assertEquals("{\"mainApp\":\"false\"}", started.getStringExtra("pageParams"));
        assertFalse(started.getBooleanExtra("hasNativeTitle", true));
        assertTrue(started.getBooleanExtra("hiddenNativeTitle", false));
        assertEquals("#F5F5F5", started.getStringExtra("bgColor"));
    }

    @Test
    public void dialogModelOpensTheDialogPage() {
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "13").data("dialogModel", "true").data("pageParams", "{}")
                .build()).get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(13, started.getIntExtra("pageNo", 0));
        assertEquals("{}", started.getStringExtra("pageParams"));
    }
}

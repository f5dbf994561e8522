/*
 * Robolectric tests of the module layer, covering four areas. The first two are MdRouter
 * dispatching requests to named providers and actions, and the RouterContract provider opening
 * registered pages by key. The third is a BaseUseCase whose subscription is bound to a presenter's
 * lifecycle, and the fourth is PersistentCookieJar keeping cookies in SharedPreferences. MdRouter
 * and RepositoryMgr are reached through instance(), so whatever one test registers there stays
 * registered for later tests in the same run. Requests are built with RouterRequest.Builder, and
 * each answer is read from a RouterResponse; the tests call its get() for the ActionResult before
 * reading the code.
 */
package com.selterel.tga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.base.mvp.BasePresenter;
import com.selterel.authority.PermissionsActivity;
import com.selterel.base.mvp.base.MvpView;
import com.selterel.livenet.cookie.PersistentCookieJar;
import com.selterel.livenet.cookie.cache.SetCookieCache;
import com.selterel.livenet.cookie.persistence.SharedPrefsCookiePersistor;
import com.selterel.tga.core.MdApp;
import com.selterel.tga.core.MdAppImpl;
import com.selterel.tga.core.MdProvide;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RemoteRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.data.cache.DiskCache;
import com.selterel.tga.data.cache.MemoryCache;
import com.selterel.tga.data.cache.SPCache;
import com.selterel.tga.net.DataRepository;
import com.selterel.tga.net.RepositoryMgr;
import com.selterel.tga.router.forapp.RouterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The module layer the live and editor modules run on: router, use cases, cookies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelterelCoreTest {

    @Test
    public void routerFindsProviderActionsAndReportsMissingOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises the router with an MdApp that calls every process the host and supplies no
        // local router component.
        MdRouter.init(app, new MdApp() {
            @Override
            public boolean isHost(String processName) {
                return true;
            }

            @Override
            public ComponentName getLocalRouter() {
                return null;
            }
        });
        // The provider is registered under "demo"; its registerActions adds each action under the
        // name that requests use.
        MdRouter.instance().registerProvider("demo", new MdProvide() {
            @Override
            public void registerActions() {
                addAction("echo", new MdAction() {
                    @Override
                    public ActionResult invoke(Context context, RouterRequest request) {
                        // Copies the request's "text" data into the result under "echo" and
                        // answers code 8, so "hi" in gives "hi" out.
                        return new ActionResult.Builder().code(8).data("echo", request.getData().get("text")).build();
                    }
                });
                addAction("slow", new MdAction() {
                    @Override
                    public boolean isAsync(Context context, RouterRequest request) {
                        return true;
                    }

                    @Override
                    public ActionResult invoke(Context context, RouterRequest request) {
                        return new ActionResult.Builder().code(8).obj("thread", Thread.currentThread()).build();
                    }
                });
            }
        });

        RouterResponse echo = MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("demo").action("echo").data("text", "hi").build());
        assertEquals("hi", echo.get().getData().get("echo"));
        assertEquals(8, echo.getCode());

        RouterResponse slow = MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("demo").action("slow").build());
        assertTrue(slow.isAsync());
        // The stored thread differs from the test thread, which shows invoke ran elsewhere.
        assertTrue(slow.get().getObjs().get("thread") != Thread.currentThread());

        RouterResponse noAction = MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("demo").action("none").build());
        // get() is called before getCode(); an unknown action then gives 2, and an unknown
        // provider gives 4.
        noAction.get();
        assertEquals(2, noAction.getCode());
        RouterResponse noProvider = MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("nobody").action("echo").build());
        noProvider.get();
        assertEquals(4, noProvider.getCode());
        assertEquals("router_host", RemoteRouter.PROCESS_NAME);
    }

    @Test
    public void pagesRegisteredWithTheRouterOpenByTheirKey() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers only RouterApplication and reports host for any process name; onCreate is
        // called at once so RouterContract is registered before the routes below.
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
        HashMap<String, Class<? extends android.app.Activity>> pages = new HashMap<>();
        pages.put("page_permissions", PermissionsActivity.class);
        // The page map travels as an object under "routeMap"; registering it answers 8.
        assertEquals(8, MdRouter.instance().route(app, new RouterRequest.Builder().provider("RouterContract")
                .action("register").obj("routeMap", pages).build()).getCode());

        RouterResponse open = MdRouter.instance().route(app, new RouterRequest.Builder().provider("RouterContract")
                .action("router").data("url", "page_permissions?from=live").data("flags", "0").build());
        assertEquals(8, open.getCode());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("live", started.getStringExtra("from"));

        // A key missing from the map gives 2, the same code as an unknown action.
        RouterResponse unknown = MdRouter.instance().route(app, new RouterRequest.Builder().provider("RouterContract")
                .action("router").data("url", "page_none").data("flags", "0").build());
        assertEquals(2, unknown.getCode());
    }

    /**
     * Repository type whose only request is echo(); the test's implementation returns a subject it
     * controls.
     */
    interface EchoRepository extends DataRepository {
        Observable<String> echo();
    }

    /**
     * The type arguments are repository, request parameter, callback and result. buildObservable
     * reads the inherited dataRepository; the test registers its EchoRepository with RepositoryMgr
     * before the use case is built.
     */
    static class EchoUseCase extends BaseUseCase<EchoRepository, BaseReqParameter, EchoUseCase.Callback, String> {
        interface Callback extends BaseCallback {
            void onEcho(String text);
        }

        EchoUseCase(BasePresenter<MvpView> owner) {
            super(owner);
        }

        @Override
        public Observable<String> buildObservable(BaseReqParameter req, Callback callback) {
            return dataRepository.echo();
        }

        @Override
        public ObservableTransformer<String, String> buildTransformer() {
            // Passes upstream through unchanged; the test's synchronous checks rely on no
            // scheduler being added here.
            return new ObservableTransformer<String, String>() {
                @Override
                public ObservableSource<String> apply(Observable<String> upstream) {
                    return upstream;
                }
            };
        }

        @Override
        public SimpleSubscriber<String> buildSubscriber(BaseReqParameter req, final Callback callback) {
            // onSafeNext forwards each emitted string to the callback's onEcho.
            return new SimpleSubscriber<String>() {
                @Override
                public void onSafeNext(String s) {
                    callback.onEcho(s);
                }
            };
        }
    }

    @Test
    public void useCaseAnswersItsCallbackUntilItsScreenIsDestroyed() {
        // A PublishSubject lets the test emit values after subscribing, and later check whether
        // anything is still subscribed.
        final PublishSubject<String> answers = PublishSubject.create();
        RepositoryMgr.instance().addRepository(EchoRepository.class, new EchoRepository() {
            @Override
            public Observable<String> echo() {
                return answers;
            }

            @Override
            public DiskCache getDiskCache() {
                return null;
            }

            @Override
            public SPCache getSpCache() {
                return null;
            }

            @Override
            public MemoryCache getMemoryCache() {
                return null;
            }
        });
        // The registry needs its owner, and the owner's getLifecycle needs the registry. A
        // one-element array breaks that cycle, since anonymous classes capture only effectively
        // final locals.
        final LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner screen = new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return lifecycle[0];
            }
        };
        lifecycle[0] = new LifecycleRegistry(screen);
        // The registry is moved to RESUMED before the presenter is built.
        lifecycle[0].handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        MvpView view = new MvpView() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        };
        // The presenter ties the view to this lifecycle, and the use case takes the presenter as
        // its owner.
        BasePresenter<MvpView> presenter = new BasePresenter<>(lifecycle[0], view);
        final List<String> heard = new ArrayList<>();
        EchoUseCase useCase = new EchoUseCase(presenter);

        // heard::add serves as the Callback, so every value passed to onEcho lands in the list.
        useCase.execute(new BaseReqParameter(), heard::add);
        // "one" is emitted while the screen is resumed.
        answers.onNext("one");
        assertTrue(useCase.isRunning());
        assertTrue(presenter.isViewAttached());

        // After ON_DESTROY, "two" must not reach the callback, so heard stays ["one"]. The use
        // case must also stop, the subject lose its observer and the view be detached.
        lifecycle[0].handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        answers.onNext("two");
        assertEquals(Arrays.asList("one"), heard);
        assertFalse(useCase.isRunning());
        assertFalse(answers.hasObservers());
        assertFalse(presenter.isViewAttached());
    }

    @Test
    public void cookieJarKeepsPersistentCookiesAcrossRunsAndDropsExpiredOnes() {
        Application app = RuntimeEnvironment.getApplication();
        HttpUrl url = HttpUrl.parse("https://shop.example/api");
        PersistentCookieJar jar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(app));
        // The token cookie has Max-Age=3600 and so an expiry; the session cookie has none and
        // lives only in memory.
        jar.saveFromResponse(url, Arrays.asList(
                Cookie.parse(url, "token=abc; Max-Age=3600"),
                Cookie.parse(url, "session=s1")));
        // The same jar serves both cookies from its in-memory cache.
        assertEquals(2, jar.loadForRequest(url).size());

        // A fresh cache over a new persistor on the same SharedPreferences acts as the next run:
        // only the persistent token comes back, so size 1 with value "abc".
        PersistentCookieJar nextRun = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(app));
        List<Cookie> kept = nextRun.loadForRequest(url);
        assertEquals(1, kept.size());
        assertEquals("abc", kept.get(0).value());

        // A token with the same name and Max-Age=0 replaces the stored one as already expired,
        // which leaves both the jar and the persisted store empty.
        nextRun.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "token=old; Max-Age=0")));
        assertTrue(nextRun.loadForRequest(url).isEmpty());
        assertTrue(new SharedPrefsCookiePersistor(app).loadAll().isEmpty());
    }
}

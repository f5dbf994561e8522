/*
 * Hosts a React Native screen whose container is sized to the whole screen, with the window behind
 * it dimmed once the root view attaches. The routed pageNo and pageParams, together with the base
 * class's UUID, go through the injected ReactOption to become launch options. A loading view
 * covers the root view until the React context is ready; an instance listener added in
 * initListener and removed in onDestroy tracks this. Resume and pause are forwarded to the React
 * side through PushReactLogic's emitter.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.utils.android.ScreenUtil;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.PrineRex;
import com.prinerex.andjump.api.QtRouter;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@QtRouter("page_react_dialog1")
public class ReactDialog1Activity extends ReactActivity<CommonActivityComponent> implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

  @Inject
  ReactOption  options;

  @PrineRex
  int pageNo;
  @PrineRex
  String pageParams;

  RelativeLayout  view_container;
  ReactRootView mReactRootView;

  View          mLoadingView;

  /**
   * Stays empty unless getReactConstants receives router data, and it is read only when pageNo is
   * 13.
   */
  private String agreementResponse = "";
  private ReactInstanceManager.ReactInstanceEventListener mInstanceEventListener;
  /**
   * Asks the router's navigate_provider for the reactDataGet action and keeps the result_agreement
   * entry. A null response leaves agreementResponse unchanged.
   */
  public void getReactConstants() {
    RouterResponse.Data data = MdRouter.instance().route(ReactDialog1Activity.this, new RouterRequest.Builder().provider("navigate_provider").action("reactDataGet").build()).get();
    if (data != null) {
      agreementResponse = data.getData().get("result_agreement");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A page that RecreatedPage reports as restored from saved state is finished immediately
    // instead of being set up again.
    if (RecreatedPage.isRecreated(savedInstanceState)) {
      finish();
      return;
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initInject() {
    // The Dagger component fills options, then AndJump.inject fills the @PrineRex fields pageNo
    // and pageParams; initData reads all three.
    super.initInject();
    initCommon().inject(this);
    AndJump.inject(this);
  }

  @Override protected void onResume() {
    super.onResume();
    // Uses the same UUID as getLaunchOptions, so resume and pause events carry the id this page
    // was launched with.
    PushReactLogic.getInstance().getReactEmitter().sendReactResumeEvent(UUID);
  }

  @Override protected void onPause() {
    super.onPause();
    PushReactLogic.getInstance().getReactEmitter().sendReactPauseEvent(UUID);
  }

  @Override
  public String getLRTag() {
    return super.getLRTag();
  }

  private void setWindowSize() {
    // The cast requires view_container's layout params to be FrameLayout.LayoutParams; both
    // dimensions are then set to the screen size from ScreenUtil.
    FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) view_container.getLayoutParams();
    linearParams.width = ScreenUtil.getScreenWidth(this);
    linearParams.height = ScreenUtil.getScreenHeight(this);
    view_container.setLayoutParams(linearParams);
  }

  @Override
  protected void initView() {
    setContentView(R.layout.react_activity_react_dialog);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

    view_container = (RelativeLayout) findViewById(R.id.view_container);
    setWindowSize();

    mReactRootView = (ReactRootView) findViewById(R.id.rv_main);
    mLoadingView = findViewById(R.id.loadingView);
    // If the React instance has already begun creating its context, the root view is shown
    // straight away rather than waiting for onReactContextInitialized.
    if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
      mReactRootView.setVisibility(View.VISIBLE);
      mLoadingView.setVisibility(View.GONE);
    }
    mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
      @Override public void onAttachedToReactInstance(ReactRootView reactRootView) {
        getWindow().setDimAmount(0.3f);
      }
    });

    // Only for page number 13 are the routed page parameters replaced by a JSON object holding the
    // agreement text. With no router data this gives {"agreementResponse":""}.
    if (pageNo == 13) {
      getReactConstants();
      JSONObject jsondata = new JSONObject();
      try {
        jsondata.put("agreementResponse", agreementResponse);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      pageParams= jsondata.toString();
    }

    // This comes after the page-13 rewrite, so ReactOption receives the final parameters.
    options.setPageParams(pageParams);
  }

  @Override
  protected void initListener() {
    super.initListener();
    mInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
      @Override public void onReactContextInitialized(ReactContext context) {
        // The context callback is posted to the UI thread before it touches the views, which
        // initData must already have found.
        UiThreadUtil.runOnUiThread(new Runnable() {
          @Override public void run() {
            mReactRootView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
          }
        });
      }
    };
    getReactInstanceManager().addReactInstanceEventListener(mInstanceEventListener);
  }

  @Override protected void onDestroy() {
    // Unregisters the listener so the React instance manager stops holding it once this activity
    // is destroyed.
    if (mInstanceEventListener != null) {
      getReactInstanceManager().removeReactInstanceEventListener(mInstanceEventListener);
      mInstanceEventListener = null;
    }
    super.onDestroy();
  }

  @Nullable @Override public Bundle getLaunchOptions() {
    return options.getOption(pageNo, UUID);
  }

  /**
   * Returns the root view found in initData rather than creating one, so it is null if asked for
   * before initData runs.
   */
  @NonNull @Override public ReactRootView createRootView() {
    return mReactRootView;
  }
}

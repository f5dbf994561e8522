/*
 * Shows a store's delivery settings on a map and lets the user edit them: the coverage area as a
 * circle or a polygon, the delivery time, and the minimum-order and delivery fares. On start it
 * loads the store's settings through DistributionController, and the reply fills the text fields
 * and redraws the map through the MapHelp2 singleton, which also receives this screen's lifecycle
 * calls. The coverageType field ("1" circle, "0" polygon) is shared by the spinner handler, the
 * renderer and the save path, and is copied into infoMap only when an area edit is saved. Saving
 * sends either the area or the fares, depending on whether the edit panel is open, and only when
 * the matching change check passes.
 */
package com.mivaro.msop.map.distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.mivaro.msop.map.Presenter.DistributionController;
import com.mivaro.msop.map.R;
import com.mivaro.msop.map.event.MapEvent;
import com.mivaro.msop.map.model.BaseResult;
import com.mivaro.msop.map.model.DistributionResult;
import com.mivaro.msop.map.model.InfoMap;
import com.mivaro.msop.map.model.PriceMap;
import com.mivaro.msop.map.util.AppOfflineUtil;
import com.mivaro.msop.map.widget.CustomerDialog;
import com.mivaro.msop.map.widget.SpinerAdapter;
import com.mivaro.msop.map.widget.SpinerPopWindow;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path.
 */
@Route(path = "/map/distribution/ShopMapSettingActivity")
public class ShopMapSettingActivity extends OpenplatFormBaseActivity implements View.OnClickListener,
        SpinerAdapter.IOnItemSelectListener {
    private MapView mapView;
    /**
     * Bundle passed to onCreate, held so initView can hand it to the map helper; null on a fresh
     * start.
     */
    private Bundle savedState;
    private TextView modifyButton;
    private TextView saveButton;
    private TextView rightBtn;
    private LinearLayout modifyAreaLayout;
    private LinearLayout distributionInfoLayout;
    private TextView shopNameText;
    private TextView distributionAreaText;
    private TextView distributionTimeText;
    private TextView sendFareText;
    private TextView basicFareText;
    private ImageView revocationImage;
    private LinearLayout radiusLayout;
    private EditText radiusEdit;
    /**
     * Spinner labels; their order fixes what a position means in onItemClick: 0 is the circle, 1
     * is the polygon.
     */
    private List<String> spinnerItems = new ArrayList<>();
    private TextView spinnerText;
    private SpinerAdapter spinnerAdapter;
    private TextView hintText;
    private SpinerPopWindow spinnerPopWindow;
    /**
     * Coverage mode being shown or edited: "1" for a circle, "0" for a polygon. onItemClick
     * rewrites it on every call, so any other value ends up as "0".
     */
    private String coverageType = "0";
    /**
     * Last loaded or saved area settings; the save path compares against it and the back button
     * restores from it.
     */
    private InfoMap infoMap;

    private CustomerDialog drawDialog;
    private CustomerDialog rangeInputDialog;
    /**
     * Both views belong to the reference-range dialog's custom layout and stay null until that
     * dialog is first shown.
     */
    private EditText referenceRangeEdit;
    private CheckBox showRangeCheckBox;

    private PriceMap priceMap;
    private String storeCode;
    private String shopName;

    /**
     * True while a fresh area edit is in progress; it makes the reference dialog clear its input
     * and pre-check its box, and a confirmed range sets it to false.
     */
    private boolean editing = true;

    /**
     * Reply handler for an area save. The progress dialog closes on every outcome, and a failure
     * shows the server's message when it has one, else a generic failure toast.
     */
    AjaxCallBackWrapper saveCallback = new AjaxCallBackWrapper<BaseResult>(this) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void handleResult(BaseResult result) {
            stopProgressDialog();
            if ("Y".equals(result.returnFlag)) {
                Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
            } else {
                if (!TextUtils.isEmpty(result.errorMsg)) {
                    Toast.makeText(getApplicationContext(), result.errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Same handling as saveCallback, used for fare saves.
     */
    AjaxCallBackWrapper templateSaveCallback = new AjaxCallBackWrapper<BaseResult>(this) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void handleResult(BaseResult result) {
            stopProgressDialog();
            if ("Y".equals(result.returnFlag)) {
                Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
            } else {
                if (!TextUtils.isEmpty(result.errorMsg)) {
                    Toast.makeText(getApplicationContext(), result.errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Reply handler for the initial load. The settings are rendered even when returnFlag is "N";
     * that flag only adds the server message as a toast.
     */
    AjaxCallBackWrapper loadCallback = new AjaxCallBackWrapper<DistributionResult>(this) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            Toast.makeText(getApplicationContext(), "开个小差，请稍后重试", Toast.LENGTH_LONG).show();
        }

        @Override
        public void handleResult(DistributionResult result) {
            stopProgressDialog();
            // A reply that comes after the screen has closed finds the map released.
            if (isFinishing()) {
                return;
            }
            infoMap = result.infoMap;
            // Map content is cleared before renderShopInfo draws the loaded shape and the shop
            // marker.
            MapHelp2.getInstance().clearAll();
            renderShopInfo();
            // Replaced after rendering; a null priceMap leaves the fare fields as they were and
            // makes isPriceChanged treat any fare as changed.
            priceMap = result.priceMap;
            if (priceMap != null) {
                sendFareText.setText(priceMap.sendFare);
                basicFareText.setText(priceMap.basicFare);
            }
            if ("N".equals(result.returnFlag)) {
                if (!TextUtils.isEmpty(result.errorMsg)) {
                    Toast.makeText(getApplicationContext(), result.errorMsg, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Reply handler for the fare template query. It shows no progress dialog and reports only
     * problems, with errorMsg checked before returnFlag, so a "Y" reply carrying a message still
     * shows it.
     */
    private AjaxCallBackWrapper<BaseResult> priceCallback = new AjaxCallBackWrapper<BaseResult>(this) {

        @Override
        public void handleErrorType(int errorType) {
            showGravityToast("开个小差，请稍后重试");
        }

        @Override
        public void handleResult(BaseResult result) {
            if (result == null) {
                return;
            }
            String errorMsg = result.errorMsg;
            if (errorMsg != null && !"".equals(errorMsg)) {
                showGravityToast(result.errorMsg);
                return;
            }
            if (!"Y".equals(result.returnFlag)) {
                showGravityToast("开个小差，请稍后重试");
            }
        }
    };

    private void queryPriceTemplates() {
        // The arguments are fixed, and the reply is handled only by priceCallback, which changes
        // nothing on screen when the reply succeeds.
        DistributionController.getInstance(getApplicationContext()).submitTaskComplete(priceCallback, "RWBZ009", "1", "1");
    }

    /**
     * Draws the loaded settings: the delivery-mode panel, then a polygon or a circle around the
     * shop, then the spinner state and the shop marker. Does nothing when the load returned no
     * infoMap.
     */
    private void renderShopInfo() {
        if (infoMap != null) {
            updateDistributionView("1".equals(infoMap.storeDeliveryMode));
            distributionTimeText.setText(infoMap.agingInfo);
            coverageType = infoMap.coverageType;
            if ("0".equals(coverageType)) {
                if (!TextUtils.isEmpty(infoMap.latitudeRectangle)) {
                    // points are stored as "longitude,latitude" pairs separated by ';'
                    String[] latitudeRectangleStr = infoMap.latitudeRectangle.split(";");
                    ArrayList<LatLng> points = new ArrayList<>();
                    if (latitudeRectangleStr != null && latitudeRectangleStr.length > 0) {
                        for (int i = 0; i < latitudeRectangleStr.length; i++) {
                            String[] point = latitudeRectangleStr[i].split(",");
                            if (point != null && point.length > 0) {
                                // LatLng takes latitude first, so the second field of each pair
                                // comes first: "120.1,30.2" becomes latitude 30.2, longitude
                                // 120.1.
                                points.add(new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0])));
                            }
                        }
                        MapHelp2.getInstance().showPolygonMode();
                        MapHelp2.getInstance().setPoints(points);
                    }
                }
            }else if("1".equals(coverageType)){
                if(!TextUtils.isEmpty(infoMap.radius)){
                    MapHelp2.getInstance().showCircleMode();
                    // The stored radius is in metres and is passed as is, unlike the dialog and
                    // radius-editor paths, which multiply kilometres by 1000.
                    MapHelp2.getInstance().drawCircle(Double.parseDouble(infoMap.shopLatitude)
                            ,Double.parseDouble(infoMap.shopLongitude)
                            ,Double.parseDouble(infoMap.radius));
                }
            }
            // Syncs the spinner to the loaded mode and re-derives coverageType: "1" selects
            // position 0 (circle); anything else, including null, selects position 1 and sets
            // coverageType to "0".
            onItemClick(!"1".equals(coverageType) ? 1 : 0);
            MapHelp2.getInstance().showLocationMarker(Double.parseDouble(infoMap.shopLatitude)
                    , Double.parseDouble(infoMap.shopLongitude), shopName);
            // View mode starts with the dashed reference circle and the draggable markers hidden.
            setRangeVisible(false);
        }
    }

    /**
     * Shows or hides the dashed reference circle and keeps the dialog checkbox in step. Point
     * markers are hidden in both cases, and only the modify button turns them back on.
     */
    private void setRangeVisible(boolean visible) {
        MapHelp2.getInstance().setDashedCircleVisible(visible);
        if (showRangeCheckBox != null) {
            showRangeCheckBox.setChecked(visible);
        }
        MapHelp2.getInstance().setMarkersVisible(false);
    }

    /**
     * The dialog is built on the first call and reused after that, so texts passed on later calls
     * are ignored. Confirming calls refreshPolygon; cancelling resets the hint so drawing
     * continues.
     */
    private void showEndDrawDialog(String icon, String title, String btnCancel, String btnOk) {
        if (drawDialog == null) {
            drawDialog = new CustomerDialog(this, icon, title, btnCancel, btnOk, new CustomerDialog.ClickBtnCallBack() {

                @Override
                public void comfrim() {
                    MapHelp2.getInstance().refreshPolygon();
                }

                @Override
                public void cancel() {
                    hintText.setText("请继续点击地图，绘制配送区域");
                }
            });
        }
        drawDialog.show();
    }

    /**
     * Builds the dialog and its input layout on first use, then only refreshes state. While
     * editing, the box is checked and the input cleared; otherwise the box mirrors the current
     * dashed-circle visibility and the last value stays.
     */
    private void showReferenceRangeDialog(String icon, String title, String btnCancel, String btnOk) {
        if (rangeInputDialog == null) {
            rangeInputDialog = new CustomerDialog(this, icon, title, btnCancel, btnOk, new CustomerDialog.ClickBtnCallBack() {

                @Override
                public void comfrim() {
                    if (!TextUtils.isEmpty(referenceRangeEdit.getText())) {
                        // Input is in kilometres, so 1.5 draws a 1500 m circle around the shop.
                        MapHelp2.getInstance().drawStyledCircle(Double.parseDouble(infoMap.shopLatitude)
                                , Double.parseDouble(infoMap.shopLongitude)
                                , Double.parseDouble(referenceRangeEdit.getText().toString()) * 1000, 0);
                        MapHelp2.getInstance().setDashedCircleVisible(showRangeCheckBox.isChecked());
                        // After a confirmed range, reopening the dialog keeps the typed value
                        // until the modify button starts a new edit.
                        editing = false;
                    } else {
                        hintText.setText("参考范围不能为空");
                    }
                }

                @Override
                public void cancel() {
                }
            });
            View view = View.inflate(getApplicationContext(), R.layout.cutomer_dialog_content, null);
            referenceRangeEdit = (EditText) view.findViewById(R.id.reference_range);
            showRangeCheckBox = (CheckBox) view.findViewById(R.id.checkbox_showRange);
            rangeInputDialog.setCustomView(view);
        } else {
            showRangeCheckBox.setChecked(editing ? true : MapHelp2.getInstance().isDashedCircleVisible());
        }
        if (editing) {
            referenceRangeEdit.setText("");
        }
        rangeInputDialog.show();
    }

    private void showSpinnerPopup() {
        // 137 dp is converted to pixels for the current screen density before the popup is
        // anchored under the spinner text.
        spinnerPopWindow.setWidth(DensityUtil.dip2px(getApplicationContext(), 137.0F));
        spinnerPopWindow.showAsDropDown(spinnerText);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_distribution_setting;
    }

    @Override
    protected void initData() {
        // Wires listeners, reads the store identity and starts both requests. It uses views
        // assigned in initView, so initView must have run first.
        MapHelp2.getInstance().setZoomControlsVisible(false);
        findViewById(R.id.backImage).setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        revocationImage.setOnClickListener(this);
        spinnerText.setOnClickListener(this);
        modifyAreaLayout.setOnClickListener(this);
        shopNameText.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        shopName = AppOfflineUtil.getInstance().getStoreName2(getApplicationContext());
        shopNameText.setText(shopName);
        // Must be set before loadDistributionInfo and the save methods, which all send it.
        storeCode = AppOfflineUtil.getInstance().getStoreCode7(getApplicationContext());

        queryPriceTemplates();
        loadDistributionInfo();
        spinnerItems.add("设置圆形范围");
        spinnerItems.add("设置不规则范围");
        spinnerAdapter = new SpinerAdapter(this, spinnerItems);
        spinnerAdapter.refreshData(spinnerItems, 0);
        spinnerPopWindow = new SpinerPopWindow(this);
        spinnerPopWindow.setAdapter(spinnerAdapter);
        spinnerPopWindow.setOnItemSelectListener(this);
        // Pressing done redraws the circle from the typed kilometres, so 2 gives 2000 m. Returning
        // true for every action skips the default handling of the action key.
        radiusEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(v.getText())) {
                        MapHelp2.getInstance().drawCircle(Double.parseDouble(infoMap.shopLatitude)
                                , Double.parseDouble(infoMap.shopLongitude)
                                , Double.parseDouble(v.getText().toString()) * 1000);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.map);
        // The map helper gets the map view and the saved bundle here, before any other map call
        // from this screen.
        MapHelp2.getInstance().init(mapView, savedState);
        distributionInfoLayout = (LinearLayout) findViewById(R.id.distribution_info);
        distributionAreaText = (TextView) findViewById(R.id.distribution_area);
        modifyButton = (TextView) findViewById(R.id.modify_distribution_btn);
        distributionTimeText = (TextView) findViewById(R.id.distribution_time);
        distributionTimeText.setFocusable(false);
        sendFareText = (TextView) findViewById(R.id.distribable_price_start);
        basicFareText = (TextView) findViewById(R.id.distribution_price);
        modifyAreaLayout = (LinearLayout) findViewById(R.id.modify_distribution_area);
        radiusEdit = (EditText) findViewById(R.id.distribution_radius);
        spinnerText = (TextView) findViewById(R.id.spinner_content);
        hintText = (TextView) findViewById(R.id.distribution_hinit);
        radiusLayout = (LinearLayout) findViewById(R.id.radius_layout);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        saveButton = (TextView) findViewById(R.id.save_btn);
        revocationImage = (ImageView) findViewById(R.id.btn_revocation);

        // The screen opens in view mode; the edit panel appears only after the modify button is
        // pressed.
        modifyAreaLayout.setVisibility(View.GONE);
    }

    /**
     * Store delivery mode "1" allows editing the area and fills the area text; any other mode
     * shows the platform-logistics note and hides the modify button.
     */
    public void updateDistributionView(boolean isStoreDeliveryMode) {
        if (isStoreDeliveryMode) {
            modifyButton.setVisibility(View.VISIBLE);
            if ("1".equals(infoMap.coverageType)) {
                if (TextUtils.isEmpty(infoMap.radius)) {
                    // An empty circle radius defaults to 2300 m and is written into infoMap, so
                    // the text reads 2.3 km and later comparisons use this value.
                    infoMap.radius = "2300";
                }
                // valueOf(2300.0) has scale 1, as does 1000.0, so divide returns the exact
                // quotient 2.3. Dividing by 1000 always terminates, so divide without a
                // MathContext cannot throw here.
                BigDecimal radiusKM = BigDecimal.valueOf(Double.parseDouble(infoMap.radius)).divide(BigDecimal.valueOf(1000.0));
                distributionAreaText.setText("半径" + radiusKM + "km");
                radiusEdit.setText(radiusKM + "");
            } else {
                distributionAreaText.setText("如图所示");
                radiusEdit.setText("");
            }
        } else {
            distributionAreaText.setText("以平台物流实际配送范围为准");
            modifyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks that both fare fields are filled, showing a toast and returning false when one is
     * empty, then reports whether the fares differ from priceMap.
     */
    public boolean isPriceChanged() {
        if (TextUtils.isEmpty(sendFareText.getText())) {
            YunTaiToast.makeText(getApplicationContext(), "起送价格不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(basicFareText.getText())) {
            YunTaiToast.makeText(getApplicationContext(), "配送价格不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        // With no priceMap any fare counts as changed. Otherwise the fares are unchanged only when
        // both texts equal the stored strings, so "5" against "5.0" counts as changed.
        return priceMap == null ? true :
                (sendFareText.getText().toString().equals(priceMap.sendFare) &&
                        basicFareText.getText().toString().equals(priceMap.basicFare)) ? false : true;
    }

    /**
     * Validates first, where a toast plus false means nothing is saved. It then compares the edit
     * with infoMap: the radius text in circle mode or the map's point string in polygon mode, plus
     * the delivery time in both.
     */
    public boolean isDistributionChanged() {
        if("1".equals(coverageType) && TextUtils.isEmpty(radiusEdit.getText())){
            YunTaiToast.makeText(getApplicationContext(), "配送范围不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(distributionTimeText.getText())) {
            YunTaiToast.makeText(getApplicationContext(), "配送时效不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if ("1".equals(coverageType)) {
            if (radiusEdit.getText().toString().equals(infoMap.radius) &&
                    distributionTimeText.getText().toString().equals(infoMap.agingInfo)) {
                return false;
            }
        } else {
            if (MapHelp2.getInstance().getPointsString().equals(infoMap.latitudeRectangle) &&
                    distributionTimeText.getText().toString().equals(infoMap.agingInfo)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.modify_distribution_btn) {
            // Entering edit mode shows the draggable markers and re-applies the spinner, so in
            // polygon mode point adding and the undo and reference buttons turn on.
            editing = true;
            modifyAreaLayout.setVisibility(View.VISIBLE);
            distributionInfoLayout.setVisibility(View.GONE);
            MapHelp2.getInstance().setMarkersVisible(true);
            onItemClick(!"1".equals(coverageType) ? 1 : 0);
        } else if (id == R.id.save_btn) {
            // Save acts on whatever is open: the area when the edit panel is visible, otherwise
            // the fares.
            if (modifyAreaLayout.getVisibility() == View.VISIBLE) {
                // coverageType is written into infoMap only after the polygon check passes.
                if ("0".equals(coverageType)
                        && !MapHelp2.getInstance().isPolygonClosed()) {
                    YunTaiToast.makeText(getApplicationContext(), "多边形未闭合", Toast.LENGTH_LONG).show();
                    return;
                }
                infoMap.coverageType = coverageType;
                modifyAreaLayout.setVisibility(View.GONE);
                distributionInfoLayout.setVisibility(View.VISIBLE);
                // Re-applied after the panel is hidden, so point adding, undo and the reference
                // button switch off.
                onItemClick(!"1".equals(coverageType) ? 1 : 0);
                // An unchanged or invalid area sends nothing, but the panel has already closed by
                // this point.
                if (isDistributionChanged()) {
                    String radiusM = "";
                    String latitudeRectangleStr = "";
                    if ("1".equals(coverageType)) {
                        double radiusKM = 0;
                        try {
                            radiusKM = Double.parseDouble(radiusEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            YunTaiToast.makeText(getApplicationContext(), "配送范围格式不正确", Toast.LENGTH_LONG).show();
                            setRangeVisible(false);
                            return;
                        }
                        // Kilometres in the field become a metre string for the request.
                        // BigDecimal keeps both scales, so "2.3" gives "2300.00".
                        radiusM = BigDecimal.valueOf(radiusKM).multiply(BigDecimal.valueOf(1000.0)) + "";
                        infoMap.radius = radiusM;
                        distributionAreaText.setText("半径" + radiusEdit.getText() + "km");
                    } else {
                        latitudeRectangleStr = MapHelp2.getInstance().getPointsString();
                        infoMap.latitudeRectangle = latitudeRectangleStr;
                        distributionAreaText.setText("如图所示");
                    }
                    // Circle saves send an empty point string; polygon saves send an empty radius.
                    saveDistribution(coverageType, latitudeRectangleStr, radiusM, distributionTimeText.getText().toString());
                }
            } else {
                if (isPriceChanged()) {
                    // Fares are sent only when the load reply supplied a template code and name;
                    // without them a changed fare is not saved.
                    if (priceMap != null && !TextUtils.isEmpty(priceMap.templateCode) && !TextUtils.isEmpty(priceMap.templateName)) {
                        saveTemplatePrice(priceMap.templateCode, priceMap.templateName, sendFareText.getText().toString()
                                , basicFareText.getText().toString());
                    }
                }
            }
            // Runs after every save that gets past the early returns.
            setRangeVisible(false);
        } else if (id == R.id.backImage) {
            // Back while editing discards the edit: coverageType returns to the saved mode and the
            // loaded settings are redrawn. Otherwise the screen closes.
            if (modifyAreaLayout.getVisibility() == View.VISIBLE) {
                coverageType = infoMap.coverageType;
                modifyAreaLayout.setVisibility(View.GONE);
                distributionInfoLayout.setVisibility(View.VISIBLE);
                renderShopInfo();
            } else {
                finish();
            }
        } else if (id == R.id.spinner_content) {
            showSpinnerPopup();
        } else if (id == R.id.btn_revocation) {
            MapHelp2.getInstance().undoLastPoint();
        } else if (id == R.id.modify_distribution_area) {
        } else if (id == R.id.shop_name) {
        } else if (id == R.id.right_btn) {
            showReferenceRangeDialog("", "参考范围", "确认", "取消");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before the superclass call, so initView sees it if it runs during that call.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Empty models keep infoMap and priceMap non-null until the load reply replaces them.
        infoMap = new InfoMap();
        priceMap = new PriceMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override forwards to the map helper singleton, which holds the MapView
        // this screen handed it in initView.
        MapHelp2.getInstance().destroy();
    }

    @Override
    public void onItemClick(int pos) {
        String value = spinnerItems.get(pos);
        spinnerText.setText(value);
        radiusLayout.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        hintText.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        revocationImage.setVisibility(pos == 1 && modifyAreaLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        rightBtn.setVisibility(pos == 1 && modifyAreaLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        if (pos == 0) {
            MapHelp2.getInstance().showCircleMode();
            MapHelp2.getInstance().setAddPointEnabled(false);
            coverageType = "1";
        } else {
            MapHelp2.getInstance().showPolygonMode();
            MapHelp2.getInstance().setAddPointEnabled(modifyAreaLayout.getVisibility() == View.VISIBLE);
            coverageType = "0";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MapHelp2.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MapHelp2.getInstance().resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MapHelp2.getInstance().saveState(outState);
    }

    public void onSuningEvent(MapEvent event) {
        // Turns drawing-progress events from the map into hint texts; a null event and unknown ids
        // are ignored.
        if (event == null) {
            return;
        }
        switch (event.id) {
            case 1: {
                hintText.setText("请点击地图确认起点");
                break;
            }
            case 2: {
                hintText.setText("请继续点击地图，绘制配送区域");
                break;
            }
            case 3: {
                hintText.setText("请继续点击地图，点击初始点闭合配送区域");
                break;
            }
            case 4: {
                // Id 4 asks, through the end-draw dialog, whether to close the area or keep
                // drawing.
                showEndDrawDialog("", "确认结束绘制，闭合配送区域", "结束绘制", "继续绘制");
                break;
            }
            case 5: {
                hintText.setText("长按拖动标点，可调整配送区域");
                break;
            }
            case 6: {
                hintText.setText("请继续点击地图，绘制配送区域");
                break;
            }
            default: {
            }
        }
    }

    public void loadDistributionInfo() {
        // Shows the progress dialog that loadCallback closes; the two save methods below use the
        // same pairing with their own callbacks.
        setProgressDialog();
        DistributionController.getInstance(getApplicationContext()).queryStoreTemplate(loadCallback, storeCode);
    }

    public void saveTemplatePrice(String templateCode, String templateName, String sendFare, String basicFare) {
        setProgressDialog();
        DistributionController.getInstance(getApplicationContext()).saveStorePrice(templateSaveCallback, storeCode
                , shopName, templateCode, templateName, sendFare, basicFare);
    }

    public void saveDistribution(String coverageType, String latitudeRectangle, String radius, String agingInfo) {
        // The coverageType parameter shadows the field; the only caller passes the field's value.
        setProgressDialog();
        DistributionController.getInstance(getApplicationContext()).saveStoreTemplate(saveCallback, storeCode
                , shopName, coverageType, latitudeRectangle, radius, agingInfo);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor is supplied for this screen.
        return null;
    }
}

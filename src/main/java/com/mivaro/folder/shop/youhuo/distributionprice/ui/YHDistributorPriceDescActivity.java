/*
 * Shows one product's distributor grade prices, lets the user edit them and submits the changes.
 * The product comes in as an intent extra: for child-code products (type "01") the rows are
 * fetched from the server, otherwise a single row is built from the extra's own five prices. Grade
 * names come from a separate level request, and the two replies can arrive in either order. So
 * pendingCount counts outstanding requests, the last reply closes the progress dialog, and
 * fillGradeNames copies names into whichever row list is present. The commit button checks every
 * row before the update task is sent.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.base.BaseAjaxCallBack;
import com.mivaro.folder.shop.youhuo.base.BaseBean;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.distributionprice.adapter.YHDistributorPriceDescAdapter;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceData;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceDescBean;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceDescData;
import com.mivaro.folder.shop.youhuo.distributionprice.controller.DistributorPriceDescTask;
import com.mivaro.folder.shop.youhuo.distributionprice.controller.DistributorPriceDescUpdateTask;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageBean;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageData;
import com.mivaro.folder.shop.youhuo.levelmanage.bean.YHLevelManageResult;
import com.mivaro.folder.shop.youhuo.levelmanage.controller.YouHuoLevelManageController;
import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 维护分销等级价
 */
public class YHDistributorPriceDescActivity extends OpenplatFormBaseActivity {
    private ImageView goodsIcon;//商品小图
    private TextView goodsName;//商品名称
    private TextView brandValue;//品牌
    private TextView basePriceValue;//吊牌价

    private RecyclerView priceRecyclerView;
    private TextView priceTitle;//标题

    private DistributorPriceData distributorPriceData;
    private String productType;//商品分类
    private DistributorPriceDescBean descBean;
    private YHDistributorPriceDescAdapter adapter;
    /**
     * Grade levels from the level request; indexes 0 to 4 name price columns A to E, and entries
     * past 4 are ignored.
     */
    private List<YHLevelManageResult> gradeList;

    /**
     * Number of replies still outstanding. It is set in initData before any request starts and
     * goes down by one per reply, whether it succeeds or fails.
     */
    private AtomicInteger  pendingCount = new AtomicInteger();

    /**
     * Receives the grade levels. It stores them only when the return flag is "Y" and the list is
     * non-empty. It passes on whether this was the last pending reply, so the table is redrawn
     * once both sets of data can be in place.
     */
    private AjaxCallBackWrapper<YHLevelManageBean> levelManageCallBack = new AjaxCallBackWrapper<YHLevelManageBean>(getSelfActivity()) {
        @Override
        public void handleErrorType(int handleErrorType) {
            onRequestFinished();
            YHDistributorPriceDescActivity.this.showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHLevelManageBean result) {
            // Counts down first, so the dialog closes even when the reply below is rejected or
            // empty.
            boolean showProgress = onRequestFinished();
            if (result != null && result.getData() != null && "Y".equals(result.getReturnFlag())) {
                YHLevelManageData levelManageData = result.getData();
                if (levelManageData != null) {
                    gradeList = levelManageData.getResultList();
                    if (gradeList == null || gradeList.size() == 0) {
                        return;
                    }
                    fillGradeNames(showProgress);
                }
            }
        }
    };

    private void loadLevelManage() {
        YouHuoLevelManageController.getInstance().fetchLevels(levelManageCallBack);
    }

    /**
     * Returns true once no reply is left. It tests remain <= 0 rather than == 0 because, when no
     * product extra arrived, the count stays 0 and the level reply takes it to -1, and the dialog
     * must still close.
     */
    private boolean onRequestFinished() {
        int remain = pendingCount.decrementAndGet();
        if (remain <= 0) {
            stopProgressDialog();
            return true;
        }
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_distribtor_price_desc;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each extra is optional and a missing one leaves its field null. A null product skips the
        // whole header and table setup, but the buttons and the level request are still wired
        // below.
        if (intent != null&& intent.hasExtra("distributorPriceData")) {
            distributorPriceData = (DistributorPriceData) intent.getSerializableExtra("distributorPriceData");
        }
        if (intent != null&& intent.hasExtra("productType")) {
            productType = intent.getStringExtra("productType");
        }
        if (distributorPriceData != null) {
            // Two replies are expected here: the grade levels and the child-code rows. The else
            // branch lowers this to 1 because it makes no row request.
            pendingCount.set(2);
            goodsName.setText(distributorPriceData.productName);
            brandValue.setText(distributorPriceData.brandName);
            basePriceValue.setText(distributorPriceData.baseprice);
            ImageLoadUtils.loadBitmap(getApplicationContext(), goodsIcon, distributorPriceData.pictureUrl);
            if ("01".equals(distributorPriceData.cmmdtyType)) {//子码显示
                // Orders by numeric value ascending, so after sorting the first entry is the
                // lowest base price and the last entry is the highest.
                Comparator<BigDecimal> bigDecimalComparator = new Comparator<BigDecimal>() {
                    @Override
                    public int compare(BigDecimal bigDecimal, BigDecimal t1) {
                        return bigDecimal.compareTo(t1);
                    }
                };
                //子码商品，最低基础价进行比较

                priceTitle.setText("子码商品分销等级价");
                // Closed again by onRequestFinished when the last of the two replies arrives.
                setProgressDialog();
                //查询子码商品分销等级
                DistributorPriceDescTask distributorPriceDescTask = new DistributorPriceDescTask(distributorPriceData.productCode, distributorPriceData.cmmdtyType);
                distributorPriceDescTask.setOnCallback(new BaseAjaxCallBack<BaseResult<DistributorPriceDescBean<DistributorPriceDescData>, DistributorPriceDescData>>(YHDistributorPriceDescActivity.this) {
                    @Override
                    public void handleErrorType(int i) {
                        onRequestFinished();
                    }

                    @Override
                    public void onPrepare() {
                        responseType = new TypeToken<BaseResult<DistributorPriceDescBean<DistributorPriceDescData>, DistributorPriceDescData>>() {
                        }.getType();
                    }

                    @Override
                    public void handleResult(BaseResult<DistributorPriceDescBean<DistributorPriceDescData>, DistributorPriceDescData> result) {
                        onRequestFinished();
                        if (result != null && "Y".equals(result.getReturnFlag())) {
                            descBean = result.data;
                            if(result.getListData()!=null&&result.getListData().size()>0){//吊牌价赋值
                                // Names are copied now in case the level reply came first. If it
                                // has not come yet, gradeList is null and nothing happens; the
                                // level callback will then be the last reply, fill descBean's rows
                                // and redraw the table.
                                fillGradeNames(false);
                                adapter.setDatas(descBean.getListData());
                                //获取基础价范围,表格展示
                                List<BigDecimal> basePrices = new ArrayList<>();
                                // Builds the header's base price from the rows, skipping values
                                // that do not parse. For example "12.5", "9" and "abc" give the
                                // sorted list [9, 12.5] and the text "9-12.5". A single value
                                // shows alone, and no valid value leaves the intent's base price
                                // in place.
                                for (DistributorPriceDescData item : result.getListData()) {
                                    BigDecimal baseprice=null;
                                    try {
                                        baseprice = new BigDecimal(item.baseprice);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (baseprice!=null) {
                                        basePrices.add(baseprice);
                                    }
                                }
                                Collections.sort(basePrices,bigDecimalComparator);
                                if(basePrices.size()>0)
                                    if (basePrices.size() == 1) {
                                        basePriceValue.setText(basePrices.get(0)+"");
                                    } else {
                                        basePriceValue.setText(basePrices.get(0) + "-" + basePrices.get(basePrices.size() - 1));
                                    }
                            }
                        }
                    }
                });
                distributorPriceDescTask.start();
            } else {//非子码为父码，直接展示父码分销等级价
                // Parent code: only the level request is pending, so its reply closes the dialog
                // and redraws the one row.
                pendingCount.set(1);
                priceTitle.setText("分销等级价");
                // Wraps the product's own five grade prices as the table's single row, so the same
                // adapter and commit check serve both product types.
                DistributorPriceDescData descData=new DistributorPriceDescData();
                descData.gradePriceA = distributorPriceData.gradePriceA;
                descData.gradePriceB = distributorPriceData.gradePriceB;
                descData.gradePriceC = distributorPriceData.gradePriceC;
                descData.gradePriceD = distributorPriceData.gradePriceD;
                descData.gradePriceE = distributorPriceData.gradePriceE;
                descData.productCode=distributorPriceData.productCode;
                List<DistributorPriceDescData> list = new ArrayList<>();
                list.add(descData);
                adapter.setDatas(list);
            }
        }
        findViewById(R.id.yh_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.yh_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相邻价格大小比较
                boolean flag = true;
                // Every row must pass before anything is sent. The first failing row shows a toast
                // and stops the submit.
                for (DistributorPriceDescData item : adapter.getDatas()) {
                    // All five prices must be non-empty; flag starts true and any blank field ends
                    // the check.
                    flag = flag && !TextUtils.isEmpty(item.gradePriceA) && !TextUtils.isEmpty(item.gradePriceB) && !TextUtils.isEmpty(item.gradePriceC) && !TextUtils.isEmpty(item.gradePriceD) && !TextUtils.isEmpty(item.gradePriceE);
                    if (!flag) {//用户未输入完整分销价格
                        YunTaiToast.makeText(getApplicationContext(), "请填写完整价格！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    BigDecimal gradePriceABigDecimal = null;
                    BigDecimal gradePriceBBigDecimal = null;
                    BigDecimal gradePriceCBigDecimal = null;
                    BigDecimal gradePriceDBigDecimal = null;
                    BigDecimal gradePriceEBigDecimal = null;
                    // Each price is parsed on its own so the toast can name the failing grade,
                    // using the name that fillGradeNames set.
                    try {
                        gradePriceABigDecimal = new BigDecimal(item.gradePriceA);
                    } catch (Exception e) {
                        YunTaiToast.makeText(getApplicationContext(), item.gradePriceAName+"价格非数字类型！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        return;
                    }
                    try {
                        gradePriceBBigDecimal = new BigDecimal(item.gradePriceB);
                    } catch (Exception e) {
                        YunTaiToast.makeText(getApplicationContext(), item.gradePriceBName+"价格非数字类型！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        return;
                    }
                    try {
                        gradePriceCBigDecimal = new BigDecimal(item.gradePriceC);
                    } catch (Exception e) {
                        YunTaiToast.makeText(getApplicationContext(),item.gradePriceCName+ "价格非数字类型！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        return;
                    }
                    try {
                        gradePriceDBigDecimal = new BigDecimal(item.gradePriceD);
                    } catch (Exception e) {
                        YunTaiToast.makeText(getApplicationContext(), item.gradePriceDName+"价格非数字类型！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        return;
                    }
                    try {
                        gradePriceEBigDecimal = new BigDecimal(item.gradePriceE);
                    } catch (Exception e) {
                        YunTaiToast.makeText(getApplicationContext(),item.gradePriceEName+ "价格非数字类型！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        return;
                    }
                    // Prices must not rise from A to E, and equal neighbours pass. For example
                    // 100, 90, 90, 80, 70 is accepted, while 100, 110, 90, 80, 70 fails at A
                    // against B.
                    if (!(gradePriceABigDecimal.compareTo(gradePriceBBigDecimal) >= 0
                            && gradePriceBBigDecimal.compareTo(gradePriceCBigDecimal) >= 0
                            && gradePriceCBigDecimal.compareTo(gradePriceDBigDecimal) >= 0
                            && gradePriceDBigDecimal.compareTo(gradePriceEBigDecimal) >= 0)) {
                        YunTaiToast.makeText(getApplicationContext(), "等级价格非有序递减！", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                //修改价格
                setProgressDialog();
                // Sends the adapter's rows as edited in the table, together with the product code,
                // category and code type read at start.
                DistributorPriceDescUpdateTask distributorPriceDescUpdateTask = new DistributorPriceDescUpdateTask(distributorPriceData.productCode,productType,distributorPriceData.cmmdtyType,(ArrayList)adapter.getDatas());
                distributorPriceDescUpdateTask.setOnCallback(new BaseAjaxCallBack<BaseResult<BaseBean,Object>>(YHDistributorPriceDescActivity.this) {
                    @Override
                    public void handleErrorType(int i) {
                       stopProgressDialog();
                        showLongToast("修改失败！");
                    }

                    @Override
                    public void onPrepare() {
                        responseType = new TypeToken<BaseResult<BaseBean<Object>, Object>>() {
                        }.getType();
                    }

                    @Override
                    public void handleResult(BaseResult<BaseBean, Object> result) {
                        stopProgressDialog();
                        if ("Y".equals(result.getReturnFlag())) {
                            showLongToast("修改成功！");
                            // RESULT_OK tells the calling screen that the prices changed.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            showLongToast("修改失败！");
                        }
                    }
                });
                distributorPriceDescUpdateTask.start();
            }
        });
        // Starts the level request last, after the counter and any row request are set up; it runs
        // for both product types.
        loadLevelManage();
    }

    @Override
    protected void initView() {
        // initData writes into these views and uses the adapter, so they must be bound here before
        // it runs.
        goodsIcon = (ImageView) findViewById(R.id.goods_icon);
        goodsName = (TextView) findViewById(R.id.goods_name);
        brandValue = (TextView) findViewById(R.id.brand_value);
        basePriceValue = (TextView) findViewById(R.id.base_price_value);
        priceTitle = (TextView) findViewById(R.id.price_title);
        priceRecyclerView = (RecyclerView) findViewById(R.id.rc_pric);
        LinearLayoutManager _LinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        priceRecyclerView.setLayoutManager(_LinearLayoutManager);
        adapter = new YHDistributorPriceDescAdapter();
        priceRecyclerView.setAdapter(adapter);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Copies grade names into the rows by position: gradeList entry 0 goes to A, 1 to B, and so on
     * up to 4. It prefers the server rows in descBean and otherwise uses the adapter's rows, which
     * in the parent-code case is the one built row. It does nothing until a row source and
     * gradeList both exist, and it redraws the table only when showProgress marks the last pending
     * reply.
     */
    public void fillGradeNames(boolean showProgress) {
        if (descBean != null || (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0)) {
            if (gradeList != null) {
                List<DistributorPriceDescData> list;
                if (descBean != null) {
                    list = descBean.getListData();
                } else {
                    list = adapter.getDatas();
                }
                for (DistributorPriceDescData descItem : list) {
                    // A list shorter than five leaves the later names unset, and entries past
                    // index 4 fall to default.
                    for (int i = 0; i < gradeList.size(); i++) {
                        switch (i) {
                            case 0:
                                descItem.gradePriceAName = gradeList.get(0).getGradeName();
                                break;
                            case 1:
                                descItem.gradePriceBName = gradeList.get(1).getGradeName();
                                break;
                            case 2:
                                descItem.gradePriceCName = gradeList.get(2).getGradeName();
                                break;
                            case 3:
                                descItem.gradePriceDName = gradeList.get(3).getGradeName();
                                break;
                            case 4:
                                descItem.gradePriceEName = gradeList.get(4).getGradeName();
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (showProgress) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}

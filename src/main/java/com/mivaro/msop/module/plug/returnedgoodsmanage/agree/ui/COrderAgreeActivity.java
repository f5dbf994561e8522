/*
 * Screen for agreeing to a return: it loads the return addresses, lets the user pick one and enter
 * a remark, then submits the agreement. initData takes the AgreeActionEntity passed in the intent,
 * or a blank one, and requests addresses through OrderAgreeActionController. On success,
 * addressCallBack fills the list adapter and copies the default address into agreeEntity through
 * applyAddress; on failure it shows the refresh view, whose click repeats the request. Tapping a
 * row moves the check to that address and applies it. The title bar's confirm button copies the
 * remark into the entity's reason, checks that address and reason are set, and sends the request;
 * agreeCallBack then shows a toast, logs out, or posts a success event and closes the screen.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.adapter.AddressListAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.controller.OrderAgreeActionController;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.ReturnAddressEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.ReturnAddressResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

/**
 * 同意退货的页面
 * 
 */
public class COrderAgreeActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener,
        TextWatcher
{

    /**
     * loadingView and refreshView are switched together by toggleLoadingState. While loading, only
     * the spinner shows; after a failed load, only the refresh view shows.
     */
    private ViewGroup loadingView;
    private View refreshView;
    private TextView wordCountView;
    private EditText remarkEditText;
    /**
     * Set in beforeTextChanged; afterTextChanged reads its length to decide whether to trim the
     * remark.
     */
    private CharSequence previousText;

    private RadioGroup packagingGroup;
    /**
     * The one request object shared by the address callback, the row click listener and
     * submitAgree. applyAddress and submitAgree write into it, and initData leaves it non-null.
     */
    private AgreeActionEntity agreeEntity;
    private AddressListAdapter addressAdapter;
    /**
     * Replaced on each good address reply, and null when that reply carries no list.
     */
    private List<ReturnAddressEntity> addressList;

    {
        // 收到地址名称后生成单选按钮，并选中默认地址
        new Handler()
        {
            @Override
            public void handleMessage(Message message)
            {
                super.handleMessage(message);
                if (message.what == 1)
                {
                    try
                    {
                        String[] addressNames = (String[]) message.obj;
                        addRadioButtons(addressNames);
                        for (int i = 0; i < addressList.size(); i++)
                        {
                            if ("1".equals(addressList.get(i).getDefaultAddress()))
                            {
                                ((RadioButton) packagingGroup.getChildAt(i)).setChecked(true);
                                return;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Handles the reply to the agree submission. Both paths close the progress dialog that
     * submitAgree opened.
     */
    private AjaxCallBack<AgreeActionResult> agreeCallBack = new AjaxCallBack<AgreeActionResult>()
    {
        @Override
        public void onFailure(VolleyNetError error)
        {
            super.onFailure(error);
            if (getBaseActivity() == null)
            {
                return;
            }
            stopProgressDialog();
            // errorType 3 triggers the legacy logout instead of the failure toast.
            if (error.errorType == 3)
            {
                logoutLegacy();
                return;
            }
            showGravityToast(R.string.fail_description);
        }

        @Override
        public void onSuccess(AgreeActionResult result)
        {
            super.onSuccess(result);
            if (getBaseActivity() == null)
            {
                return;
            }
            stopProgressDialog();
            if (result == null)
            {
                showGravityToast(R.string.fail_description);
                return;
            }
            // Checks run in this order: a matching button error code wins, then a result of "Y" in
            // any case means success, then the server's error message, and last a generic failure
            // text.
            String buttonErrorCode = result.getButtonErrorCode();
            // The code is compared with the button_error_code string resource; on a match, the
            // button error message is shown as sent.
            if (!EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code)))
            {
                showGravityToast(result.getButtonErrorMsg());
                return;
            }
            else if (result != null && "Y".equalsIgnoreCase(result.getResult()))
            {
                showGravityToast(R.string.operation_success);
                // The SuningOpenplatFormEvent goes out on the default EventBus before this screen
                // closes, so other subscribers can react to the changed order.
                EventBus.getDefault().post(new SuningOpenplatFormEvent());
                defaultFinish();
            }
            else if (!EmptyUtil.isEmptyString(result.getErrorMsg()))
            {
                showGravityToast(result.getErrorMsg());
            }
            else
            {
                showGravityToast(R.string.fail_description);
            }
        }
    };

    /**
     * Handles the address reply. It drives only the loading and refresh views, never the progress
     * dialog.
     */
    private AjaxCallBack<ReturnAddressResult> addressCallBack = new AjaxCallBack<ReturnAddressResult>()
    {
        @Override
        public void onFailure(VolleyNetError error)
        {
            super.onFailure(error);
            if (getBaseActivity() == null)
            {
                return;
            }
            if (error.errorType == 3)
            {
                logoutLegacy();
                return;
            }
            toggleLoadingState(false, true);
        }

        @Override
        public void onSuccess(ReturnAddressResult result)
        {
            super.onSuccess(result);
            if (getBaseActivity() == null)
            {
                return;
            }
            // A reply is good only when it is non-null and has no error code. Anything else shows
            // the refresh view so the user can retry.
            if (result != null && result.getError_code() == null)
            {
                toggleLoadingState(false, false);
                addressList = result.getAddressList();
                // A null list stops here: loading is hidden and the adapter keeps its previous
                // content.
                if (addressList == null)
                {
                    return;
                }
                // Only the first entry whose defaultAddress is "1" is checked and applied. If none
                // matches, agreeEntity keeps the address it already had, and checkRequiredFields
                // blocks submission until a row is tapped or an address is set.
                for (ReturnAddressEntity entity : addressList)
                {
                    if ("1".equals(entity.getDefaultAddress()))
                    {
                        entity.setChecked(true);
                        applyAddress(entity);
                        break;
                    }
                }
                // The default entry's checked flag is already set when the adapter receives the
                // list.
                addressAdapter.setAddresses(addressList);
            }
            else
            {
                toggleLoadingState(false, true);
            }
        }
    };

    @Override
    protected int getContentView()
    {
        return R.layout.activity_order_agree;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity()
    {
        getBaseActivity();
        return this;
    }

    protected BaseActivity getBaseActivity()
    {
        return this;
    }

    @Override
    protected void initData()
    {
        // The entity arrives under the extra key "AgreeActionEntity". A missing bundle, a failed
        // cast or an absent value all end in a fresh empty entity, so later code uses agreeEntity
        // without null checks.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            try
            {
                agreeEntity = (AgreeActionEntity) bundle.getSerializable("AgreeActionEntity");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (agreeEntity == null)
        {
            agreeEntity = new AgreeActionEntity();
        }
        // loadAddressList touches loadingView and refreshView, which initView assigns, so initView
        // must already have run when this line is reached.
        loadAddressList();
    }

    @Override
    protected void initView()
    {
        initTitleBar();
        loadingView = (ViewGroup) findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);
        TextView topWarn = (TextView) findViewById(R.id.tv_agree_tips);
        LinearLayout layoutTugCost = (LinearLayout) findViewById(R.id.layout_tug_cost);
        // The tug cost section and, below, the invoice section of the layout are hidden on this
        // screen.
        layoutTugCost.setVisibility(View.GONE);
        TextView addressWarn = (TextView) findViewById(R.id.tv_package_or_address);
        // This local MyListView shadows the addressList field: the local is the view, and the
        // field holds the address data.
        MyListView addressList = (MyListView) findViewById(R.id.app_address_list);
        packagingGroup = (RadioGroup) findViewById(R.id.rg_packaging);
        LinearLayout layoutInvoice = (LinearLayout) findViewById(R.id.layout_invoice);
        layoutInvoice.setVisibility(View.GONE);
        remarkEditText = (EditText) findViewById(R.id.et_remark_content);
        wordCountView = (TextView) findViewById(R.id.tv_count);
        // Starts the counter at 0/200, matching the 200-character limit handled in
        // afterTextChanged.
        wordCountView.setText("0/200");

        topWarn.setText(R.string.order_agree_return_top_tips_one);

        addressWarn.setText(R.string.order_agree_return_address);

        refreshView.setOnClickListener(this);
        remarkEditText.addTextChangedListener(this);

        // The adapter starts empty and is filled by addressCallBack once addresses arrive.
        addressAdapter = new AddressListAdapter(this);
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(itemClickListener);
    }

    /**
     * 选择收货地址事件
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Clears the checked flag on every non-null entry and sets it only at the tapped
            // position, whose data then replaces the address fields in agreeEntity. For example,
            // tapping position 2 of four entries unchecks 0, 1 and 3 and checks 2.
            // notifyDataSetChanged then redraws the rows.
            List<ReturnAddressEntity> addresses = addressAdapter.getAddresses();
            ReturnAddressEntity entity;
            for (int i = 0; i < addresses.size(); i++)
            {
                entity = addresses.get(i);
                if (entity != null)
                {
                    entity.setChecked(false);
                    if (position == i)
                    {
                        entity.setChecked(true);
                        applyAddress(addresses.get(i));
                    }
                }
            }
            addressAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Creates one RadioButton per name, with text, padding, colour, size and the checkbox_select
     * drawable, and inserts it at index i of packagingGroup with id i + 1.
     */
    private void addRadioButtons(String[] addressNames)
    {
        RadioButton rb = null;
        for (int i = 0; i < addressNames.length; i++)
        {
            rb = new RadioButton(this);
            rb.setText(addressNames[i]);
            rb.setPadding(15, 0, 12, 0);// 设置文字距离按钮四周的距离
            rb.setTextColor(getResources().getColor(R.color.app_color_333333));
            rb.setTextSize(14);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Every button gets margins of 30 left, 30 top and 24 right; only the last also gets a
            // bottom margin of 30. For example, three names give ids 1, 2 and 3, and only id 3
            // gets the bottom margin.
            if (i == addressNames.length - 1)
            {
                layoutParams.setMargins(30, 30, 24, 30);// 设置最后一个RadioButton的margin
            }
            else
            {
                layoutParams.setMargins(30, 30, 24, 0);
            }

            rb.setId(i + 1);
            rb.setButtonDrawable(R.drawable.checkbox_select);
            packagingGroup.addView(rb, i, layoutParams);

        }
    }

    private void initTitleBar()
    {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.order_agree_return_title);
        View back = findViewById(R.id.iv_back);
        // Back closes the screen without submitting anything.
        back.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        TextView submit = (TextView) findViewById(R.id.rigth_tv_title);
        submit.setText(R.string.feedback_confirm_text);
        submit.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitAgree();
            }
        });
    }

    private void submitAgree()
    {
        // The remark is copied into reason before validation, so an empty remark fails the reason
        // check.
        agreeEntity.setReason(remarkEditText.getText().toString());
        if (checkRequiredFields())
        {
            // The dialog is closed in agreeCallBack on either outcome.
            setProgressDialog(false);
            OrderAgreeActionController.submitAgreeAction(agreeEntity, agreeCallBack);
        }
    }

    /**
     * The address is checked before the reason, so when both are missing only the address toast
     * appears. Returns true only when both are non-empty.
     */
    private boolean checkRequiredFields()
    {
        if (TextUtils.isEmpty(agreeEntity.getAddress()))
        {
            showGravityToast(R.string.order_agree_return_address_check);
            return false;
        }
        if (TextUtils.isEmpty(agreeEntity.getReason()))
        {
            showGravityToast(R.string.remark_check);
            return false;
        }
        return true;
    }

    /**
     * Copies getCswarehousrId() into the entity's address, plus the contact person as name, the
     * mobile as tel, and the zip code. Each call overwrites the earlier values.
     */
    private void applyAddress(ReturnAddressEntity entity)
    {
        agreeEntity.setAddress(entity.getCswarehousrId());
        agreeEntity.setName(entity.getContactPerson());
        agreeEntity.setTel(entity.getMobile());
        agreeEntity.setZipCode(entity.getZipCode());
    }

    /**
     * @param isLoading 加载视图是否可见
     * @param isReLoadBtnVisiable 重新加载按钮是否可见
     */
    private void toggleLoadingState(boolean isLoading, boolean isReLoadBtnVisiable)
    {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(isReLoadBtnVisiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the spinner and hides refresh, then requests addresses using the entity's commodity
     * code and getHwgFlag(). The reply arrives in addressCallBack.
     */
    private void loadAddressList()
    {
        toggleLoadingState(true, false);
        OrderAgreeActionController.submitHwgFlag(agreeEntity.getCommodityCode(), agreeEntity.getHwgFlag(), addressCallBack);
    }

    @Override
    public void onClick(View view)
    {
        // Only the refresh view is handled here; clicks from any other view match no case.
        switch (view.getId())
        {
            case R.id.refresh:
                loadAddressList();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Stores the reference it is given; no copy is made.
        this.previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Shows the current length against the limit; for example, 57 characters displays
        // "57/200".
        wordCountView.setText(editable.length() + "/200");

        int selStartIndex = remarkEditText.getSelectionStart();
        int selEndIndex = remarkEditText.getSelectionEnd();
        // When previousText is longer than 200, the character just before the cursor is deleted
        // and the cursor is placed at offset 200. For example, with 201 characters and the cursor
        // at 201, delete(200, 201) leaves 200 characters.
        if (previousText.length() > 200)
        {
            // 删掉光标前的一个字符，然后光标定位到第200位
            editable.delete(selStartIndex - 1, selEndIndex);
            remarkEditText.setText(editable);
            remarkEditText.setSelection(200);
        }
    }

    @Override
    public String getStatisticsProcessor()
    {
        return null;
    }

}

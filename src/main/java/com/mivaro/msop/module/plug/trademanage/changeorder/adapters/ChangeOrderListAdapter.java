/*
 * Shows change-order list rows, each with a pre-change block filled from the bean's Old getters
 * and a post-change block from its current getters, plus the apply time and a countdown. A
 * per-user preference, read once in the constructor, turns on a hidden form. While it is on, a
 * bean not yet marked visible is bound through the _T getters with a hide icon. Tapping either
 * icon marks the bean visible and rebinds it in full. Taps on either block or the detail button go
 * to the supplied OnClickItemListener.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.changeorder.model.OrderBean;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.List;

public class ChangeOrderListAdapter extends RecyclerView.Adapter<ChangeOrderListAdapter.Holder>
{

	private Context context;
	/**
	 * Held by reference and not copied, so the owner of the list must notify this adapter after
	 * changing it.
	 */
	private List<OrderBean> orders;
	private OnClickItemListener listener;
	/**
	 * Fixed at construction. When false, every row binds through bindShownInfo and both icons are
	 * gone, so the bean's visible flag has no effect.
	 */
	private boolean showOldInfo;
	
	public ChangeOrderListAdapter(Context context, List<OrderBean> orders, OnClickItemListener listener)
	{
		this.context = context;
		this.orders = orders;
		this.listener = listener;
		
		// The key is suffixed with the logged-in user's custom info, so each user has a separate
		// setting. A missing value falls back to the empty string, and only the exact string "1"
		// turns the setting on.
		String value = PreferenceUtil.getString(context, Constant.preferenceNode, Constant.outSensitiveFlagKey + YTLoginInfoUtils.getUserCustomInfo(context), "");
		if ("1".equals(value))
		{
			showOldInfo = true;
		}
	}
	
	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position)
	{
		OrderBean bean = orders.get(position);
		if (EmptyUtil.isNull(bean))
			return;
		
		// Cleared first because holders are recycled; a row without a countdown time would
		// otherwise keep text bound for an earlier row.
		holder.countdownText.setText("");
		
		// The hidden form needs the setting on and the bean not yet revealed. A bean revealed by a
		// tap stays shown on every later bind.
		if (showOldInfo && !bean.isVisible())
		{
			bindHiddenInfo(holder, bean);
		}
		else
		{
			bindShownInfo(holder, bean);
		}
		
		holder.timeText.setText(bean.getApplyTime());
		if (!EmptyUtil.isEmptyString(bean.getCountdownTime()))
		{
			// Measured against the server time stamped on the bean by the list loader, for masked
			// and shown rows alike. A deadline already passed shows as zero rather than a negative
			// count.
			long countTime = DateUtil.getDiff(bean.getNowDate(), bean.getCountdownTime());
			if (countTime >= 0)
			{
				holder.countdownText.setText(DateUtil.getMinutes(countTime));
			}
			else
			{
				holder.countdownText.setText(DateUtil.getMinutes(0L));
			}
		}
		
		// Both icons share one visibility and show only while the setting is on; the next line's
		// double negative gives the same result.
		holder.visibilityIcon.setVisibility(showOldInfo ? View.VISIBLE : View.GONE);
		holder.visibilityPostIcon.setVisibility(!showOldInfo ? View.GONE : View.VISIBLE);
		
		// Attached on every bind. The lambda reads the position at click time, so a row that has
		// moved still resolves to its current bean.
		bindClickListeners(holder);
	}
	
	/**
	 * Differs from bindShownInfo only in the hide icon and the _T getters for name, phone and
	 * address; the order number and both delivery times bind the same way in either form.
	 */
	private void bindHiddenInfo(Holder holder, OrderBean bean)
	{
		holder.orderNoText.setText(bean.getOrderId());
		
		holder.visibilityIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.login_icon_hide));
		holder.consigneeText.setText(bean.getCustomerNameOld_T());
		holder.connectionMethodText.setText(bean.getCustomerPhoneOld_T());
		// An empty delivery time hides its whole row. The else branch must set VISIBLE again
		// because a recycled holder may have been hidden for a previous bean.
		if (EmptyUtil.isEmptyString(bean.getDeliveryTimeOld()))
		{
			holder.deliveryTimeLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.deliveryTimeLayout.setVisibility(View.VISIBLE);
			holder.deliveryTimeText.setText(bean.getDeliveryTimeOld());
		}
		holder.shippingAddressText.setText(bean.getCustomerAddressOld_T());
		
		holder.visibilityPostIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.login_icon_hide));
		holder.consigneePostText.setText(bean.getCustomerName_T());
		holder.connectionMethodPostText.setText(bean.getCustomerPhone_T());
		if (EmptyUtil.isEmptyString(bean.getDeliveryTime()))
		{
			holder.deliveryTimePostLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.deliveryTimePostLayout.setVisibility(View.VISIBLE);
			holder.deliveryTimePostText.setText(bean.getDeliveryTime());
		}
		holder.shippingAddressPostText.setText(bean.getCustomerAddress_T());
	}
	
	private void bindShownInfo(Holder holder, OrderBean bean)
	{
		holder.orderNoText.setText(bean.getOrderId());
		
		holder.visibilityIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.login_icon_show));
		holder.consigneeText.setText(bean.getCustomerNameOld());
		holder.connectionMethodText.setText(bean.getCustomerPhoneOld());
		if (EmptyUtil.isEmptyString(bean.getDeliveryTimeOld()))
		{
			holder.deliveryTimeLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.deliveryTimeLayout.setVisibility(View.VISIBLE);
			holder.deliveryTimeText.setText(bean.getDeliveryTimeOld());
		}
		holder.shippingAddressText.setText(bean.getCustomerAddressOld());
		
		holder.visibilityPostIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.login_icon_show));
		holder.consigneePostText.setText(bean.getCustomerName());
		holder.connectionMethodPostText.setText(bean.getCustomerPhone());
		if (EmptyUtil.isEmptyString(bean.getDeliveryTime()))
		{
			holder.deliveryTimePostLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.deliveryTimePostLayout.setVisibility(View.VISIBLE);
			holder.deliveryTimePostText.setText(bean.getDeliveryTime());
		}
		holder.shippingAddressPostText.setText(bean.getCustomerAddress());
	}
	
	private void bindClickListeners(Holder holder)
	{
		holder.bindClickListener(view -> onItemClick(holder, view));
	}
	
	private void onItemClick(Holder holder, View view)
	{
		// NO_POSITION comes back when the item was removed or a pending adapter change is not laid
		// out yet; indexing orders at that point could fail.
		int position = holder.getAdapterPosition();
		if (position == RecyclerView.NO_POSITION)
			return;
		OrderBean bean = orders.get(position);
		
		// Revealing works one way only. An already visible bean is left alone and nothing here
		// hides it again; notifyItemChanged reruns onBindViewHolder, which then takes
		// bindShownInfo.
		if (view == holder.visibilityIcon || view == holder.visibilityPostIcon)
		{
			if (!bean.isVisible())
			{
				bean.setVisible(true);
				notifyItemChanged(position);
			}
		}
		
		if (view == holder.preChangeLayout || view == holder.postChangeLayout || view == holder.changeDetailButton)
		{
			listener.onToChangeOrderDetail(bean);
		}
	}
	
	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View root = LayoutInflater.from(context).inflate(R.layout.layout_item_change_order, parent, false);
		
		return new Holder(root);
	}
	
	@Override
	public int getItemCount()
	{
		// Returns 0 when EmptyUtil.isEmptyList reports the list empty, before size() is reached.
		return EmptyUtil.isEmptyList(orders) ? 0 : orders.size();
	}
	
	public interface OnClickItemListener
	{
		void onToChangeOrderDetail(OrderBean bean);
	}
	
	/**
	 * Looks up each child view once per inflated row so binds reuse the references. An id missing
	 * from layout_item_change_order leaves its field null.
	 */
	class Holder extends RecyclerView.ViewHolder
	{
		
		private TextView orderNoText;
		private ImageView visibilityIcon;
		private TextView consigneeText;
		private LinearLayout deliveryTimeLayout;
		private LinearLayout deliveryTimePostLayout;
		private TextView connectionMethodText;
		private TextView deliveryTimeText;
		private TextView shippingAddressText;
		
		private ImageView visibilityPostIcon;
		private TextView consigneePostText;
		private TextView connectionMethodPostText;
		private TextView deliveryTimePostText;
		private TextView shippingAddressPostText;
		
		private TextView timeText;
		private TextView countdownText;
		private TextView changeDetailButton;
		private LinearLayout preChangeLayout;
		private LinearLayout postChangeLayout;
		
		Holder(View root)
		{
			super(root);
			this.orderNoText = (TextView)root.findViewById(R.id.tv_order_no);
			this.visibilityIcon = (ImageView)root.findViewById(R.id.iv_Visibility);
			this.consigneeText = (TextView)root.findViewById(R.id.tv_consignee);
			this.deliveryTimeLayout = (LinearLayout)root.findViewById(R.id.ll_delivery_time);
			this.deliveryTimePostLayout = (LinearLayout)root.findViewById(R.id.ll_delivery_time_post);
			this.connectionMethodText = (TextView)root.findViewById(R.id.tv_connection_method);
			this.deliveryTimeText = (TextView)root.findViewById(R.id.tv_delivery_time);
			this.shippingAddressText = (TextView)root.findViewById(R.id.tv_shipping_address);
			
			this.visibilityPostIcon = (ImageView)root.findViewById(R.id.iv_visibility_post);
			this.consigneePostText = (TextView)root.findViewById(R.id.tv_consignee_post);
			this.connectionMethodPostText = (TextView)root.findViewById(R.id.tv_connection_method_post);
			this.deliveryTimePostText = (TextView)root.findViewById(R.id.tv_delivery_time_post);
			this.shippingAddressPostText = (TextView)root.findViewById(R.id.tv_shipping_address_post);
			
			this.timeText = (TextView)root.findViewById(R.id.tv_time);
			this.countdownText = (TextView)root.findViewById(R.id.tv_countdown);
			this.changeDetailButton = (TextView)root.findViewById(R.id.tv_change_order_detail);
			this.preChangeLayout = (LinearLayout)root.findViewById(R.id.ll_pre_change);
			this.postChangeLayout = (LinearLayout)root.findViewById(R.id.ll_post_change);
		}
		
		/**
		 * All five tappable views get one listener; onItemClick tells them apart by identity.
		 */
		public void bindClickListener(View.OnClickListener listener)
		{
			visibilityIcon.setOnClickListener(listener);
			visibilityPostIcon.setOnClickListener(listener);
			changeDetailButton.setOnClickListener(listener);
			preChangeLayout.setOnClickListener(listener);
			postChangeLayout.setOnClickListener(listener);
		}
		
	}
	
}

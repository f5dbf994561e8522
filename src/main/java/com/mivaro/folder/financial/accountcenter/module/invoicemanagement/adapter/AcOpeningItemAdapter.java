/*
 * Shows opening invoice items as checkable rows with account number, charge amount and charge
 * month, and keeps each row's checked state in the item object so it survives view recycling.
 * Tapping a row flips the item's flag, copies it to the checkbox, reports it to the optional
 * listener and then rebinds every row. The list passed to the constructor is held by reference, so
 * its size is the row count, and changes to it appear after the next notify.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

public class AcOpeningItemAdapter extends RecyclerView.Adapter<AcOpeningItemAdapter.ViewHolder> {


	private List<openingInvoicesListItemBody> items;
	/**
	 * Stays null until setOnItemClickListener is called; until then a tap only toggles the item.
	 */
	private OnItemClickListener listener;

	/**
	 * Receives the toggled item, its new checked state and the position captured when the row was
	 * bound.
	 */
	public interface OnItemClickListener {
		void itemChecked(openingInvoicesListItemBody item, boolean isChecked, int position);
	}

	public AcOpeningItemAdapter(Context context,
								List<openingInvoicesListItemBody> items) {
		this.items = items;
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private TextView codeText;
		private TextView priceText;
		private TextView dateText;
		private LinearLayout itemLayout;
		private CheckBox checkBox;
		public ViewHolder(View view) {
			super(view);
			codeText = (TextView) view.findViewById(R.id.tv_code);
			priceText = (TextView) view.findViewById(R.id.tv_price);
			dateText = (TextView) view.findViewById(R.id.tv_date);
			itemLayout = (LinearLayout) view.findViewById(R.id.item);
			checkBox = (CheckBox) view.findViewById(R.id.radio_btn_select_order);

		}

		@Override
		public void onClick(View v) {

		}
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		try {
			final openingInvoicesListItemBody item = items.get(position);
			if(item == null){
				return;
			}

			holder.codeText.setText(AcUtility.nullToEmpty(item.getAccountNumber()));
			holder.priceText.setText(AcUtility.nullToEmpty(item.getChargeAmount()));
			holder.dateText.setText(AcUtility.nullToEmpty(item.getChargeMonth()));
			// The checkbox is set from the model on every bind, so a recycled row never keeps the
			// previous item's tick.
			holder.checkBox.setChecked(item.isChecked());

			// The listener is set on the whole row layout and replaced on each bind, so it always
			// refers to the item and position bound last.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(holder.checkBox.isChecked()){
						holder.checkBox.setChecked(false);
					}else{
						holder.checkBox.setChecked(true);
					}
					// The item's flag decides the final state: an unchecked item becomes checked
					// and the checkbox is then set to match, whatever the toggle above did.
					item.setChecked(!item.isChecked());
					holder.checkBox.setChecked(item.isChecked());
					if(listener!=null){
						listener.itemChecked(item,holder.checkBox.isChecked(),position);
					}
					// Rebinding all rows refreshes each checkbox from its item, including any
					// items the listener changed.
					notifyDataSetChanged();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.ac_item_opening_item_invoices, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	/**
	 * Passing null stops further callbacks.
	 */
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener =listener ;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


}

/*
 * Lists the settlement entries of one invoice detail, one row each, showing settlement code,
 * charge month and settlement amount. The adapter keeps the detail object given to its constructor
 * and reads its settlementList on every count and every bind, so that list must be non-null while
 * the adapter is attached.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.SettlementListBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

public class AcOpeningDetailAdapter extends RecyclerView.Adapter<AcOpeningDetailAdapter.ViewHolder> {


	private AcHasOpenInvoiceDetailBody invoiceDetail;

	public AcOpeningDetailAdapter(Context context,
                                  AcHasOpenInvoiceDetailBody invoiceDetail) {
		this.invoiceDetail = invoiceDetail;
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView codeText;
		private TextView amountText;
		private TextView dateText;
		public ViewHolder(View view) {
			super(view);
			codeText = (TextView) view.findViewById(R.id.tv_code);
			amountText = (TextView) view.findViewById(R.id.tv_amount);
			dateText = (TextView) view.findViewById(R.id.tv_date);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		try {
			// Entries are looked up by adapter position. A null entry returns early, and any
			// exception while binding is printed rather than rethrown.
			final SettlementListBody item = invoiceDetail.settlementList.get(position);
			if(item == null){
				return;
			}

			holder.codeText.setText(AcUtility.nullToEmpty(item.settlementCode));
			// The date view shows the entry's chargeMonth, not a full date.
			holder.dateText.setText(AcUtility.nullToEmpty(item.chargeMonth));
			holder.amountText.setText(AcUtility.nullToEmpty(item.settlementAmount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself; passing parent
		// still lets the row's layout params be resolved.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.ac_item_opening_invoices_detail, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public int getItemCount() {
		// The row count is the size of settlementList. This call sits outside any try block, so a
		// null list throws here.
		return invoiceDetail.settlementList.size();
	}


}

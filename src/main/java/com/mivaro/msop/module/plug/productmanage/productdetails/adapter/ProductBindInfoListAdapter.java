/*
 * Shows one of four lists from a product bind-info response in a RecyclerView, picked by a type
 * string fixed at construction: "1" number groups, "2" combos, "3" agreements, "4" charges.
 * getItemCount sizes the chosen list, onCreateViewHolder inflates a row and stores the parent's
 * Context, and onBindViewHolder passes each position to bindItem. bindItem fills the row's id
 * label, id value and name value from the item at that position and sets a click listener.
 * Listeners for number group, combo and charge rows start a detail activity with the item's codes
 * in a Bundle, using the Context stored during view creation.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.productdetails.model.AgreementListBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ChargeListBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ComboListBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.NumberGroupListBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.QueryProdBindInfoBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.QueryProdBindInfoModel;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductBindInfoChargeInfoDetailAcitvity;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductBindInfoComboDetailAcitvity;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductNumInfoDetailActivity;
import com.mivaro.msopp.R;

import java.util.List;

public class ProductBindInfoListAdapter extends RecyclerView.Adapter {

    /**
     * Read again on every count and bind rather than copied into the adapter, so both methods see
     * the same body.
     */
    private QueryProdBindInfoModel model;
    /**
     * Any value other than "1" to "4" makes getItemCount return 0 and bindItem leave the row
     * untouched; a null value would throw from the String switch.
     */
    private String listType;
    /**
     * Null until the first onCreateViewHolder call; the click listeners read this field when
     * tapped.
     */
    private Context context;

    public ProductBindInfoListAdapter(QueryProdBindInfoModel model, String listType) {
        this.model = model;
        this.listType = listType;
    }

    /**
     * Position i indexes directly into the list matching listType, so it relies on getItemCount
     * having reported that same list's size; e.g. with 3 combos, positions 0 to 2 are bound.
     */
    private void bindItem(ProductBindInfoListHolder holder, int i) {
        QueryProdBindInfoBody body = model.getQueryProdBindInfo();
        // When the body is null getItemCount returns 0, so this guard only matters if the body
        // becomes null after counting.
        if (body == null) {
            return;
        }

        switch (listType) {
            case "1":
                List<NumberGroupListBody> numberGroupListBodyList = body.getNumberGroupList();
                if (numberGroupListBodyList == null || numberGroupListBodyList.isEmpty()) {
                    return;
                }
                final NumberGroupListBody group = numberGroupListBodyList.get(i);
                // The label comes from a string resource per list type, while the id and name
                // values come from the item itself.
                holder.idLabel.setText(R.string.product_number_group_id_text);
                holder.idValue.setText(group.getNumberGroupCode());
                holder.nameValue.setText(group.getNumberGroupName());

                // Setting a new listener on every bind replaces the one from the row's previous
                // item, so a reused row opens the item it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductNumInfoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the group code and name under these exact
                        // keys; renaming a key changes what it gets.
                        bundle.putString("numbergroupcode", group.getNumberGroupCode());
                        bundle.putString("numgroupName", group.getNumberGroupName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case "2":
                final List<ComboListBody> comboListBodyList = body.getComboList();
                if (comboListBodyList == null || comboListBodyList.isEmpty()) {
                    return;
                }

                final ComboListBody comboListBody = comboListBodyList.get(i);
                holder.idLabel.setText(R.string.product_package_line_id_text);
                holder.idValue.setText(comboListBody.getComboCode());
                holder.nameValue.setText(comboListBody.getComboName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductBindInfoComboDetailAcitvity.class);
                        Bundle bundle = new Bundle();
                        // Only the combo code is passed, unlike number groups, which also pass a
                        // name.
                        bundle.putString("comboCode", comboListBody.getComboCode());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case "3":
                List<AgreementListBody> agreementListBodyList = body.getAgreementList();
                if (agreementListBodyList == null || agreementListBodyList.isEmpty()) {
                    return;
                }
                // This local shadows the adapter's model field for the rest of this case.
                final AgreementListBody model = agreementListBodyList.get(i);
                holder.idLabel.setText(R.string.product_agreement_id_text);
                holder.idValue.setText(model.getAgreementCode());
                holder.nameValue.setText(model.getAgreementName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case "4":
                List<ChargeListBody> chargeListBodyList = body.getChargeList();
                if (chargeListBodyList == null || chargeListBodyList.isEmpty()) {
                    return;
                }
                final ChargeListBody chargeListBody = chargeListBodyList.get(i);
                holder.idLabel.setText(R.string.product_charge_id_text);
                holder.idValue.setText(chargeListBody.getChargeCode());
                holder.nameValue.setText(chargeListBody.getChargeName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting from the stored Context works because a row can only be tapped
                        // after onCreateViewHolder has set it.
                        Intent intent = new Intent(context, ProductBindInfoChargeInfoDetailAcitvity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("chargeCode", chargeListBody.getChargeCode());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Same type switch as bindItem, so the reported size and the indexed list stay in step.
        QueryProdBindInfoBody body = model.getQueryProdBindInfo();
        if (body == null) {
            return 0;
        }
        // Stays 0 when the selected list is null or listType matches no case, giving an empty
        // view.
        int count = 0;
        switch (listType) {
            case "1":
                if (body.getNumberGroupList() != null) {
                    count = body.getNumberGroupList().size();
                }
                break;
            case "2":
                if (body.getComboList() != null) {
                    count = body.getComboList().size();
                }
                break;
            case "3":
                if (body.getAgreementList() != null) {
                    count = body.getAgreementList().size();
                }
                break;
            case "4":
                if (body.getChargeList() != null) {
                    count = body.getChargeList().size();
                }
                break;

        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = position;
        // The cast is valid because onCreateViewHolder only ever returns this holder type.
        ProductBindInfoListHolder h = (ProductBindInfoListHolder) holder;
        bindItem(h, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Captured here because the constructor takes no Context; every created row refreshes it
        // from its parent.
        context = viewGroup.getContext();
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView while still
        // applying the parent's layout params.
        return new ProductBindInfoListHolder(
                LayoutInflater.from(context).inflate(R.layout.item_product_bind_info_list, viewGroup, false));
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding only sets their text.
     */
    public class ProductBindInfoListHolder extends RecyclerView.ViewHolder {

        private TextView idLabel;
        private TextView nameLabel;
        private TextView idValue;
        private TextView nameValue;

        public ProductBindInfoListHolder(View view) {
            super(view);
            idLabel = (TextView) view.findViewById(R.id.tv_id);
            nameLabel = (TextView) view.findViewById(R.id.tv_name);
            idValue = (TextView) view.findViewById(R.id.tv_idValue);
            nameValue = (TextView) view.findViewById(R.id.tv_nameValue);
        }
    }

}

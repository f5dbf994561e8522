/*
 * Builds the home screen as one RecyclerView whose rows are chosen by each HomeMultiItem's list
 * type: onCreateViewHolder inflates a layout and holder per type, and onBindViewHolder hands the
 * holder its item. Holders for several types are also kept in fields, so the host can reach them
 * through getters and update them without a rebind. Each such field points to the most recently
 * created holder of its type. The listener and the store-data flags are read when holders are
 * created, so they must be set before the list is first laid out. The edao and service-indication
 * rows take data from separately set objects as well as from the list.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.holder.BaseHomeHolder;
import com.mivaro.msop.adapter.home.holder.HomeAnnouncementHolder;
import com.mivaro.msop.adapter.home.holder.HomeBannerHolder;
import com.mivaro.msop.adapter.home.holder.HomeBusinessFunctionHolder;
import com.mivaro.msop.adapter.home.holder.HomeEdaoHolder;
import com.mivaro.msop.adapter.home.holder.HomeEmptyNavHolder;
import com.mivaro.msop.adapter.home.holder.HomeEmptyTipsHolder;
import com.mivaro.msop.adapter.home.holder.HomeNavigationHolder;
import com.mivaro.msop.adapter.home.holder.HomePromotionHolder;
import com.mivaro.msop.adapter.home.holder.HomeServiceIndicationHolder;
import com.mivaro.msop.adapter.home.holder.HomeStoreDataHolder;
import com.mivaro.msop.adapter.home.holder.HomeSupervisionHolder;
import com.mivaro.msop.adapter.home.holder.HomeTodoHolder;
import com.mivaro.msop.adapter.home.holder.HomeUserOperationHolder;
import com.mivaro.msop.adapter.home.holder.HomeViolationHolder;
import com.mivaro.msop.adapter.home.holder.HomeYiTongHolder;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.item.HomeEdaoItem;
import com.mivaro.msop.entity.newhome.item.HomeSupervisionItem;
import com.mivaro.msop.ui.serviceindication.bean.ServiceIndicationDataBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器
 */

public class NewHomeBaseAdapter extends RecyclerView.Adapter<BaseHomeHolder> {

    /**
     * Shared with the caller: setItems keeps the given list and appends to it, so the caller sees
     * the added supervision item.
     */
    private List<HomeMultiItem> items;
    /**
     * Each of these holder fields is overwritten whenever a holder of that type is created, so it
     * refers to the newest one; it stays null until that type first appears.
     */
    private HomeTodoHolder todoHolder;
    private HomeBannerHolder bannerHolder;
    private HomeStoreDataHolder storeDataHolder;
    private HomeBusinessFunctionHolder businessFunctionHolder;
    private HomeYiTongHolder yiTongHolder;
    private HomeNavigationHolder navigationHolder;
    private HomeEdaoHolder edaoHolder;
    private HomeViolationHolder violationHolder;
    private HomeAnnouncementHolder announcementHolder;
    /**
     * Both flags are read only when a store-data holder is created; changing them later does not
     * affect a holder that already exists.
     */
    private boolean storeDataSortable;
    private boolean storeDataEditable;
    private OnHandleListener listener;
    /**
     * Banner of the most recently bound banner row, captured in onBindViewHolder; null until one
     * is bound.
     */
    private ConvenientBanner bannerView;

    /**
     * Used for the edao row only when its return flag is Y; setEdaoItem does not refresh the list.
     */
    private HomeEdaoItem edaoItem;
    /**
     * Used for the service-indication row only when its return flag is exactly Y; setting it does
     * not refresh the list.
     */
    private ServiceIndicationDataBean serviceIndicationData;
    private HomeServiceIndicationHolder serviceIndicationHolder;


    private void setBannerView(ConvenientBanner bannerView) {
        this.bannerView = bannerView;
    }

    public HomeAnnouncementHolder getAnnouncementHolder() {
        return announcementHolder;
    }

    public ConvenientBanner getBannerView() {
        return bannerView;
    }

    public HomeBannerHolder getBannerHolder() {
        return bannerHolder;
    }

    public HomeEdaoHolder getEdaoHolder() {
        return edaoHolder;
    }

    public HomeServiceIndicationHolder getServiceIndicationHolder() {
        return serviceIndicationHolder;
    }

    public HomeNavigationHolder getNavigationHolder() {
        return navigationHolder;
    }

    public HomeBusinessFunctionHolder getBusinessFunctionHolder() {
        return businessFunctionHolder;
    }

    public NewHomeBaseAdapter(List<HomeMultiItem> dataList) {
        this.items = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return -1;
        } else {
            // The item's list type is used unchanged as the view type that onCreateViewHolder
            // switches on.
            return items.get(position).getListItemType();
        }
    }

    public HomeStoreDataHolder getStoreDataHolder() {
        return storeDataHolder;
    }

    public HomeTodoHolder getTodoHolder() {
        return todoHolder;
    }

    public HomeViolationHolder getViolationHolder() {
        return violationHolder;
    }

    public HomeYiTongHolder getYiTongHolder() {
        return yiTongHolder;
    }

    @Override
    public void onBindViewHolder(BaseHomeHolder holder, int position) {
        // 指定banner
        if (holder instanceof HomeBannerHolder) {
            HomeBannerHolder bannerHolder = (HomeBannerHolder) holder;
            // The banner view is recorded on every bind of a banner row, so getBannerView returns
            // the latest one.
            setBannerView(bannerHolder.getBanner());
        }
        if (holder instanceof HomeEdaoHolder) {
            // HomeEdaoHolder is not the service-indication holder, so after this block it also
            // reaches the else branch and is bound again with its own list item.
            if (edaoItem != null && "Y".equalsIgnoreCase(edaoItem.getReturnFlag())) {
                holder.bindItem(edaoItem);
            }
        }
        if (holder instanceof HomeServiceIndicationHolder) {
            // The service-indication row is bound only from serviceIndicationData, with a
            // case-sensitive Y check, unlike the case-insensitive edao check; otherwise bindItem
            // is not called and the row keeps whatever it showed.
            if (serviceIndicationData != null && "Y".equals(serviceIndicationData.returnFlag)) {
                holder.bindItem(serviceIndicationData);
            }
        } else {
            holder.bindItem(items.get(position));
        }


    }

    @Override
    public BaseHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHomeHolder holder;
        View view;
        // Each case inflates the row layout without attaching it, because RecyclerView attaches it
        // later, and builds the matching holder with whatever listener is set at this moment.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_todo, parent, false);
                // Assigning the field as well as the local makes this holder reachable through
                // getTodoHolder; types 9, 10, 12, 13, 15 and 17 are not kept.
                todoHolder = new HomeTodoHolder(parent.getContext(), listener, view);
                holder = todoHolder;
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_announcement, parent, false);
                announcementHolder = new HomeAnnouncementHolder(view, parent.getContext(), listener);
                holder = announcementHolder;
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_violation, parent, false);
                violationHolder = new HomeViolationHolder(view, parent.getContext(), listener);
                holder = violationHolder;
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_function_holder, parent, false);
                businessFunctionHolder = new HomeBusinessFunctionHolder(parent.getContext(), listener, view);
                holder = businessFunctionHolder;
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_banner, parent, false);
                bannerHolder = new HomeBannerHolder(parent.getContext(), view);
                holder = bannerHolder;
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_navigation, parent, false);
                navigationHolder = new HomeNavigationHolder(view, parent.getContext(), listener);
                holder = navigationHolder;
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_storedata, parent, false);
                // Sortable and editable are fixed into the store-data holder here, so their
                // setters must be called before this type is first created.
                storeDataHolder = new HomeStoreDataHolder(parent.getContext(), storeDataSortable, storeDataEditable, listener, view);
                holder = storeDataHolder;
                break;
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_edao, parent, false);
                edaoHolder = new HomeEdaoHolder(view, parent.getContext(), listener);
                holder = edaoHolder;
                break;
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_user_operation, parent, false);
                // Types 9 and 10 share one layout, as do types 4 and 11; only the holder class
                // differs.
                holder = new HomeUserOperationHolder(view, parent.getContext(), listener);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_user_operation, parent, false);
                holder = new HomePromotionHolder(view, parent.getContext(), listener);
                break;
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_function_holder, parent, false);
                yiTongHolder = new HomeYiTongHolder(view, parent.getContext(), listener);
                holder = yiTongHolder;
                break;
            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_empty_tips, parent, false);
                holder = new HomeEmptyTipsHolder(parent.getContext(), view);
                break;
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_empty_nav, parent, false);
                holder = new HomeEmptyNavHolder(parent.getContext(), view);
                break;
            case 15:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_item_service_indication, parent, false);
                // Although a holder is built here, it is not kept in serviceIndicationHolder, so
                // getServiceIndicationHolder does not return it.
                holder = new HomeServiceIndicationHolder(view, parent.getContext(), listener);
                break;

            case 17:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_supervison_holder_layout, parent, false);
                // This holder is built from the view alone, without a context or listener.
                holder = new HomeSupervisionHolder(view);
                break;

            default:
                holder = null;
                break;
        }
        return holder;
    }

    /**
     * Does not rebind; takes effect only for store-data holders created afterwards.
     */
    public void setStoreDataSortable(boolean storeDataSortable) {
        this.storeDataSortable = storeDataSortable;
    }

    public void setItems(List<HomeMultiItem> items) {
        // A null or empty list becomes a fresh empty list with nothing appended. Any other list is
        // kept as is and gets a HomeSupervisionItem at its end, so passing the same list twice
        // adds two. Either way, every row is then rebound.
        if (EmptyUtil.isEmptyList(items)) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
            items.add(new HomeSupervisionItem());
        }
        notifyDataSetChanged();
    }

    public void setStoreDataEditable(boolean storeDataEditable) {
        this.storeDataEditable = storeDataEditable;
    }

    /**
     * Holders already created keep the listener value they were built with; only later holders get
     * this one.
     */
    public void setListener(OnHandleListener listener) {
        this.listener = listener;
    }

    /**
     * The new item is used at the next bind of the edao row.
     */
    public void setEdaoItem(HomeEdaoItem edaoItem) {
        this.edaoItem = edaoItem;
    }

    public void setServiceIndicationData(ServiceIndicationDataBean serviceIndicationData) {
        this.serviceIndicationData = serviceIndicationData;
    }
}

/*
 * Compound view for a complaint reason, made of a text box with a live character counter, a
 * five-column grid of photo slots run by RvUpdatePhotoAdapter, and a bottom popup of pick options.
 * The constructor inflates the layout, wires the counter and builds the options. The grid gets its
 * adapter only when setPhotos is called, so refreshPhotos needs setPhotos first. Popup item clicks
 * are passed by position to listeners registered with setOnItemClickListener. The widget never
 * adds photos itself: the caller adds beans to the list from getPhotos and then calls
 * refreshPhotos.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.adapters.RvUpdatePhotoAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.UpdatePhotoBean;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.router.Router;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomReasonWidget extends RelativeLayout implements BottomPopupWindow.MyOnItemClickListener {
    private Context context;
    /**
     * Replaced by setPhotos. The adapter shares this same reference, so the list passed in is the
     * live one.
     */
    private List<UpdatePhotoBean> photos = new ArrayList<>();  // 上传的图片
    /**
     * Indexed like the popup options, so the listener at position 0 handles the album, 1 the
     * camera and 2 cancel.
     */
    private List<OnItemClickListener> itemClickListeners = new ArrayList<>();
    private ArrayList<String > pickOptions ;
    private EditText reasonEdit ;
    private RecyclerView photoRecycler ;
    private TextView counterView ;
    private BottomPopupWindow popupWindow ;

    private TextWatcher textWatcher ;
    private RvUpdatePhotoAdapter photoAdapter ;

    public CustomReasonWidget ( Context context ) {
        this( context , null , 0 ) ;
    }

    public CustomReasonWidget ( Context context , AttributeSet attrs ) {
        this(context  ,  attrs ,  0 );
    }

    public CustomReasonWidget ( Context context , AttributeSet attrs , int defStyleAttr ) {
        super(context, attrs , defStyleAttr);
        this.context = context ;
        initViews(context);
        // Must follow initViews, since the watcher is attached to reasonEdit and writes to
        // counterView, both found there.
        initTextWatcher();
        initPickOptions();
    }

    //判空
    private void dismissPopup ( ) {
        // popupWindow stays null until the first showPopup.
        if ( popupWindow != null && popupWindow.isShowing() ) {
            popupWindow.dismiss();
        }
    }

    private void initPickOptions ( ) {
        pickOptions = new ArrayList<>();
        // The order here fixes the positions passed to myOnItemClick and so to itemClickListeners:
        // album 0, take photo 1, cancel 2.
        pickOptions.add("相册");
        pickOptions.add("拍照");
        pickOptions.add("取消");
    }

    private void initPhotoList ( ) {
        photoAdapter = new RvUpdatePhotoAdapter(context, photos);
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setListener(new RvUpdatePhotoAdapter.UpdatePhotoListener() {
            @Override
            public void addPhoto(RvUpdatePhotoAdapter.UpdatePhotoHolder holder, int index) {
                // Stops the picker from opening once five photos exist, which matches the
                // adapter's five-cell limit.
                if ( photos.size() < 5 ) {
                    showPopup(CustomReasonWidget.this , pickOptions);
                }
            }

            @Override
            public void delPhoto(RvUpdatePhotoAdapter.UpdatePhotoHolder holder, int index) {
                // index comes from the holder's adapter position. The bean is removed from the
                // shared list, and the whole grid is then rebound.
                photos.remove(index) ;
                // Clears hasPhoto at once. The rebind then sets it again from the new list.
                holder.reset();
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void browsePhoto(RvUpdatePhotoAdapter.UpdatePhotoHolder holder, int index) {
                ArrayList<String> mainUrlList = new ArrayList<>();
                // Every photo goes into the list, including the one clicked, so index picks the
                // starting picture. Each entry is the JSON of a PictureBrowseModel marked local,
                // with the file path as its url.
                for ( UpdatePhotoBean updatePhotoBean : photos ) {
                    String photoStr = updatePhotoBean.getFilePath();
                    PictureBrowseModel photoInfo = new PictureBrowseModel();
                    photoInfo.setLocal(true);
                    photoInfo.setPicUrl(photoStr);
                    mainUrlList.add(new Gson().toJson(photoInfo));
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("pictureBrowse", mainUrlList);
                bundle.putInt("mImageIndex", index);
                Router.getInstance().navigation(context, "/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", bundle);
            }
        });
        // A span of 5 equals the adapter's greatest count, so all slots fit in one row.
        photoRecycler.setLayoutManager(new GridLayoutManager(context ,  5 , GridLayoutManager.VERTICAL , false));
    }

    private void initTextWatcher ( ) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit. The text length is passed as argument 0 to
                // MessageFormat, so app_reason_counter must refer to it as {0}.
                counterView.setText(
                        MessageFormat.format(getContext().getString(R.string.app_reason_counter) , s.length())
                );
            }
        };
        reasonEdit.addTextChangedListener( textWatcher );
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context) ;
        inflater.inflate(R.layout.app_layout_custome_reason_widget , this , true) ;
        reasonEdit = (EditText) findViewById(R.id.et_apply_reason);
        photoRecycler = (RecyclerView) findViewById(R.id.rv_update_photo);
        counterView = (TextView) findViewById(R.id.tv_counter);
    }

    private void showPopup ( View v , List<String> options ) {
        // A new popup is made on each call, replacing the reference that dismissPopup later uses.
        // The widget itself receives the item clicks.
        popupWindow = new BottomPopupWindow(context , this);
        popupWindow.setItems(options);
        popupWindow.showAtLocation(v , Gravity.BOTTOM , 0 , 0);
    }

    /**
     * Returns the live list, and changes to it appear once refreshPhotos is called.
     */
    public List<UpdatePhotoBean>  getPhotos ( ) {
        return photos ;
    }

    public String getReasonString ( ) {
        return reasonEdit.getText().toString();
    }

    public void refreshPhotos ( ) {
        photoAdapter.notifyDataSetChanged();
    }
    @RequiresApi(api = 16)
    @Override
    public void myOnItemClick(View parent, int position, Object tag) {
        // A position with no registered listener, such as cancel when only two were given, just
        // closes the popup.
        if ( position < itemClickListeners.size() ) {
            itemClickListeners.get(position).onClick(parent, position, tag);
        }
        dismissPopup();
    }

    public void setOnItemClickListener ( List<OnItemClickListener> listeners ) {
        // Appends rather than replaces, so a second call adds listeners after the first batch, and
        // the earlier ones keep positions 0 and up.
        itemClickListeners.addAll(listeners);
    }

    public void setPhotos(List<UpdatePhotoBean> photos) {
        // A fresh adapter and layout manager are attached on every call.
        this.photos = photos;
        initPhotoList();
    }

    public void setReasonHint ( String hint ) {
        reasonEdit.setHint(hint);
    }

    public interface OnItemClickListener {
        void onClick(View parent, int position, Object tag);
    }
}

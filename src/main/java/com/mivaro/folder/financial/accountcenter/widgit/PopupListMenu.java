/*
 * Shows a wrap-content dropdown of plain text rows built from a string list and reports the index
 * of a tapped row to the listener passed at construction. The constructor inflates the shell and
 * calls populateItems, which returns at once because no list is set yet. setItems stores the list
 * and its size and then rebuilds the rows. Each rebuild removes all earlier rows first. A tap on a
 * row only calls the listener and does not dismiss the popup.
 */
package com.mivaro.folder.financial.accountcenter.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.folder.financial.R;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

/**
 * 列表版本的popup menu
 * <p>
 *     提供简单的列表选择功能，支持多项列表。
 * </p>
 */
public class PopupListMenu  extends PopupWindow {
    private Context context;
    private LinearLayout container;
    private List<String> items;
    private OnItemClickListener listener;
    /**
     * Row count taken when setItems is called. The build loop uses this value rather than
     * items.size(), so later changes to the list are not picked up until setItems is called again.
     */
    private int itemCount=0;
    public interface OnItemClickListener{
        void onItemClick(int index);
    }

    /**
     * @param context 上下文
     */
    public PopupListMenu(Context context,OnItemClickListener listener) {
        super(context);
        this.context=context;
        this.listener=listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        //设置布局
        View contentView = inflater.inflate(R.layout.ac_pop_window_list,
                new LinearLayout(context), false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Looked up only after setContentView, because getContentView returns the view set just
        // above.
        container=(LinearLayout)getContentView().findViewById(R.id.container);
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable());

        //设置点击弹窗外隐藏自身
        setOutsideTouchable(true);

        // Builds nothing at this point, since items is still null. The rows first appear after
        // setItems.
        populateItems();
    }

    /**
     * 填充菜单项
     */
    private void populateItems(){
       if(items==null){
           return;
       }

       // An empty list clears the rows from an earlier list and returns.
       if(items.isEmpty()){
           container.removeAllViews();
           return;
       }
       // Initialised before the dp2px calls below, which turn the dp sizes into pixels for this
       // display.
       PtrLocalDisplay.init(context);
       container.removeAllViews();
       // Each row is a 120×42 dp text view with 15 dp side padding and 14 dp text. A divider is
       // added after every row except the last, so 3 items give 5 children: row, line, row, line,
       // row.
       for (int i=0;i<itemCount;i++){
           TextView contentView = new TextView(context);
           contentView.setGravity(Gravity.CENTER_VERTICAL);
           contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
           contentView.setTextColor(ContextCompat.getColor(context,R.color.ac_color_333333));
           contentView.setPadding(PtrLocalDisplay.dp2px(15),0,PtrLocalDisplay.dp2px(15),0);
           contentView.setWidth(PtrLocalDisplay.dp2px(120));
           contentView.setHeight(PtrLocalDisplay.dp2px(42));
           contentView.setText(items.get(i));
           // Without a listener, rows are still drawn but get no click handler.
           if(this.listener!=null){
               // A final copy of i, so each anonymous handler keeps its own row index.
               final int position=i;
               contentView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       listener.onItemClick(position);
                   }
               });
           }
           container.addView(contentView);
           if(i!=itemCount-1){
               TextView line=new TextView(context);
               line.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
               // TextView.setHeight takes pixels, so the divider is 2 px high whatever the screen
               // density.
               line.setHeight(2);
               line.setBackgroundColor(ContextCompat.getColor(context,R.color.ac_color_f4f4f4));
               container.addView(line);
           }

       }
       container.requestLayout();

    }

    public void setItems(List<String> items){

        // A null list is ignored and the current rows stay. An empty list is stored and clears the
        // rows.
        if(items==null){
            return;
        }
        this.items=items;
        this.itemCount=items.size();
        populateItems();
    }
}

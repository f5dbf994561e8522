/*
 * Feeds the image grid of one message-setting group. picType picks one of five picUrls arrays and
 * the matching picResIds array. The count and item values come from the picUrls array, while each
 * cell's picture comes from the picResIds array at the same index, so that array needs at least as
 * many entries. Tapping a picture starts ImagePager2Activity with the group's whole picUrls array
 * as "image_urls" and the tapped index as "image_index".
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.activity.ImagePager2Activity;

/**
 * 描述:消息设置网格
 */
public class PushSettingPicsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The group position passed in by PushSettingInfoAdapter. 0 to 3 choose A to D and 4 chooses E
     * everywhere; values above 4 fall to E in getCount, getItem and getItemId, but getView then
     * sets no picture and the tap adds no "image_urls".
     */
    private int picType;
    /**
     * picUrls arrays hold the int values sent to the pager; picResIds arrays hold the values
     * passed to setImageResource.
     */
    private int[] picUrlsA = {};
    private int[] picUrlsB = {};
    private int[] picUrlsC = {};
    private int[] picUrlsD = {};
    private int[] picUrlsE = {};
    private int[] picResIdsA = {};
    private int[] picResIdsB = {};
    private int[] picResIdsC = {};
    private int[] picResIdsD = {};
    private int[] picResIdsE = {};

    public PushSettingPicsAdapter(Context mContext, int mpost, int[] mPicUrlsA, int[] mPicUrlsB, int[] mPicUrlsC, int[] mPicUrlsD, int[] mPicUrlsE, int[] mPicResIdsA, int[] mPicResIdsB, int[] mPicResIdsC, int[] mPicResIdsD, int[] mPicResIdsE) {
        context = mContext;
        picType = mpost;
        picUrlsA = mPicUrlsA;
        picUrlsB = mPicUrlsB;
        picUrlsC = mPicUrlsC;
        picUrlsD = mPicUrlsD;
        picUrlsE = mPicUrlsE;
        picResIdsA = mPicResIdsA;
        picResIdsB = mPicResIdsB;
        picResIdsC = mPicResIdsC;
        picResIdsD = mPicResIdsD;
        picResIdsE = mPicResIdsE;
    }

    //item总数
    @Override
    public int getCount() {
        if (picType == 0) {
            if (null == picUrlsA) {
                return 0;
            } else {
                return picUrlsA.length;
            }
        } else if (picType == 1) {
            if (null == picUrlsB) {
                return 0;
            } else {
                return picUrlsB.length;
            }
        } else if (picType == 2) {
            if (null == picUrlsA) {
                return 0;
            } else {
                return picUrlsC.length;
            }
        } else if (picType == 3) {
            if (null == picUrlsA) {
                return 0;
            } else {
                return picUrlsD.length;
            }
        } else {
            if (null == picUrlsA) {
                return 0;
            } else {
                return picUrlsE.length;
            }
        }
    }

    //获得指定item数据
    @Override
    public Object getItem(int position) {
        // Returns the boxed int from the group's picUrls array, or 0 when that array is null; a
        // position past its end throws ArrayIndexOutOfBoundsException.
        if (picType == 0) {
            return null == picUrlsA ? 0 : picUrlsA[position];
        } else if (picType == 1) {
            return null == picUrlsB ? 0 : picUrlsB[position];
        } else if (picType == 2) {
            return null == picUrlsC ? 0 : picUrlsC[position];
        } else if (picType == 3) {
            return null == picUrlsD ? 0 : picUrlsD[position];
        } else {
            return null == picUrlsE ? 0 : picUrlsE[position];
        }
    }

    //获得指定item的ID
    @Override
    public long getItemId(int position) {
        // The id is the position itself, or 0 when the group's array is null.
        if (picType == 0) {
            if (null == picUrlsA) {
                return 0;
            } else {
                return position;
            }
        } else if (picType == 1) {
            if (null == picUrlsB) {
                return 0;
            } else {
                return position;
            }
        } else if (picType == 2) {
            if (null == picUrlsC) {
                return 0;
            } else {
                return position;
            }
        } else if (picType == 3) {
            if (null == picUrlsD) {
                return 0;
            } else {
                return position;
            }
        } else {
            if (null == picUrlsE) {
                return 0;
            } else {
                return position;
            }
        }
    }

    //绑定与构建视图
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        Hodler holder = null;
        // A cell is inflated and its holder stored as its tag only when there is no recycled view;
        // otherwise the holder comes back through getTag.
        if (convertView == null) {
            holder = new Hodler();
            view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.yt_push_setting_pic_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.item_im);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Hodler) view.getTag();
        }
        // The picture is set on every bind, since a recycled cell may still show another
        // position's image.
        if (picType == 0) {
            holder.imageView.setImageResource(picResIdsA[position]);
        } else if (picType == 1) {
            holder.imageView.setImageResource(picResIdsB[position]);
        } else if (picType == 2) {
            holder.imageView.setImageResource(picResIdsC[position]);
        } else if (picType == 3) {
            holder.imageView.setImageResource(picResIdsD[position]);
        } else if (picType == 4) {
            holder.imageView.setImageResource(picResIdsE[position]);
        }
        // A new listener is attached on each bind and captures this call's final position, so a
        // recycled cell opens the pager at its current index; with picType 2, tapping cell 1 sends
        // picUrlsC and image_index 1.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (picType == 0) {
                    intent.putExtra("image_urls", picUrlsA);
                } else if (picType == 1) {
                    intent.putExtra("image_urls", picUrlsB);
                } else if (picType == 2) {
                    intent.putExtra("image_urls", picUrlsC);
                } else if (picType == 3) {
                    intent.putExtra("image_urls", picUrlsD);
                } else if (picType == 4) {
                    intent.putExtra("image_urls", picUrlsE);
                }
                intent.putExtra("image_index", position);
                intent.setClass(context, ImagePager2Activity.class);
                context.startActivity(intent);
            }
        });

        return view;
    }

    //适配器:Hodler
    public class Hodler {
        //item:图片
        ImageView imageView;
    }
}

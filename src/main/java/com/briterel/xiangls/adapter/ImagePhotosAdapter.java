/*
 * Shows chosen photos as image paths in a grid or list, plus a trailing add tile while fewer than
 * maxImgCount photos are chosen. getItemCount works out the item count and also sets isAdded, and
 * bind then calls getItemCount to decide whether its position is the add tile. Taps go to the
 * OnRecyclerViewItemClickListener, with -1 standing for the add tile and the data index for a
 * photo.
 */
package com.briterel.xiangls.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briterel.xiangls.R;
import com.briterel.xiangls.imageloader.GlideImageLoader;

import java.util.List;

public class ImagePhotosAdapter extends RecyclerView.Adapter<ImagePhotosAdapter.SelectedPicViewHolder> {


    private List<String> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Once the photo count reaches this limit, the add tile is dropped.
     */
    private int maxImgCount;   //图片最大张数
    /**
     * Written on every getItemCount call and read in bind.
     */
    private boolean isAdded; //判断当前列表末尾是否有加号图标
    /**
     * Applied to each tile's container when its ViewHolder is created.
     */
    private RelativeLayout.LayoutParams params;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePhotosAdapter(Context mContext, List<String> mData, int maxImgCount,
                              RelativeLayout.LayoutParams params) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        // Built once from the constructor's context and reused for every tile.
        mInflater = LayoutInflater.from(mContext);
        this.params = params;
        this.mData = mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item layout's own params.
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.photo_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9: no photos give 1 item (just the add tile), 3 photos give 4, 9 photos
        // give 9 with no add tile.
        int itemCount = 1;   //因为首个mData.size()为0，所以必须有一个+号图标
        // The empty case keeps itemCount at 1 and only flags the add tile.
        if (mData == null || mData.size() == 0) {  //列表为空
            isAdded = true;
        } else {
            if (mData.size() < maxImgCount) {
                isAdded = true;
                itemCount = mData.size() + 1;
            } else {
                isAdded = false;
                itemCount = mData.size();
            }
        }
        return itemCount;
    }

    /**
     * RecyclerView 的ViewHolder
     */
    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_img;
        private ImageView iv_delete;
        private ImageView iv_img;


        /**
         * Either the data index of the photo or -1 for the add tile; the click handlers read it
         * when they run.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            rl_img = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_cance);

            // Sizing happens once per created ViewHolder, not on each bind.
            rl_img.setLayoutParams(params);

        }

        /**
         * 数据的绑定
         *
         * @param position
         */
        public void bind(final int position) {

            // Calling getItemCount here refreshes isAdded, so the last position is treated as the
            // add tile only while below the limit.
            if (isAdded && position == getItemCount() - 1) {
                iv_delete.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.icon_photo_add);

                // -1 tells the listener the add tile was tapped rather than a photo.
                clickPosition = -1;
            } else {   //非加号
                iv_delete.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().displayImage(mContext, mData.get(position), iv_img, false,0,0);
                clickPosition = position;
            }

            // Handlers are set again on each bind, so a recycled tile reports its current
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, clickPosition);
                    }
                }
            });

            // The delete icon is hidden on the add tile, so this is normally tapped only on photos
            // and reports their data index.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(v, clickPosition);
                }
            });

        }
    }


    /**
     * RecyclerView的Item的点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * position is -1 for the add tile, otherwise the index into the photo list.
         */
        void onItemClick(View view, int position);

        /**
         * position is the index of the photo to remove from the list.
         */
        void onDeleteClick(View view, int position);

    }
}

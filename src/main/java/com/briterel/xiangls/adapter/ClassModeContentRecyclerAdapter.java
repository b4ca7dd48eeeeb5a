/*
 * Binds a list of class-session messages to chat-style rows in a RecyclerView, one row per list
 * entry. Each row shows the speaker's avatar and name, then a body chosen by the entry's numeric
 * type: text, an image with a play marker, a voice clip with its duration and an unread dot, an
 * image without the marker, or a red-packet card, with a placeholder text for any other type. Only
 * position 0 can also show a header block holding the text from setOpen_class_content. Taps on the
 * image or the voice area are passed, with the row position, to the ActionInterface from
 * setActionInterface, so one must be set before rows can be tapped.
 */
package com.briterel.xiangls.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.imageloader.GlideImageLoader;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.ClassModeBean;

import java.util.HashMap;
import java.util.List;

public class ClassModeContentRecyclerAdapter extends RecyclerView.Adapter<ClassModeContentRecyclerAdapter.ViewHolder> {
    private LinearLayout.LayoutParams params;
    private Context context;
    private ActionInterface actionInterface;
    private List<ClassModeBean.ResultBean.ContentBean> list;
    private int type=0;
    private int voiceType=0;
    /**
     * Header text for row 0 only; when SomeUtil.isStrNull reports it empty, the header stays
     * hidden.
     */
    private String open_class_content;
    private int is_spare = 0;

    /**
     * Keeps the caller's list reference, so later changes to that list show after a notify call.
     */
    public ClassModeContentRecyclerAdapter(Context context, List<ClassModeBean.ResultBean.ContentBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Does not refresh anything; new text shows only the next time position 0 is bound.
     */
    public void setOpen_class_content(String open_class_content){
        this.open_class_content=open_class_content;
    }
    public void setIs_spare(int is_spare){
        this.is_spare=is_spare;
    }
    /**
     * Redraws every visible row through notifyDataSetChanged after storing the value.
     */
    public void setVoiceType(int voiceType){
        this.voiceType=voiceType;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so no parent layout params are applied during inflation.
        View view=View.inflate(context, R.layout.recyclerview_class_mode_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //加载备注 头像 姓名
        holder.llTag.setVisibility(View.GONE);
        if (position==0){
            if (!SomeUtil.isStrNull(open_class_content)){
                holder.tv_class_content.setText(open_class_content);
                holder.llTag.setVisibility(View.VISIBLE);
            }
        }

            // With no teacher info, the avatar gets an empty URL and the name falls back to the
            // fixed label.
            ClassModeBean.ResultBean.ContentBean bean = list.get(position);
            GlideImageLoader.getInstance().displayImage(context, bean.getTeacher_info()==null?"":bean.getTeacher_info().getTeacher_img(), holder.ivHead,true,1,1);
            holder.tvTeacher.setText(bean.getTeacher_info()==null?"主讲人":bean.getTeacher_info().getTeacher_name());
            // Every type-specific block and the play marker start hidden, so a recycled holder
            // shows only the block the switch turns on.
            holder.tvType1.setVisibility(View.GONE);
            holder.rlType2.setVisibility(View.GONE);
            holder.llType3.setVisibility(View.GONE);
            holder.iv_img_play.setVisibility(View.GONE);
        // The per-item isIsvoiceing flag picks the icon: when true the animated drawable is set
        // and started, otherwise the static first frame shows. The cast needs voice_re_animation
        // to be an animation-list drawable.
        if (list.get(position).isIsvoiceing()){
            holder.iv_voice.setImageResource(R.drawable.voice_re_animation);
            AnimationDrawable animationDrawable=(AnimationDrawable) holder.iv_voice.getDrawable();
            animationDrawable.start();
        }else {
            holder.iv_voice.setImageResource(R.mipmap.icon_voice_re_1);
        }
            // Types 1 to 4 keep the message area and hide the red-packet card; 2 and 4 both show
            // the image, but only 2 adds the play marker; 99 swaps to the red-packet card.
            switch (bean.getType()) {
                case 1://文字
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ll_redpackage.setVisibility(View.GONE);
                    holder.tvType1.setVisibility(View.VISIBLE);
                    holder.tvType1.setText(bean.getContent());
                    break;
                case 2://图片
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ll_redpackage.setVisibility(View.GONE);
                    holder.rlType2.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(context, bean.getContent(), holder.ivImg,true,0,0);
                    holder.iv_img_play.setVisibility(View.VISIBLE);
                    break;
                case 3://语音
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ll_redpackage.setVisibility(View.GONE);
                    holder.llType3.setVisibility(View.VISIBLE);
                    // Duration gets two single quotes appended, so "12" shows as 12''; an empty or
                    // null duration shows nothing.
                    holder.tvVoice.setText(SomeUtil.isStrNull(bean.getVideo_time())?"":bean.getVideo_time()+"''");
                    // The unread dot hides only when is_read is exactly "1"; null, empty or any
                    // other value keeps it visible.
                    if (!TextUtils.isEmpty(bean.isIs_read())&&bean.isIs_read().equals("1")){
                        holder.iv_read_status.setVisibility(View.GONE);
                    }else {
                        holder.iv_read_status.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ll_redpackage.setVisibility(View.GONE);
                    holder.rlType2.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(context, bean.getContent(), holder.ivImg,true,0,0);
                    break;
                case 99://红包
                    holder.ll_content.setVisibility(View.GONE);
                    holder.ll_redpackage.setVisibility(View.VISIBLE);
                    holder.tv_name_u.setText(bean.getNickname());
                    // Shows the raw money value with the suffix, so 5 becomes 5元红包.
                    holder.tv_num.setText(bean.getMoney()+"元红包");
                    break;
                default:
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.ll_redpackage.setVisibility(View.GONE);
                    holder.tvType1.setVisibility(View.VISIBLE);
                    holder.tvType1.setText("该条内容已失效");
                    break;
            }

        // Listeners are set again on every bind so they capture this bind's position; a tap before
        // setActionInterface reaches a null listener.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doOpenImg(position);
            }
        });
        holder.llType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionInterface.doVoice(position,holder.iv_voice);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return list==null||list.size()==0?0:list.size();
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }
    /*kind  缩略图的尺寸,
    *  定义的有两个，
                  第一个：MICRO_KIND=96*96
                  第二个：MINI_KIND=512*384
    */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void createVideoThumbnail(ImageView ivImg,String url, int width, int height) {
        // Takes a frame with MediaMetadataRetriever. On API 14 and up it uses the setDataSource
        // overload that takes a header map. An IllegalArgumentException or other RuntimeException
        // leaves bitmap null, and release runs in finally either way.
        Bitmap bitmap = null;
        //目标:这个类提供了一个从一个输入媒体文件获取帧和元数据的统一接口。
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // kind is fixed at MINI_KIND, so the MICRO_KIND scaling branch below does not run and
        // width and height are not used.
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, new HashMap());
            } else {
                retriever.setDataSource(url);
            }
            // 获取缩略图
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        //如果需要生成微缩略图就进行缩放，否则就是原图了，
        if (kind == MediaStore.Video.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        // If no frame could be read, the stub placeholder is shown.
        if (bitmap == null) {
            ivImg.setImageResource(R.mipmap.ic_stub);
        } else {
            ivImg.setImageBitmap(bitmap);
        }
        if(bitmap!=null)
        {
            bitmap.recycle();
        }

    }
/**
 * Looks up each row view once per inflated row, so binding does no view searches.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout llTag;
    private TextView tv_class_content;
    private LinearLayout ll_content;
    private ImageView ivHead;
    private TextView tvTeacher;
    private TextView tvType1;//文字
    private ImageView ivImg;//图片
    private ImageView iv_img_play;
    private RelativeLayout rlType2;
    private ImageView iv_voice;
    private TextView tvVoice;
    private LinearLayout llType3;
    private LinearLayout ll_redpackage;
    private TextView tv_name_u;
    private TextView tv_name_t;
    private TextView tv_num;
    private ImageView iv_read_status;

    public ViewHolder(View itemView) {
        super(itemView);
        llTag = (LinearLayout) itemView.findViewById(R.id.ll_tag);
        ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
        tvTeacher = (TextView) itemView.findViewById(R.id.tv_teacher);
        tvType1 = (TextView) itemView.findViewById(R.id.tv_type_1);
        ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        // The image width is one third of the phone width from the current activity, so 1080 px
        // gives 360 px. Height wraps, and adjustViewBounds keeps the aspect ratio within that
        // width.
        int width_img=(AppInfoHelper.getPhoneWidth(MyApplication.getInstance().currentActivity())*1/3);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(width_img, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImg.setLayoutParams(layoutParams);
        ivImg.setMaxWidth(width_img);
        ivImg.setAdjustViewBounds(true);
        iv_img_play = (ImageView) itemView.findViewById(R.id.iv_img_play);
        rlType2 = (RelativeLayout) itemView.findViewById(R.id.rl_type_2);
        iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
        tvVoice = (TextView) itemView.findViewById(R.id.tv_voice);
        llType3 = (LinearLayout) itemView.findViewById(R.id.ll_type_3);
        tv_class_content = (TextView) itemView.findViewById(R.id.tv_class_content);
        ll_redpackage = (LinearLayout) itemView.findViewById(R.id.ll_redpackage);
        tv_name_u = (TextView) itemView.findViewById(R.id.tv_name_u);
        tv_name_t = (TextView) itemView.findViewById(R.id.tv_name_t);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        iv_read_status = (ImageView) itemView.findViewById(R.id.iv_read_status);
    }
}

/**
 * Receives row taps by adapter position; doVoice also gets the row's voice icon view.
 */
public interface ActionInterface {
    void doOpenImg(int position);
    void doVoice(int position, ImageView iv_voice);
    void doReward(int position);
}
}

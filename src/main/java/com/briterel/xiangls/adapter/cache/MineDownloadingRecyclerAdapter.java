/*
 * Lists the logged-in user's download tasks with live progress, filtered by user folder just like
 * the downloaded-list adapter. Each row shows the current and total size, speed or status text, a
 * status icon and a progress bar. A tag-keyed listener redraws the row while it still shows its
 * task, and reloads the list when a download finishes. A tap toggles selection in edit mode.
 * Otherwise it starts, restarts or pauses the task by status, or calls doDeleteAction when the
 * task has no url. Filtering reports the row count back to MineDownloadsActivity, so context must
 * be that activity.
 */
package com.briterel.xiangls.adapter.cache;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.minedownload.MineDownloadsActivity;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.okdownload.DownloadModel;
import com.briterel.xiangls.okdownload.LogDownloadListener;
import com.briterel.xiangls.util.SomeUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的下载
 */
public class MineDownloadingRecyclerAdapter extends RecyclerView.Adapter<MineDownloadingRecyclerAdapter.ViewHolder> {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;

    private int type = TYPE_ALL;
    private int editType = 0;
    private Context context;

    private NumberFormat numberFormat;

    private List<DownloadTask> values;
    private HashMap<String, String> taskMap;
    private DoActionInterface doActionInterface;

    /**
     * Unlike the downloaded-list adapter, this does not unregister listeners when the type
     * changes. Call unRegister before changing type to drop the old tags, since createTag reads
     * this.type.
     */
    public void updateData(int type) {
        this.type = type;
        if (type == TYPE_ALL) {
            List<Progress> array = DownloadManager.getInstance().getAll();
            values = OkDownload.restore(array);
        }
        if (type == TYPE_FINISH) {
            List<Progress> finished = DownloadManager.getInstance().getFinished();
            values = OkDownload.restore(finished);
        }
        if (type == TYPE_ING) {
            List<Progress> downloading = DownloadManager.getInstance().getDownloading();
            values = OkDownload.restore(downloading);
        }

        //筛选values
        screenValus();
        notifyDataSetChanged();
    }

    public void setHasMap(HashMap<String, String> taskMap) {
        this.taskMap = taskMap;
        if (this.taskMap == null) {
            this.taskMap = new HashMap<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns nothing; it reports the current selection map to the callback with actionType 0.
     */
    public void getHasMap() {
        doActionInterface.doRefreshAction(taskMap, 0);
    }

    /**
     * Sets only the checkbox mode, editType. The list type is not touched.
     */
    public void setType(int type) {
        this.editType = type;
        notifyDataSetChanged();
    }

    public MineDownloadingRecyclerAdapter(Context context) {
        this.context = context;
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        taskMap = new HashMap<String, String>();
    }

    /**
     * Rebuilds tags from the current type for every task OkDownload holds. Only listeners
     * registered under this type are removed.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : taskMap.values()) {
            task.unRegister(createTag(task));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = View.inflate(context, R.layout.recyclerview_mine_downloading_item, null);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DownloadTask task = values.get(position);
        String tag = createTag(task);
        task.register(new ListDownloadListener(tag, holder)).register(new LogDownloadListener());
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();
        // Fills the size, status and progress bar at bind time, before any progress callback. A
        // task already in FINISH status here posts a reload of the list.
        holder.refresh(task.progress);

        if (editType == 1) {
            holder.cbBtn.setVisibility(View.VISIBLE);
            // The checkbox is restored from taskMap on every bind, so recycled rows do not keep a
            // stale check.
            if ("1".equals(taskMap.get(task.progress.fileName))) {
                holder.cbBtn.setChecked(true);
            } else {
                holder.cbBtn.setChecked(false);
            }
        } else {
            holder.cbBtn.setVisibility(View.GONE);
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editType == 1) {
                    if ("1".equals(taskMap.get(values.get(position).progress.fileName))) {
                        taskMap.put(values.get(position).progress.fileName, "0");
                        holder.cbBtn.setChecked(false);
                    } else {
                        taskMap.put(values.get(position).progress.fileName, "1");
                        holder.cbBtn.setChecked(true);
                    }
                    doActionInterface.doRefreshAction(taskMap, 1);
                } else {
                    // A task whose url SomeUtil.isStrNull flags is not started. It is handed to
                    // the callback for deletion instead.
                    if (SomeUtil.isStrNull((values.get(position).progress.url))) {
                        doActionInterface.doDeleteAction(values.get(position));
                    } else {
                        // PAUSE resumes with start. NONE and ERROR call restart. LOADING pauses.
                        // WAITING and FINISH do nothing on tap.
                        switch (values.get(position).progress.status) {
                            case Progress.PAUSE:
                                values.get(position).start();
                                break;
                            case Progress.NONE:
                                values.get(position).restart();
                                break;
                            case Progress.ERROR:
                                values.get(position).restart();
                                break;
                            case Progress.LOADING:
                                values.get(position).pause();
                                break;
                            case Progress.WAITING:

                                break;
                            case Progress.FINISH:
                                break;
                        }
                    }
                }


            }
        });
        holder.cbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself. Its new state is written into taskMap
                // under the row's file name and reported with actionType 1.
                holder.cbBtn.setChecked(((CheckBox) v).isChecked());

                if (((CheckBox) v).isChecked()) {
                    taskMap.put(values.get(position).progress.fileName, "1");
                } else {
                    taskMap.put(values.get(position).progress.fileName, "0");
                }
                doActionInterface.doRefreshAction(taskMap, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first updateData call, while values is still null.
        return values == null ? 0 : values.size();
    }

    private String createTag(DownloadTask task) {
        // Example: with type 0 and progress tag "abc", the tag is "0_abc". A fresh String is built
        // on every call.
        return type + "_" + task.progress.tag;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int actionType);
        void doRefreshAction(HashMap<String, String> selectMap, int actionType);
        void doDeleteAction(DownloadTask task);
    }

    /**
     * 筛选values
     */
    private void screenValus() {
        // Filtering, and the count update below, run only for a non-empty user id. Removal steps i
        // back so the element that shifts into slot i is still checked.
        if (!TextUtils.isEmpty(LoginHelper.getUserInfo().getUser_id())) {
            for (int i = 0; i < values.size(); i++) {
                if (!values.get(i).progress.folder.endsWith(LoginHelper.getUserInfo().getUser_id() + "/")) {
                    values.remove(i);
                    i--;
                }
            }
            ((MineDownloadsActivity) context).updataCountING(values.size() > 0 ? "" + values.size() : null);
        }
    }

    private class ListDownloadListener extends DownloadListener {
        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;

        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // This compares references. Each bind stores a newly built tag String on the holder,
            // so after the holder is rebound, an older listener's tag no longer matches and stops
            // redrawing this row.
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // A finished task is reloaded out of the list with the current type; refresh also
            // posts a reload for FINISH status.
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private CheckBox cbBtn;

        private ImageView icon;
        private TextView name;

        private ImageView ivDownloadIcon;
        private TextView tvDownloadRemark;
        private TextView tvNetSpeed;
        private TextView tvDownloadSize;
        private ProgressBar pbProgress;
        private String tag;
        private DownloadTask task;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            cbBtn = itemView.findViewById(R.id.cb_select);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);

            ivDownloadIcon = itemView.findViewById(R.id.iv_download_icon);
            tvDownloadRemark = itemView.findViewById(R.id.tv_download_remark);
            tvNetSpeed = itemView.findViewById(R.id.tv_net_speed);
            tvDownloadSize = itemView.findViewById(R.id.tv_download_size);
            pbProgress = itemView.findViewById(R.id.pb_progress);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        /**
         * Sets only the icon and name. Sizes, status and progress are drawn by refresh.
         */
        public void bind() {
            Progress progress = task.progress;
            DownloadModel info = (DownloadModel) progress.extra1;
            if (info != null) {
                Glide.with(context).load(info.iconUrl).error(R.mipmap.ic_launcher)
                    .into(icon);
                name.setText(info.name);
            } else {
                name.setText(progress.fileName);
            }
        }

        /**
         * Shows "current/total" in Formatter's readable units. The status switch then sets the
         * speed text, icon and remark; a status outside these cases leaves them as they were.
         */
        public void refresh(Progress progress) {
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);//文件大小
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);//文件大小
            tvDownloadSize.setText(currentSize + "/" + totalSize);


            switch (progress.status) {
                case Progress.NONE:
                    tvNetSpeed.setText("停止");
                    ivDownloadIcon.setImageResource(R.mipmap.icon_mine_download_pause);
                    tvDownloadRemark.setText("停止中");
                    break;
                case Progress.PAUSE:
                    tvNetSpeed.setText("暂停");
                    ivDownloadIcon.setImageResource(R.mipmap.icon_mine_download_pause);
                    tvDownloadRemark.setText("暂停中");
                    break;
                case Progress.ERROR:
                    tvNetSpeed.setText("下载出错");
                    ivDownloadIcon.setImageResource(R.mipmap.icon_mine_download_errer);
                    tvDownloadRemark.setText("缓存失败");
                    break;
                case Progress.WAITING:
                    tvNetSpeed.setText("等待");
                    ivDownloadIcon.setImageResource(R.mipmap.icon_mine_download_pause);
                    tvDownloadRemark.setText("等待中");
                    break;
                case Progress.FINISH:
                    tvNetSpeed.setText("下载完成");
                    ivDownloadIcon.setImageResource(R.mipmap.icon_mine_download_ing);
                    tvDownloadRemark.setText("已完成");
                    // Reloads with the adapter's own type once the bind or callback has returned, so
                    // the finished task drops out of this list without a change during layout.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateData(type);
                        }
                    });
                    break;
                case Progress.LOADING:
                    // speed is formatted as a byte count with "/s" appended.
                    String speed = Formatter.formatFileSize(context, progress.speed);
                    tvNetSpeed.setText(String.format("%s/s", speed));
                    ivDownloadIcon.setImageResource(R.mipmap.icon_mine_download_ing);
                    tvDownloadRemark.setText("缓存中");
                    break;
            }

            // A scale of 10000 keeps two decimal places of the percentage. Example: a fraction of
            // 0.4567 sets the bar to 4567.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.fraction * 10000));
        }

        /**
         * NONE, PAUSE and ERROR call start, unlike the row tap, which restarts NONE and ERROR.
         * LOADING pauses, and WAITING and FINISH are left alone. The row is then redrawn right
         * away from the same Progress object.
         */
        public void start() {
            Progress progress = task.progress;
            switch (progress.status) {
                case Progress.NONE:
                case Progress.PAUSE:
                case Progress.ERROR:
                    task.start();
                    break;
                case Progress.LOADING:
                    task.pause();
                    break;
                case Progress.FINISH:
                    break;
            }
            refresh(progress);
        }

        public void remove() {
            // Passing true also deletes the file. The reload then drops the row from the list.
            task.remove(true);
            updateData(type);
        }
        public void restart() {
            task.restart();
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }



}

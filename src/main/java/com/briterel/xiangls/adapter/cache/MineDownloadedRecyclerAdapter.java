/*
 * Lists the logged-in user's download tasks in a RecyclerView, restoring them from OkGo's
 * DownloadManager records and dropping those whose folder does not end with the user id.
 * updateData chooses all, finished or downloading records, filters them and redraws. Each bind
 * registers a listener tagged "type_taskTag"; when a download finishes, that listener shows a
 * toast and reloads the same list. When editType is 1, rows show checkboxes and keep "1"/"0" marks
 * in taskMap keyed by file name, reporting every change to DoActionInterface; otherwise a tap
 * opens a video or media detail screen. doActionInterface is used without a null check, so it must
 * be set before rows are tapped or getHasMap is called.
 */
package com.briterel.xiangls.adapter.cache;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.myhelper.AppInfoHelper;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.okdownload.DownloadModel;
import com.briterel.xiangls.okdownload.LogDownloadListener;
import com.briterel.xiangls.util.ToastUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的下载
 */
public class MineDownloadedRecyclerAdapter extends RecyclerView.Adapter<MineDownloadedRecyclerAdapter.ViewHolder> {

    /**
     * Selects which progress records updateData loads. The value is also the prefix of every
     * listener tag built by createTag.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;

    /**
     * The current list type. Finish callbacks and remove reload with it, so they keep showing the
     * same list.
     */
    private int type = TYPE_ALL;
    /**
     * When 1, rows show checkboxes and a tap toggles selection. Any other value hides the
     * checkboxes, and a tap opens the detail screen.
     */
    private int editType = 0;
    private Context context;

    private NumberFormat numberFormat;

    private List<DownloadTask> values;
    /**
     * Selection state keyed by Progress.fileName: "1" means selected, "0" or no entry means not.
     * Rows that share a file name share one entry.
     */
    private HashMap<String, String> taskMap;
    private DoActionInterface doActionInterface;

    public void updateData(int type) {
        // Old listeners must be removed while this.type still holds the old value, because
        // createTag reads it. Example: switching from 0 to 1 removes the "0_x" tags before the
        // field becomes 1.
        if (this.type != type) {
            unRegister();
        }
        this.type = type;
        // The three checks are independent. A value outside 0 to 2 leaves values as it was, and it
        // is still filtered and redrawn.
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

    /**
     * Keeps the caller's map itself, so later toggles change that map directly. A null argument
     * becomes an empty map, so lookups never hit null.
     */
    public void setHasMap(HashMap<String, String> taskMap) {
        this.taskMap = taskMap;
        if (this.taskMap == null) {
            this.taskMap = new HashMap<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns nothing; it pushes the current selection to the callback with actionType 0. Row
     * toggles send actionType 1 instead.
     */
    public void getHasMap() {
        doActionInterface.doRefreshAction(taskMap, 0);
    }

    /**
     * Changes only editType, the checkbox mode. The list type in type stays as it is.
     */
    public void setType(int type) {
        this.editType = type;
        notifyDataSetChanged();
    }

    public MineDownloadedRecyclerAdapter(Context context) {
        this.context = context;
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        taskMap = new HashMap<String, String>();
    }

    /**
     * Unregisters list listeners from every task OkDownload holds, not just the shown ones. Tags
     * are rebuilt with the current type; updateData removes listeners of an earlier type when the
     * type changes.
     */
    public void unRegister() {
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : taskMap.values()) {
            task.unRegister(createTag(task));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = View.inflate(context, R.layout.recyclerview_mine_downloaded_item, null);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A listener is registered on every bind and carries the tag just built. The tag is also
        // stored on the holder, so a listener can tell whether the holder still shows its task.
        DownloadTask task = values.get(position);
        String tag = createTag(task);
        task.register(new ListDownloadListener(tag, holder)).register(new LogDownloadListener());
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();


        if (editType == 1) {
            holder.cbBtn.setVisibility(View.VISIBLE);
            // The checkbox is set from taskMap on every bind, so a recycled row does not keep the
            // previous task's check state.
            if ("1".equals(taskMap.get(task.progress.fileName))) {
                holder.cbBtn.setChecked(true);
            } else {
                holder.cbBtn.setChecked(false);
            }
        } else {
            holder.cbBtn.setVisibility(View.GONE);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editType is read at click time, so switching mode after binding still changes
                // what a tap does.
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
                    // A null network style is treated as offline: a short toast is shown and
                    // nothing opens. A row whose extra1 is null does nothing on tap.
                    if (AppInfoHelper.getNetStyle(context) == null) {
                        ToastUtil.showShortToast(context, "当前网络链接不可用");
                    } else if (values.get(position).progress.extra1 != null) {
                        // class_type 0 opens VideoDetailActivity; any other value opens
                        // MediaDetailActivity. Both get the same subject_id and class_id extras.
                        if (((DownloadModel)values.get(position).progress.extra1).class_type ==0) {
                            Intent intents = new Intent(context, VideoDetailActivity.class);
                            intents.putExtra("subject_id", ((DownloadModel)values.get(position).progress.extra1).subject_id);
                            intents.putExtra("class_id", ((DownloadModel)values.get(position).progress.extra1).class_id);
                            context.startActivity(intents);
                        } else {
                            Intent intents = new Intent(context, MediaDetailActivity.class);
                            intents.putExtra("subject_id", ((DownloadModel)values.get(position).progress.extra1).subject_id);
                            intents.putExtra("class_id", ((DownloadModel)values.get(position).progress.extra1).class_id);
                            context.startActivity(intents);
                        }
                    }
                }

            }
        });
        holder.cbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself by the time of the click. Its new state
                // is copied into taskMap and reported with actionType 1.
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
        // Returns 0 until the first updateData call, because values is null until then.
        return values == null ? 0 : values.size();
    }

    /**
     * Example: with type 2 and a progress tag "abc", the tag is "2_abc". The same task gets a
     * different tag in each list type.
     */
    private String createTag(DownloadTask task) {
        return type + "_" + task.progress.tag;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int actionType);

        void doRefreshAction(HashMap<String, String> selectMap, int actionType);
    }

    /**
     * 筛选values
     */
    private void screenValus() {
        // An empty user id skips filtering. Otherwise, tasks are kept only when their folder ends
        // with "<user_id>/". Example: user "42" keeps "/dl/42/" and drops "/dl/42/sub/".
        if (!TextUtils.isEmpty(LoginHelper.getUserInfo().getUser_id())) {
            for (int i = 0; i < values.size(); i++) {
                if (!values.get(i).progress.folder.endsWith(LoginHelper.getUserInfo().getUser_id() + "/")) {
                    // The element is removed from the restored list in place. Stepping i back
                    // means the element that moves into slot i is checked too.
                    values.remove(i);
                    i--;
                }

            }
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
            if (tag == holder.getTag()) {
            }
        }

        @Override
        public void onError(Progress progress) {
            // An error only prints the stack trace; the row is not redrawn.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Reloading with the unchanged type redraws the list without calling unRegister,
            // because the type has not changed.
            Toast.makeText(context, "下载完成:" + progress.filePath, Toast.LENGTH_SHORT).show();
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private CheckBox cbBtn;

        private ImageView icon;
        private TextView name;

        private TextView downloadSize;

        private String tag;
        private DownloadTask task;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            cbBtn = itemView.findViewById(R.id.cb_select);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            downloadSize = itemView.findViewById(R.id.downloadSize);
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        /**
         * With a DownloadModel in extra1, the row loads its icon through Glide, falling back to
         * the launcher icon, and shows the model's name. Without one, it shows only the file name.
         * The size shown is always the total size.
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


            String totalSize = Formatter.formatFileSize(context, progress.totalSize);//文件大小
            downloadSize.setText(totalSize);

        }

        public void remove() {
            // Passing true to remove also deletes the downloaded file. The list is then reloaded
            // so the row disappears.
            task.remove(true);
            updateData(type);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }



}

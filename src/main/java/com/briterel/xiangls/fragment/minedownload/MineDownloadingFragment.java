/*
 * Lists the downloads that OkDownload still has in progress, with an edit mode for selecting and
 * deleting several, bulk pause, start and remove, and removal of downloads whose course the server
 * reports as ended. onActivityCreated binds the views, builds the adapter and registers an
 * all-tasks-ended listener, which onDestroy removes. Each onResume redraws the list and starts the
 * ended-course request. Selection lives in taskMap, keyed by file name with "1" for selected; the
 * adapter feeds it through doRefreshAction. setDoActionInterface must be called before the first
 * resume, because onShow and doEditItem call the host without a null check.
 */
package com.briterel.xiangls.fragment.minedownload;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.adapter.cache.MineDownloadingRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.okdownload.DownloadModel;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.CourseBuysBean;
import com.briterel.xiangls.vo.CourseInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineDownloadingFragment extends BaseFragment implements XExecutor.OnAllTaskEndListener, MineDownloadingRecyclerAdapter.DoActionInterface {
    // 下载中
    private Activity context;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_edit_delete)
    LinearLayout llEditDelete;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private MineDownloadingRecyclerAdapter downloadingRecyclerAdapter;
    /**
     * Edit-mode selection: file name mapped to "1" (selected) or "0". A task with no entry counts
     * as unselected, and tasks sharing a file name share one entry.
     */
    private HashMap<String, String> taskMap;
    private OkDownload okDownload;

    public DoActionInterface doActionInterface;

    /**
     * Holds the parsed ended-course response; while it is non-null, loadValidCourse skips the
     * request, so the purge runs once per instance after a successful parse.
     */
    private CourseBuysBean courseBuysBean = null;//当课程时效性过期之后，自动删除下载


    public MineDownloadingFragment() {
    }

    public static MineDownloadingFragment newInstance() {
        MineDownloadingFragment fragment = new MineDownloadingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_download_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must precede mListener, because the click handlers read taskMap; mLoad creates the
        // adapter they use.
        super.onActivityCreated(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        taskMap = new HashMap<>();
        ivEmpty.setImageResource(R.mipmap.icon_thing_no_download);
        tvEmpty.setText("暂无缓存");
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void mLoad() {
        //初始化
        okDownload = OkDownload.getInstance();
        downloadingRecyclerAdapter = new MineDownloadingRecyclerAdapter(context);
        downloadingRecyclerAdapter.setDoActionInterface(this);
        downloadingRecyclerAdapter.updateData(MineDownloadingRecyclerAdapter.TYPE_ING);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(downloadingRecyclerAdapter);
        // The empty view follows the library's downloading records, not the adapter's item count;
        // a null or empty list shows it.
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        if (null != taskList && taskList.size() != 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
        // From here onAllTaskEnd may fire; onDestroy unregisters this listener.
        okDownload.addOnAllTaskEndListener(this);
    }

    private void mListener() {
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCbAll(((CheckBox) v).isChecked());

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDelete();
            }
        });
    }

    /**
     * Removes each in-progress task marked "1", with true as the delete-file flag, then redraws
     * and leaves edit mode, which unchecks select-all and notifies the host.
     */
    private void downloadDelete() {//批量删除
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        for (DownloadTask downloadTask : taskList) {
            if ("1".equals(taskMap.get(downloadTask.progress.fileName))) {
                downloadTask.remove(true);
            }
        }
        onShow();
        doEditItem(false);
    }

    /**
     * Type 1 is the adapter's selection mode and 0 its normal mode. Entering re-derives
     * select-all; leaving hides the delete bar and unchecks the box but keeps taskMap's contents.
     */
    public void doEditItem(boolean isEdit) {
        if (isEdit) {
            llEditDelete.setVisibility(View.VISIBLE);
            downloadingRecyclerAdapter.setType(1);
            onRefreshCheckAll();
        } else {
            llEditDelete.setVisibility(View.GONE);
            downloadingRecyclerAdapter.setType(0);
            cbAll.setChecked(false);
            doActionInterface.doRefreshRAction();
        }
    }

    /**
     * Rebuilds taskMap with every downloading task set to "1" or "0" and hands the adapter a copy;
     * the adapter's later changes come back through doRefreshAction.
     */
    public void doCbAll(boolean isChosed) {
        taskMap.clear();
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        for (int j = 0; j < taskList.size(); j++) {
            if (isChosed) {
                taskMap.put(taskList.get(j).progress.fileName, "1");
            } else {
                taskMap.put(taskList.get(j).progress.fileName, "0");
            }
        }
        downloadingRecyclerAdapter.setHasMap(new HashMap<>(taskMap));
    }

    public void onShow() {
        downloadingRecyclerAdapter.updateData(MineDownloadingRecyclerAdapter.TYPE_ING);
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        if (null != taskList && taskList.size() != 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
        doActionInterface.doReViewAction();
    }

    @Override
    public void onResume() {
        // Redraws on each resume; the ended-course check afterwards does nothing once a response
        // has been parsed.
        super.onResume();
        onShow();
        loadValidCourse();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        okDownload.removeOnAllTaskEndListener(this);
        downloadingRecyclerAdapter.unRegister();
        courseBuysBean = null;
    }

    /**
     * When the library reports that all tasks have ended, reloads the list and the empty view;
     * unlike onShow, it does not notify the host.
     */
    @Override
    public void onAllTaskEnd() {
        downloadingRecyclerAdapter.updateData(MineDownloadingRecyclerAdapter.TYPE_ING);
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        if (null != taskList && taskList.size() != 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes every task the OkDownload instance holds, finished ones included, then reloads this
     * list without updating the empty view.
     */
    public void removeAll() {
        okDownload.removeAll();
        downloadingRecyclerAdapter.updateData(MineDownloadingRecyclerAdapter.TYPE_ING);
        downloadingRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * pauseAll and startAll act on every task in the library instance; the list refreshes through
     * its own listeners or the next onShow.
     */
    public void pauseAll() {
        okDownload.pauseAll();
    }

    public void startAll() {
        okDownload.startAll();
    }

    /**
     * The adapter's selection map replaces taskMap; flag 1 also re-evaluates select-all.
     */
    @Override
    public void doRefreshAction(HashMap<String, String> map, int flag) {
        taskMap.clear();
        taskMap.putAll(map);
        if (flag == 1) {
            onRefreshCheckAll();
        }
    }

    /**
     * Checks select-all only when every downloading task maps to "1". With tasks a and b, {a:1,
     * b:0} unchecks the box and {a:1, b:1} checks it. An empty map leaves the box unchanged; a
     * non-empty map with no tasks checks it.
     */
    public void onRefreshCheckAll() {
        if (taskMap.size() != 0) {
            boolean allCount = true;
            List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
            for (int j = 0; j < taskList.size(); j++) {
                if (!"1".equals(taskMap.get(taskList.get(j).progress.fileName))) {
                    allCount = false;
                }
            }
            if (allCount) {
                cbAll.setChecked(true);
            } else {
                cbAll.setChecked(false);
            }
        }
    }

    @Override
    public void doChoseAction(int num) {

    }

    /**
     * Adapter callback for a timed-out task: shows the timeout message, then removes the task with
     * the no-argument remove rather than remove(true), and reloads the list.
     */
    @Override
    public void doDeleteAction(DownloadTask task) {
        displayMessage("数据缓存已超时");
        task.remove();
        downloadingRecyclerAdapter.updateData(MineDownloadingRecyclerAdapter.TYPE_ING);
    }

    public interface DoActionInterface {
        void doRefreshRAction();

        void doReViewAction();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    //删除课程
    private void deleteOverdueCourse(List<CourseInfoBean> nList) {
        // Removes each downloading task, file included, whose DownloadModel subject_id equals any
        // course id in nList; tasks without a DownloadModel in extra1 are skipped. A non-empty
        // nList always ends in a redraw.
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        if (nList != null && nList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                DownloadTask task = taskList.get(i);
                if (task.progress.extra1 instanceof DownloadModel) {
                    DownloadModel downloadModel = (DownloadModel) task.progress.extra1;
                    for (int j = 0; j < nList.size(); j++) {
                        if (nList.get(j).getId().equals(downloadModel.subject_id)) {
                            task.remove(true);
                        }
                    }
                }
            }
            onShow();
        }

    }


    /**
     * Posts the login token to the ended-course endpoint behind a progress dialog. A login error,
     * a failure or a null parse leaves courseBuysBean null, so the next resume retries.
     */
    private void loadValidCourse() {
        if (courseBuysBean != null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), Api.subject_use_end, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String data) {
                dialogDismiss();
                courseBuysBean = (CourseBuysBean) JsonUtil.getInstance().jsonObj(data, CourseBuysBean.class);
                if (null != courseBuysBean) {
                    if (courseBuysBean.getResult() != null) {
                        List<CourseInfoBean> nList = courseBuysBean.getResult().getList();
                        if (nList != null && nList.size() > 0) {
                            deleteOverdueCourse(nList);
                        }
                    }
                }
            }

            @Override
            public void onLogin(String error) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String error) {
                dialogDismiss();
            }
        });


    }
}

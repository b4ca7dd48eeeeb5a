/*
 * Lists the finished downloads held by the OkDownload library, lets the user select and delete
 * several in an edit mode, and removes downloads whose course the server reports as ended.
 * onActivityCreated binds the empty view, adapter and buttons; each onResume redraws the list and
 * starts the ended-course request. Selection lives in taskMap, keyed by file name with "1" for
 * selected; the adapter fills it through doRefreshAction, and the select-all box rebuilds it.
 * setDoActionInterface must be called before the first resume, because onShow and doEditItem call
 * the host without a null check.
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
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.adapter.cache.MineDownloadedRecyclerAdapter;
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

public class MineDownloadedFragment extends BaseFragment implements MineDownloadedRecyclerAdapter.DoActionInterface {
    /**
     * Host activity captured in onAttach; mLoad builds the adapter and layout manager from it, so
     * it must be set first.
     */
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

    private MineDownloadedRecyclerAdapter downloadedRecyclerAdapter;
    /**
     * Edit-mode selection: download file name mapped to "1" (selected) or "0". A task with no
     * entry counts as unselected, and tasks sharing a file name share one entry.
     */
    private HashMap<String, String> taskMap;
    private OkDownload okDownload;

    public DoActionInterface doActionInterface;

    /**
     * Holds the parsed ended-course response; while it is non-null, loadValidCourse skips the
     * request, so the purge runs once per instance after a successful parse.
     */
    private CourseBuysBean courseBuysBean = null;//当课程时效性过期之后，自动删除下载

    public MineDownloadedFragment() {
    }

    public static MineDownloadedFragment newInstance() {
        MineDownloadedFragment fragment = new MineDownloadedFragment();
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
        // mInit must run before mListener, because the click handlers read taskMap; mLoad creates
        // the adapter those handlers use.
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
        okDownload = OkDownload.getInstance();
        downloadedRecyclerAdapter = new MineDownloadedRecyclerAdapter(context);
        downloadedRecyclerAdapter.setDoActionInterface(this);
        downloadedRecyclerAdapter.updateData(MineDownloadedRecyclerAdapter.TYPE_FINISH);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(downloadedRecyclerAdapter);
        // The empty view follows the library's finished records rather than the adapter's item
        // count; a null or empty list shows it.
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getFinished());
        if (null != taskList && taskList.size() != 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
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
     * Removes each finished task whose file name is marked "1"; true is the library's delete-file
     * flag. The list is then redrawn and edit mode closed, which also unchecks select-all and
     * notifies the host.
     */
    private void downloadDelete() {//批量删除
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getFinished());
        for (DownloadTask downloadTask : taskList) {

            if ("1".equals(taskMap.get(downloadTask.progress.fileName))) {
                downloadTask.remove(true);
            }
        }
        onShow();
        doEditItem(false);
    }

    /**
     * Type 1 is the adapter's selection mode and 0 its normal mode. Entering re-derives the
     * select-all box; leaving hides the delete bar and unchecks the box but keeps taskMap's
     * contents.
     */
    public void doEditItem(boolean isEdit) {
        if (isEdit) {
            llEditDelete.setVisibility(View.VISIBLE);
            downloadedRecyclerAdapter.setType(1);
            onRefreshCheckAll();
        } else {
            llEditDelete.setVisibility(View.GONE);
            downloadedRecyclerAdapter.setType(0);
            cbAll.setChecked(false);
            doActionInterface.doRefreshRAction();
        }
    }

    /**
     * Rebuilds taskMap with every finished task marked "1" or "0", then gives the adapter a copy.
     * Later edits to taskMap reach the adapter only through this call, and the adapter's changes
     * come back through doRefreshAction.
     */
    public void doCbAll(boolean isChosed) {
        taskMap.clear();
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getFinished());
        for (int j = 0; j < taskList.size(); j++) {
            if (isChosed) {
                taskMap.put(taskList.get(j).progress.fileName, "1");
            } else {
                taskMap.put(taskList.get(j).progress.fileName, "0");
            }
        }
        downloadedRecyclerAdapter.setHasMap(new HashMap<>(taskMap));
    }

    public void onShow() {
        downloadedRecyclerAdapter.updateData(MineDownloadedRecyclerAdapter.TYPE_FINISH);
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getFinished());
        if (null != taskList && taskList.size() != 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }

        doActionInterface.doReViewAction();
    }

    @Override
    public void onResume() {
        // Redraws on every resume; the ended-course check that follows does nothing once a
        // response has been parsed.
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
        downloadedRecyclerAdapter.unRegister();
        courseBuysBean = null;
    }

    /**
     * Removes every task the OkDownload instance holds, not only finished ones, and reloads this
     * list; unlike onShow it leaves the empty view and host untouched.
     */
    public void removeAll() {
        okDownload.removeAll();
        downloadedRecyclerAdapter.updateData(MineDownloadedRecyclerAdapter.TYPE_FINISH);
        downloadedRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * The adapter's full selection map replaces taskMap; flag 1 also re-evaluates the select-all
     * box.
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
     * Checks select-all only when every finished task maps to "1". With tasks a, b, c, the map
     * {a:1, b:1, c:0} unchecks the box and {a:1, b:1, c:1} checks it. An empty map leaves the box
     * as it is. A non-empty map with no finished tasks checks it.
     */
    public void onRefreshCheckAll() {
        if (taskMap.size() != 0) {
            boolean allCount = true;
            List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getFinished());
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

    public interface DoActionInterface {
        void doRefreshRAction();

        void doReViewAction();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    //删除课程
    private void deleteOverdueCourse(List<CourseInfoBean> nList) {
        // Removes each finished task, file included, whose DownloadModel subject_id equals the id
        // of any course in nList; tasks without a DownloadModel in extra1 are skipped. A non-empty
        // nList always ends in a redraw, even if nothing matched.
        List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getFinished());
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
     * Posts the login token to the ended-course endpoint behind a progress dialog. On a login
     * error, a failure or a null parse, courseBuysBean stays null, so the next resume tries again.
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

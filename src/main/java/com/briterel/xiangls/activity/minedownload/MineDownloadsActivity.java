/*
 * Screen for the video cache with two tabs, one for finished and one for in-progress downloads,
 * each backed by a fragment on a pager. currentItem and positionItem decide three things: which
 * tab is highlighted, which pager page is shown and which fragment receives edit-mode toggles from
 * the right-hand button. initCache restores finished and pending tasks from the download manager
 * and filters them by the logged-in user's folder. It then writes the counts into the tab labels,
 * along with a line giving the cache size and free space. Fragments call back through
 * DoActionInterface to reset the button or recompute these counts, and the labels can also be set
 * directly through updataCountED and updataCountING.
 */
package com.briterel.xiangls.activity.minedownload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.adapter.cache.MyPagerAdapter;
import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.fragment.minedownload.MineDownloadedFragment;
import com.briterel.xiangls.fragment.minedownload.MineDownloadingFragment;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.util.GlideCacheUtil;
import com.briterel.xiangls.util.MemoryUtil;
import com.briterel.xiangls.view.MSlideViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineDownloadsActivity extends BaseActivity implements MineDownloadingFragment.DoActionInterface, MineDownloadedFragment.DoActionInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.rl_downloaded)
    RelativeLayout rlDownloaded;
    @BindView(R.id.tv_downloaded)
    TextView tvDownloaded;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.rl_downloading)
    RelativeLayout rlDownloading;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.vPager)
    MSlideViewPager vPager;

    /**
     * Index of the shown page: 0 is the downloaded page and 1 the downloading one, matching the
     * order of fragments, textViews and views.
     */
    private int currentItem = 0;
    /**
     * Page shown before the last tab switch; chageIcon uses it to un-highlight the old tab.
     */
    private int positionItem = 0;
    private List<Fragment> fragments = null;
    private MineDownloadedFragment downloadedFragment;
    private MineDownloadingFragment downloadingFragment;
    private List<TextView> textViews = null;//tab列表
    private List<View> views = null;//view列表
    /**
     * True while the right button reads 完成 and the current page's fragment is in edit mode.
     */
    private boolean isEdit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit must run before mListener, because the tab and delete listeners call into the
        // fragments that setFragments creates.
        mInit();
        mListener();
    }

    /**
     * 初始化下载路径、标签页和缓存信息
     */
    private void mInit() {
        // Runs before the fragments are built and before initCache restores the download tasks.
        MyApplication.getInstance().initOkDownloadUpdataPath();
        tvTitle.setText("视频缓存");
        tvRight.setText("删除");
        tvRight.setVisibility(View.VISIBLE);

        textViews = new ArrayList();
        views = new ArrayList();
        fragments = new ArrayList();

        // Index i of textViews, views and fragments belongs to the same tab, so index 0 pairs
        // tvDownloaded with view1 and index 1 pairs tvDownloading with view0.
        textViews.add(tvDownloaded);
        textViews.add(tvDownloading);
        views.add(view1);
        views.add(view0);

        setFragments();

        initCache();
    }

    /**
     * Formats the total size of the .xiangls folder under the app's files directory; on any
     * exception the trace is printed and an empty string returned, so the storage line then shows
     * no size.
     */
    public String getCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = GlideCacheUtil.getInstance().getFormatSize(GlideCacheUtil.getInstance().getFolderSize(new File(getFilesDir().getAbsolutePath() + "/.xiangls/")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    private void setFragments() {
        downloadedFragment = MineDownloadedFragment.newInstance();
        downloadedFragment.setDoActionInterface(this);
        fragments.add(downloadedFragment);
        downloadingFragment = MineDownloadingFragment.newInstance();
        downloadingFragment.setDoActionInterface(this);
        fragments.add(downloadingFragment);

        initPager();
    }

    public void initPager() {
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm, fragments);
        vPager.setAdapter(adapter);
        // Both indexes are still 0 here, so chageIcon highlights the downloaded tab before the
        // pager shows page 0.
        chageIcon();
        vPager.setCurrentItem(currentItem);
    }

    /**
     * Resets the previous tab first and highlights the current one second; when both indexes
     * match, as on the first call, this order still leaves that tab highlighted.
     */
    public void chageIcon() {
        textViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
        views.get(positionItem).setVisibility(View.GONE);
        textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
        views.get(currentItem).setVisibility(View.VISIBLE);
    }

    private void mLoad() {

    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab already shown does nothing. Otherwise edit mode is reset in
                // both fragments before the page switches, and the newly shown fragment is told
                // through onShow.
                if (currentItem != 1) {
                    positionItem = currentItem;
                    currentItem = 1;
                    chageIcon();
                    initEdit();
                    vPager.setCurrentItem(currentItem);
                    downloadingFragment.onShow();
                }
            }
        });
        rlDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != 0) {
                    positionItem = currentItem;
                    currentItem = 0;
                    chageIcon();
                    initEdit();
                    vPager.setCurrentItem(currentItem);
                    downloadedFragment.onShow();
                }
            }
        });
        // Toggles edit mode, but only the current page's fragment receives doEditItem; the other
        // one was already reset by initEdit on the last tab switch.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    tvRight.setText("删除");
                    isEdit = false;
                    if (currentItem == 1) {
                        downloadingFragment.doEditItem(isEdit);
                    } else {
                        downloadedFragment.doEditItem(isEdit);
                    }
                } else {
                    tvRight.setText("完成");
                    isEdit = true;
                    if (currentItem == 1) {
                        downloadingFragment.doEditItem(isEdit);
                    } else {
                        downloadedFragment.doEditItem(isEdit);
                    }
                }
            }
        });
    }

    /**
     * Takes both fragments and the button out of edit mode, so neither page stays in delete mode
     * after a switch.
     */
    private void initEdit() {
        isEdit = false;
        tvRight.setText("删除");
        downloadingFragment.doEditItem(isEdit);
        downloadedFragment.doEditItem(isEdit);
    }

    public void initCache() {
        // Combines the formatted cache size with MemoryUtil's free-space text.
        tvSd.setText("本地缓存" + getCacheSize() + ",剩余空间" + MemoryUtil.queryAvailableSize());
        List<DownloadTask> downloadedTasks = OkDownload.restore(DownloadManager.getInstance().getFinished());
        List<DownloadTask> downloadingTasks = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        // With a user id, only tasks whose folder ends in that id plus a slash are kept; e.g. id
        // 42 keeps a task in .../42/ and drops one in .../7/. With an empty id no task is removed.
        if (!TextUtils.isEmpty(LoginHelper.getUserInfo().getUser_id())) {
            for (int i = 0; i < downloadedTasks.size(); i++) {
                if (!downloadedTasks.get(i).progress.folder.endsWith(LoginHelper.getUserInfo().getUser_id() + "/")) {
                    // i-- makes the loop re-check index i, which now holds the element that
                    // followed the removed one.
                    downloadedTasks.remove(i);
                    i--;
                }
            }
            for (int i = 0; i < downloadingTasks.size(); i++) {
                if (!downloadingTasks.get(i).progress.folder.endsWith(LoginHelper.getUserInfo().getUser_id() + "/")) {
                    downloadingTasks.remove(i);
                    i--;
                }
            }
        }
        // A count appears in parentheses only when the list is non-empty, e.g. three finished
        // tasks give 已缓存 (3).
        if (downloadedTasks == null || downloadedTasks.size() == 0) {
            tvDownloaded.setText("已缓存");
        } else {
            tvDownloaded.setText("已缓存 (" + downloadedTasks.size() + ")");
        }
        if (downloadingTasks == null || downloadingTasks.size() == 0) {
            tvDownloading.setText("正在缓存");
        } else {
            tvDownloading.setText("正在缓存 (" + downloadingTasks.size() + ")");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Called by either fragment through its DoActionInterface; only the right button's text is
     * reset here.
     */
    @Override
    public void doRefreshRAction() {
        tvRight.setText("删除");
    }

    /**
     * Lets a fragment ask for the tab counts and the storage line to be recomputed from the
     * download manager.
     */
    @Override
    public void doReViewAction() {
        initCache();
    }

    /**
     * A null or empty count leaves the bare tab label; any other string is shown in parentheses
     * exactly as given.
     */
    public void updataCountED(String ed_count) {
        if (TextUtils.isEmpty(ed_count)) {
            tvDownloaded.setText("已缓存");
        } else {
            tvDownloaded.setText("已缓存 (" + ed_count + ")");
        }
    }

    public void updataCountING(String ing_count) {
        if (TextUtils.isEmpty(ing_count)) {
            tvDownloading.setText("正在缓存");
        } else {
            tvDownloading.setText("正在缓存 (" + ing_count + ")");
        }
    }
}

/*
 * Shows one class's content items in a pull-to-refresh list and lets the user switch to a sibling
 * class in the same subject. mLoad posts the current class_id and rebuilds the shared item list
 * the adapter displays, and mLoadList posts subject_id to fill the class list used by the popup
 * picker. Voice items play through one MediaPlayer, which pauses the embedded JZ video player
 * while audio plays and resumes it afterwards. Reward taps and video class switches are passed to
 * the host through ActionInterface; picking a non-video class opens another activity and finishes
 * this one.
 */
package com.briterel.xiangls.fragment.coursedetail;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseFragment;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailOtherActivity;
import com.briterel.xiangls.activity.photoview.PhotoViewActivity;
import com.briterel.xiangls.adapter.ClassModeContentRecyclerAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.view.CourseClassListPopupWindow;
import com.briterel.xiangls.vo.ClassModeBean;
import com.briterel.xiangls.vo.DetailCourseClassMediaBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class VideoDetailClassFragment extends BaseFragment {


    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_class_list)
    TextView tvClassList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_class_number)
    TextView tvClassNumber;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_class_listen)
    TextView tvClassListen;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    /**
     * Single backing list handed to the adapter in mInit; mLoad refills it in place rather than
     * reassigning, so the adapter keeps showing the same instance.
     */
    private List<ClassModeBean.ResultBean.ContentBean> list;
    private ClassModeContentRecyclerAdapter classModeContentRecyclerAdapter;
    private Activity context;
    private ClassModeBean classModeBean;
    private CourseClassListPopupWindow courseClassListPopupWindow;


    /**
     * Sibling classes for the popup, filled by mLoadList and refreshed in place so a popup built
     * later sees the latest data.
     */
    private List<DetailCourseClassMediaBean.CourseClassInfoBean> classList;
    /**
     * 分类列表类
     */
    private DetailCourseClassMediaBean courseClassBean;
    private ActionInterface actionInterface;

    /**
     * Null when no voice clip is loaded; isCurrPlayer holds the adapter position of the clip last
     * started, -1 before any.
     */
    private MediaPlayer mediaPlayer;
    private int isCurrPlayer = -1;


    /**
     * Read from the arguments in onCreate; class_id changes when the user picks another video
     * class or the host calls onShow.
     */
    private String subject_id;
    private String class_id;


    /**
     * Stores both ids in the arguments bundle, which the framework keeps across fragment
     * recreation, instead of passing them through a constructor.
     */
    public static VideoDetailClassFragment newInstance(String subject_id, String class_id) {
        VideoDetailClassFragment newFragment = new VideoDetailClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subject_id);
        bundle.putString("class_id", class_id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null and are sent as null values in the request maps.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            subject_id = bundle.getString("subject_id");
            class_id = bundle.getString("class_id");
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_detail_class_item;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mInit must run first: the callbacks of mLoad and mLoadList write into list, the adapter
        // and classList, which mInit creates.
        mInit();

        mLoad();
        mLoadList();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        // A grid with span count 1 lays items out as a single column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(linearLayoutManager);
        // Only pull-to-refresh is enabled; it re-runs mLoad, and the load-more callback is empty.
        rlv.setLoadMore(false);
        rlv.setRefresh(true);

        classList = new ArrayList<>();

        list = new ArrayList<>();
        tvEmpty.setText("讲师有些懒，什么也没留");


        classModeContentRecyclerAdapter = new ClassModeContentRecyclerAdapter(context, list);
        classModeContentRecyclerAdapter.setActionInterface(new ClassModeContentRecyclerAdapter.ActionInterface() {
            @Override
            public void doReward(int position) {
                // Passes the tapped item's teacher id to the host, so setActionInterface must have
                // been called before any reward tap.
                actionInterface.doRewardAction(list.get(position).getTeacher_id());
            }

            @Override
            public void doVoice(final int position, ImageView iv_voice) {
                // Toggles playback: with no player, tapping item 3 creates one and plays it;
                // tapping 3 again releases the player, resumes the video and returns; tapping 5
                // instead resets the same player and loads item 5's clip.
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        isCurrPlayer = position;
                    } else if (isCurrPlayer == position) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        JZVideoPlayer.goOnPlayOnResume();
                        return;
                    } else {
                        isCurrPlayer = position;
                        mediaPlayer.reset();
                    }
                    // For a voice item the content field holds the audio source given to the
                    // player.
                    mediaPlayer.setDataSource(list.get(position).getContent());
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Pausing the video player before starting audio keeps the two from
                            // playing over each other.
                            JZVideoPlayer.goOnPlayOnPause();
                            mediaPlayer.start();
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                            // 已释放的播放器不能再复用
                            VideoDetailClassFragment.this.mediaPlayer = null;
                            // Lets the video continue once the clip ends, mirroring the pause in
                            // onPrepared.
                            JZVideoPlayer.goOnPlayOnResume();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from setDataSource is reported to the user as a message
                    // rather than thrown.
                    displayMessage("语音已损坏");
                }

            }

            @Override
            public void doOpenImg(int position) {
                // Type 2 opens the video player activity with the content as video_url; any other
                // type is treated as an image and opened in the photo viewer as a one-element list
                // starting at index 0.
                if (list.get(position).getType() == 2) {
                    //视频
                    Intent intent = new Intent(context, VideoDetailOtherActivity.class);
                    intent.putExtra("video_url", list.get(position).getContent());
                    startActivity(intent);
                } else {
                    //图片
                    ArrayList<String> ivs = new ArrayList<>();
                    ivs.add(list.get(position).getContent());
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", ivs);
                    intent.putExtras(bundle);
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                }
            }
        });
        rlv.setAdapter(classModeContentRecyclerAdapter);
    }

    private void mLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("class_id", class_id);

        HttpActionImpl.getInstance().post_Action(context, Api.STUDY_CLASS, map, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                // Ends the refresh animation as successful before the body is parsed.
                rlv.stopRefresh(true);
                // 处理从接口接到的数据
                classModeBean = JsonUtil.getInstance().jsonObj(result, ClassModeBean.class);

                tvClassNumber.setText(classModeBean.getResult().getClass_name());


                // These two flags go to the adapter before notifyDataSetChanged below, so the
                // rebuilt rows see them.
                classModeContentRecyclerAdapter.setOpen_class_content(classModeBean.getResult().getOpen_class_content());
                classModeContentRecyclerAdapter.setIs_spare(classModeBean.getResult().getIs_spare());

                List<ClassModeBean.ResultBean.ContentBean> mList = new ArrayList<>();

                // When the class has top-level text, a type-1 row is built from the class fields
                // and teacher info and placed first; with text plus 3 content items the list shows
                // 4 rows.
                if (!TextUtils.isEmpty(classModeBean.getResult().getClass_content())) {
                    ClassModeBean.ResultBean.ContentBean contentBean = new ClassModeBean.ResultBean.ContentBean();
                    contentBean.setContent(classModeBean.getResult().getClass_content());
                    contentBean.setType(1);
                    contentBean.setTeacher_id(classModeBean.getResult().getTeacher_id());

                    ClassModeBean.ResultBean.ContentBean.TeacherInfoBean teacherInfoBean = new ClassModeBean.ResultBean.ContentBean.TeacherInfoBean();
                    teacherInfoBean.setTeacher_name(classModeBean.getResult().getTeacher_name());
                    teacherInfoBean.setTeacher_img(classModeBean.getResult().getTeacher_img());
                    contentBean.setTeacher_info(teacherInfoBean);

                    mList.add(contentBean);
                }
                mList.addAll(classModeBean.getResult().getContent());


                // The empty panel shows only when there is neither class text nor any content
                // item.
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // Clearing and refilling in place keeps the adapter's reference to list valid.
                list.clear();
                list.addAll(mList);
                classModeContentRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String strMsg) {
                // On failure the refresh stops as unsuccessful and the empty panel is shown, while
                // the previous rows stay in list.
                rlv.stopRefresh(false);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void mLoadList() {
        // The progress dialog is dismissed in every one of the three callbacks below.
        dialogShow();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginHelper.getToken());
        map.put("subject_id", subject_id);
        map.put("type", "1");

        HttpActionImpl.getInstance().post_ActionLogin(context, Api.get_classORsubject_list, map, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                // 处理从接口接到的数据
                courseClassBean = JsonUtil.getInstance().jsonObj(result, DetailCourseClassMediaBean.class);
                // A null or empty result becomes an empty list, so classList is always cleared and
                // refilled.
                List<DetailCourseClassMediaBean.CourseClassInfoBean> mList = courseClassBean.getResult();
                if (mList == null || mList.size() == 0) {
                    mList = new ArrayList<>();
                }
                classList.clear();
                classList.addAll(mList);
            }

            @Override
            public void onLogin(String msg) {
                // A login response only closes the dialog; classList keeps its previous contents.
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }


    private void mListener() {
        tvClassList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the class picker built from the current classList.
                showClassLisPopupWindow();
            }
        });

        tvClassListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the class content, not the class list.
                mLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    private void showClassLisPopupWindow() {
        // A new popup is built on each open unless one is showing, in which case the tap does
        // nothing; each new one receives the current class_id.
        if (courseClassListPopupWindow == null || !courseClassListPopupWindow.isShowing()) {
            courseClassListPopupWindow = new CourseClassListPopupWindow(context, context.getWindow(), classList, class_id, 1);
            courseClassListPopupWindow.setActionInterface(new CourseClassListPopupWindow.ActionInterface() {
                @Override
                public void doChoseAction(int position) {
                    // class_id is updated before mLoad because mLoad reads the field; the host is
                    // then told the new id so it can switch its video.
                    if (classList.get(position).getClass_type() == 1) {
                        // 视频课程
                        class_id = classList.get(position).getId();
                        mLoad();
                        actionInterface.doChangeVideo(classList.get(position).getId());
                    } else {
                        // Any other class type is shown by MediaDetailActivity with the subject
                        // and chosen class, and this activity is finished so it does not stay
                        // underneath.
                        Intent it = new Intent(context, MediaDetailActivity.class);
                        it.putExtra("subject_id", subject_id);
                        it.putExtra("class_id", classList.get(position).getId());
                        it.putExtra("mIs_admin", 1);
                        startActivity(it);
                        context.finish();
                    }

                }
            });
            // Anchored to the root layout's window with right gravity, using the layout's width as
            // the vertical offset.
            courseClassListPopupWindow.showAtLocation(llAll, Gravity.RIGHT, 0, llAll.getWidth());
        }
    }


    /**
     * The host must call this before reward taps or class selection, since both callbacks use
     * actionInterface directly.
     */
    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }


    /**
     * Callbacks to the host: doChangeVideo receives the newly chosen video class id,
     * doRewardAction the teacher id of a tapped item.
     */
    public interface ActionInterface {
        void doChangeVideo(String class_id);

        void doRewardAction(String teacher_id);
    }


    /**
     * Reloads only when the id differs; calling with the current id sends no request, and class_id
     * must already be set for the comparison.
     */
    public void onShow(String class_id) {
        if (!this.class_id.equals(class_id)) {
            this.class_id = class_id;
            mLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any loaded voice clip so its player is freed along with the fragment.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}

/*
 * Search entry screen with a hot-keyword cloud fetched from the server, a history list read
 * through DbDao, and a text box. onCreate fetches the hot words and wires the listeners, while the
 * history list and its adapter are rebuilt in onResume through mInit, so keywords stored during a
 * search show when the user comes back. A history button tap, a hot tag tap and the editor action
 * each open SearchListActivity with the keyword as "title" and store the keyword through
 * insertDataToo. The clear icon deletes the stored history and reloads the adapter; its handler
 * relies on mDbDao and mAdapter, which mInit creates when onResume runs after onCreate.
 */
package com.briterel.xiangls.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.adapter.BaseRecycleAdapter;
import com.briterel.xiangls.adapter.SeachRecordAdapter;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.db.DbDao;
import com.briterel.xiangls.myhttp.HttpActionImpl;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.vo.SearchHotBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecrchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText met_search;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_deleteAll)
    TextView mtv_deleteAll;

    @BindView(R.id.iv_all_del)
    ImageView mIvAllDel;
    /**
     * Created in onCreate before the request whose success path inflates tag views with it.
     */
    private LayoutInflater mMInflater;
    /**
     * Replaced on each mInit call by the DbDao query result; a null or empty result becomes a
     * fresh empty list.
     */
    private List<String> historyList;
    private SeachRecordAdapter mAdapter;
    private DbDao mDbDao;
    @BindView(R.id.tfl)
    TagFlowLayout mTfl;

    private SearchHotBean searchHotBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_secrch;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMInflater = LayoutInflater.from(this);
        mLoad();
        mListener();
    }

    /**
     * Runs from onResume, so a new DbDao and adapter are created each time the screen comes to the
     * front and the list reflects the stored history at that moment.
     */
    private void mInit() {
        mDbDao = new DbDao(this);
        historyList = mDbDao.queryData("");
        if (historyList == null || historyList.size() == 0) {
            historyList = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SeachRecordAdapter(historyList, this);
        // Row clicks do nothing; searches from history go through the adapter's button callback
        // below.
        mAdapter.setRvItemOnclickListener(new BaseRecycleAdapter.RvItemOnclickListener() {
            @Override
            public void RvItemOnclick(int position) {

            }
        });
        mAdapter.buttonSetOnclick(new SeachRecordAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, String tag) {
                Intent intent = new Intent(SecrchActivity.this, SearchListActivity.class);
                intent.putExtra("title", tag);
                startActivity(intent);
                // The keyword is stored after the results screen is started; this list shows it on
                // the next onResume.
                mDbDao.insertDataToo(tag);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    private void mLoad() {
        //热门搜索词的数据请求
        dialogShow();
        Map<String, String> map = new HashMap<>();
        HttpActionImpl.getInstance().post_ActionLogin(this, Api.SEARCH_WORD, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                searchHotBean = (SearchHotBean) JsonUtil.getInstance().jsonObj(result, SearchHotBean.class);
                List<SearchHotBean.ResultBean> hotList = searchHotBean.getResult();
                // Keywords are copied in server order, so a tag's position maps straight back into
                // this array, e.g. tapping the third tag reads Search_word[2].
                final String[] Search_word = new String[hotList.size()];
                for (int i = 0; i < hotList.size(); i++) {
                    Search_word[i] = hotList.get(i).getKeywords();
                }
                initTag(Search_word);
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * The array is final because both anonymous classes keep it, and the click handler indexes it
     * by tag position.
     */
    private void initTag(final String[] Search_word) {
        mTfl.setAdapter(new TagAdapter<String>(Search_word) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with mTfl as parent only for layout params and not attached; the
                // returned view is handed back to the tag layout.
                TextView tv = (TextView) mMInflater.inflate(R.layout.time_item, mTfl, false);
                tv.setText(s);
                return tv;
            }
        });
        mTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String biaoqian = Search_word[position];
                Intent intent = new Intent(SecrchActivity.this, SearchListActivity.class);
                intent.putExtra("title", biaoqian);
                startActivity(intent);
                mDbDao.insertDataToo(biaoqian);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    private void mListener() {
        mIvAllDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After deleting, the adapter is given a fresh query result, so it shows whatever
                // the database still returns.
                mDbDao.deleteData();
                mAdapter.updata(mDbDao.queryData(""));
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        met_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action or an Enter key event starts a search; event can be
                // null for editor actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // Only the key-down event searches; the matching key-up is consumed.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Whitespace-only input counts as empty, e.g. three spaces shows the prompt;
                    // otherwise the trimmed text is stored before the results screen opens.
                    if (met_search.getText().toString().trim().length() != 0) {
                        mDbDao.insertDataToo(met_search.getText().toString().trim());
                        Intent intent = new Intent(SecrchActivity.this, SearchListActivity.class);
                        intent.putExtra("title", met_search.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        displayMessage("请输入搜索内容");
                    }
                    return true;
                }
                // Other actions return false so the default editor handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here picks up history stored while the results screen was open.
        mInit();
    }
}

/*
 * Inflates a layout holding one RecyclerView and binds it with ButterKnife. init then gives the
 * list a linear layout manager, a cachedyiAdapter and a spacing decoration. The binding is
 * released when the fragment's view is destroyed.
 */
package com.briterel.xiangls.fragment.cache;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briterel.xiangls.R;
import com.briterel.xiangls.adapter.cache.cachedyiAdapter;
import com.briterel.xiangls.util.RecyclerViewSpacesItemDecoration;

import java.util.HashMap;

/**
 * 项目：XiangLS
 * 包名：com.briterel.xiangls.fragment.cache
 * 文件名: cachedFragment
 * 描述: 已缓存.
 */

public class cachedFragment extends Fragment {
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    Unbinder unbinder;

    private cachedyiAdapter mCachedyiAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the inflated layout's root gets no layout params from container.
        View view = inflater.inflate(R.layout.fragment_cached, null);
        // Binding must come before init, because mRlList stays null until bind fills it.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mRlList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCachedyiAdapter = new cachedyiAdapter(getActivity());
        mRlList.setAdapter(mCachedyiAdapter);
        // Top and bottom spacing of 30 each, stored under these key names, are handed to the
        // decoration added to the list.
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration", 30);
        stringIntegerHashMap.put("bottom_decoration", 30);
        mRlList.addItemDecoration(new RecyclerViewSpacesItemDecoration(stringIntegerHashMap));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls mRlList. unbinder is set only in onCreateView, so this relies on that having
        // run first.
        unbinder.unbind();
    }
}

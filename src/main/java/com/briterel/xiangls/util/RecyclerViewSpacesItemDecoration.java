/*
 * Gives every RecyclerView item the same top, bottom, left and right offsets, read by key from a
 * map supplied at construction.
 */
package com.briterel.xiangls.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * RecyclerView 条目间距：键 top_decoration / bottom_decoration / left_decoration /
 * right_decoration，值为像素
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    /**
     * Held by reference, not copied, so changes to the map show up the next time item offsets are
     * computed.
     */
    private HashMap<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = getSpace(TOP_DECORATION);
        outRect.bottom = getSpace(BOTTOM_DECORATION);
        outRect.left = getSpace(LEFT_DECORATION);
        outRect.right = getSpace(RIGHT_DECORATION);
    }

    private int getSpace(String key) {
        // A null map or a missing key gives 0, so a map holding only bottom_decoration = 20 yields
        // offsets of 0 top, 20 bottom, 0 left and 0 right.
        Integer value = mSpaceValueMap == null ? null : mSpaceValueMap.get(key);
        return value == null ? 0 : value;
    }
}

package com.youth.banner.listener;

// A small working replacement of the Youth Banner library (1.4.x API): the click listener; the
// position starts from 1.

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}

package me.leefeng.lfrecyclerview;

// A small working replacement of the LFRecyclerView library (me.leefeng.lfrecyclerview): the item
// click listener; positions are those of the caller's adapter.

public interface OnItemClickListener {
    void onClick(int position);

    void onLongClick(int po);
}

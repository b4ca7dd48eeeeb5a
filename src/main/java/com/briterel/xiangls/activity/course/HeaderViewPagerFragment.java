/*
 * Base type for pages that expose a scrollable view to the header scroll helper.
 */
package com.briterel.xiangls.activity.course;

import android.support.v4.app.Fragment;

import com.lzy.widget.HeaderScrollHelper;

public abstract class HeaderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {
}

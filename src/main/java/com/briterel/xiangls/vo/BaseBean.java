/*
 * Empty Serializable base that beans such as CourseInfoBean extend.
 */
package com.briterel.xiangls.vo;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("ParcelCreator")
public class BaseBean implements Serializable {
}

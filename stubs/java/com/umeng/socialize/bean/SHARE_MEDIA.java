/*
 * Stand-in for the Umeng share/login SDK (com.umeng.socialize; not rebuilt: a sign-in and share
 * service): the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}

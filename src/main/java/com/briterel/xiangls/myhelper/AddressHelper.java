/*
 * Keeps one address record in a static field and mirrors it as JSON under the key "info" in the
 * "address" preference group. init reloads that JSON into memory and should run before
 * getAddressInfo is read, which returns null until init finds stored data or a record is set.
 * updateAddressInfo is the only path that writes, changing the field and the stored JSON together;
 * setAddressInfo forwards non-null beans to it.
 */
package com.briterel.xiangls.myhelper;

import android.text.TextUtils;

import com.briterel.xiangls.application.MyApplication;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.AddressInfoBean;

/**
 * 描述 : 地址工具类
 */

public class AddressHelper {

    private static String ADDRESS_INFO = "info";
    private static AddressInfoBean addressInfoBean;

    /**
     * 初始化地址
     */
    public static void init() {
        // The test and the read below use the same group and key, so the else branch parses the
        // same string that was just tested.
        if (SomeUtil.isStrNull(getAddressInfoStr())) {
            PreferenceHelper.remove(MyApplication.getInstance(), "address", ADDRESS_INFO);
        } else {
            String infoStr = PreferenceHelper.readString(MyApplication.getInstance(),
                    "address", ADDRESS_INFO, "");
            if (!TextUtils.isEmpty(infoStr)) {
                addressInfoBean = (AddressInfoBean) JsonUtil.getInstance().jsonObj(infoStr, AddressInfoBean.class);
                if (addressInfoBean != null) {
                    // Routing the parsed bean through setAddressInfo also writes its re-serialized
                    // JSON back to preferences.
                    setAddressInfo(addressInfoBean);
                }
            }
        }
    }

    public static void setAddressInfo(AddressInfoBean infoBean) {
        if (infoBean != null) {
            updateAddressInfo(infoBean);
        }
    }

    public static AddressInfoBean getAddressInfo() {
        return addressInfoBean;
    }

    public static String getAddressInfoStr() {
        return PreferenceHelper.readString(MyApplication.getInstance(),
                "address", ADDRESS_INFO, "");

    }

    /**
     * A null bean is ignored, leaving both the field and storage unchanged.
     */
    public static void updateAddressInfo(AddressInfoBean infoBean) {
        if (infoBean != null) {
            addressInfoBean = infoBean;
            PreferenceHelper.write(MyApplication.getInstance(),
                    "address", ADDRESS_INFO, JsonUtil.getInstance().objJsonString(infoBean));
        }
    }


}

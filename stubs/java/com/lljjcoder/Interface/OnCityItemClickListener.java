/*
 * Small working replacement of the CityPickerView library (com.lljjcoder, 4.x "style" API), which
 * no registry here serves: what the picker reports when it closes.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {

    /** Confirmed: the chosen province, city and district. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    /** Closed without a choice. */
    public void onCancel() {
    }
}

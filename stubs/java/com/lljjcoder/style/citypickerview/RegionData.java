/*
 * Small working replacement of the CityPickerView library (com.lljjcoder, 4.x "style" API), which
 * no registry here serves: its region data, a small subset of the PRC administrative divisions
 * with their GB/T 2260 codes. A code ending in 0000 is a province, in 00 a city, else a district
 * of the city above it.
 */
package com.lljjcoder.style.citypickerview;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

final class RegionData {

    private static final String[] TABLE = {
            "320000 江苏省",
            "320100 南京市", "320102 玄武区", "320104 秦淮区", "320105 建邺区",
            "320200 无锡市", "320205 锡山区", "320206 惠山区", "320211 滨湖区",
            "320500 苏州市", "320505 虎丘区", "320506 吴中区", "320508 姑苏区",
            "330000 浙江省",
            "330100 杭州市", "330102 上城区", "330105 拱墅区", "330106 西湖区",
            "330200 宁波市", "330203 海曙区", "330205 江北区", "330206 北仑区",
            "330300 温州市", "330302 鹿城区", "330303 龙湾区", "330304 瓯海区",
            "440000 广东省",
            "440100 广州市", "440103 荔湾区", "440104 越秀区", "440106 天河区",
            "440300 深圳市", "440303 罗湖区", "440304 福田区", "440305 南山区",
            "440400 珠海市", "440402 香洲区", "440403 斗门区", "440404 金湾区",
    };

    private RegionData() {
    }

    /** The province → city → district tree of the table. */
    static List<ProvinceBean> load() {
        List<ProvinceBean> provinces = new ArrayList<>();
        ProvinceBean province = null;
        CityBean city = null;
        for (String row : TABLE) {
            int space = row.indexOf(' ');
            String code = row.substring(0, space);
            String name = row.substring(space + 1);
            if (code.endsWith("0000")) {
                province = new ProvinceBean(code, name);
                provinces.add(province);
            } else if (code.endsWith("00")) {
                city = new CityBean(code, name);
                province.getCityList().add(city);
            } else {
                city.getCityList().add(new DistrictBean(code, name));
            }
        }
        return provinces;
    }
}

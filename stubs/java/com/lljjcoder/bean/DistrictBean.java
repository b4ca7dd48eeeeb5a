/*
 * Small working replacement of the CityPickerView library (com.lljjcoder, 4.x "style" API), which
 * no registry here serves: a district (区/县), its id a GB/T 2260 code.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

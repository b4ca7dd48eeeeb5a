/*
 * Small working replacement of the CityPickerView library (com.lljjcoder, 4.x "style" API), which
 * no registry here serves: the picker's settings.
 */
package com.lljjcoder.citywheel;

public class CityConfig {

    /** Which levels the picker offers; this one always offers province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    private final String title;

    private CityConfig(Builder builder) {
        this.title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {

        private String title = "选择城市";

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}

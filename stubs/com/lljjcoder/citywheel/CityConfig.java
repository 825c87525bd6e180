// Stand-in for citypicker (com.lljjcoder.citywheel.CityConfig): options of the city picker (title, preselected province and city).
package com.lljjcoder.citywheel;

public class CityConfig {

    /**
     * Only the province + city wheels exist in this picker.
     */
    public enum WheelType {
        PRO_CITY
    }

    private final String title;
    private final String defaultProvinceName;
    private final String defaultCityName;

    private CityConfig(Builder builder) {
        this.title = builder.title;
        this.defaultProvinceName = builder.province;
        this.defaultCityName = builder.city;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public static class Builder {

        private String title;
        private String province;
        private String city;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /**
         * The argument is ignored here, unlike citypicker, where the wheel type decides which
         * wheels the picker shows; this picker always shows province and city.
         */
        public Builder setCityWheelType(WheelType wheelType) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}

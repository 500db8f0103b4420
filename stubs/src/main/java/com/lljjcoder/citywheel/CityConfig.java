// Stand-in for CityPickerView (liji.library.dev:citypickerview): the picker's look and the place it opens at.
package com.lljjcoder.citywheel;

public class CityConfig {
    private final String titleBackgroundColor;
    private final String confirmTextColor;
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;
    private final boolean isProvinceCyclic;
    private final boolean isCityCyclic;
    private final boolean isDistrictCyclic;

    private CityConfig(Builder builder) {
        titleBackgroundColor = builder.titleBackgroundColor;
        confirmTextColor = builder.confirmTextColor;
        defaultProvinceName = builder.defaultProvinceName;
        defaultCityName = builder.defaultCityName;
        defaultDistrict = builder.defaultDistrict;
        isProvinceCyclic = builder.isProvinceCyclic;
        isCityCyclic = builder.isCityCyclic;
        isDistrictCyclic = builder.isDistrictCyclic;
    }

    public String getTitleBackgroundColorStr() {
        return titleBackgroundColor;
    }

    public String getConfirmTextColorStr() {
        return confirmTextColor;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public boolean isProvinceCyclic() {
        return isProvinceCyclic;
    }

    public boolean isCityCyclic() {
        return isCityCyclic;
    }

    public boolean isDistrictCyclic() {
        return isDistrictCyclic;
    }

    public static class Builder {
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#585858";
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrict;
        private boolean isProvinceCyclic = true;
        private boolean isCityCyclic = true;
        private boolean isDistrictCyclic = true;

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        /** Rows shown per wheel; the stand-in's plain pickers always show three. */
        public Builder visibleItemsCount(int visibleItems) {
            return this;
        }

        public Builder province(String province) {
            defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            defaultDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            isProvinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            isCityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            isDistrictCyclic = cyclic;
            return this;
        }

        /** The wheels' shading; the stand-in's plain pickers have none to switch. */
        public Builder drawShadows(boolean drawShadows) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}

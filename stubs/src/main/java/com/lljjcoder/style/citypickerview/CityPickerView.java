// Stand-in for CityPickerView (liji.library.dev:citypickerview): picks a province, city and district
// from a small built-in list of Chinese regions (ids are their administrative codes). showCityPicker()
// opens a dialog with three linked pickers, starting at the configured place; "确定" reports the
// choice through onSelected, "取消" or back through onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.List;

/**
 * Offers only the five provinces hard-coded below, while the library loads every Chinese region
 * from data bundled with it. It also shows framework NumberPickers in a Dialog at the bottom of
 * the window instead of the library's own wheel views.
 */
public class CityPickerView {
    private static final ProvinceBean[] PROVINCES = {
            new ProvinceBean("110000", "北京市",
                    new CityBean("110100", "北京市",
                            new DistrictBean("110101", "东城区"),
                            new DistrictBean("110102", "西城区"),
                            new DistrictBean("110105", "朝阳区"),
                            new DistrictBean("110108", "海淀区"))),
            new ProvinceBean("310000", "上海市",
                    new CityBean("310100", "上海市",
                            new DistrictBean("310101", "黄浦区"),
                            new DistrictBean("310104", "徐汇区"),
                            new DistrictBean("310115", "浦东新区"))),
            new ProvinceBean("330000", "浙江省",
                    new CityBean("330100", "杭州市",
                            new DistrictBean("330102", "上城区"),
                            new DistrictBean("330106", "西湖区"),
                            new DistrictBean("330108", "滨江区")),
                    new CityBean("330200", "宁波市",
                            new DistrictBean("330203", "海曙区"),
                            new DistrictBean("330212", "鄞州区"))),
            new ProvinceBean("440000", "广东省",
                    new CityBean("440100", "广州市",
                            new DistrictBean("440104", "越秀区"),
                            new DistrictBean("440106", "天河区")),
                    new CityBean("440300", "深圳市",
                            new DistrictBean("440304", "福田区"),
                            new DistrictBean("440305", "南山区"))),
            new ProvinceBean("510000", "四川省",
                    new CityBean("510100", "成都市",
                            new DistrictBean("510104", "锦江区"),
                            new DistrictBean("510107", "武侯区")))
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        // Only keeps the context. The library's init also loads its bundled region data, which
        // this stub holds as constants instead.
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final NumberPicker provincePicker = new NumberPicker(context);
        final NumberPicker cityPicker = new NumberPicker(context);
        final NumberPicker districtPicker = new NumberPicker(context);

        final int p = indexOf(PROVINCES, config.getDefaultProvinceName());
        final int c = indexOf(PROVINCES[p].getCityList().toArray(new CityBean[0]), config.getDefaultCityName());
        final int d = indexOf(PROVINCES[p].getCityList().get(c).getCityList().toArray(new DistrictBean[0]),
                config.getDefaultDistrict());
        setItems(provincePicker, names(PROVINCES), p, config.isProvinceCyclic());
        showCities(cityPicker, districtPicker, p, c, d);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(cityPicker, districtPicker, newVal, 0, 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                CityBean city = PROVINCES[provincePicker.getValue()].getCityList().get(newVal);
                setItems(districtPicker, names(city.getCityList().toArray(new DistrictBean[0])), 0,
                        config.isDistrictCyclic());
            }
        });

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(parseColor(config.getTitleBackgroundColorStr(), Color.LTGRAY));
        TextView cancel = barButton("取消", Color.parseColor("#585858"));
        TextView title = barButton("选择地区", Color.BLACK);
        TextView confirm = barButton("确定", parseColor(config.getConfirmTextColorStr(), Color.DKGRAY));
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(districtPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d1 -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The values are read from the pickers themselves and kept inside each level's list.
            ProvinceBean province = PROVINCES[provincePicker.getValue()];
            List<CityBean> cities = province.getCityList();
            CityBean city = cities.get(Math.min(cityPicker.getValue(), cities.size() - 1));
            List<DistrictBean> districts = city.getCityList();
            DistrictBean district = districts.get(Math.min(districtPicker.getValue(), districts.size() - 1));
            if (listener != null) {
                listener.onSelected(province, city, district);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void showCities(NumberPicker cityPicker, NumberPicker districtPicker, int province, int city, int district) {
        List<CityBean> cities = PROVINCES[province].getCityList();
        setItems(cityPicker, names(cities.toArray(new CityBean[0])), city, config.isCityCyclic());
        setItems(districtPicker, names(cities.get(city).getCityList().toArray(new DistrictBean[0])), district,
                config.isDistrictCyclic());
    }

    private TextView barButton(String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private static void setItems(NumberPicker picker, String[] items, int value, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Index of the entry named like name ("北京" finds "北京市"); the first entry when none is. */
    private static int indexOf(Object[] beans, String name) {
        String[] names = names(beans);
        if (name != null && !name.isEmpty()) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    return i;
                }
            }
            for (int i = 0; i < names.length; i++) {
                if (names[i].startsWith(name) || name.startsWith(names[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static String[] names(Object[] beans) {
        String[] names = new String[beans.length];
        for (int i = 0; i < beans.length; i++) {
            Object bean = beans[i];
            if (bean instanceof ProvinceBean) {
                names[i] = ((ProvinceBean) bean).getName();
            } else if (bean instanceof CityBean) {
                names[i] = ((CityBean) bean).getName();
            } else {
                names[i] = ((DistrictBean) bean).getName();
            }
        }
        return names;
    }
}

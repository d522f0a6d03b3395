/*
 * Builds the car-type names from a string-array resource, so the array's order must follow the car
 * type numbers; the returned list is fixed-size.
 */
package com.talbevo.tpms.cons;

import android.content.Context;

import com.talbevo.tpms.R;

import java.util.Arrays;
import java.util.List;

public class DataCons {
    /**
     * 车型列表，下标即车型：0 四轮，1 前二后一，2 前一后二，3 两轮；随当前语言显示
     */
    public static List<String> getCarTypeList(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.car_type));
    }
}

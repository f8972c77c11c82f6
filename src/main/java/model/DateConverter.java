/*
 * Converts between picker date entities and integers that pack a date as year*10000 + month*100 +
 * day.
 */
package model;

import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateConverter {

    @Nullable
    public DateEntity toDateEntity(@Nullable Integer dateValue) {
        // Null and zero both mean no date, and parts that are out of range also give null; for
        // example, 12345 splits into year 1, month 23 and day 45, so it is rejected.
        if (dateValue != null && dateValue != 0) {
            int year = dateValue / 10000;
            int month = dateValue % 10000 / 100;
            int day = dateValue % 100;
            if (year >= 1000 && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                return DateEntity.target(year, month, day);
            }
        }
        return null;
    }

    public Integer toInteger(DateEntity date) {
        return date.getYear() * 10000 + date.getMonth() * 100 + date.getDay();
    }
}

/*
 * Room type converters for the entity columns, Date to Long and the car or IIN lists to Gson JSON
 * text; CarDAO_Impl also calls the Date pair directly when it binds and reads rows.
 */
package kz.raldanor.okauto.Reborn.Database.Converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;

/**
 * Dates are stored as milliseconds since the epoch, and the car and IIN lists as JSON text.
 * Null stays null both ways.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static List<Car> restoreCarList(String value) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds Car objects
        // rather than generic maps.
        Type listType = new TypeToken<List<Car>>() {}.getType();
        // A null column string gives back null from Gson.
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveCarList(List<Car> list) {
        // The null check keeps the column NULL, because Gson would otherwise write the text
        // "null".
        return list == null ? null : new Gson().toJson(list);
    }

    @TypeConverter
    public static List<Iin> restoreIinList(String value) {
        Type listType = new TypeToken<List<Iin>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveIinList(List<Iin> list) {
        return list == null ? null : new Gson().toJson(list);
    }
}

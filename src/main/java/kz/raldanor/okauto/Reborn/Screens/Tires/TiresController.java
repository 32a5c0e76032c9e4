/*
 * Stateless helpers for the tire screen: hiding the keyboard, opening an Intercom dialog from a
 * string resource, mapping upper-case codes such as SUMMER or STUDDED to Russian labels, and
 * supplying fixed option lists for the city and tire size pickers. Each list and map is rebuilt on
 * every call.
 */
package kz.raldanor.okauto.Reborn.Screens.Tires;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.IntercomHelper;

public class TiresController {


    /**
     * Asks the input method service to hide the keyboard for the window that holds v.
     */
    public void hideKeyboard(View v, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * type is a string resource id; its text becomes the dialog message.
     */
    public void sendMessage(Context context, int type){
        IntercomHelper intercomHelper = new IntercomHelper();
        intercomHelper.showDialog(context.getResources().getString(type));
    }

    /**
     * Only SUMMER, WINTER and ALL_SEASON have labels; any other input, including null, returns
     * null.
     */
    public String getTireSeasonValue(String input) {
        Map<String, String> tires = new HashMap();
        tires.put("SUMMER", "Летние");
        tires.put("WINTER", "Зимние");
        tires.put("ALL_SEASON", "Всесезонные");

        return tires.get(input);
    }

    /**
     * Same lookup for STUDLESS, STUDDED and STUDDABLE; unknown codes return null.
     */
    public String getTireStudValue(String input) {
        Map<String, String> studd = new HashMap();
        studd.put("STUDLESS", "Без шипов");
        studd.put("STUDDED", "Шипованные");
        studd.put("STUDDABLE", "Шипуемые");

        return studd.get(input);
    }

    public String[] getCitiesArray(){

        String[] cities =
                new String[]{"Алматы", "Астана", "Аксай", "Актау", "Актобе", "Алтай", "Арыс",
                        "Атырау", "Балхаш", "Есик", "Жанаозен", "Жезказган", "Жетысай", "Капшагай",
                        "Караганда", "Каскелен", "Кокшетау", "Костанай", "Кульсары", "Кызылорда",
                        "Павлодар", "Петропавловск", "Риддер", "Рудный", "Сарыагаш", "Сатпаев",
                        "Семей", "Талгар", "Талдыкорган", "Тараз", "Темиртау", "Туркестан", "Уральск",
                        "Усть-Каменогорск", "Шахтинск", "Шиели", "Шымкент", "Щучинск", "Экибазтуз"};
        return cities;
    }

    /**
     * Index 0 is the placeholder entry, so picker position 0 means no diameter was chosen and
     * position 1 maps to R12.
     */
    public String[] getDiameterArray(){
        
        String[] diameter = 
                new String[]{"не выбрано", "R12", "R13", "R14", "R15", "R16", "R17", "R18", "R19", "R20", "R21", "R22", "R23", "R24"};
        
        return diameter;
        
    }

    /**
     * Widths rise by 10 from 135 to 325, after the same placeholder at index 0.
     */
    public String[] getWidthArray(){

        String[] width = 
                new String[]{"не выбрано", "135", "145", "155", "165", "175", "185", "195", "205", "215", "225", "235", "245", "255", "265", "275", "285", "295", "305", "315", "325"};

        return width;

    }

    /**
     * Profile heights rise by 5 from 30 to 90, again after the placeholder.
     */
    public String[] getHeightArray(){

        String[] height = 
                new String[]{"не выбрано", "30", "35", "40", "45", "50", "55", "60", "65", "70", "75", "80", "85", "90"};

        return height;

    }
}

/*
 * Carries a block of display text (mainText, secondText, timeText and title) plus a show flag,
 * read by Gson from keys of the same names. Unlike Congratulations, it has no kk and ru split, so
 * each field holds a single plain string.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Danger {

    @SerializedName("mainText")
    @Expose
    private String mainText;
    @SerializedName("secondText")
    @Expose
    private String secondText;
    /**
     * A null show, from a missing key, makes unboxing inside an if condition throw, so compare it
     * against Boolean.TRUE instead.
     */
    @SerializedName("show")
    @Expose
    private Boolean show;
    @SerializedName("timeText")
    @Expose
    private String timeText;
    @SerializedName("title")
    @Expose
    private String title;

    public String getMainText() {
        return mainText;
    }

    public String getSecondText() {
        return secondText;
    }

    public Boolean getShow() {
        return show;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getTitle() {
        return title;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

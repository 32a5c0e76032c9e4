/*
 * Holds one stored notification: an int type, a title, a body, a collapse key, an optional data
 * string, a creation time and a viewed flag. Room rebuilds each row through the four-argument
 * constructor and sets the rest through the setters.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "notification_table")
public class Notification {

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * type, title, body and collapseKey have no setters, so the constructor is the only place they
     * are set, both in code and when Room reads a row.
     */
    private int type;
    private String data;
    private String title;
    private String body;
    private String collapseKey;

    public String getBody() {
        return body;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * isViewed is a primitive, so a new notification starts as false, unviewed, until
     * setViewed(true) is called.
     */
    private Date createdAt;
    private boolean isViewed;

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public boolean getIsViewed() {
        return isViewed;
    }

    /**
     * Room matches these parameter names to fields. The constructor leaves id, data, createdAt and
     * isViewed to be filled by their setters.
     */
    public Notification(int type, String title, String body, String collapseKey) {
        this.type = type;
        this.title = title;
        this.body = body;
        this.collapseKey = collapseKey;
    }

    public String getTitle() {
        return title;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }
}

/*
 * Holds one stored person record, keyed by its iin string, along with a name, several nullable
 * flags and two timestamps. Room builds each row through the single-argument constructor and fills
 * the remaining columns through the setters.
 */
package kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * The unique index lets at most one row hold a given iin value; inserting a second row with the
 * same iin is a constraint conflict, settled by whatever strategy the inserting DAO uses.
 */
@Entity(tableName = "iin_table", indices = {@Index(value = {"iin"}, unique = true)})
public class Iin {

    // With autoGenerate, Room treats an id of 0 as unset and assigns a new rowid on insert, so a
    // freshly constructed Iin gets its real id only after it is stored.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String iin;
    private String name;
    // The flags are boxed Booleans, so each one can be null, meaning not yet known, besides true
    // or false.
    private Boolean isOwn;
    // Date columns are not native to SQLite; they are stored through the Converters registered on
    // AppDatabase.
    private Date lastChecked;
    private Date createdAt;

    private Boolean isVerified;

    private String idNumber;
    private Boolean isDisabledPerson;
    private Boolean driveExperienceMoreThanTwo;

    // Room uses this constructor because its parameter matches the iin field; every other column,
    // id included, is then set through its setter.
    public Iin(@NotNull String iin) {
        this.iin = iin;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Boolean getDisabledPerson() {
        return isDisabledPerson;
    }

    public Boolean getDriveExperienceMoreThanTwo() {
        return driveExperienceMoreThanTwo;
    }

    public int getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIin() {
        return iin;
    }

    public Date getLastChecked() {
        return lastChecked;
    }

    public String getName() {
        return name;
    }

    public Boolean getOwn() {
        return isOwn;
    }

    public Boolean getVerified() {
        return isVerified;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisabledPerson(Boolean disabledPerson) {
        isDisabledPerson = disabledPerson;
    }

    public void setDriveExperienceMoreThanTwo(Boolean driveExperienceMoreThanTwo) {
        this.driveExperienceMoreThanTwo = driveExperienceMoreThanTwo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setLastChecked(Date lastChecked) {
        this.lastChecked = lastChecked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwn(Boolean own) {
        isOwn = own;
    }

    public void setVerified(Boolean verified) {
        isVerified = verified;
    }
}

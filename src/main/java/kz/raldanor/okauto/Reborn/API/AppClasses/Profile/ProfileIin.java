/*
 * Holds one IIN entry of a profile as Gson maps it. Fields without annotations match JSON keys by
 * their own names, and the boxed Booleans read back as null when a key is absent.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Profile;

import com.google.gson.annotations.SerializedName;

public class ProfileIin
{
    private String date;
    private Boolean identityCardVerified;
    /**
     * The JSON key is number, but the value is exposed as iin through getIin and setIin.
     */
    @SerializedName("number") private String iin;
    private Boolean isMine;
    private String name;

    public String getDate() { return date; }

    public Boolean getIdentityCardVerified() { return identityCardVerified; }

    public String getIin() { return iin; }

    public Boolean getIsMine() { return isMine; }

    public String getName() { return name; }

    public void setDate(String date) { this.date = date; }

    public void setIdentityCardVerified(Boolean identityCardVerified) { this.identityCardVerified = identityCardVerified; }

    public void setIin(String iin) { this.iin = iin; }

    public void setIsMine(Boolean isMine) { this.isMine = isMine; }

    public void setName(String name) { this.name = name; }
}

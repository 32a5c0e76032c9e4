/*
 * Carries the profile payload: a name, a date, a token string and the list of ProfileIin entries,
 * each bound to the JSON key spelled like its field. The iins list stays null when that key is
 * absent.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Profile;

import java.util.List;

public class ProfileResponce
{
    private String date;
    private List<ProfileIin> iins;
    private String name;
    private String token;


    public String getDate() { return date; }

    public List<ProfileIin> getIins() { return iins; }

    public String getName() { return name; }

    public String getToken() { return token; }


    public void setDate(String date) { this.date = date; }

    public void setIins(List<ProfileIin> iins) { this.iins = iins; }

    public void setName(String name) { this.name = name; }

    public void setToken(String token) { this.token = token; }
}

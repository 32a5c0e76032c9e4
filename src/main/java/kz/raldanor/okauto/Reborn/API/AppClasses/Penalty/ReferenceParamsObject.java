package kz.raldanor.okauto.Reborn.API.AppClasses.Penalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a penalty check was asked for, as sent in "referenceParams".
 */
public class ReferenceParamsObject
{
    @SerializedName("iin") @Expose
    private String iin;

    public ReferenceParamsObject(String iin) { this.iin = iin; }
}

/*
 * Wraps a penalty lookup result: the list of PenaltyObject entries plus a count, a log id,
 * reference parameters, a type and an update time. The fields have no annotations, so Gson matches
 * JSON keys to the field names exactly. nbTotal is a primitive int and becomes 0 when its key is
 * absent, while penalties stays null in that case.
 */
package kz.raldanor.okauto.Reborn.API.AppClasses.Penalty;

import java.util.List;

public class PenaltyResponseObject
{
    private int nbTotal;
    private List<PenaltyObject> penalties;
    private String penaltyLogId;
    private ReferenceParamsObject referenceParams;
    private String type;
    private String updatedAt;

    public int getNbTotal() { return nbTotal; }

    public List<PenaltyObject> getPenalties() { return penalties; }

    public String getPenaltyLogId() { return penaltyLogId; }

    public ReferenceParamsObject getReferenceParams() { return referenceParams; }

    public String getType() { return type; }

    public String getUpdatedAt() { return updatedAt; }

    public void setNbTotal(int nbTotal) { this.nbTotal = nbTotal; }

    public void setPenalties(List<PenaltyObject> penalties) { this.penalties = penalties; }

    public void setPenaltyLogId(String penaltyLogId) { this.penaltyLogId = penaltyLogId; }

    public void setReferenceParams(ReferenceParamsObject referenceParams) { this.referenceParams = referenceParams; }

    public void setType(String type) { this.type = type; }

    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }
}

package kz.raldanor.okauto.Reborn.API.AppClasses;

/**
 * Gson model for one element of the inspection facilities list. No field of it is read yet.
 */
public class InspectionFacilityModel {
}

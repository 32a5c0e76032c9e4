/*
 * Immutable pair of a car's number and name, set in the constructor and read through two getters.
 */
package kz.raldanor.okauto.Reborn.API.GraphQL;

public class Car
{
    private String number;
    private String name;

    public Car(String number, String name)
    {
        this.number = number;
        this.name = name;
    }

    //Getters
    public String getNumber() { return number; }

    public String getName() { return name; }
}

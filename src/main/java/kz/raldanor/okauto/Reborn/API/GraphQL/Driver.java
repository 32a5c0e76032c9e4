/*
 * Pairs a driver's id, name and IIN with a list of GetDriversQuery.Car objects. The constructor
 * sets only the three strings. The car list starts empty and is replaced wholesale by
 * setDriverCars.
 */
package kz.raldanor.okauto.Reborn.API.GraphQL;

import java.util.ArrayList;
import java.util.List;

import kz.raldanor.okauto.GetDriversQuery;

public class Driver
{
    private String id;
    private String name;
    private String iinNumber;
    /**
     * Starts as an empty list, so getCars does not yield null unless setDriverCars was given null.
     * getCars returns this same list, so changes made to it show up in the driver.
     */
    private List<GetDriversQuery.Car> cars = new ArrayList<>();

    public Driver(String id, String name, String iinNumber)
    {
        this.id = id;
        this.name = name;
        this.iinNumber = iinNumber;
    }

    //Getters
    public List<GetDriversQuery.Car> getCars() { return cars; }

    public String getId() { return id; }

    public String getIinNumber() { return iinNumber; }

    public String getName() { return name; }

    //Setters
    public void setDriverCars(List<GetDriversQuery.Car> cars) { this.cars = cars; }

    public void setId(String id) { this.id = id; }

    public void setIinNumber(String iinNumber) { this.iinNumber = iinNumber; }

    public void setName(String name) { this.name = name; }
}

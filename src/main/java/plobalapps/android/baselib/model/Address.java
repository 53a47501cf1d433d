/*
 * Holds an address as plain text fields that can travel by Java serialization. Every field starts
 * as an empty string, but the setters store what they get, so a getter returns null once null is
 * set.
 */
package plobalapps.android.baselib.model;

import java.io.Serializable;

/**
 * A customer's postal address.
 */
public class Address implements Serializable {

    /**
     * Empty for an address built here until setId runs.
     */
    private String id = "";
    private String name = "";
    /**
     * Plain text, with no check of its format.
     */
    private String mobile = "";
    private String addressLine = "";
    private String city = "";
    /**
     * Held as text, so leading zeros or letters are kept as entered.
     */
    private String pincode = "";
    private String state = "";
    private String country = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

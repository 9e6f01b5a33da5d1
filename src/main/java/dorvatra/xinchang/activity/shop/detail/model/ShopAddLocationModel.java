/*
 * Mutable holder pairing a name and an address string with a Baidu Maps LatLng. Every field has a
 * getter and setter and all start null, so getLocation must be checked before reading coordinates.
 */
package dorvatra.xinchang.activity.shop.detail.model;

import com.baidu.mapapi.model.LatLng;

public class ShopAddLocationModel {

    private String address;
    private LatLng location;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

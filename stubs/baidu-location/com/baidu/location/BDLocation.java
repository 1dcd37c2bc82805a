// Plain stand-in for the Baidu Location SDK's BDLocation: one location fix (position, address, type
// code), parcelable like the SDK's.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeNone = 0;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeNone;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private double altitude = Double.MIN_VALUE;
    private float radius;
    private String locationDescribe;
    private Address address = new Address.Builder().build();

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        locType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        radius = in.readFloat();
        locationDescribe = in.readString();
        address = new Address.Builder().address(in.readString()).country(in.readString()).province(in.readString())
                .city(in.readString()).cityCode(in.readString()).district(in.readString()).town(in.readString())
                .street(in.readString()).streetNumber(in.readString()).build();
    }

    @Override public void writeToParcel(Parcel d, int flags) {
        d.writeInt(locType);
        d.writeDouble(latitude);
        d.writeDouble(longitude);
        d.writeDouble(altitude);
        d.writeFloat(radius);
        d.writeString(locationDescribe);
        d.writeString(address.address);
        d.writeString(address.country);
        d.writeString(address.province);
        d.writeString(address.city);
        d.writeString(address.cityCode);
        d.writeString(address.district);
        d.writeString(address.town);
        d.writeString(address.street);
        d.writeString(address.streetNumber);
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override public BDLocation createFromParcel(Parcel in) { return new BDLocation(in); }
        @Override public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };

    public int getLocType() { return locType; }
    void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    /**
     * Unlike the SDK, which has a public setAltitude, there is no setter here, so altitude stays
     * Double.MIN_VALUE unless it is read from a parcel.
     */
    public double getAltitude() { return altitude; }
    public float getRadius() { return radius; }
    void setRadius(float radius) { this.radius = radius; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String describe) { this.locationDescribe = describe; }

    public Address getAddress() { return address; }
    public void setAddr(Address address) { this.address = address == null ? new Address.Builder().build() : address; }
    public String getAddrStr() { return address.address; }

    public void setAddrStr(String addrStr) {
        address = new Address.Builder().address(addrStr).country(address.country).province(address.province)
                .city(address.city).cityCode(address.cityCode).district(address.district).town(address.town)
                .street(address.street).streetNumber(address.streetNumber).build();
    }

    public String getProvince() { return address.province; }
    public String getCity() { return address.city; }
    public String getCityCode() { return address.cityCode; }
    public String getDistrict() { return address.district; }
    public String getTown() { return address.town; }
    public String getStreet() { return address.street; }

    @Override public String toString() {
        return "BDLocation{locType=" + locType + ", lat=" + latitude + ", lng=" + longitude + ", addr=" + address.address + "}";
    }
}

// Plain stand-in for the Baidu Location SDK's BDLocation: one location fix (position, address, type
// code), parcelable like the SDK's.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeCacheLocation = 65;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerDecryptError = 162;
    public static final int TypeServerError = 167;

    private int locType = TypeNone;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private double altitude = Double.MIN_VALUE;
    private float radius;
    private float direction = -1;
    private float speed;
    private String time;
    private String coorType = "bd09ll";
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
        direction = in.readFloat();
        speed = in.readFloat();
        time = in.readString();
        coorType = in.readString();
        locationDescribe = in.readString();
        address = new Address.Builder().address(in.readString()).country(in.readString()).countryCode(in.readString())
                .province(in.readString()).city(in.readString()).cityCode(in.readString()).district(in.readString())
                .town(in.readString()).street(in.readString()).streetNumber(in.readString()).adcode(in.readString()).build();
    }

    @Override public void writeToParcel(Parcel d, int flags) {
        d.writeInt(locType);
        d.writeDouble(latitude);
        d.writeDouble(longitude);
        d.writeDouble(altitude);
        d.writeFloat(radius);
        d.writeFloat(direction);
        d.writeFloat(speed);
        d.writeString(time);
        d.writeString(coorType);
        d.writeString(locationDescribe);
        d.writeString(address.address);
        d.writeString(address.country);
        d.writeString(address.countryCode);
        d.writeString(address.province);
        d.writeString(address.city);
        d.writeString(address.cityCode);
        d.writeString(address.district);
        d.writeString(address.town);
        d.writeString(address.street);
        d.writeString(address.streetNumber);
        d.writeString(address.adcode);
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override public BDLocation createFromParcel(Parcel in) { return new BDLocation(in); }
        @Override public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public boolean hasAltitude() { return altitude != Double.MIN_VALUE; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String describe) { this.locationDescribe = describe; }

    public Address getAddress() { return address; }
    public void setAddr(Address address) { this.address = address == null ? new Address.Builder().build() : address; }
    public String getAddrStr() { return address.address; }

    public void setAddrStr(String addrStr) {
        address = new Address.Builder().address(addrStr).country(address.country).countryCode(address.countryCode)
                .province(address.province).city(address.city).cityCode(address.cityCode).district(address.district)
                .town(address.town).street(address.street).streetNumber(address.streetNumber).adcode(address.adcode).build();
    }

    public String getCountry() { return address.country; }
    public String getCountryCode() { return address.countryCode; }
    public String getProvince() { return address.province; }
    public String getCity() { return address.city; }
    public String getCityCode() { return address.cityCode; }
    public String getDistrict() { return address.district; }
    public String getTown() { return address.town; }
    public String getStreet() { return address.street; }
    public String getStreetNumber() { return address.streetNumber; }
    public String getAdCode() { return address.adcode; }

    @Override public String toString() {
        return "BDLocation{locType=" + locType + ", lat=" + latitude + ", lng=" + longitude + ", addr=" + address.address + "}";
    }
}

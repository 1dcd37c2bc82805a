// Plain stand-in for the Baidu Location SDK's LocationClientOption: keeps the locating options (the
// stand-in client reads only the coordinate type).
package com.baidu.location;

public final class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps, isNeedAddress, isNeedLocationDescribe, isNeedLocationPoiList, needDeviceDirect, isNeedAltitude;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public boolean isOpenGps() { return openGps; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { isNeedLocationPoiList = need; }
    public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }
    public void setIsNeedAltitude(boolean need) { isNeedAltitude = need; }
}

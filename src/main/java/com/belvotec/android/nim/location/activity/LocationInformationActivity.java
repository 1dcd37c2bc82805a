/*
 * Shows a building's position on a Baidu map, then the device's own position next to it. Callers
 * build the launch intent with call2LocationInformationActivity; onCreate reads the name and
 * coordinates back and passes them to setMapBitmap, which places a house marker with a name window
 * and requests location permissions. Once they are granted, LocationUtil delivers a fix to a
 * listener that draws the user's icon, animates to it, and half a second later picks a zoom level
 * from the distance between the two points. The lifecycle callbacks forward to the MapView, and
 * onDestroy also releases LocationUtil.
 */
package com.belvotec.android.nim.location.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.belvotec.module_base.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belvotec.android.R;
import com.belvotec.android.base.AppBaseActivity;
import com.belvotec.android.utils.LocationUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class LocationInformationActivity extends AppBaseActivity {
    /**
     * Private extra keys, written only by call2LocationInformationActivity and read in onCreate,
     * so the two must stay in step.
     */
    private static final String locationAddTitle = "locationAddTitle";
    private static final String locationAddSubTitle = "locationAddSubTitle";
    private static final String locationLongitude = "locationLongitude";
    private static final String locationLatitude = "locationLatitude";
    MapView mMapView;
    TextView mTitle;

    //定位图标描述
    BitmapDescriptor mCurrentMarker;
    MyLocationConfiguration.LocationMode mCurrentMode;
    private int indexSex = -1;
    private String[] navigationType;
    private String mBuildName;
    /**
     * Building coordinates from the intent; both fall back to 0 when the extra is missing.
     */
    private double longtude;
    private double latitude;
    BaiduMap mBaiduMap;
    /**
     * Set by the location listener to the device's located position, not to the building
     * coordinates.
     */
    double buildLongitude;
    double buildLatitude;
    double locatLatitude;
    double locatLongitude;
    /**
     * 不同级别距离对应的地图级别
     */
    final int[] levelDistanceArray = new int[]{10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
    /**
     * Paired by index with levelDistanceArray (18 entries each): a distance of at least
     * levelDistanceArray[i] metres maps to zoom levelsArray[i].
     */
    final int[] levelsArray = new int[]{20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};
    LocationUtil locationUtil = new LocationUtil();
    /**
     * Colour value 0 is fully transparent in Android ARGB ints, so the accuracy circle is not
     * drawn visibly.
     */
    private static final int accuracyCircleFillColor = 0;
    private static final int accuracyCircleStrokeColor = 0;
    /**
     * Builds the only intent this activity reads its extras from; the address extra is stored but
     * never read back here.
     */
    public static Intent call2LocationInformationActivity(Context context,String mBuildName,String mAddressName,double longitude,double latitude){
        Intent intent = new Intent(context, LocationInformationActivity.class);
        intent.putExtra(locationAddTitle,mBuildName);
        intent.putExtra(locationAddSubTitle,mAddressName);
        intent.putExtra(locationLongitude, longitude);
        intent.putExtra(locationLatitude,latitude);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_information);
        mMapView = findViewById(R.id.bmapView);
        mTitle = findViewById(R.id.title);
        mTitle.setText(R.string.location_map);

        mBuildName = getIntent().getStringExtra(locationAddTitle);
        longtude = getIntent().getDoubleExtra(locationLongitude,0);
        latitude = getIntent().getDoubleExtra(locationLatitude,0);
        // Runs after mBuildName is read, because setMapBitmap puts that name in the marker's info
        // window.
        setMapBitmap(longtude,latitude);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mMapView){
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView){
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMapView){
            mMapView.onDestroy();
        }
        // The listener may already have destroyed locationUtil after its first fix, so this can be
        // a second call.
        if (null != locationUtil) {
            locationUtil.destroy();
        }
    }
    /**
     * 检测App是否安装
     */
    private boolean isInstallByread(String uri) {
        // Returns true when the path /data/data/ followed by the argument exists.
        return new File("/data/data/" + uri).exists();
    }
    /**
     * 地图构建
     */
    private void setMapBitmap(double longitude,double latitude){
        // Enabling my-location is needed for the later setMyLocationData call to show the device
        // icon.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor bitmap =
                BitmapDescriptorFactory.fromResource(R.drawable.ic_map_house_marker);

        //构建MarkerOption，用户在地图上添加Marker标记
        LatLng latLngheir = new LatLng(latitude, longitude);
        OverlayOptions option = new MarkerOptions()
                .position(latLngheir)
                .icon(bitmap);
        //在地图上添加Marker,并显示
        mBaiduMap.addOverlay(option);
        View v = getLayoutInflater().inflate(R.layout.map_marker_window_info, null);
        TextView titleTextView = v.findViewById(R.id.title);
        titleTextView.setText(mBuildName);
        // The info window is anchored to the marker position with a y offset of -100.
        InfoWindow infoWindow = new InfoWindow(v, latLngheir, -100);
        mBaiduMap.showInfoWindow(infoWindow);
        mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        mMapView.showZoomControls(true);
        mMapView.showScaleControl(true);
        // RxPermissions emits a single boolean that is true only when both permissions are
        // granted.
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        locationUtil.locationCurrentPosition(LocationInformationActivity.this);
                        locationUtil.setShowMapLocationListener(new LocationUtil.ShowMapLocationListener() {

                            @Override
                            public void onShowMapLocationListener(BDLocation bdLocation) {
                                locatLatitude = bdLocation.getLatitude();
                                locatLongitude = bdLocation.getLongitude();
                                // The icon resource is decoded and shrunk by zoomBitmap on each
                                // fix before it becomes the location marker.
                                Bitmap b = BitmapFactory.decodeResource(LocationInformationActivity.this.getResources(), R.drawable.img_my_location);
                                mCurrentMarker = BitmapDescriptorFactory
                                        .fromBitmap(zoomBitmap(b));
                                mBaiduMap
                                        .setMyLocationConfigeration(new MyLocationConfiguration(
                                                mCurrentMode, false, mCurrentMarker, accuracyCircleFillColor,
                                                accuracyCircleStrokeColor));

                                LatLng temp = new LatLng(locatLatitude, locatLongitude);
                                buildLongitude = temp.longitude;
                                buildLatitude = temp.latitude;
                                // Accuracy 45 and direction 100 are fixed values; bdLocation's own
                                // accuracy and bearing are not used.
                                MyLocationData locData = new MyLocationData.Builder().accuracy(45)
                                        // 此处设置开发者获取到的方向信息，顺时针0-360
                                        .direction(100).latitude(temp.latitude)
                                        .longitude(temp.longitude).build();
                                mBaiduMap.setMyLocationData(locData);
                                //将地图显示当前区域
                                MapStatus.Builder builder = new MapStatus.Builder();
                                // Zoom 18 is only temporary; the delayed task below replaces it
                                // with a distance-based level.
                                builder.target(temp).zoom(18.0f);
                                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                // latitude and longitude here are setMapBitmap's parameters, which
                                // shadow the fields, so the distance is from the device to the
                                // building.
                                mMapView.postDelayed(() -> {
                                    //两点间距离
                                    double distance = DistanceUtil.getDistance(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()),
                                            new LatLng(latitude, longitude));
                                    // The last threshold not above the distance wins because the
                                    // array ascends; 750 m gives index 5 and zoom 15, under 10 m
                                    // leaves -1 and keeps zoom 18, and 2,000,000 m or more gives
                                    // zoom 3.
                                    int index = -1;
                                    for (int i = 0; i < levelDistanceArray.length; i++) {
                                        if (distance >= levelDistanceArray[i]) {
                                            index = i;
                                        }
                                    }
                                    if (index != -1) {
                                        // Only zoom is set on this builder; no target is given.
                                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(levelsArray[index]).build()));
                                    }
                                }, 500);
                                // Stops locationUtil once the first fix has been handled;
                                // onDestroy calls destroy again.
                                locationUtil.destroy();
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    } else {
                        // Shown when either permission is refused; the map keeps only the building
                        // marker.
                        ToastUtil.shortToast("请开启定位权限");
                    }
                });
    }
    /**
     * 放大缩小图片
     */
    final Bitmap zoomBitmap(Bitmap bitmap) {
        // Scales the bitmap to fit inside 40 by 60 pixels, keeping its aspect ratio; for example,
        // 80 by 80 gives scales 0.5 and 0.75, the smaller is used, and the result is 40 by 40.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newWidth = 40;
        int newHeigth = 60;
        float scaleWidth = (float) newWidth / w;
        float scaleHeigth = (float) newHeigth / h;
        float scale = Math.min(scaleWidth, scaleHeigth);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering is on (the last argument) so the downscaled icon is smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}

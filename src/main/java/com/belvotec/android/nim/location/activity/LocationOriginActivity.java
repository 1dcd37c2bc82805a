/*
 * Lets the user pick a place on a Baidu map. For type 0 it sends a saved picture of the map with
 * the place through a static callback; for types 1 and 3 it returns the place's coordinates and
 * text as an activity result. The map starts at a cached coordinate, otherwise at the coordinates
 * passed in the intent, otherwise at a live location fix. Whenever the map settles after a drag, a
 * search result or the move-to-current button, reverseGeoCode fetches nearby places and
 * updatePoiListAdapter rebuilds the list, selecting its first row. The flags isMyLoc, isSelected
 * and isMoved pick which extra first row is added, and loadingHandler shows a spinner while a
 * lookup is pending.
 */
package com.belvotec.android.nim.location.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.com.belvotec.module_base.util.ToastUtil;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.belvotec.android.R;
import com.belvotec.android.base.AppBaseActivity;
import com.belvotec.android.nim.location.adapter.IMLocationAroundPoiAdapter;
import com.belvotec.android.utils.CarLocationUtil;
import com.belvotec.android.utils.CustomLinearLayoutManager;
import com.belvotec.android.utils.LocationUtil;
import com.belvotec.android.utils.PhoneCompat;
import com.belvotec.android.widget.CustomExpandRecyclerView;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Most state here is shared between the map listener, the geocode callback and the list adapter,
 * so the flags below must be set before each reverseGeoCode call to give the intended first list
 * row.
 */
public class LocationOriginActivity extends AppBaseActivity {

    public static final String RESULT_ORIGIN_LOC = "result_origin_loc";

    /**
     * A result with this request code and RESULT_OK is read in onActivityResult as a picked search
     * location under the extra "selectedLoc".
     */
    private static final int SEARCH_POI_REQUEST_CODE = 123;

    MapView mMapView;
    TextView toolbarTitle;
    ImageButton imgMovetoCurrent;
    ImageButton mIbtnBack;
    TextView mTvSend;
    CustomExpandRecyclerView lvAroundPoi;
    ImageView ivMLPLoading;
    ImageView imgCurrentLocation;
    private Context mContext;
    private IMLocationAroundPoiAdapter mAroundPoiAdapter;
    private List<PoiInfo> aroundPoiList;
    private BaiduMap mBaiduMap;
    /**
     * Supplies the "my location" first row while isMyLoc is true; it is always assigned together
     * with mLocationBean.
     */
    private BDLocation mCurrentBDLocation;//地址信息
    /**
     * Target of the move-to-current button; while it is null that button does nothing.
     */
    private BDLocation mLocationBean;

    /**
     * A colour int of 0 is fully transparent in ARGB, so the accuracy circle around the location
     * marker is neither filled nor outlined.
     */
    private static final int accuracyCircleFillColor = 0;
    private static final int accuracyCircleStrokeColor = 0;
    /**
     * In milliseconds. A spinner left running because no list ever arrived is hidden after this
     * delay.
     */
    private static final int DELAY_DISMISS = 30 * 1000;//设置加载框最大显示时间
    FrameLayout mFrameLayout;
    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    FrameLayout mFrameMapView;
    ImageView mImgView;
    /**
     * Set to true by loadBitmapFromView and reset after the file is saved; while true, the send
     * click returns at once, so one capture cannot overlap another.
     */
    private boolean isCreateBitmap;//是否截图成功
    View mRelativeMap;
    /**
     * Read from the intent in onCreate. These are used only when no cached coordinate exists;
     * address and buildName are also used to fill in the first list row's address.
     */
    private double lantitude;//跳转界面传入
    private double longtitude;
    private String address;
    private String buildName;
    //定位类型  0-发送位置  1-楼盘地址  3-位置
    public static final String LOCATION_TYPEINT = "location_type";
    public static final String CHOOSE_LANTITUDE = "choose_lantitude"; //选中位置的纬度
    public static final String CHOOSE_LONGTITUDE = "choose_longtitude";//选中位置的经度
    public static final String CHOOSE_ADDRESS_INFO = "choose_address_info";
    public static final String CHOOSE_BUILD_NAME = "CHOOSE_BUILD_NAME";
    /**
     * 0 sends the location through the callback, while 1 and 3 return it as an activity result.
     * Any other value makes the send button do nothing.
     */
    private int mLocationType = 0;//定位类型
    private TextView mTvTitle;
    /**
     * The current selection. It is updated by the first row after each list rebuild, by a row tap
     * and by a search result, and it is what gets sent or returned.
     */
    private double mChooseLantitude, mChooseLongtitude;//选中位置的经纬度
    private String mChooseaddressInfo, mChoseBuidlName;
    /**
     * Source of the first list row while isSelected is true; set only in onActivityResult.
     */
    private BDLocation mSelectSearch;
    /**
     * Message 1 hides the list, starts the spinner animation and schedules message 0 after
     * DELAY_DISMISS. Message 0 stops and hides the spinner. Callers send 1 only when the spinner
     * is already hidden, so a running animation is not restarted.
     */
    Handler loadingHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(ivMLPLoading != null){
                        ivMLPLoading.clearAnimation();
                        ivMLPLoading.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading_animation);
                    lvAroundPoi.setVisibility(View.GONE);
                    ivMLPLoading.setVisibility(View.VISIBLE);
                    ivMLPLoading.startAnimation(operatingAnim);
                    if(ivMLPLoading != null && ivMLPLoading.getVisibility() == View.VISIBLE)
                        loadingHandler.sendEmptyMessageDelayed(0, DELAY_DISMISS);
                    break;
            }
        }
    };
    private LocationUtil locationUtil = new LocationUtil();
    private BDLocation originLoc = null;
    /**
     * When true, the next list rebuild starts with mCurrentBDLocation. It stays true until a drag
     * or a search result clears it.
     */
    private boolean isMyLoc = true;//判断poilist中是不是第一个先加入我的位置还是查询到的poilist
    /**
     * Set from the move reason when a map move starts, and cleared by the next move finish. That
     * finish therefore skips the reverse geocode, which the code that moved the map calls itself.
     */
    private boolean isLocation;//地图移动是否由本界面发起（定位、选点），而非手势拖动
    /**
     * Consumed by one list rebuild: the row from mSelectSearch is added once and the flag is
     * reset.
     */
    private boolean isSelected;//是否为选择
    /**
     * Consumed by one list rebuild after a drag: the geocoded centre is added as the first row and
     * the flag is reset.
     */
    private boolean isMoved;//是否移动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_chose);

        findView();
        mContext = this;
        initData();
        initMap();

        // 楼盘地址跳转至地图定位 （传入定位的经纬度）
        if (getIntent() != null){
            // A missing extra gives 0, which the branch below treats as "no coordinate passed".
            lantitude = getIntent().getDoubleExtra(CHOOSE_LANTITUDE, 0);
            longtitude = getIntent().getDoubleExtra(CHOOSE_LONGTITUDE, 0);
            address = getIntent().getStringExtra(CHOOSE_ADDRESS_INFO);
            buildName = getIntent().getStringExtra(CHOOSE_BUILD_NAME);
        }

        // 如果已有定位的经纬度，就直接定位该经纬度的地址
        if (CarLocationUtil.getCachedCoordinate() != null){
            BDLocation location;
            location = CarLocationUtil.getCachedCoordinate();
            mLocationBean = mCurrentBDLocation = location;
            isMyLoc = true;
            isSelected = false;
            showLocationMap(location);
        }else {
            // All four values are required. For example, a passed building with latitude 0 or an
            // empty name falls through to a live locate instead.
            if (lantitude!=0 && longtitude!=0 && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(buildName)){
                BDLocation location = new BDLocation();
                location.setAddrStr(address);
                location.setLocationDescribe(buildName);
                location.setLongitude(longtitude);
                location.setLatitude(lantitude);
                mLocationBean = mCurrentBDLocation = location;
                isMyLoc = true;
                isSelected = false;
                showLocationMap(location);
            }else {
                locate();
            }
        }
    }

    /**
     * Gives the place list its own layout manager and registers the map container and the
     * move-to-current button with the list's expand behaviour.
     */
    private void initData() {

        lvAroundPoi.setLayoutManager(new CustomLinearLayoutManager(this));
        lvAroundPoi.setMoveView(mFrameLayout,imgMovetoCurrent,280);
    }

    private void findView() {
        // Read first, because the title, the button text and the send branch below all depend on
        // it.
        mLocationType = getIntent().getIntExtra(LOCATION_TYPEINT,0);
        mTvTitle = findViewById(R.id.main_title);
        imgCurrentLocation = findViewById(R.id.img_current_location);
        imgMovetoCurrent = findViewById(R.id.img_moveto_current);
        ivMLPLoading = findViewById(R.id.ivMLPLoading);
        lvAroundPoi = findViewById(R.id.lvPoiList);
        mRelativeMap = findViewById(R.id.relatvie_map);
        mFrameLayout = findViewById(R.id.frame_layout);
        // The button sets isMyLoc so that the rebuilt list starts with the current location. It
        // calls reverseGeoCode itself because the listener skips non-gesture moves.
        imgMovetoCurrent.setOnClickListener(view -> {
            if (mLocationBean != null) {
                isMyLoc = true;
                //移动至到当前位置
                LatLng ll = new LatLng(mLocationBean.getLatitude(),
                        mLocationBean.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.setMapStatus(u);

                reverseGeoCode(new LatLng(mLocationBean.getLatitude(),
                        mLocationBean.getLongitude()));
                if(ivMLPLoading != null && ivMLPLoading.getVisibility() == View.GONE)
                    loadingHandler.sendEmptyMessageDelayed(1, 0);
            }
        });
        mIbtnBack = findViewById(R.id.img_back);
        mTvSend = findViewById(R.id.tv_send_msg);
        // Type 0 keeps the title and button text from the layout; only types 1 and 3 change them.
        if (mLocationType == 1) {
            mTvTitle.setText("楼盘地址");
            mTvSend.setText("确定");
        }else if (mLocationType == 3){
            mTvTitle.setText("位置");
            mTvSend.setText("确定");
        }
        mIbtnBack.setOnClickListener(view -> {
            finish();
        });
        mTvSend.setOnClickListener(view -> {

            // Clicks within 2000 ms of the previous one are ignored, which keeps a double tap from
            // starting two sends.
            if (PhoneCompat.isFastDoubleClick(2000)){
                return;
            }
            if (mLocationType == 0) {

                if (isCreateBitmap) return;
                //截屏成图片再发送
                mMapView.getMap().snapshot((e)->{
                    mImgView.setImageBitmap(e);
                    mMapView.setVisibility(View.GONE);
                    mImgView.setVisibility(View.VISIBLE);
                    imgCurrentLocation.setVisibility(View.GONE);
                    // The one-second delay gives mImgView time to lay out and draw before the
                    // container is rendered into a bitmap.
                    // From API 33 the storage permissions (declared up to API 32) no longer apply, so
                    // none is asked for there.
                    mMapView.postDelayed(() -> (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Observable.just(true)
                            : new RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"))
                            .subscribe(granted -> {
                                if (granted) {
                                    // Renders the whole container at its measured size. If it has
                                    // not been measured, the bitmap is null, saveBitmap returns
                                    // null and sendLocation receives a null file.
                                    Bitmap bitmap = loadBitmapFromView(mRelativeMap,
                                            mRelativeMap.getMeasuredWidth(), mRelativeMap.getMeasuredHeight());
                                    File file = null;
                                    try {
                                        // The current time in milliseconds serves as the file
                                        // name, so each send writes a new file instead of
                                        // overwriting an earlier one.
                                        file = saveBitmap(this, bitmap, "" + System.currentTimeMillis());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // Restores the live map before finishing and clears the
                                    // capture guard. A failed save still sends the location, with
                                    // file left null.
                                    isCreateBitmap = false;
                                    mMapView.setVisibility(View.VISIBLE);
                                    mImgView.setVisibility(View.GONE);
                                    imgCurrentLocation.setVisibility(View.VISIBLE);
                                    sendLocation(file);
                                    finish();
                                } else {
                                    ToastUtil.shortToast("请开启手机读写权限");
                                }
                            }), 1000);
                });

            }else if (mLocationType == 1
                    || mLocationType == 3){
                Intent intent = new Intent();
                intent.putExtra(CHOOSE_LANTITUDE, mChooseLantitude);
                intent.putExtra(CHOOSE_LONGTITUDE, mChooseLongtitude);
                intent.putExtra(CHOOSE_BUILD_NAME, mChoseBuidlName);
                intent.putExtra(CHOOSE_ADDRESS_INFO, mChooseaddressInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }


        });

    }

    /**
     * Sets up the map at zoom 16, attaches the status listener that drives reverse geocoding after
     * drags, and turns on the my-location layer used by showLocationMap.
     */
    private void initMap() {
        mMapView = findViewById(R.id.mMapView);
        mFrameMapView = findViewById(R.id.frame_map_view);
        mImgView = findViewById(R.id.img_map_view);
        //隐藏缩放控件和比例尺
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        //设置地图的缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        // 地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        //设置地图的缩放手势可用
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
        mBaiduMap.setMyLocationEnabled(true);
        // The child at index 1 is hidden only if it is an ImageView or a ZoomControls, so a
        // different child order leaves the map untouched.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
    }


    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            // Only a gesture is a drag. A move this screen makes itself (the first zoom, the stored
            // or passed location, a tapped row, a search result) is heard too, and is not one.
            isLocation = i != BaiduMap.REASON_GESTURE;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //地图状态发生变化，获取中心坐标点，通过该坐标点调取百度地图获取地址的接口，通过地址解析获取地址信息
            if (isLocation){
                isLocation = false;
            }else {
                isMoved = true;
                isMyLoc = false;
                LatLng location = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                reverseGeoCode(location);
                if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.GONE)
                    loadingHandler.sendEmptyMessageDelayed(1, 0);
            }
        }
    };

    /**
     * 定位当前位置
     */
    public void locate() {
        locationUtil.locationCurrentPosition(this);
        locationUtil.setIntervalLocate(true);
        //设置定位的监听器
        locationUtil.setShowMapLocationListener(new LocationUtil.ShowMapLocationListener() {
            @Override
            public void onShowMapLocationListener(BDLocation location) {
                // Guards against a fix arriving after the view has gone.
                if (mMapView == null)
                    return;
                isMyLoc = true;
                // Marks the coming map animation as made by this screen, so its finish does not
                // trigger a second reverse geocode.
                isLocation = true;
                mLocationBean = location;
                mCurrentBDLocation = location;
                showLocationMap(location);
                locationUtil.destroy();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Places the custom marker on the my-location layer, animates the map to the point at zoom 16,
     * and then requests nearby places for that point. The direction passed to the builder is a
     * fixed 100 degrees, not a compass reading.
     */
    private void showLocationMap(BDLocation bdLocation) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();

        // 设置定位数据
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        //自定义图标
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(zoomBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_my_location)));

        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, false, mCurrentMarker, accuracyCircleFillColor,
                accuracyCircleStrokeColor));
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        //获取地址信息，并发送Android消息
        reverseGeoCode(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
        if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.GONE)
            loadingHandler.sendEmptyMessageDelayed(1, 0);
    }

    /**
     * 获取从xml布局生成的bitmap
     */
    private Bitmap loadBitmapFromView(View v, int width, int height) {
        // Returns null for a missing view or for a size below 1. For example, an unmeasured view
        // of 0 by 0 pixels gives no bitmap, and saveBitmap then returns null.
        if (null == v || width < 1 || height < 1) {
            return null;
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        //测量使用layout给出控件的初始位置
        v.layout(0, 0, width, height);//layout方法一定要在measure方法之后调用
        v.draw(canvas);
        isCreateBitmap = true;
        return bmp;
    }


    /**
     * Rebuilds aroundPoiList in place. It clears the list, adds at most one leading row, chosen in
     * priority order isMyLoc, then isSelected, then isMoved, and then appends the service's
     * results. For example, after a search result isMyLoc is false and isSelected is true, so the
     * picked place comes first and isSelected is reset. The same list object is kept, so the
     * adapter and the row-click handler see the refilled contents.
     */
    public void reverseGeoCode(LatLng latLng) {
        CarLocationUtil.getPoisByGeoCode(latLng.latitude, latLng.longitude
                , new CarLocationUtil.GeoCodePoiListener() {

                    @Override
                    public void onGetSucceed(BDLocation location, List<PoiInfo> poiInfoList) {

                        if (aroundPoiList == null) {
                            aroundPoiList = new ArrayList<>();
                        }
                        aroundPoiList.clear();
                        // A null result list adds no leading row; the list stays empty, the
                        // adapter is not updated, and the spinner runs until its timeout.
                        if (poiInfoList != null) {
                            //把自己的位置加入到list中
                            if (isMyLoc) {
                                PoiInfo poiInfo = new PoiInfo();
                                poiInfo.name = mCurrentBDLocation.getLocationDescribe();
                                poiInfo.address = mCurrentBDLocation.getAddrStr();
                                poiInfo.location = new LatLng(mCurrentBDLocation.getLatitude(), mCurrentBDLocation.getLongitude());
                                aroundPoiList.add(poiInfo);
                            }else if (isSelected){
                                PoiInfo poiInfo = new PoiInfo();
                                poiInfo.name = mSelectSearch.getLocationDescribe();
                                poiInfo.address = mSelectSearch.getAddrStr();
                                poiInfo.location = new LatLng(mSelectSearch.getLatitude(), mSelectSearch.getLongitude());
                                aroundPoiList.add(poiInfo);
                                isSelected = false;
                            }else if (isMoved) {//移动地图新增定位点
                                PoiInfo poiInfo = new PoiInfo();
                                poiInfo.name = location.getLocationDescribe();
                                poiInfo.address = location.getAddrStr();
                                Log.i("info", "onGetSucceed: ==!!++"+location.getLocationDescribe());
                                poiInfo.location = new LatLng(location.getLatitude(), location.getLongitude());
                                aroundPoiList.add(poiInfo);
                                isMoved = false;
                            }

                            aroundPoiList.addAll(poiInfoList);
                        } else {
                            Toast.makeText(mContext,"该周边没有热点", Toast.LENGTH_SHORT).show();
                        }

                        if (aroundPoiList != null && aroundPoiList.size() > 0) {
                            updatePoiListAdapter(aroundPoiList,-1);
                        }
                    }

                    @Override
                    public void onGetFailed() {
                        Toast.makeText(mContext,"抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Hides the spinner and shows the list. It creates the adapter and its click subscriptions
     * only once and later only passes the new list. It then removes duplicates, highlights row 0
     * and makes that row the current selection.
     */
    private void updatePoiListAdapter(List<PoiInfo> aroundPoiList,int index) {
        ivMLPLoading.clearAnimation();
        ivMLPLoading.setVisibility(View.GONE);
        lvAroundPoi.setVisibility(View.VISIBLE);
        if (mAroundPoiAdapter == null) {
            mAroundPoiAdapter = new IMLocationAroundPoiAdapter(mContext,aroundPoiList);
            mAroundPoiAdapter.setLocationType(mLocationType);
            // The adapter's "not shown" action returns zero coordinates and empty strings as a
            // successful result.
            mAroundPoiAdapter.getNotShowClick().subscribe(aVoid -> {
                Intent intent = new Intent();
                intent.putExtra(CHOOSE_LANTITUDE, 0);
                intent.putExtra(CHOOSE_LONGTITUDE, 0);
                intent.putExtra(CHOOSE_BUILD_NAME, "");
                intent.putExtra(CHOOSE_ADDRESS_INFO, "");
                setResult(Activity.RESULT_OK,intent);
                finish();
            });
            // A tapped row recentres the map without a gesture, so no new lookup runs, and its
            // fields become the selection that will be sent or returned.
            mAroundPoiAdapter.getOnItemClick().subscribe(poiInfo -> {
                    mAroundPoiAdapter.setNewList(aroundPoiList.indexOf(poiInfo));
                    //在当前地图添加该位置的标识
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLng(poiInfo.location);
                    mBaiduMap.setMapStatus(u);

                    BDLocation location = new BDLocation();
                    location.setLatitude(poiInfo.location.latitude);
                    location.setLongitude(poiInfo.location.longitude);
                    location.setLocationDescribe(poiInfo.name);
                    originLoc = location;
                    mChooseLantitude = poiInfo.location.latitude;
                    mChooseLongtitude = poiInfo.location.longitude;
                    mChooseaddressInfo = poiInfo.address;
                    mChoseBuidlName = poiInfo.name;
            });
            lvAroundPoi.setAdapter(mAroundPoiAdapter);
        }else {
            mAroundPoiAdapter.setNewList(aroundPoiList,index);
        }
        // When an address was passed in and the first row has no address but its name equals
        // buildName, that row is given the passed address.
        if (!TextUtils.isEmpty(address) && aroundPoiList !=null && aroundPoiList.size() > 0){
            //第一条
            if (aroundPoiList.size()>0){
                if (!TextUtils.isEmpty(aroundPoiList.get(0).address)){
                    if (!aroundPoiList.get(0).address.equals(address)){
                    }
                }else {
                    if (!TextUtils.isEmpty(aroundPoiList.get(0).name)){
                        if (aroundPoiList.get(0).name.equals(buildName)){
                            aroundPoiList.get(0).address = address;
                        }
                    }
                    if (address.equals(aroundPoiList.get(0).address)){
                    }
                }
            }
        }
        // Keeps the first row for each address and name pair joined into one key. For example, two
        // rows with address "A" and name "B" both give the key "AB", so the second is removed.
        Iterator<PoiInfo> it = aroundPoiList.iterator();
        List<String> addrStr = new ArrayList<>();
        while(it.hasNext()){
            PoiInfo poiInfo = it.next();
            if(addrStr.contains(poiInfo.address+poiInfo.name)){
                it.remove();
            }else {
                addrStr.add(poiInfo.address+poiInfo.name);
            }
        }
        mAroundPoiAdapter.setNewList(0);

        // The first row becomes the default selection, so pressing send without tapping a row uses
        // it.
        PoiInfo poiInfo = aroundPoiList.get(0);
        mChooseLantitude = poiInfo.location.latitude;
        mChooseLongtitude = poiInfo.location.longitude;
        mChooseaddressInfo = poiInfo.address;
        mChoseBuidlName = poiInfo.name;

        originLoc = new BDLocation();
        Address address = new Address.Builder().street(aroundPoiList.get(0).address).build();
        originLoc.setAddr(address);
        originLoc.setLocationDescribe(aroundPoiList.get(0).name);
        originLoc.setLatitude(aroundPoiList.get(0).location.latitude);
        originLoc.setLongitude(aroundPoiList.get(0).location.longitude);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with the search request code is handled; a cancelled result
        // leaves the map and the selection unchanged.
        if (SEARCH_POI_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            //将返回的位置信息，显示在地图上
            isMyLoc = false;
            // Makes the coming rebuild start with the picked place instead of the current
            // location.
            isSelected = true;
            BDLocation selectedLoc = data.getParcelableExtra("selectedLoc");
            mChooseLantitude = selectedLoc.getLatitude();
            mChooseLongtitude = selectedLoc.getLongitude();
            mChooseaddressInfo = selectedLoc.getAddrStr();
            mChoseBuidlName = selectedLoc.getLocationDescribe();
            mSelectSearch = selectedLoc;
            LatLng location = new LatLng(selectedLoc.getLatitude(),
                    selectedLoc.getLongitude());

            //在当前地图添加该位置的标识
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(location);
            // A non-gesture move, which the listener ignores, so reverseGeoCode is called
            // directly.
            mBaiduMap.setMapStatus(u);

            reverseGeoCode(location);
            if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.GONE)
                loadingHandler.sendEmptyMessageDelayed(1, 0);

        }
    }



    @Override
    protected void onDestroy() {
        // Map overlays are cleared before the view is destroyed, and then the superclass teardown
        // runs.
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Static, so it outlives the activity that used it. It is set by start and read only by
     * sendLocation.
     */
    private static LocationProvider.Callback callback;

    /**
     * The screen opened this way carries no extras, so it runs as type 0 and starts from the cache
     * or a live fix.
     */
    public static void start(Context context, LocationProvider.Callback callback) {
        LocationOriginActivity.callback = callback;
        Intent intent = new Intent(context, LocationOriginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a subfolder of the app's external files folder
     * and returns the file. It returns null for a null bitmap, a null context, an empty name or a
     * folder that cannot be created. Write errors are thrown to the caller.
     */
    public File saveBitmap(Context context, Bitmap bitmap, String picName) throws Exception {
        File fileStr = null;
        if (bitmap == null || context == null || TextUtils.isEmpty(picName)) return null;
        File filePic;
        // The app's own external folder: from Android 11 the storage root is not writable.
        File sdCardDir = context.getExternalFilesDir(null);
        File picDir = new File(sdCardDir, "示例应用");
        if (!picDir.exists()) {
            if (!picDir.mkdirs()) {
                return null;
            }
        }
        filePic = new File(picDir, picName + ".jpg");
        fileStr = filePic;
        FileOutputStream fos = new FileOutputStream(filePic.getPath());
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        return fileStr;
    }

    /**
     * 发送位置信息
     */
    private void sendLocation(File file) {
        if (null != callback) {
            callback.onSuccess(mChooseLongtitude, mChooseLantitude, mChooseaddressInfo,mChoseBuidlName,file);
        }
    }

    /**
     * 放大缩小图片
     */
    private Bitmap zoomBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidht ;
        float scaleHeight ;
            scaleWidht = 40;
            scaleHeight = 60;
        float scale = Math.min(scaleWidht / w, scaleHeight / h);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}

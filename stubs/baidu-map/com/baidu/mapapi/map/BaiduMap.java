// Plain stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays, markers, map status, the
// user's location and the listeners of one MapView. setMapStatus/animateMapStatus change the status at
// once and then tell the status-change listener (posted to the main looper, as the SDK reports from
// its render thread). There are no tiles: the view draws a plain background with the overlays on it.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one MapView's state in plain fields and repaints the view after each change, and taps are
 * answered by its own hit test over the markers.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int REASON_GESTURE = 1;
    public static final int REASON_API_ANIMATION = 2;
    public static final int REASON_DEVELOPER_ANIMATION = 3;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus.Builder().build();
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener clickListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private InfoWindow infoWindow;

    BaiduMap(MapView view) {
        this.view = view;
    }

    // ---- overlays ----

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        hideInfoWindow();
        invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.showInfoWindow(window);
    }

    /**
     * The SDK's hideInfoWindow is public, but here it is package-private, so only clear() and
     * other code in this package can close the info window.
     */
    void hideInfoWindow() {
        infoWindow = null;
        view.showInfoWindow(null);
    }

    // ---- status ----

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update, REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update, REASON_DEVELOPER_ANIMATION);
    }

    /**
     * durationMs is ignored. The SDK animates over that time, but here the status jumps at once
     * and the listener hears start, change and finish in one posted run, as with setMapStatus.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        change(update, REASON_DEVELOPER_ANIMATION);
    }

    void change(MapStatusUpdate update, final int reason) {
        if (update == null) return;
        status = update.change.apply(status, view.getWidth(), view.getHeight());
        invalidate();
        handler.post(() -> {
            OnMapStatusChangeListener l = statusListener;
            if (l == null) return;
            MapStatus s = getMapStatus();
            l.onMapStatusChangeStart(s);
            l.onMapStatusChangeStart(s, reason);
            l.onMapStatusChange(s);
            l.onMapStatusChangeFinish(s);
        });
    }

    /** Moves the centre by a screen distance (a drag); the listener hears start and change now, finish on release. */
    void panBy(float dx, float dy, boolean first) {
        Projection p = getProjection();
        Point c = p.toScreenLocation(status.target);
        status = new MapStatus.Builder(status).target(p.fromScreenLocation(new Point(Math.round(c.x - dx), Math.round(c.y - dy)))).build();
        invalidate();
        if (statusListener != null) {
            MapStatus s = getMapStatus();
            if (first) {
                statusListener.onMapStatusChangeStart(s);
                statusListener.onMapStatusChangeStart(s, REASON_GESTURE);
            }
            statusListener.onMapStatusChange(s);
        }
    }

    void panFinished() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(getMapStatus());
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels,
                view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels);
    }

    public int getMapType() { return mapType; }

    public void setMapType(int type) { mapType = type; invalidate(); }

    public UiSettings getUiSettings() { return uiSettings; }

    // ---- listeners ----

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerListener = l; }

    public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }

    /** Called once the view has its size (at once, posted, when it already has). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) handler.post(this::fireLoaded);
    }

    void onViewSized() {
        if (loaded) return;
        loaded = true;
        handler.post(this::fireLoaded);
    }

    private void fireLoaded() {
        OnMapLoadedCallback c = loadedCallback;
        loadedCallback = null;
        if (c != null) c.onMapLoaded();
    }

    // ---- my location ----

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; invalidate(); }

    public void setMyLocationData(MyLocationData data) { myLocationData = data; invalidate(); }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        invalidate();
    }

    /** The SDK's older spelling of setMyLocationConfiguration. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    /** Draws the view into a bitmap and hands it over on the main looper. */
    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(() -> {
            int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            if (callback != null) callback.onSnapshotReady(bitmap);
        });
    }

    // ---- view side ----

    void invalidate() {
        view.invalidate();
        view.requestInfoWindowLayout();
    }

    InfoWindow getInfoWindow() { return infoWindow; }

    void draw(Canvas canvas) {
        Projection p = getProjection();
        for (Overlay o : overlays) o.draw(canvas, p);
        if (myLocationEnabled && myLocationData != null) {
            Point c = p.toScreenLocation(new LatLng(myLocationData.latitude, myLocationData.longitude));
            BitmapDescriptor icon = myLocationConfiguration == null ? null : myLocationConfiguration.customMarker;
            if (icon != null && icon.bitmap != null) {
                canvas.drawBitmap(icon.bitmap, c.x - icon.bitmap.getWidth() / 2f, c.y - icon.bitmap.getHeight() / 2f, null);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(0xffffffff);
                canvas.drawCircle(c.x, c.y, 14, paint);
                paint.setColor(0xff1a8cff);
                canvas.drawCircle(c.x, c.y, 10, paint);
            }
        }
    }

    /** A tap: the top-most marker under it gets the marker listener, else the map listener gets the point. */
    void tap(int x, int y) {
        Projection p = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (!(o instanceof Marker)) continue;
            Rect r = ((Marker) o).bounds(p);
            if (r != null && r.contains(x, y)) {
                if (markerListener != null) markerListener.onMarkerClick((Marker) o);
                return;
            }
        }
        if (clickListener != null) clickListener.onMapClick(p.fromScreenLocation(new Point(x, y)));
    }
}

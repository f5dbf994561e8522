/*
 * A single shared helper drives an AMap MapView so a delivery area can be edited either as a
 * polygon tapped point by point or as circles. init must run first: it binds the view, creates the
 * map and installs the tap, marker-click and marker-drag listeners; the lifecycle methods then
 * forward to the MapView. Tapped points are kept in three parallel lists (points, pointWrappers,
 * markers), which feed an open polyline until refreshPolygon closes them into a polygon. Each
 * change is announced as a MapEvent code on EventBus. clearAll resets all drawing state, and
 * destroy also releases the view.
 */
package com.mivaro.msop.map.distribution;

import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.mivaro.event.EventBus;
import com.mivaro.msop.map.R;
import com.mivaro.msop.map.event.MapEvent;
import com.mivaro.openplatform.charts.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MapHelp2 {
    /**
     * Because there is one instance, its drawing state outlives any single screen until clearAll
     * or destroy runs.
     */
    private static final MapHelp2 instance = new MapHelp2();
    /**
     * Both are null before init and after destroy, and methods such as pause, resume and addMarker
     * use them unchecked, so init must come first.
     */
    private AMap aMap;
    private MapView mapView;

    /**
     * 缓存坐标
     * points 用于画线、画区域以及生成提交参数，pointWrappers 与其一一对应
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Kept in the same order and size as points, except between a drag's start and its end.
     */
    private ArrayList<MyLatLng> pointWrappers = new ArrayList<>();
    /**
     * Built from pointWrappers. It is reset to null by clearAll and by undo, so that the next
     * refreshPolygon rebuilds it from the current points.
     */
    private PolygonOptions polygonOptions;
    private Polygon polygon;

    /**
     * Open path through the tapped points, shown while the polygon is still being drawn.
     */
    private Polyline polyline;

    /**
     * drawCircleAt uses fillCircle for type -1 and dashedCircle for every other type.
     */
    private Circle fillCircle;
    private Circle dashedCircle;

    /**
     * Map taps add points only while this is true and the polygon is open. clearAll sets it back
     * to false.
     */
    private boolean addPointEnabled;
    /**
     * Set only by refreshPolygon and cleared by undo and clearAll. While true, map taps and
     * first-marker clicks are ignored.
     */
    private boolean polygonClosed = false;
    /**
     * Set in init. It also serves as the circle stroke colour in buildCircleOptions.
     */
    private int circleFillColor;
    private int strokeWidth;
    /**
     * Entry i is the marker for points[i], and it carries i as its object so the drag listener can
     * find its point.
     */
    private List<Marker> markers = new ArrayList<>();

    private MapHelp2() {
    }


    /**
     * Copies the current pointWrappers into fresh options. init calls it while the list is usually
     * empty, and refreshPolygon calls it when the options were reset.
     */
    private void initPolygonOptions() {
        polygonOptions = new PolygonOptions();
        int strokeColor = Color.parseColor("#5C46F5");
        /**
         * (#4D5C46F5) alpha 为 30％ 光透性
         */
        int fillColor = Color.parseColor("#4D5C46F5");
        for (MyLatLng pointWrapper : pointWrappers) {
            polygonOptions.add(pointWrapper.getLatLng());
        }
        polygonOptions.strokeColor(strokeColor);
        polygonOptions.strokeWidth(strokeWidth);
        polygonOptions.fillColor(fillColor);

    }

    /**
     * 添加区域点标记
     */
    private Marker addMarker(int index, LatLng latLng) {
        // Callers append the point to points before calling, so the event reflects the new count.
        // For example, the third tap gives size 3 and posts MapEvent(3); the first or second gives
        // MapEvent(2).
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .draggable(true)
                .visible(true);
        int offsetX = 0;
        // The info window is shifted down by 54dp, converted to pixels for this screen.
        int offsetY = DensityUtil.dip2px(mapView.getContext(), 54);
        markerOptions.setInfoWindowOffset(offsetX, offsetY);
        Marker marker = aMap.addMarker(markerOptions);
        // The index is fixed at creation; the drag listener reads it back to remove and reinsert
        // the same list entry.
        marker.setObject(index);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_mark));
        marker.setVisible(true);
        markers.add(marker);
        if (points.size() > 2) {
            EventBus.getDefault().post(new MapEvent(3));
        } else if (points.size() > 0) {
            EventBus.getDefault().post(new MapEvent(2));
        }
        return marker;
    }

    private void updatePolyline() {
        // When points is empty nothing changes, so an existing polyline keeps its last shape.
        if (points.size() > 0) {
            if (polyline == null) {
                // The first call creates the line with only the first point; later calls replace
                // it with the whole list.
                polyline = aMap.addPolyline(new PolylineOptions().
                        add(points.get(0)).
                                width(strokeWidth).
                                color(Color.parseColor("#5C46F5")));
            } else {
                polyline.setPoints(points);
            }
            polyline.setVisible(true);
        }
    }

    public static MapHelp2 getInstance() {
        return instance;
    }

    public void destroy() {
        // Overlays are removed while aMap is still set; after this, init must run again before any
        // other call.
        clearAll();
        mapView.onDestroy();
        mapView = null;
        aMap = null;
    }

    public void pause() {
        mapView.onPause();
    }

    public void resume() {
        mapView.onResume();
    }

    public void saveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void showPolygonMode() {
        // Only the filled circle is hidden; the dashed circle keeps its state.
        setCircleVisible(false);
        setPolygonVisible(true);
    }

    public void clearAll() {
        // Each overlay is removed from the map and its reference nulled, so the next draw creates
        // a new one. Markers added by showLocationMarker are not tracked and stay on the map.
        if (fillCircle != null) {
            fillCircle.remove();
            fillCircle = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if(dashedCircle != null) {
            dashedCircle.remove();
            dashedCircle = null;
        }
        polygonOptions = null;
        pointWrappers.clear();
        points.clear();
        polygonClosed = false;
        addPointEnabled = false;
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void showCircleMode() {
        setPolygonVisible(false);
        setCircleVisible(true);
    }

    /**
     * 撤销
     */
    public void undoLastPoint() {
        // A closed polygon is reopened by removing only its filled shape; points, markers and the
        // polyline stay, so drawing can continue.
        if (polygonClosed) {
            // polygonClosed is set only by refreshPolygon, which always leaves polygon non-null,
            // so this dereference holds.
            polygon.remove();
            polygon = null;
            polygonOptions = null;
            polygonClosed = false;
            EventBus.getDefault().post(new MapEvent(3));
        } else {
            if (points.size() > 0) {
                // The last entry is removed from all three parallel lists at the same index. With
                // nothing left to remove and the polygon open, the call does nothing.
                int index = points.size() - 1;
                points.remove(index);
                pointWrappers.remove(index);
                Marker marker = markers.remove(index);
                marker.remove();
                updatePolyline();
                // The event reflects the remaining count. For example, 3 points become 2 and post
                // MapEvent(2); 1 becomes 0 and posts MapEvent(1).
                if (points.size() > 2) {
                    EventBus.getDefault().post(new MapEvent(3));
                } else if (points.size() > 0) {
                    EventBus.getDefault().post(new MapEvent(2));
                } else {
                    EventBus.getDefault().post(new MapEvent(1));
                }
            }
        }
    }

    public void setAddPointEnabled(boolean enabled) {
        addPointEnabled = enabled;
    }

    public void setCircleVisible(boolean visible) {
        if (fillCircle != null) {
            fillCircle.setVisible(visible);
        }
    }

    /**
     * The polygon, its outline path and every vertex marker are hidden or shown together.
     */
    public void setPolygonVisible(boolean visible) {
        if (polygon != null) {
            polygon.setVisible(visible);
        }
        if (polyline != null) {
            polyline.setVisible(visible);
        }
        for (Marker marker : markers) {
            marker.setVisible(visible);
        }
    }

    /**
     * 初始化 圆
     *
     * @param Lat   纬度
     * @param Lng   经度
     * @param range 半径
     */
    public void drawCircle(double Lat, double Lng, Double range) {
        LatLng latLng = new LatLng(Lat, Lng);
        // Always draws the filled variant, because -1 selects fillCircle.
        drawCircleAt(latLng, range, -1);
    }

    /**
     * 画图
     *
     * @param Lat   纬度
     * @param Lng   经度
     * @param range 半径
     * @param type  类型
     */
    public void drawStyledCircle(double Lat, double Lng, Double range, int type) {
        LatLng latLng = new LatLng(Lat, Lng);
        drawCircleAt(latLng, range, type);
    }

    /**
     * 画圆，type 为 -1 时画填充圆，否则画虚线圆
     */
    public void drawCircleAt(LatLng latLng, Double range, int type) {
        // An existing circle is reused by updating its radius, centre and dash type instead of
        // adding a new overlay.
        if (type == -1) {
            if (fillCircle == null) {
                CircleOptions options = buildCircleOptions(latLng, range, type)
                        .fillColor(circleFillColor);
                fillCircle = aMap.addCircle(options);
            } else {
                fillCircle.setRadius(range);
                fillCircle.setCenter(latLng);
                fillCircle.setStrokeDottedLineType(type);
            }
            fillCircle.setVisible(true);
        } else {
            if (dashedCircle == null) {
                CircleOptions circleOptions = buildCircleOptions(latLng, range, type);
                dashedCircle = aMap.addCircle(circleOptions);
            } else {
                dashedCircle.setRadius(range);
                dashedCircle.setCenter(latLng);
                dashedCircle.setStrokeDottedLineType(type);
            }
            // The dashed circle always gets a 3dp stroke, replacing the 1dp width from
            // buildCircleOptions.
            dashedCircle.setStrokeWidth(DensityUtil.dip2px(mapView.getContext(), 3));

            dashedCircle.setVisible(true);

        }
    }

    /**
     * 设置 点
     * @param points
     */
    public void setPoints(ArrayList<LatLng> points) {
        // A null or empty list is ignored, and the current shape stays. Otherwise all three lists
        // and the markers are rebuilt, and the shape is drawn already closed.
        if (points != null && points.size() > 0) {
            this.points.clear();
            pointWrappers.clear();
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            for (int i = 0; i < points.size(); i++) {
                LatLng latLng = points.get(i);
                this.points.add(latLng);
                pointWrappers.add(new MyLatLng(latLng, 1));
                // addMarker posts a MapEvent for each point. The markers stay hidden until
                // setMarkersVisible or setPolygonVisible shows them.
                Marker marker = addMarker(i, latLng);
                marker.setVisible(false);
            }

            updatePolyline();
            refreshPolygon();
        }
    }



    public void refreshPolygon() {
        // On the first build, null options are created from pointWrappers. Options that already
        // exist, such as the empty ones from init, get the points appended instead.
        if (polygon == null) {
            if (polygonOptions == null) {
                initPolygonOptions();
            } else {
                polygonOptions.addAll(points);
            }
            polygon = aMap.addPolygon(polygonOptions);
        } else {
            polygon.getPoints().clear();
            polygon.setPoints(points);
        }
        // Closing the polygon blocks further taps and posts MapEvent(5).
        polygonClosed = true;
        polygon.setVisible(true);
        EventBus.getDefault().post(new MapEvent(5));
    }

    public String getPointsString() {
        StringBuffer sb = new StringBuffer();
        for (LatLng point : points) {
            // Longitude comes first in each pair. For example, points (30.1, 120.2) and (30.3,
            // 120.4) give "120.2,30.1;120.4,30.3" once the trailing semicolon is dropped.
            sb.append(point.longitude + "," + point.latitude + ";");
        }
        // Needs at least one point: with an empty list the end index is -1 and substring throws
        // StringIndexOutOfBoundsException.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 是否可见
     */
    public boolean isDashedCircleVisible(){
        // Returns false when the dashed circle was never drawn or has been cleared.
        if(dashedCircle == null){
            return false;
        }else {
            return dashedCircle.isVisible();
        }
    }

    public void setMarkersVisible(boolean visible) {
        if (markers != null) {
            for (Marker marker : markers) {
                marker.setVisible(visible);
            }
        }
    }

    public void setZoomControlsVisible(boolean visible) {
        // Needs aMap, so it can be called only between init and destroy.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(visible);
    }

    /**
     * 是否可见
     * @param visible
     */
    public void setDashedCircleVisible(boolean visible){
        if(dashedCircle != null) {
            dashedCircle.setVisible(visible);
        }
    }
    public void init(MapView mapView, Bundle savedInstanceState) {
        this.mapView = mapView;
        // onCreate must run before getMap, and strokeWidth must be set before initPolygonOptions
        // reads it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        circleFillColor = Color.parseColor("#4D5C46F5");
        strokeWidth = DensityUtil.dip2px(mapView.getContext(), 1);
        initPolygonOptions();
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps are ignored until setAddPointEnabled(true), and again once the polygon is
                // closed.
                if(!polygonClosed && addPointEnabled) {

                    if (polygon != null) {
                        polygon.remove();
                    }
                    // Both lists grow before addMarker, so the marker index (size - 1) and the
                    // point-count event match the new point.
                    pointWrappers.add(new MyLatLng(latLng, 1));
                    points.add(latLng);
                    addMarker(pointWrappers.size() - 1, latLng);
                    updatePolyline();
                }
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Once the polygon is closed, marker clicks fall through to the map's default
                // handling.
                if (polygonClosed) {
                    return false;
                }
                // 点击第一个点时通知闭合区域
                if (!markers.isEmpty() && markers.get(0).equals(marker)) {
                    EventBus.getDefault().post(new MapEvent(4));
                    // Posting 4 closes nothing by itself; the shape closes only when
                    // refreshPolygon is called.
                    return true;
                }
                return false;
            }
        });

        aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                // The dragged point is taken out of both coordinate lists at its stored index; the
                // marker stays in markers during the drag.
                int index = (int) marker.getObject();
                pointWrappers.remove(index);
                points.remove(index);
            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // The point is reinserted at the same index with the marker's final position.
                // refreshPolygon then closes the shape, even if it was still open when the drag
                // began.
                pointWrappers.add(((Integer) marker.getObject()), new MyLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), 1));
                points.add(((Integer) marker.getObject()), new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                updatePolyline();
                refreshPolygon();
            }
        });
    }

    public CircleOptions buildCircleOptions(LatLng latLng, Double range, int type) {
        // The stroke uses the semi-transparent fill colour at 1dp, and type is passed through as
        // the dotted-line type.
        return new CircleOptions().center(latLng)
                .radius(range)
                .strokeColor(circleFillColor)
                .setStrokeDottedLineType(type)
                .strokeWidth(strokeWidth);
    }

    /**
     * 是否已经闭合
     */
    public boolean isPolygonClosed() {
        return polygonClosed;
    }

    public void showLocationMarker(Double latitude, Double longitude, String title) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Centres the camera on the location at zoom 12 before adding the marker. This marker is
        // not added to markers, so clearAll and undo leave it alone.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f));
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title(title);
        aMap.addMarker(options);
    }
}

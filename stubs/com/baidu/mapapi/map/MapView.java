// Stand-in for Baidu's map SDK: a plain map renderer (grid, centre cross, the user's position) that pans under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, while the SDK's view pauses and resumes its map rendering with the activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setOnMapStatusChangeListener(null);
    }

    /** 每个像素对应的经纬度（256 像素的瓦片在 zoom 级时覆盖 360/2^zoom 度） */
    private double degreesPerPixel() {
        return 360d / (256d * Math.pow(2, map.getMapStatus().zoom));
    }

    /**
     * A grid takes the place of map tiles, so the map type only sets the background colour.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(70, 90, 70) : Color.rgb(238, 240, 230));
        paint.setColor(Color.rgb(210, 214, 200));
        for (int x = 0; x < w; x += 64) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (int y = 0; y < h; y += 64) {
            canvas.drawLine(0, y, w, y, paint);
        }
        MyLocationData me = map.getMyLocationData();
        LatLng centre = map.getMapStatus().target;
        if (me != null) {
            double d = degreesPerPixel();
            float x = (float) (w / 2 + (me.longitude - centre.longitude) / d);
            float y = (float) (h / 2 - (me.latitude - centre.latitude) / d);
            paint.setColor(Color.rgb(48, 128, 240));
            canvas.drawCircle(x, y, 12, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(w / 2 - 20, h / 2, w / 2 + 20, h / 2, paint);
        canvas.drawLine(w / 2, h / 2 - 20, w / 2, h / 2 + 20, paint);
        paint.setTextSize(28);
        canvas.drawText(String.format("%.5f, %.5f", centre.latitude, centre.longitude), 16, h - 16, paint);
    }

    /**
     * Pans with one finger only; the pinch and double-tap zoom of the SDK's view are not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.notifyStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                double d = degreesPerPixel();
                MapStatus now = map.getMapStatus();
                LatLng moved = new LatLng(now.target.latitude + (event.getY() - lastY) * d,
                        now.target.longitude - (event.getX() - lastX) * d);
                lastX = event.getX();
                lastY = event.getY();
                map.dragTo(new MapStatus(moved, now.zoom));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.notifyFinish();
                return true;
        }
        return super.onTouchEvent(event);
    }
}

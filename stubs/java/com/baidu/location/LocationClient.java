// Stand-in for the Baidu location SDK's LocationClient. The device is not rebuilt: the position is
// the system property device.location ("lat,lng"), or else the first place of the GeoCoder
// stand-in's list. start() and requestLocation() each deliver one fix to the listeners, posted to
// the main thread; a fix still on its way when stop() is called is dropped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        deliver(161);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (started) {
            deliver(161);
        }
    }

    public void requestOfflineLocation() {
        if (started) {
            deliver(66);
        }
    }

    private void deliver(final int locType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate(locType);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation locate(int locType) {
        String setting = System.getProperty("device.location");
        LatLng position;
        if (setting == null || setting.trim().isEmpty()) {
            position = GeoCoder.PLACES.get(0).location;
        } else {
            String[] parts = setting.split(",");
            position = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        }
        GeoCoder.Place place = GeoCoder.nearest(position);
        BDLocation location = new BDLocation();
        location.locType = locType;
        location.latitude = position.latitude;
        location.longitude = position.longitude;
        location.province = place.province;
        location.city = place.city;
        location.district = place.district;
        location.street = place.street;
        location.streetNumber = place.streetNumber;
        location.addrStr = place.province + place.address();
        location.radius = 30f;
        return location;
    }
}

/*
 * Callback pair for a location request: one when it starts, one with the AMap result.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

public interface LocationListener {
    void onLocationStart();
    void onLocationResult(AMapLocation location);
}

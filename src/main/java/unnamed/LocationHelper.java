/*
 * Runs a one-shot AMap location request and delivers the outcome to a single static listener.
 * startLocation stores the context and listener in static fields, creates a new
 * AMapLocationClient, attaches the shared locationListener and starts it. A fix with error code 0
 * goes to callback.onLocationResult. An error logs the code and info and calls
 * callback.onLocationStart. The client is destroyed in both cases. Because every field is static,
 * a second startLocation replaces the first call's listener and client.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {
    public static Context context ;
    public static AMapLocationClient locationClient = null;
    public static LocationListener callback ;

    //声明定位回调监听器
    public static AMapLocationListener  locationListener = new AMapLocationListener () {
        @Override
        public void onLocationChanged(AMapLocation  aMapLocation) {
            // A null location triggers nothing, and the client stays alive until stopLocation.
            if (aMapLocation  != null) {
                if (aMapLocation .getErrorCode() == 0) {
                    //可在其中解析amapLocation  获取相应内容。
                    callback.onLocationResult(aMapLocation);
                    //停止定位
                    locationClient.onDestroy();
                }else {
                    alb.b("位置消息获取失败");
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo  是错误信息。
                    AppLogger.log("aMapLocationAmapError","location Error, ErrCode:"
                            + aMapLocation .getErrorCode() + ", errInfo:"
                            + aMapLocation .getErrorInfo());
                    callback.onLocationStart();
                    locationClient.onDestroy();
                }
            }
        }
    };

    public static void startLocation(Context context1,LocationListener callback1){
        context = context1;
        callback  = callback1;
        //初始化定位
        locationClient = new AMapLocationClient(context);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始话定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //启动定位
        locationClient.startLocation();
    }
    /**
     * Clears the context and destroys the client, but keeps the client reference and callback.
     */
    public static void stopLocation(){
        if(context != null) {
            context = null ;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

}

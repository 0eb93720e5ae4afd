/*
 * Sets up one shared AMap location client and starts or stops its updates. init builds a client
 * with createOption's settings and passes it, with the caller's listener, to bindClient, which
 * stores both in a LocationClientHolder; bindClient can also be called directly with a custom
 * client. start registers the stored listener and begins locating, and stop unregisters it and
 * stops locating. Both do nothing until a holder with a client and a listener exists, so init or
 * bindClient has to run first.
 */
package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationPurpose;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位模块管理类
 *
 */
public class LocationManager2 {

  /**
   * static inner holder 静态内部类就是单例
   * */
  public static class SingletonHolder {
    /**
     * Built when SingletonHolder is first loaded, so the instance is created lazily on the first
     * getInstance call.
     */
    public static final LocationManager2 INSTANCE = new LocationManager2();

    public static LocationManager2 getInstance() {
      return INSTANCE;
    }
  }
  
  public static Context appContext;
  public LocationClientHolder holder;

  /**
   * 使用静态内部类管理
   */
  public static LocationManager2 getInstance() {
    return SingletonHolder.getInstance();
  }

  public LocationManager2() {
  }

  public final AMapLocationClientOption createOption() {
    AMapLocationClientOption locationOption = new AMapLocationClientOption();
    //设置高精度定位模式
    locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
    locationOption.setLocationPurpose(AMapLocationPurpose.Transport);
    // 2 * 1000 = 2000 milliseconds, so updates are requested every two seconds.
    locationOption.setInterval(2 * 1000);
    //设置是否允许模拟定位
    locationOption.setMockEnable(false);
    return locationOption;
  }

  /**
   * 初始化 定位模块 
   */
  public void init(Context context, AMapLocationListener listener) {
    appContext = context;
    AMapLocationClient locationClient = new AMapLocationClient(context);
    locationClient.setLocationOption(createOption());
    
    bindClient(locationClient, listener);
  }

  /**
   * 绑定自定义 定位客户端 
   */
  public void bindClient(AMapLocationClient client, AMapLocationListener locationListener) {
    holder = new LocationClientHolder(client, locationListener);
  }

  /**
   * 开始定位，成功以后回调
   * */
  public void start() {
    if (holder != null && holder.client != null && holder.listener != null) {
      holder.client.setLocationListener(holder.listener);
      holder.client.startLocation();
    }
  }

  /**
   * 停止定位
   */
  public void stop() {
    if (holder != null && holder.client != null && holder.listener != null) {
      holder.client.unRegisterLocationListener(holder.listener);
      holder.client.stopLocation();
    }
  }


  public static class LocationClientHolder {
    public AMapLocationClient client;
    public final AMapLocationListener listener;

    public LocationClientHolder(AMapLocationClient client, AMapLocationListener listener) {
      this.client = client;
      this.listener = listener;
    }
  }
}

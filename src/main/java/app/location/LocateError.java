/*
 * Error kinds a location request can report to LocationCallback.onError.
 */
package app.location;

public enum  LocateError {

  /**
   * 定位模块未初始化
   */
  LOCATE_NOT_INIT, 

  /**
   * 定位无权限
   */
  LOCATE_NO_PERMISSION, 
  LOCATE_TIMEOUT, 
  LOCATE_OUT_RETRYCOUNT, 
  LOCATE_DATA_ERROR

}

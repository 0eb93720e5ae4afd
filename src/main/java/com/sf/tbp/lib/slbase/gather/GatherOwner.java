package com.sf.tbp.lib.slbase.gather;

/**
 * @Description 采集器拥有者
 */
public interface GatherOwner {

  /**
   * 采集备注信息
   */
  String getDesc();
}

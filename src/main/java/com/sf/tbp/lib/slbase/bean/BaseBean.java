package com.sf.tbp.lib.slbase.bean;

import java.io.Serializable;

/**
 * 接口数据 bean 的基类
 */
public class BaseBean implements Serializable {
}

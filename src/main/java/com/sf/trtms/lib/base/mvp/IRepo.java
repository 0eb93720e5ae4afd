/*
 * Marker type with no methods for repositories to implement.
 */
package com.sf.trtms.lib.base.mvp;

public interface IRepo {
}

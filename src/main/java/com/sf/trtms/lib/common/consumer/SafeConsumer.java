/*
 * An empty interface with no methods, so implementing it adds no behaviour.
 */
package com.sf.trtms.lib.common.consumer;

public interface SafeConsumer {

}

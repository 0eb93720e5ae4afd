/*
 * Shared picker that chooses one string at random, taking it from the caller's values when they
 * are given and otherwise from a default array.
 */
package com.sf.trtms.lib.common.mock.handler;

import java.util.Random;

public class AbstractGenerateHandler {

    /**
     * 从数组中随机取一个值
     */
    private String randomValue(String[] mockValues) {
        // An empty array makes nextInt(0) throw IllegalArgumentException.
        return mockValues[new Random().nextInt(mockValues.length)];
    }

    /**
     * 如果有值则随机一个值，否则从默认值中随机一个值
     */
    public String randomValue(String[] mockValues, String[] defaultMockValues) {
        // Only null selects the defaults; an empty array is not replaced.
        if (mockValues != null) {
            return randomValue(mockValues);
        }
        return randomValue(defaultMockValues);
    }
}

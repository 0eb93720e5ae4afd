/*
 * Makes String values: a random choice among annotation values when the setter has them, otherwise
 * a fresh ten-letter lowercase string.
 */
package com.sf.trtms.lib.common.mock.handler;

import com.sf.trtms.lib.common.mock.ClassGenerateHandler;

import java.util.Random;

public class StringGenerateHandler extends AbstractGenerateHandler implements ClassGenerateHandler {

    /**
     * 生成随机字符
     *
     */
    private String generateRandomString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The default length is fixed at ten characters.
        for (int i = 0; i < 10; i++) {
            String table = "abcdefghijkimnopqrstuvwxyz";
            // Each character is picked independently by a uniform random index into the table.
            char c = table.toCharArray()[new Random().nextInt(table.toCharArray().length)];
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean canHandler(Class clazz) {
        return String.class.isAssignableFrom(clazz);
    }

    @Override
    public Object generateValue(Class clazz, String[] mockValue) {
        // Annotation values are returned as they are, without processing.
        return randomValue(mockValue, new String[]{generateRandomString()});
    }
}

/*
 * Checks that MockDataUtil fills a plain class through its setters. It picks a value by each
 * setter's parameter type and uses @MockValue values over generated ones. Waybill covers String,
 * int, double, boolean, Date, List and a nested bean, and setListSize(2) sets how long generated
 * lists are.
 */
package com.sf.trtms.lib.common.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class MockDataUtilTest {

    public static class Waybill {
        String no;
        int count;
        double weight;
        boolean signed;
        Date time;
        List<String> bags;
        Info info;

        /**
         * With two values given, the test accepts either one.
         */
        @MockValue({"SF1001", "SF1002"})
        public void setNo(String no) { this.no = no; }
        @MockValue({"3"})
        public void setCount(int count) { this.count = count; }
        public void setWeight(double weight) { this.weight = weight; }
        @MockValue({"true"})
        public void setSigned(boolean signed) { this.signed = signed; }
        public void setTime(Date time) { this.time = time; }
        @MockValue({"B1"})
        public void setBags(List<String> bags) { this.bags = bags; }
        public void setInfo(Info info) { this.info = info; }
    }

    public static class Info {
        String text;

        public void setText(String text) { this.text = text; }
    }

    @Test
    public void eachTypeGoesToItsHandlerAndMockValuesWin() {
        // Waybill has a public no-argument constructor and public setters, which mock needs in
        // order to build and fill it.
        Waybill bill = new MockDataUtil().setListSize(2).mock(Waybill.class);

        assertTrue(Arrays.asList("SF1001", "SF1002").contains(bill.no));
        assertEquals(3, bill.count);
        // Weight has no @MockValue, so the test expects a generated double from 0 up to but not
        // including 1000.
        assertTrue(bill.weight >= 0 && bill.weight < 1000);
        assertTrue(bill.signed);
        assertNotNull(bill.time);
        // The list length comes from setListSize(2), and each element is the single @MockValue
        // "B1", so the list is ["B1", "B1"].
        assertEquals(Arrays.asList("B1", "B1"), bill.bags);
        // The nested Info is mocked too. Its setter has no @MockValue, so it gets a generated
        // string of exactly 10 characters.
        assertEquals(10, bill.info.text.length());
    }
}

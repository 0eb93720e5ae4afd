/*
 * Checks the static code classifiers in ContainerNoUtils, WaybillNoUtils and ValidityUtils against
 * fixed sample codes. Each sample must pass its own check and fail the checks for other kinds. A
 * changed last character, a wrong length, a wrong prefix or null must be refused. getWaybillNoType
 * must map further samples to NsTypeEnum codes, or to null when none fits. Before each test a
 * one-entry NS config is cached through NsCfgUtils, so the waybill checks run with that config in
 * place.
 */
package com.sf.shiva.oms.csm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

/** The code checks the scan screens use to tell waybill, bag, cage and car codes apart. */
public class CodeChecksTest {
    /**
     * The first four samples are twelve digits and WAYBILL_15 is fifteen characters. The refusal
     * test reuses each of them with only the last character altered, so they must stay valid for
     * their own check.
     */
    private static final String BAG = "829507319460";
    private static final String CAGE = "402881203759";
    private static final String CAR = "333704152867";
    private static final String WAYBILL_12 = "012395018472";
    private static final String WAYBILL_15 = "SF1013958204811";

    /**
     * Runs before every test, so the cached config is there whatever order JUnit picks. The
     * entry's last two fields are null.
     */
    @Before
    public void cacheServerConfig() {
        // as the home screen does with the server's NS config
        NsCfgUtils.cache(Collections.singletonList(new NsCfgDto("999", NsTypeEnum.WAYBILL_COMMON.getCode(), null, null)));
    }

    @Test
    public void scannedCodesAreToldApart() {
        assertTrue(ContainerNoUtils.isBagNo(BAG));
        assertTrue(ContainerNoUtils.isCageNo(CAGE));
        assertTrue(ContainerNoUtils.isVehicleNo(CAR));
        assertTrue(WaybillNoUtils.isWaybillNo(WAYBILL_12));
        assertTrue(WaybillNoUtils.isWaybillNo(WAYBILL_15));
        assertTrue(ValidityUtils.validity(BAG));

        // Cross checks: a sample that passes one check must be refused by the others, so kinds of
        // equal length are still told apart.
        assertFalse(WaybillNoUtils.isWaybillNo(BAG));
        assertFalse(ContainerNoUtils.isBagNo(WAYBILL_12));
        assertFalse(ContainerNoUtils.isBagNo(CAGE));
        assertFalse(ContainerNoUtils.isCageNo(CAR));
        assertFalse(ContainerNoUtils.isVehicleNo(BAG));
    }

    @Test
    public void wrongCheckDigitOrFormatIsRefused() {
        // Each of these differs from a valid sample above only in its final character, so the
        // refusal rests on that character and not on the format.
        assertFalse(ContainerNoUtils.isBagNo("829507319461"));
        assertFalse(ContainerNoUtils.isCageNo("402881203750"));
        assertFalse(ContainerNoUtils.isVehicleNo("333704152860"));
        assertFalse(WaybillNoUtils.isWaybillNo("012395018473"));
        assertFalse(WaybillNoUtils.isWaybillNo("SF1013958204812"));
        assertFalse(ValidityUtils.validity("829507319461"));
        // Format refusals: WAYBILL_12 one digit short, WAYBILL_15 with a changed second letter,
        // and null, which must give false rather than throw.
        assertFalse(WaybillNoUtils.isWaybillNo("01239501847"));
        assertFalse(WaybillNoUtils.isWaybillNo("SX1013958204811"));
        assertFalse(WaybillNoUtils.isWaybillNo(null));
    }

    @Test
    public void nsCodesAreLookedUpByTheirLength() {
        // Each twelve- and fifteen-character sample maps to a different type code. The two null
        // cases below show that a sample of either length matching no type yields null.
        assertEquals(NsTypeEnum.WAYBILL_HEAVY.getCode(), WaybillNoUtils.getWaybillNoType("162044703910"));
        assertEquals(NsTypeEnum.TC_BOX.getCode(), WaybillNoUtils.getWaybillNoType("955903182748"));
        assertEquals(NsTypeEnum.WAYBILL_BBX.getCode(), WaybillNoUtils.getWaybillNoType("360000975311"));
        assertEquals(NsTypeEnum.WAYBILL_CX.getCode(), WaybillNoUtils.getWaybillNoType("SF6026773015834"));
        assertEquals(NsTypeEnum.WAYBILL_FREE.getCode(), WaybillNoUtils.getWaybillNoType("SF7000084159279"));
        // isPocketNo accepts an eight-character code and refuses the same form when its last
        // character is the letter I.
        assertTrue(ContainerNoUtils.isPocketNo("SFE12345"));
        assertFalse(ContainerNoUtils.isPocketNo("SFE1234I"));
        assertNull(WaybillNoUtils.getWaybillNoType("031123456789"));
        assertNull(WaybillNoUtils.getWaybillNoType("SF9991234567800"));
    }
}

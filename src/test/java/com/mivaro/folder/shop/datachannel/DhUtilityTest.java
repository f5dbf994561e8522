/*
 * Pins the texts DhUtility makes for report figures: amounts from decimal strings with thousands
 * grouping and cents kept only when nonzero, and rates from fractions as two-decimal percents
 * whose minus depends on a flag.
 */
package com.mivaro.folder.shop.datachannel;

import static org.junit.Assert.assertEquals;

import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import org.junit.Test;

/**
 * The amount and rate texts of the data-channel reports.
 */
public class DhUtilityTest {

    @Test
    public void amountsKeepCentsAndDropWholeZeroCents() {
        assertEquals("1,234.50", DhUtility.formatAmount("1234.5"));
        assertEquals("1,234", DhUtility.formatAmount("1234"));
        assertEquals("0", DhUtility.formatAmount("0"));
    }

    @Test
    public void amountsBelowOneKeepTheLeadingZero() {
        assertEquals("0.50", DhUtility.formatAmount("0.5"));
    }

    @Test
    public void ratesArePercentsWithTwoDecimalsAndTheSignOnlyWhenAsked() {
        assertEquals("12.34%", DhUtility.formatPercent(0.1234, true));
        // With the flag false, -0.05 loses its minus, so a negative rate shows only its size.
        assertEquals("5.00%", DhUtility.formatPercent(-0.05, false));
        assertEquals("-5.00%", DhUtility.formatPercent(-0.05, true));
    }
}

package com.jalnelin.android.firestore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TypeConvertersTest {

    /** Stored numbers come back as whole, exponent or decimal text; all give the same Long. */
    @Test
    public void tryToLongReadsTheFormsTheStoreHolds() {
        assertEquals(17L, TypeConverters.tryToLongOf("17"));
        assertEquals(1_700_000_000L, TypeConverters.tryToLongOf("1.7E9"));
        assertEquals(1_700_000_000L, TypeConverters.tryToLongOf("1700000000.0"));
        assertEquals(0L, TypeConverters.tryToLongOf("null"));
    }
}

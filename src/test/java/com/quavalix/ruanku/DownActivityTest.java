/*
 * Checks ResourceTypeMapper.lookupType against its own typeTable: the first row's suffix,
 * upper-cased, maps to that row's type, and an unknown or missing suffix maps to the last row's
 * type.
 */
package com.quavalix.ruanku;

import static org.junit.Assert.assertEquals;

import com.quavalix.ruanku.utils.ResourceTypeMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C14: the download manager opens a finished file with the MIME type of its suffix. */
@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    @Test
    public void mimeTypeFollowsTheSuffixAndFallsBackForUnknownOnes() {
        String[] row = ResourceTypeMapper.typeTable[0];
        // Upper-casing the suffix shows that lookup ignores its case.
        assertEquals(row[1], ResourceTypeMapper.lookupType("/dl/file" + row[0].toUpperCase()));
        String fallback = ResourceTypeMapper.typeTable[ResourceTypeMapper.typeTable.length - 1][1];
        assertEquals(fallback, ResourceTypeMapper.lookupType("/dl/file.unknownsuffix"));
        assertEquals(fallback, ResourceTypeMapper.lookupType("/dl/file"));
    }
}

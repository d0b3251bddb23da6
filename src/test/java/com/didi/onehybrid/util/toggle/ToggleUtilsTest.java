package com.didi.onehybrid.util.toggle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToggleUtilsTest {

    @Test
    public void aMissingToggleGivesTheDefaultString() {
        assertEquals("blue", ToggleUtils.INSTANCE.getApolloExperimentStringValue("hybrid_unset_toggle", "theme", "blue"));
    }
}

/*
 * Checks the recycling containers. A RecyclableHashMapContainer of a fixed size hands out maps and
 * takes them back cleared. A ControlledContainer asks its Controller before taking an object back
 * and tells it when the count goes up or down. A take from an empty bin throws error 1017, and a
 * recycle the controller refuses throws error 1018.
 */
package com.allavan.rfc.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCRuntimeException;
import com.allavan.rfc.utils.RecyclableHashMap;
import com.allavan.rfc.utils.RecyclableHashMapContainer;

import org.junit.Test;

/** Object recycling. */
public class ContainerTest
{
    /** Room for one object only. */
    public static class OneSlot implements Controller
    {
        int count = 0;
        /**
         * There is room only while no object is held, so the bin takes back one object at most.
         */
        public boolean isSpaceAvailable(Recyclable object) { return count < 1; }
        public void onIncrement() { count++; }
        public void onDecrement() { count--; }
    }

    @Test
    public void recycledMapsComeBackClean()
    {
        // With size 2, the first take is recycled and taken again, a second take follows, and a
        // third take fails with error 1017.
        RecyclableHashMapContainer bin = new RecyclableHashMapContainer(2);
        assertEquals(2, bin.getSize());
        RecyclableHashMap map = (RecyclableHashMap) bin.getRecyclable();
        map.put("k", "v");
        bin.recycle(map);
        // Recycling clears the map: the "k" entry is gone when it is taken again.
        assertTrue(((RecyclableHashMap) bin.getRecyclable()).isEmpty());
        bin.getRecyclable();
        try {
            bin.getRecyclable();
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1017, e.getErrno());
        }
    }

    @Test
    public void controllerLimitsTheBin()
    {
        // With no class name, the factory gives a DefaultController.
        assertTrue(ControllerFactory.create() instanceof DefaultController);
        Controller controller = ControllerFactory.create(OneSlot.class.getName());
        // The new container is empty, so the first take fails.
        ControlledContainer bin = new ControlledContainer(new Container(), controller);
        try {
            bin.getRecyclable();
            fail();
        } catch (RFCRuntimeException e) {
            // a failed take leaves the count alone: the second recycle below is still refused
            assertEquals(1017, e.getErrno());
        }
        // This recycle fills the single slot.
        bin.recycle(new RecyclableHashMap());
        RecyclableHashMap second = new RecyclableHashMap();
        second.put("k", "v");
        try {
            bin.recycle(second);
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1018, e.getErrno());
            // The map is cleared even though the recycle was refused.
            assertTrue(second.isEmpty());
        }
        // Taking the held map frees the slot, so the same map is accepted, leaving one object in
        // the bin.
        bin.getRecyclable();
        bin.recycle(second);
        assertEquals(1, bin.getSize());
    }
}

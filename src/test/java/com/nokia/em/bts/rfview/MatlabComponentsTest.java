/*
 * Checks three compiled components through one generic routine: each test passes a constructor, a
 * function turning an instance into its invokeMain call, the class's disposeAll, and the
 * component's maximum output and input counts. check expects a call at exactly those limits to
 * return that many outputs. One input or one output more must throw MWException, and so must any
 * call after dispose or after disposeAll.
 */
package com.nokia.em.bts.rfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWException;
import com.nokia.em.bts.rfview.conversion.ProtoBufToHDF;
import com.nokia.em.bts.rfview.desensitization.PIMDesensitization;

import java.util.function.Function;

import org.junit.Test;

public class MatlabComponentsTest {

    private interface Maker<T> {
        T make() throws MWException;
    }

    /** A component's invokeMain(nargout, inputs...). */
    private interface Call {
        Object[] invoke(int nargout, Object... inputs) throws MWException;
    }

    @Test
    public void rfScan() throws Exception {
        check(RFScan::new, (RFScan c) -> c::invokeMain, RFScan::disposeAll, 3, 6);
    }

    @Test
    public void protoBufToHdf() throws Exception {
        check(ProtoBufToHDF::new, (ProtoBufToHDF c) -> c::invokeMain, ProtoBufToHDF::disposeAll, 1, 13);
    }

    @Test
    public void pimDesensitization() throws Exception {
        check(PIMDesensitization::new, (PIMDesensitization c) -> c::invokeMain,
                PIMDesensitization::disposeAll, 3, 4);
    }

    private static <T extends Disposable> void check(Maker<T> maker, Function<T, Call> main,
            Runnable disposeAll, int maxReturns, int maxInputs) throws MWException {
        T component = maker.make();
        Call call = main.apply(component);
        // new Object[maxInputs] is passed as the varargs array itself, so for RFScan this is 6
        // null inputs asking for 3 outputs.
        assertEquals(maxReturns, call.invoke(maxReturns, new Object[maxInputs]).length);
        assertThrows(MWException.class, () -> call.invoke(1, new Object[maxInputs + 1]));
        assertThrows(MWException.class, () -> call.invoke(maxReturns + 1));
        component.dispose();
        assertThrows(MWException.class, () -> call.invoke(1));

        // Two fresh instances show that disposeAll reaches every instance made, not only the most
        // recent one.
        T first = maker.make();
        T second = maker.make();
        disposeAll.run();
        assertThrows(MWException.class, () -> main.apply(first).invoke(1));
        assertThrows(MWException.class, () -> main.apply(second).invoke(1));
    }
}

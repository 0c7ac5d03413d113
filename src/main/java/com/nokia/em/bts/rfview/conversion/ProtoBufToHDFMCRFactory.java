package com.nokia.em.bts.rfview.conversion;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Makes the MATLAB Runtime instances that {@link ProtoBufToHDF} runs its functions in.
 */
public class ProtoBufToHDFMCRFactory {

    /**
     * @return a runtime instance made with the default options
     */
    public static MWMCR newInstance() throws MWException {
        // Routes through the options overload, so defaults and explicit options share one creation
        // path.
        return newInstance(new MWComponentOptions());
    }

    /**
     * @param componentOptions where the component's CTF archive is found and extracted
     * @return a runtime instance made with the given options
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException {
        // A new runtime per call; this factory keeps no instance of its own.
        return MWMCR.newInstance(componentOptions);
    }
}

package com.nokia.em.bts.rfview.desensitization;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Makes the MATLAB Runtime instances that {@link PIMDesensitization} runs its functions in.
 */
public class PIMDesensitizationMCRFactory {

    /** Flow counter that {@link PIMDesensitization} reads and writes while disposing. */
    public static int flowCounter;

    /**
     * @return a runtime instance made with the default options
     */
    public static MWMCR newInstance() throws MWException {
        // Delegates to the options overload so that the defaults go through the same creation
        // path.
        return newInstance(new MWComponentOptions());
    }

    /**
     * @param componentOptions where the component's CTF archive is found and extracted
     * @return a runtime instance made with the given options
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException {
        // Every call asks for a fresh runtime instance; none is cached here, and the counter above
        // is not touched.
        return MWMCR.newInstance(componentOptions);
    }
}

// Stand-in for the MATLAB Runtime's (javabuilder) MWComponentInstance, which can't be had here.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * Base of a compiled MATLAB component: it calls its functions through its
 * runtime instance and disposes that instance with itself.
 *
 * @param <T> the component class
 */
public class MWComponentInstance<T> implements Disposable {

    protected MWMCR fMCR;

    protected MWComponentInstance(MWMCR mcr) {
        fMCR = mcr;
    }

    @Override
    public void dispose() {
        fMCR.dispose();
    }
}

// Stand-in for the MATLAB Runtime's (javabuilder) MWMCR, which can't be had here.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.util.Arrays;
import java.util.List;

/**
 * A component's runtime instance. It checks each call against the function's
 * signature and refuses calls once disposed; it runs no MATLAB code, so a call
 * that passes the checks returns with its outputs left as they are.
 */
public class MWMCR {

    private boolean disposed;

    private MWMCR() {
    }

    /**
     * Makes a runtime instance for a component.
     *
     * @param options the component's options, which the stand-in has no use for
     * @return a new instance
     */
    public static MWMCR newInstance(MWComponentOptions options) {
        return new MWMCR();
    }

    /**
     * @return the inputs of a call, as the list {@link #invoke} takes
     */
    public static List<Object> getRhsCompat(Object[] inputs, MWFunctionSignature signature) {
        return Arrays.asList(inputs);
    }

    public void invoke(List<?> outputs, List<?> inputs, MWFunctionSignature signature) throws MWException {
        check(inputs.size(), signature);
        if (outputs.size() > signature.maxReturns && !signature.varargout) {
            throw new MWException("Too many output arguments: " + outputs.size()
                    + " asked for, at most " + signature.maxReturns + " allowed");
        }
    }

    /**
     * Runs the function as a program with the command-line arguments as its inputs.
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        check(args.length, signature);
    }

    public void dispose() {
        disposed = true;
    }

    private void check(int inputs, MWFunctionSignature signature) throws MWException {
        if (disposed) {
            throw new MWException("The MATLAB Runtime instance has been disposed");
        }
        if (inputs > signature.maxInputs && !signature.varargin) {
            throw new MWException("Too many input arguments: " + inputs
                    + " given, at most " + signature.maxInputs + " allowed");
        }
    }
}

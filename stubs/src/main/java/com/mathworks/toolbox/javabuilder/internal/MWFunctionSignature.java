// Stand-in for the MATLAB Runtime's (javabuilder) MWFunctionSignature, which can't be had here.
package com.mathworks.toolbox.javabuilder.internal;

/**
 * How many outputs and inputs a compiled MATLAB function takes; {@link MWMCR}
 * checks each call against it. The function's name is not kept, since no
 * MATLAB code is run.
 */
public class MWFunctionSignature {

    final int maxReturns;

    final boolean varargout;

    final int maxInputs;

    final boolean varargin;

    public MWFunctionSignature(int maxReturns, boolean varargout, String name, int maxInputs, boolean varargin) {
        this.maxReturns = maxReturns;
        this.varargout = varargout;
        this.maxInputs = maxInputs;
        this.varargin = varargin;
    }
}

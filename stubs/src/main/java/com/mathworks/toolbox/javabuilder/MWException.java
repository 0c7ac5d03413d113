// Stand-in for the MATLAB Runtime's (javabuilder) MWException, which can't be had here.
package com.mathworks.toolbox.javabuilder;

/**
 * Thrown when the runtime refuses or fails a call.
 */
public class MWException extends Exception {

    private static final long serialVersionUID = 1L;

    public MWException(String message) {
        super(message);
    }
}

// Stand-in for the MATLAB Runtime's (javabuilder) MWCtfExtractLocation, which can't be had here.
package com.mathworks.toolbox.javabuilder;

/**
 * Component option: the directory a component's CTF archive is extracted to.
 * Nothing is extracted by the stand-in runtime.
 */
public class MWCtfExtractLocation {

    public MWCtfExtractLocation(String location) {
    }
}

// Stand-in for the MATLAB Runtime's (javabuilder) MWCtfDirectorySource, which can't be had here.
package com.mathworks.toolbox.javabuilder;

/**
 * Component option: the directory a component's CTF archive is read from.
 * Nothing is read by the stand-in runtime.
 */
public class MWCtfDirectorySource {

    public MWCtfDirectorySource(String directory) {
    }
}

// Stand-in for the MATLAB Runtime's (javabuilder) MWComponentOptions, which can't be had here.
package com.mathworks.toolbox.javabuilder;

/**
 * Options a component's runtime is made with. The stand-in runtime runs no
 * MATLAB code and extracts no CTF archive, so it has no use for them.
 */
public class MWComponentOptions {

    public MWComponentOptions(Object... options) {
    }
}

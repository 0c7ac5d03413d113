// Stand-in for the MATLAB Runtime's (javabuilder) Disposable, which can't be had here.
package com.mathworks.toolbox.javabuilder;

/**
 * Something that holds runtime resources until it is disposed.
 */
public interface Disposable {

    /**
     * Releases what this object holds; it is not to be used afterwards.
     */
    void dispose();
}

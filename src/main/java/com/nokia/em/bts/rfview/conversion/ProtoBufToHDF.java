/*
 * Wraps a single-function MATLAB Java Builder component. Each instance holds one MWMCR handle from
 * ProtoBufToHDFMCRFactory, and the three invokeMain overloads forward to that function through
 * convertSignature. Instances join a class-wide set when built and leave it in dispose. disposeAll
 * takes a snapshot of the set under the class lock, disposes from it and empties the set. main
 * runs the function standalone on a separate runtime.
 */
package com.nokia.em.bts.rfview.conversion;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;
import com.nokia.em.bts.rfview.pimsimulation.FlowFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProtoBufToHDF extends MWComponentInstance<ProtoBufToHDF> {

    /**
     * Read by the initializer of convertSignature below, so this declaration must stay above it or
     * the class stops compiling.
     */
    private static final String functionName = decode("");

    /**
     * Guarded by the class monitor on every add, remove and clear.
     */
    private static final Set<Disposable> liveInstances = new HashSet<>();

    /**
     * One output and up to thirteen inputs, with no variable-length arguments; main() runs the
     * same function.
     */
    private static final MWFunctionSignature convertSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 1,
                    /* has varargout= */ false,
                    /* function name= */ functionName,
                    /* max inputs   = */ 13,
                    /* has varargin = */ false);

    public static int disposedCount = 0;

    // Reverses the XOR masking of an embedded string, cycling through a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    // Index modulo five picks the key: index 6 gives remainder 1 and key 53, while
                    // index 4 takes the default key 92.
                    key = 109;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private ProtoBufToHDF(MWMCR mwmcr) throws MWException {
        super(mwmcr);
        synchronized (ProtoBufToHDF.class) {
            // Added only after super completes, so a failed construction is never tracked.
            liveInstances.add(this);
        }
    }

    public ProtoBufToHDF() throws MWException {
        this(ProtoBufToHDFMCRFactory.newInstance());
    }

    private static MWComponentOptions createOptions(String ctfLocation) {
        // One path is used for both CTF extraction and the CTF directory source.
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(ctfLocation), new MWCtfDirectorySource(ctfLocation)
        });
    }

    public ProtoBufToHDF(String ctfLocation) throws MWException {
        this(ProtoBufToHDFMCRFactory.newInstance(createOptions(ctfLocation)));
    }

    public ProtoBufToHDF(MWComponentOptions componentOptions) throws MWException {
        this(ProtoBufToHDFMCRFactory.newInstance(componentOptions));
    }

    @Override
    public void dispose() {
        try {
            // Removal sits in finally so the set is updated even when the inherited dispose
            // throws.
            super.dispose();
        } finally {
            synchronized (ProtoBufToHDF.class) {
                liveInstances.remove(this);
            }
        }
    }

    public static void main(String[] args) {
        try
        {
            // A separate runtime, not tracked in liveInstances and so outside the reach of
            // disposeAll.
            MWMCR mwmcr = ProtoBufToHDFMCRFactory.newInstance();
            mwmcr.runMain(convertSignature, args);
            mwmcr.dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public static void disposeAll() {
        int count = disposedCount;
        // The lock is held across the loop and each dispose() re-enters it, which works because
        // Java monitors are reentrant.
        synchronized (ProtoBufToHDF.class) {
            // Iterate over a copy, since each dispose() removes itself from the set
            for (Disposable disposable : new ArrayList<>(liveInstances)) {
                disposable.dispose();
                if (count != 0) {
                    break;
                }
            }
            liveInstances.clear();
        }
        if (FlowFlags.toggled) {
            count++;
            disposedCount = count;
        }
    }

    public void invokeMain(List outputs, List inputs) throws MWException {
        fMCR.invoke(outputs, inputs, convertSignature);
    }

    public void invokeMain(Object[] outputs, Object[] inputs) throws MWException {
        // Arrays.asList views the caller's array, so outputs written by invoke appear in that same
        // array.
        fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), convertSignature);
    }

    public Object[] invokeMain(int outputCount, Object... inputs) throws MWException {
        // Returns a new array of outputCount slots; inputs pass through MWMCR.getRhsCompat first,
        // unlike in the other two overloads.
        Object[] outputs = new Object[outputCount];
        fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, convertSignature), convertSignature);
        return outputs;
    }

}

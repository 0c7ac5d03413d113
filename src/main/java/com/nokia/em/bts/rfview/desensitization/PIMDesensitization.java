/*
 * Wraps a single-function MATLAB Java Builder component. Each instance owns an MWMCR handle from
 * PIMDesensitizationMCRFactory, and the invokeMain overloads forward to the one function described
 * by desensitizeSignature. Construction registers the instance in a class-wide set and dispose
 * unregisters it. disposeAll walks a snapshot of the set under the class lock and then clears it.
 * main runs the same function on a runtime it creates itself.
 */
package com.nokia.em.bts.rfview.desensitization;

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

public class PIMDesensitization extends MWComponentInstance<PIMDesensitization> {

    /**
     * Must precede desensitizeSignature, whose initializer reads it; static fields initialize in
     * declaration order.
     */
    private static final String functionName = decode("");

    /**
     * Every add, remove and clear happens under synchronized (PIMDesensitization.class), which
     * keeps this plain HashSet consistent.
     */
    private static final Set<Disposable> liveInstances = new HashSet<>();

    /**
     * Up to three outputs and four inputs, with no variable-length arguments; main() runs this
     * same function.
     */
    private static final MWFunctionSignature desensitizeSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 3,
                    /* has varargout= */ false,
                    /* function name= */ functionName,
                    /* max inputs   = */ 4,
                    /* has varargin = */ false);

    // Reverses the XOR masking of an embedded string, cycling through a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Position modulo five selects the key, repeating every five characters: index 5 wraps
            // to case 0 and key 54, and index 8 gives key 121.
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private PIMDesensitization(MWMCR mwmcr) throws MWException {
        super(mwmcr);
        synchronized (PIMDesensitization.class) {
            // Registered only after super returns, so a throwing constructor leaves the set
            // unchanged.
            liveInstances.add(this);
        }
    }

    public PIMDesensitization() throws MWException {
        this(PIMDesensitizationMCRFactory.newInstance());
    }

    private static MWComponentOptions createOptions(String ctfLocation) {
        // The single path is used as both the CTF extraction location and the CTF directory
        // source.
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(ctfLocation), new MWCtfDirectorySource(ctfLocation)
        });
    }

    public PIMDesensitization(String ctfLocation) throws MWException {
        this(PIMDesensitizationMCRFactory.newInstance(createOptions(ctfLocation)));
    }

    public PIMDesensitization(MWComponentOptions componentOptions) throws MWException {
        this(PIMDesensitizationMCRFactory.newInstance(componentOptions));
    }

    @Override
    public void dispose() {
        try {
            // The finally block guarantees the instance leaves liveInstances even if the inherited
            // dispose throws.
            super.dispose();
        } finally {
            synchronized (PIMDesensitization.class) {
                liveInstances.remove(this);
            }
        }
    }

    public static void main(String[] args) {
        try
        {
            // This runtime belongs to main alone and is never placed in liveInstances.
            MWMCR mwmcr = PIMDesensitizationMCRFactory.newInstance();
            mwmcr.runMain(desensitizeSignature, args);
            mwmcr.dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public static void disposeAll() {
        int counter = PIMDesensitizationMCRFactory.flowCounter;
        // The class lock covers the whole loop; each dispose() re-enters it, and reentrant
        // monitors make that legal.
        synchronized (PIMDesensitization.class) {
            // Iterate over a copy, since each dispose() removes itself from the set
            for (Disposable disposable : new ArrayList<>(liveInstances)) {
                disposable.dispose();
                if (counter != 0) {
                    break;
                }
            }
            liveInstances.clear();
        }
        if (FlowFlags.toggled) {
            counter++;
            PIMDesensitizationMCRFactory.flowCounter = counter;
        }
    }

    public void invokeMain(List outputs, List inputs) throws MWException {
        fMCR.invoke(outputs, inputs, desensitizeSignature);
    }

    public void invokeMain(Object[] outputs, Object[] inputs) throws MWException {
        // The fixed-size list from Arrays.asList writes through to the caller's outputs array.
        fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), desensitizeSignature);
    }

    public Object[] invokeMain(int outputCount, Object... inputs) throws MWException {
        // Allocates outputCount null slots for the results; only this form adapts inputs through
        // MWMCR.getRhsCompat.
        Object[] outputs = new Object[outputCount];
        fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, desensitizeSignature), desensitizeSignature);
        return outputs;
    }

}

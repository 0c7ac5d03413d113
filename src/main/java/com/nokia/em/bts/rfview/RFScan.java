/*
 * Wraps a MATLAB Java Builder component. Each instance holds one MWMCR handle from
 * RFScanMCRFactory and forwards calls to five component functions, each fixed by an
 * MWFunctionSignature. Every function has three invoke overloads that differ only in how outputs
 * and inputs are passed, and all of them end in fMCR.invoke. Instances join a class-wide set when
 * built and leave it in dispose. disposeAll works through a snapshot of that set under the class
 * lock and then empties it. main runs the main function on a runtime of its own.
 */
package com.nokia.em.bts.rfview;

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

public class RFScan extends MWComponentInstance<RFScan> {

    /**
     * Function names for the five signatures, decoded once at class load. The indices do not
     * follow signature order: main uses 1, second 4, third 3, fourth 0 and fifth 2. This array
     * must stay declared above the signatures, because reading it by simple name before its
     * declaration is a forward-reference compile error.
     */
    private static final String[] lookupStrings = {
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Only touched inside synchronized (RFScan.class), which is what keeps this plain HashSet
     * consistent across threads.
     */
    private static final Set<Disposable> liveInstances = new HashSet<>();

    /**
     * Up to three outputs and six inputs; main() also runs this function with the command-line
     * arguments.
     */
    private static final MWFunctionSignature mainSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 3,
                    /* has varargout= */ false,
                    /* function name= */ lookupStrings[1],
                    /* max inputs   = */ 6,
                    /* has varargin = */ false);

    private static final MWFunctionSignature secondSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 3,
                    /* has varargout= */ false,
                    /* function name= */ lookupStrings[4],
                    /* max inputs   = */ 4,
                    /* has varargin = */ false);

    private static final MWFunctionSignature thirdSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 2,
                    /* has varargout= */ false,
                    /* function name= */ lookupStrings[3],
                    /* max inputs   = */ 3,
                    /* has varargin = */ false);

    /**
     * The only signature allowing four outputs; the others allow at most three.
     */
    private static final MWFunctionSignature fourthSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 4,
                    /* has varargout= */ false,
                    /* function name= */ lookupStrings[0],
                    /* max inputs   = */ 3,
                    /* has varargin = */ false);

    private static final MWFunctionSignature fifthSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 1,
                    /* has varargout= */ false,
                    /* function name= */ lookupStrings[2],
                    /* max inputs   = */ 1,
                    /* has varargin = */ false);

    // Reverses the XOR masking of an embedded string, cycling through a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters by position. For example, index 7 gives 7 % 5
            // = 2 and key 44, while index 9 gives remainder 4 and falls to the default key 1.
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 1;
                    break;
            }
            // XOR is its own inverse, so applying the same key sequence to plain text yields the
            // stored form.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private RFScan(MWMCR mwmcr) throws MWException {
        // Registration happens only after super succeeds, so a constructor that throws leaves no
        // entry behind.
        super(mwmcr);
        synchronized (RFScan.class) {
            liveInstances.add(this);
        }
    }

    public RFScan() throws MWException {
        this(RFScanMCRFactory.newInstance());
    }

    private static MWComponentOptions createOptions(String ctfLocation) {
        // One path serves as both the CTF extraction location and the CTF directory source.
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(ctfLocation), new MWCtfDirectorySource(ctfLocation)
        });
    }

    public RFScan(String ctfLocation) throws MWException {
        this(RFScanMCRFactory.newInstance(createOptions(ctfLocation)));
    }

    public RFScan(MWComponentOptions componentOptions) throws MWException {
        this(RFScanMCRFactory.newInstance(componentOptions));
    }

    @Override
    public void dispose() {
        int counter = RFScanMCRFactory.flowCounter;
        try {
            // The finally block removes the instance from liveInstances even when the inherited
            // dispose throws, so a failed disposal leaves no stale entry.
            super.dispose();
        } finally {
            synchronized (RFScan.class) {
                liveInstances.remove(this);
            }
        }
        if (FlowFlags.toggled) {
            counter++;
            RFScanMCRFactory.flowCounter = counter;
        }
    }

    public static void main(String[] args) {
        try
        {
            // This runtime is local to main and never joins liveInstances, so disposeAll cannot
            // reach it.
            MWMCR mwmcr = RFScanMCRFactory.newInstance();
            mwmcr.runMain(mainSignature, args);
            mwmcr.dispose();
        }
        catch(Throwable throwable)
        {
            // Any failure, including one from runtime creation, is printed and not rethrown.
            throwable.printStackTrace();
        }
    }

    public static void disposeAll() {
        int counter = RFScanMCRFactory.flowCounter;
        // The class lock is held through the whole loop. Each dispose() re-enters it, which Java
        // monitors allow, and constructors on other threads block until the set is emptied.
        synchronized (RFScan.class) {
            // Iterate over a copy, since each dispose() removes itself from the set
            for (Disposable disposable : new ArrayList<>(liveInstances)) {
                disposable.dispose();
                if (counter != 0) {
                    FlowFlags.toggled = !FlowFlags.toggled;
                    break;
                }
            }
            liveInstances.clear();
        }
    }

    public void invokeMain(List outputs, List inputs) throws MWException {
        fMCR.invoke(outputs, inputs, mainSignature);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so results written into it appear
     * in the caller's outputs array.
     */
    public void invokeMain(Object[] outputs, Object[] inputs) throws MWException {
        fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), mainSignature);
    }

    public Object[] invokeMain(int outputCount, Object... inputs) throws MWException {
        // A fresh array of outputCount slots, all null at first, is what the caller gets back; for
        // example, invokeMain(2, a, b) returns a two-element array.
        Object[] outputs = new Object[outputCount];
        // Only this varargs form passes inputs through MWMCR.getRhsCompat; the list and array
        // forms hand them over unchanged.
        fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, mainSignature), mainSignature);
        return outputs;
    }

    public void invokeSecond(List outputs, List inputs) throws MWException {
        // Same three calling forms as invokeMain, bound to secondSignature.
        fMCR.invoke(outputs, inputs, secondSignature);
    }

    public void invokeSecond(Object[] outputs, Object[] inputs) throws MWException {
        fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), secondSignature);
    }

    public Object[] invokeSecond(int outputCount, Object... inputs) throws MWException {
        Object[] outputs = new Object[outputCount];
        fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, secondSignature), secondSignature);
        return outputs;
    }

    public void invokeThird(List outputs, List inputs) throws MWException {
        fMCR.invoke(outputs, inputs, thirdSignature);
    }

    public void invokeThird(Object[] outputs, Object[] inputs) throws MWException {
        fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), thirdSignature);
    }

    public Object[] invokeThird(int outputCount, Object... inputs) throws MWException {
        Object[] outputs = new Object[outputCount];
        fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, thirdSignature), thirdSignature);
        return outputs;
    }

    public void invokeFourth(List outputs, List inputs) throws MWException {
        fMCR.invoke(outputs, inputs, fourthSignature);
    }

    public void invokeFourth(Object[] outputs, Object[] inputs) throws MWException {
        fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), fourthSignature);
    }

    public Object[] invokeFourth(int outputCount, Object... inputs) throws MWException {
        Object[] outputs = new Object[outputCount];
        fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, fourthSignature), fourthSignature);
        return outputs;
    }

    public void invokeFifth(List outputs, List inputs) throws MWException {
        fMCR.invoke(outputs, inputs, fifthSignature);
    }

    public void invokeFifth(Object[] outputs, Object[] inputs) throws MWException {
        fMCR.invoke(Arrays.asList(outputs), Arrays.asList(inputs), fifthSignature);
    }

    public Object[] invokeFifth(int outputCount, Object... inputs) throws MWException {
        Object[] outputs = new Object[outputCount];
        fMCR.invoke(Arrays.asList(outputs), MWMCR.getRhsCompat(inputs, fifthSignature), fifthSignature);
        return outputs;
    }

}

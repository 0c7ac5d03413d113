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

    private static final String[] lookupStrings = {
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    private static final Set<Disposable> liveInstances = new HashSet<>();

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
    private static String decode(java.lang.String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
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
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private RFScan(MWMCR mwmcr) throws MWException {
        super(mwmcr);
        synchronized (com.nokia.em.bts.rfview.RFScan.class) {
            liveInstances.add(this);
        }
    }

    public RFScan() throws MWException {
        this(RFScanMCRFactory.newInstance());
    }

    private static MWComponentOptions createOptions(java.lang.String s) {
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(s), new MWCtfDirectorySource(s)
        });
    }

    public RFScan(java.lang.String s) throws MWException {
        this(RFScanMCRFactory.newInstance(createOptions(s)));
    }

    public RFScan(MWComponentOptions mwcomponentoptions) throws MWException {
        this(RFScanMCRFactory.newInstance(mwcomponentoptions));
    }

    @Override
    public void dispose() {
        int counter = RFScanMCRFactory.flowCounter;
        try {
            super.dispose();
        } finally {
            synchronized (com.nokia.em.bts.rfview.RFScan.class) {
                liveInstances.remove(this);
            }
        }
        if (FlowFlags.toggled) {
            counter++;
            RFScanMCRFactory.flowCounter = counter;
        }
    }

    public static void main(java.lang.String args[]) {
        try
        {
            MWMCR mwmcr = RFScanMCRFactory.newInstance();
            mwmcr.runMain(mainSignature, args);
            mwmcr.dispose();
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    public static void disposeAll() {
        int counter = RFScanMCRFactory.flowCounter;
        synchronized (com.nokia.em.bts.rfview.RFScan.class) {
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

    public void invokeMain(List list, List list1) throws MWException {
        fMCR.invoke(list, list1, mainSignature);
    }

    public void invokeMain(Object aobj[], Object aobj1[]) throws MWException {
        fMCR.invoke(Arrays.asList(aobj), Arrays.asList(aobj1), mainSignature);
    }

    public Object[] invokeMain(int i, Object... aobj) throws MWException {
        Object aobj1[] = new Object[i];
        fMCR.invoke(Arrays.asList(aobj1), MWMCR.getRhsCompat(aobj, mainSignature), mainSignature);
        return aobj1;
    }

    public void invokeSecond(List list, List list1) throws MWException {
        fMCR.invoke(list, list1, secondSignature);
    }

    public void invokeSecond(Object aobj[], Object aobj1[]) throws MWException {
        fMCR.invoke(Arrays.asList(aobj), Arrays.asList(aobj1), secondSignature);
    }

    public Object[] invokeSecond(int i, Object... aobj) throws MWException {
        Object aobj1[] = new Object[i];
        fMCR.invoke(Arrays.asList(aobj1), MWMCR.getRhsCompat(aobj, secondSignature), secondSignature);
        return aobj1;
    }

    public void invokeThird(List list, List list1) throws MWException {
        fMCR.invoke(list, list1, thirdSignature);
    }

    public void invokeThird(Object aobj[], Object aobj1[]) throws MWException {
        fMCR.invoke(Arrays.asList(aobj), Arrays.asList(aobj1), thirdSignature);
    }

    public Object[] invokeThird(int i, Object... aobj) throws MWException {
        Object aobj1[] = new Object[i];
        fMCR.invoke(Arrays.asList(aobj1), MWMCR.getRhsCompat(aobj, thirdSignature), thirdSignature);
        return aobj1;
    }

    public void invokeFourth(List list, List list1) throws MWException {
        fMCR.invoke(list, list1, fourthSignature);
    }

    public void invokeFourth(Object aobj[], Object aobj1[]) throws MWException {
        fMCR.invoke(Arrays.asList(aobj), Arrays.asList(aobj1), fourthSignature);
    }

    public Object[] invokeFourth(int i, Object... aobj) throws MWException {
        Object aobj1[] = new Object[i];
        fMCR.invoke(Arrays.asList(aobj1), MWMCR.getRhsCompat(aobj, fourthSignature), fourthSignature);
        return aobj1;
    }

    public void invokeFifth(List list, List list1) throws MWException {
        fMCR.invoke(list, list1, fifthSignature);
    }

    public void invokeFifth(Object aobj[], Object aobj1[]) throws MWException {
        fMCR.invoke(Arrays.asList(aobj), Arrays.asList(aobj1), fifthSignature);
    }

    public Object[] invokeFifth(int i, Object... aobj) throws MWException {
        Object aobj1[] = new Object[i];
        fMCR.invoke(Arrays.asList(aobj1), MWMCR.getRhsCompat(aobj, fifthSignature), fifthSignature);
        return aobj1;
    }

}

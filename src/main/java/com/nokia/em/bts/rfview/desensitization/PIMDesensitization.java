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

    private static final String functionName = decode("");

    private static final Set<Disposable> liveInstances = new HashSet<>();

    private static final MWFunctionSignature desensitizeSignature =
            new MWFunctionSignature(
                    /* max returns  = */ 3,
                    /* has varargout= */ false,
                    /* function name= */ functionName,
                    /* max inputs   = */ 4,
                    /* has varargin = */ false);

    // Reverses the XOR masking of an embedded string, cycling through a five-value key.
    private static String decode(java.lang.String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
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
        synchronized (com.nokia.em.bts.rfview.desensitization.PIMDesensitization.class) {
            liveInstances.add(this);
        }
    }

    public PIMDesensitization() throws MWException {
        this(PIMDesensitizationMCRFactory.newInstance());
    }

    private static MWComponentOptions createOptions(java.lang.String s) {
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(s), new MWCtfDirectorySource(s)
        });
    }

    public PIMDesensitization(java.lang.String s) throws MWException {
        this(PIMDesensitizationMCRFactory.newInstance(createOptions(s)));
    }

    public PIMDesensitization(MWComponentOptions mwcomponentoptions) throws MWException {
        this(PIMDesensitizationMCRFactory.newInstance(mwcomponentoptions));
    }

    @Override
    public void dispose() {
        try {
            super.dispose();
        } finally {
            synchronized (com.nokia.em.bts.rfview.desensitization.PIMDesensitization.class) {
                liveInstances.remove(this);
            }
        }
    }

    public static void main(java.lang.String args[]) {
        try
        {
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
        synchronized (com.nokia.em.bts.rfview.desensitization.PIMDesensitization.class) {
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

    public void invokeMain(List list, List list1) throws MWException {
        fMCR.invoke(list, list1, desensitizeSignature);
    }

    public void invokeMain(Object aobj[], Object aobj1[]) throws MWException {
        fMCR.invoke(Arrays.asList(aobj), Arrays.asList(aobj1), desensitizeSignature);
    }

    public Object[] invokeMain(int i, Object... aobj) throws MWException {
        Object aobj1[] = new Object[i];
        fMCR.invoke(Arrays.asList(aobj1), MWMCR.getRhsCompat(aobj, desensitizeSignature), desensitizeSignature);
        return aobj1;
    }

}

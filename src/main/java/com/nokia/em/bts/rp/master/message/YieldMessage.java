package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.rp.master.filetransfer.FileEntry;
import com.nokia.em.poseidon.util.StringUtil;
import org.apache.log4j.helpers.Transform;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YieldMessage extends Message2 {

    private List<FileEntry> files;
    private int code;
    private long delay;
    private boolean enabled = true;
    private int retries = -1;
    private int lengthLimit = -1;
    private int priority = -1;
    private String text = "";
    private int type = -1;
    static final String TAG_FILE_TYPE, TAG_FILE_NAME, TAG_FILE, TAG_FILE_PATH, TAG_TEXT, TAG_ENABLED, TAG_TYPE, TAG_PRIORITY, TAG_LENGTH, TAG_CODE, TAG_FILE_SIZE, TAG_DELAY, TAG_RETRIES, TAG_DATA, TAG_SIZE, TAG_NAME;
    private static final String[] STRINGS;

    static {
        // string table, XOR-decoded with a five-value rolling key
        final String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "\u0013;", "\u00184", "\u00185", "\u00194",
            "\u0013:", "\u001d5", "[b~e\u0006Dqi", "[by~", "^phd", "Jgid\u0014Xp", "\u0017qhb\u0003Bf~(", "\u0017,k\u007f\u001dN=", "\u0017,`\u007f\u001dGj~(M\u0004ghz\u0010R=", "\u0017,lr\u0015Yf~eO\u0017ndz\u001dBp3",
            "\u0017,yo\u0001N=", "\u0017ghz\u0010R=1w\u0015Oqhe\u0002\u0015", "\u0017,}w\u0002Xtbd\u0015\u0015?\"s\u001f_qt(M_z}sO", "\u0017,xe\u0014Y=1f\u0010_k3", "\u0017,lr\u0015Yf~eO\u0017v~s\u0003\u0015", "\u0017edz\u0014\u0015?hx\u0005Yz3*\u0010Og\u007fs\u0002X=", "\u0017,}w\u0005C=1f\u0010Xpzy\u0003O=", "\u0017,\u007fs\u0005YjheO", "[qdy\u0003Bwt", "_fub",
            "Gfcq\u0005COd{\u0018_", "Nmlt\u001dNg", "_z}s", "Nmyd\u0008"
        };
        final String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 13;
                        break;
                    case 3:
                        key = 22;
                        break;
                    default:
                        key = 113;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[i] = new String(chars).intern();
        }
        TAG_FILE = decoded[0];
        TAG_TYPE = decoded[1];
        TAG_TEXT = decoded[2];
        TAG_ENABLED = decoded[3];
        TAG_FILE_TYPE = decoded[4];
        TAG_CODE = decoded[5];
        TAG_PRIORITY = decoded[6];
        TAG_DELAY = decoded[7];
        TAG_NAME = decoded[8];
        TAG_DATA = decoded[9];
        TAG_LENGTH = decoded[10];
        TAG_FILE_NAME = decoded[11];
        TAG_FILE_PATH = decoded[12];
        TAG_FILE_SIZE = decoded[13];
        TAG_RETRIES = decoded[14];
        TAG_SIZE = decoded[15];
        STRINGS = new String[28];
        System.arraycopy(decoded, 16, STRINGS, 0, 28);
    }

    public YieldMessage(final int id, final FileEntry file, final int code) {
        this(id, file, code, -1L);
    }

    public YieldMessage(final int id, final FileEntry file, final int code, final long delay) {
        super(id);
        files = new ArrayList<FileEntry>();
        files.add(file);
        this.code = code;
        this.delay = delay;
    }

    public YieldMessage(final int id, final FileEntry file, final int code, final Source source) {
        this(id, file, code, -1, source);
    }

    public YieldMessage(final int id, final FileEntry file, final int code, final long delay, final Source source) {
        super(id, source);
        files = new ArrayList<FileEntry>();
        files.add(file);
        this.code = code;
        this.delay = delay;
    }

    public YieldMessage(final int id, final FileEntry file, final int code, final int retries) {
        this(id, file, code, -1L);
        this.retries = retries;
    }
    
    @SuppressWarnings({"nls"})
    public YieldMessage(final int id, final Node node) throws Exception {
        super(id);
        files = new ArrayList<FileEntry>();

        NodeList children = node.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);

            if (children.item(i).getNodeName().equalsIgnoreCase(STRINGS[27])) {
                FileEntry file = new FileEntry();
                NodeList fileChildren = children.item(i).getChildNodes();
                for (int j = 0; j < fileChildren.getLength(); j++) {
                    Node n = fileChildren.item(j);
                    if (n.hasChildNodes() && (n.getFirstChild().getNodeValue() != null)) {
                        applyField(file, n);
                    }
                }
                try {
                    files.add(file);
                } catch (final Exception e) {
                    throw e;
                }
            } else {
                if ((child.hasChildNodes() && (child.getFirstChild().getNodeValue() != null))) {
                    if (STRINGS[26].equalsIgnoreCase(child.getNodeName())) {
                        try {
                            this.type = parseCode(child.getFirstChild().getNodeValue().trim());
                        } catch (final Exception e) {
                            throw e;
                        }
                    } else if (STRINGS[23].equals(child.getNodeName())) {
                        try {
                            text = child.getFirstChild().getNodeValue().trim();
                        } catch (final Exception e) {
                            throw e;
                        }
                    } else if (STRINGS[25].equalsIgnoreCase(child.getNodeName())) {
                        try {
                            enabled = Boolean.valueOf(child.getFirstChild().getNodeValue().trim());
                        } catch (final Exception e) {
                            throw e;
                        }
                    } else if (STRINGS[22].equalsIgnoreCase(child.getNodeName())) {
                        try {
                            String valueToCheck = child.getFirstChild().getNodeValue().trim();
                            priority = StringUtil.isNumeric(valueToCheck) ? Integer.valueOf(valueToCheck) : -1;
                        } catch (final Exception e) {
                            throw e;
                        }
                    } else if (STRINGS[24].equalsIgnoreCase(child.getNodeName())) {
                        try {
                            String valueToCheck = child.getFirstChild().getNodeValue().trim();
                            lengthLimit = StringUtil.isNumeric(valueToCheck) ? Integer.valueOf(valueToCheck) : -1;
                        } catch (final Exception e) {
                            throw e;
                        }
                }
                }
            }
        }
    }

    static int parseCode(final String code) {
        int i = -1;

        if (code.equalsIgnoreCase(STRINGS[2])) {
            i = 36;
        } else if (code.equalsIgnoreCase(STRINGS[1])) {
            i = 37;
        } else if (code.equalsIgnoreCase(STRINGS[5])) {
            i = 66;
        } else if (code.equalsIgnoreCase(STRINGS[0])) {
            i = 88;
        } else if (code.equalsIgnoreCase(STRINGS[4])) {
            i = 89;
        } else if (code.equalsIgnoreCase(STRINGS[3])) {
            i = 27;
        }

        return i;
    }

    @SuppressWarnings("boxing")
    public String getText() {
        return text;
    }

    @SuppressWarnings("synthetic-access")
	static void applyField(final FileEntry entry, final Node node) {
        if (node.getNodeName().equalsIgnoreCase(STRINGS[9])) {
            entry.setAddress(node.getFirstChild().getNodeValue().trim());
        } else if (node.getNodeName().equalsIgnoreCase(STRINGS[8])) {
            entry.setUser(node.getFirstChild().getNodeValue().trim());
        } else if (node.getNodeName().equalsIgnoreCase(STRINGS[7])) {
            entry.setPath(node.getFirstChild().getNodeValue().trim());
        } else if (node.getNodeName().equalsIgnoreCase(STRINGS[6])) {
            entry.setPassword(node.getFirstChild().getNodeValue().trim().toCharArray());
        }
    }

    public List<FileEntry> getFiles() {
        return files;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     *
     * @return priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     *
     * @return length limit
     */
    public int getLength() {
        return lengthLimit;
    }

    @Override
	@SuppressWarnings({"nls"})
    public String render() {
        FileEntry entry = files.get(0);
        StringBuilder builder = new StringBuilder();
        builder.append(STRINGS[19]).append(entry.getAddress()).append(STRINGS[18]).append(Transform.escapeTags(entry.getUser())).append(
                STRINGS[17]).append(entry.getPath()).append(STRINGS[20]).append(Transform.escapeTags(String.valueOf(entry.getPassword()))).append(
                STRINGS[16]).append(codeName(code)).append(STRINGS[14]);
        if (delay != -1) {
            builder.append(STRINGS[15]).append(entry.getAddress()).append(STRINGS[13]).append(delay).append(STRINGS[12]);
        }
        if (retries != -1) {
            builder.append(STRINGS[10]).append(retries).append(STRINGS[21]);
        }
        builder.append(STRINGS[11]);
        return builder.toString();
    }

    public int getCode() {
        return code;
    }

    public long getDelay() {
        return delay;
    }
}

package com.nokia.em.bts.rp.master.message;

import com.nokia.em.bts.rp.master.tool.NodeText;
import org.w3c.dom.Node;

public class WrappedMessage extends Message2 {
	
	private String content;

	public WrappedMessage(int id, String content) {
		super(id);
		this.content = content;
	}

	public WrappedMessage(int id, Node data) {
		super(id);
		this.content = NodeText.textOf(data);
	}

	@Override
	public String render() {
		StringBuilder builder = new StringBuilder();
		builder.append(strings[0]);
		builder.append(content);
        builder.append(strings[1]);
		return builder.toString();
	}

    private static final String[] strings;

    static {
        String[] out = new String[2];
        int index = 0;
        String value = "\u0007\u0005`X\u0012K\u0017v\u0007";
        char[] chars;
        int len;
        int i;
        char c;
        int s = -1;
        decoding:
        for (; ;) {
            chars = value.toCharArray();
            len = chars.length;
            i = 0;
            while (len > i) {
                c = chars[i];
                switch (i % 5) {
                    case 0:
                        c ^= 59;
                        break;
                    case 1:
                        c ^= 114;
                        break;
                    case 2:
                        c ^= 18;
                        break;
                    case 3:
                        c ^= 57;
                        break;
                    default:
                        c ^= 98;
                }
                chars[i] = c;
                i++;
            }
            value = new String(chars).intern();
            switch (s) {
                case -1:
                    out[index++] = value;
                    s = 0;
                    value = "\u0007]eK\u0003K\u0002w]\\";
                    break;
                case 0:
                    out[index] = value;
                    break decoding;
            }
        }
        strings = out;
    }
}

package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeMessage extends DefaultMessage {

	private boolean isDefault;
    private int code;
    private String tagName;

	public NodeMessage(int id){
		this(id,true);
	}

	public NodeMessage(int id,boolean isDefault){
		super(id);
		this.isDefault = isDefault;
		code = -1;
		tagName = names[0];
	}

	public NodeMessage(int id,Node node) throws Exception{
		super(id);
		boolean strict = DefaultMessage.strictMode;
		isDefault = true;
		code = -1;
		tagName = names[7];
		NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++)
		{
			if(nl.item(i).getNodeName().compareTo(names[12]) == 0
					&& nl.item(i).getFirstChild() != null){

				isDefault = false;
				tagName = nl.item(i).getFirstChild().getNodeValue().trim();

				if(tagName.compareTo(names[10]) == 0){
					code = 27;
					if(!strict){
						continue;
					}
				}

				if(tagName.compareTo(names[6]) == 0){
					code = 28;
					if(!strict){
						continue;
					}
				}

				if(tagName.compareTo(names[3]) == 0){
					code = 29;
					if(!strict){
						continue;
					}
				}

				if(tagName.compareTo(names[2]) == 0){
					code = 30;
					if(!strict){
						continue;
					}
				}

				if(tagName.compareTo(names[8]) == 0){
					code = 31;
					if(!strict){
						continue;
					}
				}

				if(tagName.compareTo(names[9]) == 0){
					code = 37;
					if(!strict){
						continue;
					}
				}

                if(tagName.compareTo(names[14])== 0){
                    code = 125;
                    if(!strict){
                        continue;
                    }
                }
                if(tagName.compareTo(names[13]) != 0){
                    continue;
                }
                code = 68;
                continue;
			}

			// every other child has to be a text node
			if(nl.item(i).getNodeType() != Node.TEXT_NODE){
				throw new InstantiationException(names[5]);
			}
		}

		setDescription(getName()
			+ names[1]
			+ getKind()
			+ names[4]
			+ getDetail()
			+ names[11]);
	}

    public final boolean isDefault(){
		return isDefault;
	}

    public final int getCode(){
		return code;
	}

	public final String getTagName(){
		return tagName;
	}

    private static final String[] names;
    private static final String extraFifth;
    private static final String extraSeventh;
    private static final String extraEighth;
    private static final String extraNinth;
    private static final String extraFirst;
    private static final String extraSixth;
    private static final String extraThird;
    private static final String extraSecond;
    private static final String extraFourth;
    static {
        String[] out = new String[15];
        String[] extra = new String[9];
        int index = 0;
        String value = "";
        char[] chars;
        int len;
        int i;
        char c;
        int s = 14;
        decoding:
        for (;;) {
            chars = value.toCharArray();
            len = chars.length;
            i = 0;
            while (len > i) {
                c = chars[i];
                switch (i % 5) {
                    case 0:c ^= 125; break;
                    case 1:c ^= 125; break;
                    case 2:c ^= 6; break;
                    case 3:c ^= 15; break;
                    default:c ^= 90;
                }
                chars[i] = c;
                i++;
            }
            value = new String(chars).intern();
            switch (s) {
                case 14: extra[0] = value;value = "";s = 15;break;
                case 15: extra[1] = value;value = "";s = 16;break;
                case 16: extra[2] = value;value = "";s = 17;break;
                case 17: extra[3] = value;value = "";s = 18;break;
                case 18: extra[4] = value;value = "";s = 19;break;
                case 19: extra[5] = value;value = "";s = 20;break;
                case 20: extra[6] = value;value = "";s = 21;break;
                case 21: extra[7] = value;value = "";s = 22;break;
                case 22: extra[8] = value;value = "";s = -1;break;
                case -1:
                    out[index++] = value;
                    s = 0;
                    value = "";
                    break;
                case 0:
                    out[index++] = value;
                    s = 1;
                    value = "NM";
                    break;
                case 1:
                    out[index++] = value;
                    s = 2;
                    value = "OD";
                    break;
                case 2:
                    out[index++] = value;
                    s = 3;
                    value = "";
                    break;
                case 3:
                    out[index++] = value;
                    s = 4;
                    value = "";
                    break;
                case 4:
                    out[index++] = value;
                    s = 5;
                    value = "OE";
                    break;
                case 5:
                    out[index++] = value;
                    s = 6;
                    value = "";
                    break;
                case 6:
                    out[index++] = value;
                    s = 7;
                    value = "NL";
                    break;
                case 7:
                    out[index++] = value;
                    s = 8;
                    value = "NJ";
                    break;
                case 8:
                    out[index++] = value;
                    s = 9;
                    value = "OJ";
                    break;
                case 9:
                    out[index++] = value;
                    s = 10;
                    value = "";
                    break;
                case 10:
                    out[index++] = value;
                    s = 11;
                    value = "\u0009\u001caA;\u0010\u0018";
                    break;
                case 11:
                    out[index++] = value;
                    s = 12;
                    value = "KE";
                    break;
                case 12:
                    out[index++] = value;
                    s = 13;
                    value = "LO3";
                    break;
                case 13:
                    out[index] = value;
                    break decoding;
            }
        }
        names = out;
        extraFirst = extra[0];
        extraSecond = extra[1];
        extraThird = extra[2];
        extraFourth = extra[3];
        extraFifth = extra[4];
        extraSixth = extra[5];
        extraSeventh = extra[6];
        extraEighth = extra[7];
        extraNinth = extra[8];
    }
}

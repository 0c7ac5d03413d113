package com.nokia.em.bts.rp.master.message;

public class TextMessage extends Message2 {

	private static final String text;
	static {
        char[] chars;
        int len;
        int i;
        char c;String value = "\\UrJ\u000bO\u001f";
        chars = value.toCharArray();
        len = chars.length;
        i = 0;

        while (len > i) {
            c = chars[i];
            switch (i % 5) {
                case 0:
                    c ^= 96;
                    break;
                case 1:
                    c ^= 33;
                    break;
                case 2:
                    c ^= 23;
                    break;
                case 3:
                    c ^= 50;
                    break;
                default:
                    c ^= 127;
            }
            chars[i] = c;
            i++;
        }
        value = new String(chars).intern();
        text = value;
	}

	public TextMessage(int id){
		super(id);
	}

	public TextMessage(int id, Source source){
		super(id,source);
	}

	@Override
	public String render(){
		return text;
	}
}

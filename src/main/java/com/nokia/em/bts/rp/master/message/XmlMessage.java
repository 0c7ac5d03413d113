package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.rp.master.tool.NodeText;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlMessage extends Message2 {

  private List<String> params = new ArrayList<String>();
  private int code = -1;
  private int subCode = -1;
  private String text = "";
  private int kind = -1;
  private int extra = -1;
  static final String keyA;
  static final String keyB;
  static final String keyC;
  static final String keyD;
  static final String keyE;
  static final String keyF;
  static final String keyG;
  static final String keyH;
  static final String keyI;
  static final String keyJ;
  static final String keyK;
  static final String keyL;
  static final String keyM;
  static final String keyN;
  static final String keyO;
  private static final String[] lookup;

  public XmlMessage(final int id, final String[] aParam) {
    this(id, aParam, -1);
  }

  public XmlMessage(final int id, final List<String> aParam) {
    this(id, aParam, -1);
  }

  public XmlMessage(final int id, final String[] aParam, final int kind) {
    super(id);
    for(String v : aParam) {
      params.add(v);
    }
    this.kind = kind;
  }

  public XmlMessage(final int id, final List<String> aParam, final int kind) {
    super(id);
    for(String v:aParam) {
      this.params.add(v);
    }
    this.kind = kind;
  }

  public XmlMessage(final int id, final Node aNode) throws Exception {
    super(id);
    final NodeList nodeList = aNode.getChildNodes();
    int i = 0;
    while(i < nodeList.getLength()) {
      final Node node = nodeList.item(i);
      if (node.hasChildNodes() && node.getFirstChild().getNodeValue() != null) {
        if(node.getNodeName().equals(lookup[19])) {
          params.add(node.getFirstChild().getNodeValue().trim());
        } else if(node.getNodeName().equals(lookup[16])) {
          code = codeOf(node.getFirstChild().getNodeValue().trim());
        } else if(node.getNodeName().equals(lookup[18])) {
          subCode = subCodeOf(node.getFirstChild().getNodeValue().trim());
        }
      }
      if (node.getNodeName().equals(lookup[17])) {
        text = NodeText.textOf(node);
      }
      i++;
    }
  }

  static int codeOf(String aValue) {
    int result = 28;
    if(aValue.equals(lookup[12])) {
      result = 36;
    } else if(aValue.equals(lookup[14])) {
      result = 37;
    } else if(aValue.equals(lookup[10])) {
      result = 66;
    } else if(aValue.equals(lookup[11])) {
      result = 88;
    } else if(aValue.equals(lookup[13])) {
      result = 89;
    } else if(aValue.equals(lookup[15])) {
      result = 27;
    }
    return result;
  }

  public List<String> getParams() {
    return this.params;
  }

  static int subCodeOf(String aValue) {
    int result = -1;
    if(aValue.equals(lookup[21])) {
      result = 90;
    } else if(aValue.equals(lookup[23])) {
      result = 91;
    } else if(aValue.equals(lookup[24])) {
      result = 92;
    } else if(aValue.equals(lookup[20])) {
      result = 93;
    } else if(aValue.equals(lookup[22])) {
      result = 94;
    }
    return result;
  }

  public int getKind() {
    return kind;
  }

  public String getText() {
    return text;
  }

  public int getCode() {
    return code;
  }

  @Override
  public String render() {
    StringBuilder result = new StringBuilder(lookup[7]);
    if(kind != -1) {
      result.append(lookup[8]).append(codeName(kind)).append(lookup[9]);
    }
    if(extra != -1) {
      result.append(lookup[6]).append(extra).append(lookup[2]);
    }
    for(String param : params) {
      result.append(lookup[1]).append(param).append(lookup[4]);
    }
    if(code != -1) {
      result.append(lookup[3]).append(codeName(code)).append(lookup[0]);
    }
    return result.append(lookup[5]).toString();
  }

  public void setCode(final int aValue) {
    code = aValue;
  }

  public int getSubCode() {
    return subCode;
  }

  /** XOR-decodes an obfuscated string literal. */
  private static String decrypt(final String aValue) {
    final char[] cs = aValue.toCharArray();
    final int[] key = new int[] {
      22,
      49,
      19,
      91,
      102
    };
    int k = 0;
    while (k < cs.length) {
      cs[k] ^= key[k % 5];
      k++;
    }
    return new String(cs).intern();
  }

  static
  {
    keyL = decrypt("");
    keyK = decrypt("");
    keyJ = decrypt("");
    keyM = decrypt("");
    keyN = decrypt("");
    keyC = decrypt("");
    keyD = decrypt("");
    keyE = decrypt("");
    keyA = decrypt("");
    keyF = decrypt("");
    keyG = decrypt("");
    keyI = decrypt("");
    keyB = decrypt("");
    keyO = decrypt("");
    keyH = decrypt("");
    lookup = new String[] {
      decrypt("*\u001ep4\u0002s\u000f"),
      decrypt("*Ar)\u0007{\u000f"),
      decrypt("*\u001ev#\u0012dP-"),
      decrypt("*R|?\u0003("),
      decrypt("*\u001ec:\u0014w\\-"),
      decrypt("*\u001ek6\n("),
      decrypt("*Tk/\u0014w\u000f"),
      decrypt("*I~7X"),
      decrypt("*Zz5\u0002("),
      decrypt("*\u001ex2\u0008r\u000f"),
      decrypt(" \u0007"),
      decrypt(".\u0009"),
      decrypt("%\u0007"),
      decrypt(".\u0008"),
      decrypt("%\u0006"),
      decrypt("$\u0006"),
      decrypt("u^w>"),
      decrypt("bTk/"),
      decrypt("eDq\u0018\u0009rT"),
      decrypt("fPa:\u000b"),
      decrypt("/\u0002"),
      decrypt("/\u0001"),
      decrypt("/\u0005"),
      decrypt("/\u0000"),
      decrypt("/\u0003")
    };
  }
}

package com.nokia.em.bts.rp.master.message;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.nokia.em.bts.rp.master.connection.ConnectionInfo;
import com.nokia.em.bts.rp.master.connection.MessageFactory;

/**
 * Implements the <code>MessageFactory</code> interface. Instantiates the
 * appropriate type of <code>Message2</code> based on the XML document obtained
 * from the given <code>ConnectionInfo</code> object.
 */
public class MessageParser implements MessageFactory {

    /**
     * log
     */
    private final Logger log = Logger.getLogger(getClass());

    /**
     * Reusable DocumentBuilder
     */
    private DocumentBuilder documentBuilder;

    /**
     * ErrorHandler will not print to System.err
     */
    private final ErrorHandler errorHandler = new ErrorHandler() {

        /**
         * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
         */
        @Override
        public void error(final SAXParseException ex) {
            // Nothing to print.
        }

        /**
         * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
         */
        @Override
        public void fatalError(final SAXParseException ex) {
            // Nothing to print.
        }

        @Override
        public void warning(final SAXParseException ex) {
            // Nothing to print.
        }

    };

    /**
     * Constructor
     */
    public MessageParser() {
        final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setValidating(true);
        // Received documents must not pull in external entities
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (final ParserConfigurationException e) {
            log.warn("External entities could not be disabled", e);
        }
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            documentBuilder.setErrorHandler(errorHandler);
        } catch (final ParserConfigurationException e) {
            log.error(strings[37], e);
        }
    }

    /**
     * @see com.nokia.em.bts.rp.master.connection.MessageFactory#createMessage(com.nokia.em.bts.rp.master.connection.ConnectionInfo)
     */
    @Override
    public synchronized Message2 createMessage(final ConnectionInfo connectionInfo) throws InstantiationException {
        Message2 message = null;
        int transactionId = 0;
        int groupLevel = 0;
        int nodeState = 0;
        String documentString;
        try {
            documentString = connectionInfo.getDocument();
            final ByteArrayInputStream bais = new ByteArrayInputStream(documentString.getBytes());
            final Document document = documentBuilder.parse(bais);
            final Element documentElement = document.getDocumentElement();
            if (documentElement.getNodeName().compareTo(strings[4]) == 0) {
                final NodeList childNodes = documentElement.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    if (childNodes.item(i).getNodeName().compareTo(strings[2]) == 0) {
                        final NodeList grandChilds = childNodes.item(i).getChildNodes();
                        for (int j = 0; j < grandChilds.getLength(); j++) {
                            if (grandChilds.item(j).getNodeName().compareTo(strings[12]) == 0) {
                                transactionId = Integer.parseInt(grandChilds.item(j).getFirstChild().getNodeValue().trim());
                            } else if (grandChilds.item(j).getNodeName().compareTo(strings[29]) == 0) {
                                groupLevel = Integer.parseInt(grandChilds.item(j).getFirstChild().getNodeValue().trim());
                            } else if (grandChilds.item(j).getNodeName().compareTo(strings[13]) == 0) {
                                nodeState = Integer.parseInt(grandChilds.item(j).getFirstChild().getNodeValue().trim());
                            }
                        }
                        // A document holding only this element still yields a message
                        if (childNodes.getLength() == 1) {
                            message = new HeaderMessage(transactionId);
                        }
                    } else {
                        final String key = childNodes.item(i).getNodeName();
                        final Node node = childNodes.item(i);

                        if (key.compareTo(strings[5]) == 0) {
                            message = new NodeMessage(transactionId, node);
                        } else if (key.compareTo(strings[21]) == 0) {
                            message = new AlarmMessage(transactionId, node);
                        } else if (key.compareTo(strings[25]) == 0) {
                            message = new FileListMessage(transactionId, node);
                        } else if (strings[20].equals(key)) {
                            message = new XmlMessage(transactionId, node);
                        } else if (strings[26].equals(key)) {
                            message = new ErrorMessage(transactionId, node);
                        } else if (strings[36].equals(key)) {
                            message = new KeyMessage(transactionId, node);
                        } else if (strings[32].equals(key)) {
                            message = new ResultCodeMessage(transactionId, node);
                        } else if (strings[3].equals(key)) {
                            message = new FileListMessage3(transactionId, node);
                        } else if (strings[22].equals(key)) {
                            message = new NameMessage(transactionId, node);
                        } else if (strings[27].equals(key)) {
                            message = new ValueMessage(transactionId, node);
                        } else if (strings[28].equals(key)) {
                            message = new EnabledNodeMessage(transactionId, node);
                        } else if (strings[17].equals(key)) {
                            message = new NodeMessage2(transactionId, node);
                        } else if (strings[23].equals(key)) {
                            message = new MethodMessage(transactionId, node);
                        } else if (strings[34].equals(key)) {
                            message = new YieldMessage(transactionId, node);
                        } else if (strings[1].equals(key)) {
                            message = new RawNodeMessage(transactionId, node);
                        } else if (strings[14].equals(key) || strings[10].equals(key)) {
                            message = new XmlNodeMessage(transactionId, node);
                        } else if (strings[7].equals(key)) {
                            message = new SimpleMessage(transactionId);
                        } else {
                            log.trace(strings[0] + key + strings[19]);
                        }
                    }

                    if (message == null) {
                        continue;
                    }
                    if (transactionId <= 0) {
                        log.error(strings[24]);
                        throw new InstantiationException(strings[31]);
                    }
                    message.setGroupLevel(groupLevel);
                    message.setNodeState(nodeState);
                    message.setUnauthorized(connectionInfo.getStatus() == ConnectionInfo.ERROR_UNAUTHORIZED);
                    return message;
                }
            }
        } catch (final SAXParseException saxpex) {
            final StringBuilder logMessageBuilder = new StringBuilder(strings[16]);
            logMessageBuilder.append(saxpex.getLineNumber()).append(strings[30]).append(saxpex.getSystemId());
            log.error(new StringBuilder(strings[9]).append(logMessageBuilder.toString()).toString());
            throw new InstantiationException(new StringBuilder(strings[15]).append(saxpex).append("").toString());
        } catch (final SAXException saxex) {
            log.error(strings[18], saxex);
            throw new InstantiationException(new StringBuilder(strings[35]).append(saxex).append("").toString());
        } catch (final Exception ex) {
            log.error(strings[6], ex);
            throw new InstantiationException(new StringBuilder(strings[8]).append(ex).append("").toString());
        } catch (final Throwable t) {
            log.error(strings[33], t);
            throw new InstantiationException(new StringBuilder(strings[11]).append(t).append("").toString());
        }
        return message;
    }

    private static final String strings[] = new String[38];
    private static final String keyD;
    private static final String keyE;
    private static final String keyF;
    private static final String keyG;
    private static final String keyH;
    static {
        String valueD = null;
        String valueE = null;
        String valueF = null;
        String valueG = null;
        String valueH = null;
        int _i = 0;
        String _key = "";
        int _switcher = 37;
        decoding: while (true) {
            int _state = _switcher;
            char _chars[] = _key.toCharArray();
            for (int _cipher = 0; _cipher < _chars.length; _cipher++) {
                char _c = _chars[_cipher];
                char _mask = 0;
                switch (_cipher % 5) {
                case 0:
                    _mask = 'k';
                    break;
                case 1:
                    _mask = '/';
                    break;
                case 2:
                    _mask = 'X';
                    break;
                case 3:
                    _mask = 'Y';
                    break;
                default:
                    _mask = '\\';
                    break;
                }
                _chars[_cipher] = (char) (_c ^ _mask);
            }

            _key = new String(_chars);
            _key = _key.intern();
            switch (_state) {
            case 0:
                strings[_i] = _key;
                _i = 2;
                _key = "\u0003J9=9\u0019";
                _switcher = 1;
                break;

            case 1:
                strings[_i] = _key;
                _i = 3;
                _key = "\rF4<\u0010\u0002\\,j";
                _switcher = 2;
                break;

            case 2:
                strings[_i] = _key;
                _i = 4;
                _key = "\u0006J+*=\u000cJ";
                _switcher = 3;
                break;

            case 3:
                strings[_i] = _key;
                _i = 5;
                _key = "\u0005@<<";
                _switcher = 4;
                break;

            case 4:
                strings[_i] = _key;
                _i = 6;
                _key = "";
                _switcher = 5;
                break;

            case 5:
                strings[_i] = _key;
                _i = 7;
                _key = "\u0018F5)0\u000e";
                _switcher = 6;
                break;

            case 6:
                strings[_i] = _key;
                _i = 8;
                _key = "";
                _switcher = 7;
                break;

            case 7:
                strings[_i] = _key;
                _i = 9;
                _key = "";
                _switcher = 8;
                break;

            case 8:
                strings[_i] = _key;
                _i = 10;
                _key = "";
                _switcher = 9;
                break;

            case 9:
                strings[_i] = _key;
                _i = 11;
                _key = "";
                _switcher = 10;
                break;

            case 10:
                strings[_i] = _key;
                _i = 12;
                _key = "\u0002K";
                _switcher = 11;
                break;

            case 11:
                strings[_i] = _key;
                _i = 13;
                _key = "\u0005@<<\u000f\u001fN,<";
                _switcher = 12;
                break;

            case 12:
                strings[_i] = _key;
                _i = 14;
                _key = "\u0013B4\u00173\u000fJ";
                _switcher = 13;
                break;

            case 13:
                strings[_i] = _key;
                _i = 15;
                _key = "";
                _switcher = 14;
                break;

            case 14:
                strings[_i] = _key;
                _i = 16;
                _key = "";
                _switcher = 15;
                break;

            case 15:
                strings[_i] = _key;
                _i = 17;
                _key = "\u0005@<<n";
                _switcher = 16;
                break;

            case 16:
                strings[_i] = _key;
                _i = 18;
                _key = "";
                _switcher = 17;
                break;

            case 17:
                strings[_i] = _key;
                _i = 19;
                _key = "";
                _switcher = 18;
                break;

            case 18:
                strings[_i] = _key;
                _i = 20;
                _key = "\u0013B4";
                _switcher = 19;
                break;

            case 19:
                strings[_i] = _key;
                _i = 21;
                _key = "\rN-5(";
                _switcher = 20;
                break;

            case 20:
                strings[_i] = _key;
                _i = 22;
                _key = "\rF4<\u0010\u0002\\,k";
                _switcher = 21;
                break;

            case 21:
                strings[_i] = _key;
                _i = 23;
                _key = "\u001bN*81";
                _switcher = 22;
                break;

            case 22:
                strings[_i] = _key;
                _i = 24;
                _key = "";
                _switcher = 23;
                break;

            case 23:
                strings[_i] = _key;
                _i = 25;
                _key = "\rF4<\u0010\u0002\\,";
                _switcher = 24;
                break;

            case 24:
                strings[_i] = _key;
                _i = 26;
                _key = "\u000e]*6.";
                _switcher = 25;
                break;

            case 25:
                strings[_i] = _key;
                _i = 27;
                _key = "\u001dN4,9";
                _switcher = 26;
                break;

            case 26:
                strings[_i] = _key;
                _i = 28;
                _key = "\u000eA9;0\u000eK\u001668\u000e";
                _switcher = 27;
                break;

            case 27:
                strings[_i] = _key;
                _i = 29;
                _key = "\u000c]7,,'J.<0";
                _switcher = 28;
                break;

            case 28:
                strings[_i] = _key;
                _i = 30;
                _key = "";
                _switcher = 29;
                break;

            case 29:
                strings[_i] = _key;
                _i = 31;
                _key = "";
                _switcher = 30;
                break;

            case 30:
                strings[_i] = _key;
                _i = 32;
                _key = "\u0019J+,0\u001fl7=9";
                _switcher = 31;
                break;

            case 31:
                strings[_i] = _key;
                _i = 33;
                _key = "";
                _switcher = 32;
                break;

            case 32:
                strings[_i] = _key;
                _i = 34;
                _key = "\rF4<";
                _switcher = 33;
                break;

            case 33:
                strings[_i] = _key;
                _i = 35;
                _key = "";
                _switcher = 34;
                break;

            case 34:
                strings[_i] = _key;
                _i = 36;
                _key = "\u001fV(<";
                _switcher = 35;
                break;

            case 35:
                strings[_i] = _key;
                _i = 37;
                _key = "";
                _switcher = 36;
                break;

            case 36:
                strings[_i] = _key;
                break decoding;

            case 37:
                valueF = _key;
                _key = "";
                _switcher = 38;
                break;

            case 38:
                valueE = _key;
                _key = "";
                _switcher = 39;
                break;

            case 39:
                valueG = _key;
                _key = "";
                _switcher = 40;
                break;

            case 40:
                valueD = _key;
                _key = "";
                _switcher = 41;
                break;

            case 41:
                valueH = _key;
                _key = "";
                _switcher = -1;
                break;

            default:
                strings[_i] = _key;
                _i = 1;
                _key = "\u0019N/\u00173\u000fJ";
                _switcher = 0;
                break;
            }
        }
        keyD = valueD;
        keyE = valueE;
        keyF = valueF;
        keyG = valueG;
        keyH = valueH;
    }

}

package com.nokia.em.bts.rp.master.tool;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Turns XML text into nodes and back.
 */
public class NodeText {

	/**
	 * @param xml the XML text
	 * @return the document element
	 */
	public static Element parse(String xml) {
		try {
			// The text is read as UTF-8 bytes. Any configuration or parse failure becomes an
			// unchecked IllegalArgumentException.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * @param node the node
	 * @return the node as XML text
	 */
	public static String serialize(Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The output has no XML declaration, so it starts with the node's own markup.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * @param node the node
	 * @return the text it holds
	 */
	public static String textOf(Node node) {
		// For an element this joins the text of all its descendants.
		return node.getTextContent();
	}
}

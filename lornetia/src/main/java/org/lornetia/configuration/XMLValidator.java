package org.lornetia.configuration;

import java.io.IOException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Validates XML documents against an XML Schema.
 */

public final class XMLValidator {

	/**
	 * Returns normally when the document conforms to the schema, throws
	 * otherwise.
	 */

	public static void validateXML(URL document, URL schema)
			throws SAXException, IOException {

		SchemaFactory factory = SchemaFactory
				.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		factory.newSchema(schema).newValidator().validate(
				new StreamSource(document.toExternalForm()));
	}

}

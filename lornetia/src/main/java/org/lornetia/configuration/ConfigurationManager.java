package org.lornetia.configuration;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lornetia.error.InvalidConfigurationException;
import org.lornetia.error.MissingConfigurationException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Manages configuration information for file types (kind of carriers) and
 * associated processings (hiding and revealing schemes).
 */

public final class ConfigurationManager {

	private static final String MIN_ATTRIBUTE = "min";
	private static final String MAX_ATTRIBUTE = "max";
	private static final String LANGUAGE_ATTRIBUTE = "language";
	private static final String NAME_ATTRIBUTE = "name";
	private static final String CLASS_ATTRIBUTE = "class";
	private CarrierTypes carrierTypes;
	private Processings processings;

	/**
	 * Creates a configuration manager.
	 */

	public ConfigurationManager(URL source, URL schemaSource)
			throws MissingConfigurationException, InvalidConfigurationException {

		Element data = loadConfiguration(source, schemaSource);
		assignCarrierTypes(data.getChild("carriers"));
		assignProcessings(data.getChild("processings"));
	}

	/**
	 * Loads the configuration file and returns the root element of the jdom
	 * structure on success.
	 */

	private static Element loadConfiguration(URL source, URL schemaSource)
			throws MissingConfigurationException,
			InvalidConfigurationException {

		InputStream input = null;
		try {
			input = source.openStream();
		} catch (Exception e) {
			throw new MissingConfigurationException();
		}
		try {
			XMLValidator.validateXML(source, schemaSource);
			SAXBuilder builder = new SAXBuilder();
			// external entities are not resolved
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(input);
			Element root = document.getRootElement();
			input.close();
			return root;
		} catch (Exception e1) {
			try {
				input.close();
			} catch (Exception e) {
			}
			throw new InvalidConfigurationException();
		}
	}

	/**
	 * Fills carrierTypes.
	 */

	private void assignCarrierTypes(Element carrierTree) {

		List<Element> types = carrierTree.getChildren();
		carrierTypes = new CarrierTypes(types.size());
		for (Element type : types) {
			carrierTypes.setType(type.getAttributeValue("id"),
					getExtensions(type));
		}

	}

	/**
	 * Returns a file extensions object.
	 */

	private FileExtensions getExtensions(Element carrierType) {

		List<Element> ext = carrierType.getChildren();
		FileExtensions extensions = new FileExtensions(ext.size());
		for (Element extElement : ext) {
			extensions.addExtension(extElement.getAttributeValue("value"));
		}
		return extensions;
	}

	/**
	 * Fills processings.
	 */

	private void assignProcessings(Element procTree) {

		List<Element> proc = procTree.getChildren();
		processings = new Processings();
		for (Element processing : proc) {
			assignProcessing(processing);
		}
	}

	/**
	 * Assigns the processing to stored objects. processing is an element
	 * according to the specification.
	 */

	private void assignProcessing(Element processing) {

		FileExtensions extensions = getExtensions(processing.getChild("appliesTo"));
		Schemes schemes = assignSchemes(processing.getChild("schemes"));
		for (String string : extensions) {
			processings.setSchemes(string, schemes);
		}
	}

	private Schemes assignSchemes(Element schemeTree) {

		Schemes schemes = new Schemes();
		schemes.setModulationSchemes(getSchemes(schemeTree
				.getChild("modulationSchemes")));
		schemes.setAccessSchemes(getSchemes(schemeTree.getChild("accessSchemes")));
		schemes
				.setDissimulationSchemes(getSchemes(schemeTree
						.getChild("dissimulationSchemes")));
		return schemes;
	}

	/**
	 * Returns an object of util.List.
	 */

	private List<Scheme> getSchemes(Element schemeList) {

		List<Element> schemeElements = schemeList.getChildren();
		List<Scheme> schemes = new ArrayList<Scheme>(schemeElements.size());
		for (Element element : schemeElements) {
			String name = element.getAttributeValue(NAME_ATTRIBUTE);
			Map<String, String> names = getSchemeNames(element);
			int min = getIntegerValue(element, MIN_ATTRIBUTE);
			int max = getIntegerValue(element, MAX_ATTRIBUTE);
			Scheme scheme = new Scheme(name, names, element
					.getAttributeValue(CLASS_ATTRIBUTE), min, max);
			schemes.add(scheme);
		}
		return schemes;
	}

	/**
	 * Assigns user-friendly scheme names.
	 */

	private Map<String, String> getSchemeNames(Element scheme) {

		List<Element> schemeNames = scheme.getChildren();
		Map<String, String> names = new HashMap<String, String>(schemeNames
				.size());
		for (Element element : schemeNames) {
			String language = element.getAttributeValue(LANGUAGE_ATTRIBUTE);
			String name = element.getAttributeValue(NAME_ATTRIBUTE);
			names.put(language, name);
		}
		return names;
	}

	/**
	 * Returns the integer value related to the specified attributeName of the
	 * specified element or NO_VALUE if the attribute is not specified.
	 */

	private int getIntegerValue(Element element, String attributeName) {

		String value = element.getAttributeValue(attributeName);
		if (value == null) {
			return Scheme.NO_VALUE;
		}
		return Integer.parseInt(value);
	}

	/**
	 * Returns the stored information concerning carriers (image, audio, ...).
	 */

	public CarrierTypes getCarrierTypes() {
		return carrierTypes;
	}

	/**
	 * Returns the stored information concerning processings.
	 */

	public Processings getProcessings() {
		return processings;
	}

}

/*
 * Loads configurations through ConfigurationManager: the shipped XML checked against its schema, a
 * file breaking the schema, and a missing file, each expected to give its own result or exception.
 */
package org.lornetia.configuration;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lornetia.error.InvalidConfigurationException;
import org.lornetia.error.MissingConfigurationException;
import org.lornetia.misc.Constants;

public class ConfigurationManagerTest {

    private static final URL CONFIGURATION = ConfigurationManagerTest.class.getResource(Constants.RESOURCES_ROOT + "configuration.xml");
    private static final URL SCHEMA = ConfigurationManagerTest.class.getResource(Constants.RESOURCES_ROOT + "configuration.xsd");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theShippedConfigurationGivesEverySchemeForTheImageExtensions() throws Exception {
        ConfigurationManager manager = new ConfigurationManager(CONFIGURATION, SCHEMA);
        // The carrier type lookup takes the extension in upper case here and gives ImageType.
        assertEquals("ImageType", manager.getCarrierTypes().getType("TIFF"));
        for (String extension : new String[] { "png", "bmp", "tif", "tiff" }) {
            Schemes schemes = manager.getProcessings().getSchemes(extension);
            // Each of the four image extensions gets the same counts: 8 modulation, 4 access and 3
            // dissimulation schemes.
            assertEquals(8, schemes.getModulationSchemes().size());
            assertEquals(4, schemes.getAccessSchemes().size());
            assertEquals(3, schemes.getDissimulationSchemes().size());
        }
        // The modulation scheme at index 4 takes values up to 7 and carries a French name.
        Scheme cyclicOctet = manager.getProcessings().getSchemes("png").getModulationSchemes().get(4);
        assertEquals(7, cyclicOctet.getMaxValue());
        assertEquals("Octet cyclique", cyclicOctet.getNames().get("fr"));
    }

    @Test(expected = InvalidConfigurationException.class)
    public void aConfigurationAgainstTheSchemaIsInvalid() throws Exception {
        File file = folder.newFile("configuration.xml");
        // A root with only an empty carriers element is well-formed XML but fails the schema.
        Files.write(file.toPath(), "<configuration><carriers/></configuration>".getBytes());
        new ConfigurationManager(file.toURI().toURL(), SCHEMA);
    }

    @Test(expected = MissingConfigurationException.class)
    public void aMissingConfigurationIsReported() throws Exception {
        // The URL names a file never created, so the load ends in MissingConfigurationException.
        new ConfigurationManager(new File(folder.getRoot(), "none.xml").toURI().toURL(), SCHEMA);
    }
}

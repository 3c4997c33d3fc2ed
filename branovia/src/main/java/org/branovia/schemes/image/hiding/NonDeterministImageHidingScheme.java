package org.branovia.schemes.image.hiding;

/**
 * Esquema d'ocultació no determinista per imatges. No necessirà recorre tota la imatges, el que ho fara és que la
 * simple modificació de pixel sigui suficient per a amagar les dades.
 *
 */
public abstract class NonDeterministImageHidingScheme extends ImageHidingScheme {

    /**
     * Retrona la longitud de la quantitat de dibits per a realitzar l'amagat.
     * @param componentSize Component size.
     * @return -1 per indicar indeterminació d'informació.
     */
    @Override
	public final long getPixelsCount(final long componentSize) {
        // validatePixelsCount() accepts any carrier size without calling valPixelsCount().
        return UNKNOWN_PIXELS_COUNT;
    }

}

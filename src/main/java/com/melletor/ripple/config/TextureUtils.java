package com.melletor.ripple.config;

import com.threed.jpct.RGBColor;
import com.melletor.flagbelarus.R;

/** Utilidades para texturas y dimensiones de pantalla */
public class TextureUtils {

	/** Ancho de la pantalla en píxeles */
	public static int screenWidth = -1;
	/** Alto calculado a partir del ancho y la relación de aspecto */
	public static int screenHeight = -1;
	/** Relación de aspecto alto/ancho (altura / ancho) */
	public static float screenAspect = -1f;

	// ================================================
	// TEXTURAS
	// ================================================

	public static RGBColor parseColor(String color) {

		// A null name falls back to black, the same color as "Black".
		if (color == null) {

			return new RGBColor(0, 0, 0);

		} else if (color.equals("Black")) {

			return new RGBColor(0, 0, 0);

		} else if (color.equals("Dark Blue")) {

			return new RGBColor(50, 50, 100);

		} else if (color.equals("Dark Green")) {

			return new RGBColor(50, 100, 50);

		} else {
			// Any other name, including a different letter case, gets the same color as "Dark
			// Blue".
			return new RGBColor(50, 50, 100);
		}

	}

	/** Devuelve la siguiente textura en el ciclo interno. */
	public static int nextTexture(int current) {
		// The cycle runs image1 through image5 and then back to image1. An id outside the cycle
		// restarts at image1.
		if (current == R.drawable.image1) return R.drawable.image2;
		if (current == R.drawable.image2) return R.drawable.image3;
		if (current == R.drawable.image3) return R.drawable.image4;
		if (current == R.drawable.image4) return R.drawable.image5;
		if (current == R.drawable.image5) return R.drawable.image1;
		return R.drawable.image1;
	}

	/** Nombre de textura para guardar en prefs según recurso. */
	public static String textureName(int res) {
		// This is the inverse of textureResource. An unknown id is stored as "image1", so a saved
		// name always maps back to a known drawable.
		if (res == R.drawable.image1) return "image1";
		if (res == R.drawable.image2) return "image2";
		if (res == R.drawable.image3) return "image3";
		if (res == R.drawable.image4) return "image4";
		if (res == R.drawable.image5) return "image5";
		return "image1";
	}

	/**
	 * Convierte nombre de textura a ID de recurso.
	 *
	 * @param name Nombre de la textura
	 * @return ID del recurso drawable
	 */
	public static int textureResource(String name) {
		// name must not be null, because equals would throw. An unrecognised name falls back to
		// image1.
		int id = R.drawable.image1;
		if (name.equals("image1")) id = R.drawable.image1;
		else if (name.equals("image2")) id = R.drawable.image2;
		else if (name.equals("image3")) id = R.drawable.image3;
		else if (name.equals("image4")) id = R.drawable.image4;
		else if (name.equals("image5")) id = R.drawable.image5;
		return id;
	}

	/**
	 * Devuelve el icono asociado a una textura.
	 *
	 * @param name Nombre de la textura de referencia
	 * @return ID del recurso drawable del icono
	 */
	public static int iconResource(String name) {
		// This has the same fallback and null rule as textureResource: an unknown name gives
		// icon1.
		int id = R.drawable.icon1;
		if (name.equals("image1")) id = R.drawable.icon1;
		else if (name.equals("image2")) id = R.drawable.icon2;
		else if (name.equals("image3")) id = R.drawable.icon3;
		else if (name.equals("image4")) id = R.drawable.icon4;
		else if (name.equals("image5")) id = R.drawable.icon5;
		return id;
	}

	/**
	 * The argument is ignored, so every name gets ico100.
	 */
	public static int defaultIcon(String name) {
		int id = R.drawable.ico100;
		return id;
	}

}

package com.melletor.ripple.config;

import android.util.Log;

/**
 * Resolución y física de la malla del agua
 * <p>
 * Controla el tamaño de la malla de simulación y los parámetros de ondulación
 * Usado por WaveSimulation y WaterVertexController
 */
public class MeshConfig {

	// Tamaño de la malla (se ajusta dinámicamente según resolución)
	/** Columnas de la malla de simulación */
	public static int gridColumns = -1;
	/** Filas de la malla de simulación */
	public static int gridRows = -1;

	// Resoluciones predefinidas (divisiones base)
	/** Resolución baja (pantallas pequeñas) */
	public static int cellsSmall = 14;
	/** Resolución media (pantallas medianas) */
	public static int cellsMedium = 20;
	/** Resolución alta (pantallas grandes) */
	public static int cellsLarge = 28;

	// Parámetros de física del agua
	/** Factor de amortiguamiento (0-1, más alto = ondas persisten más) */
	public static float damping = 0.91f;
	/** Altura máxima de ondulación en unidades 3D permitida */
	public static float maxHeight = 8.0f;
	/** Altura de la gota inicial (afecta amplitud de la onda) */
	public static float dropHeight = 8.0f;

	// ================================================
	// ACTUALIZACIÓN DE TAMAÑO GRID
	// ================================================

	/**
	 * Calcula el tamaño de la malla según el ancho de pantalla y superSpeed
	 * Ancho < 400 px    → 14 columnas
	 * Ancho 400-499 px  → 20 columnas
	 * Ancho ≥ 500 px    → 28 columnas
	 * Las filas son las columnas multiplicadas por la relación de aspecto.
	 *
	 * @param superSpeed Si true, divide por 2 el tamaño de la malla
	 */
	public static void updateGridSize(boolean superSpeed) {

		// Calcular tamaño de malla según ancho de pantalla
		if (TextureUtils.screenWidth < 400) {
			// Pequeña (< 400 px)
			MeshConfig.gridColumns = MeshConfig.cellsSmall;
			// Must run after TextureUtils.screenWidth and screenAspect are set. With their -1
			// defaults, the rows would be (int)(14 * -1) = -14, and the height arrays could not be
			// allocated.
			MeshConfig.gridRows = (int) (MeshConfig.cellsSmall * TextureUtils.screenAspect);
		} else if (TextureUtils.screenWidth < 500) {
			// Mediana (400-499 px)
			MeshConfig.gridColumns = MeshConfig.cellsMedium;
			// The cast truncates. For example, width 450 and aspect 1.7777778 give 20 columns and
			// (int) 35.56 = 35 rows.
			MeshConfig.gridRows = (int) (MeshConfig.cellsMedium * TextureUtils.screenAspect);
		} else {
			// Grande (≥ 500 px)
			MeshConfig.gridColumns = MeshConfig.cellsLarge;
			// For example, width 1080 gives 28 columns and (int) 49.78 = 49 rows.
			MeshConfig.gridRows = (int) (MeshConfig.cellsLarge * TextureUtils.screenAspect);
		}

		// superSpeed: dividir por 2 el tamaño de la malla
		if (superSpeed) {
			// Integer division drops the remainder, so 28 x 49 becomes 14 x 24.
			MeshConfig.gridColumns /= 2;
			MeshConfig.gridRows /= 2;
		}

		// Anything built from these sizes (height buffers, vertex grid) must be recreated after
		// this call to stay consistent.
		Log.d("3D", "Malla: " + MeshConfig.gridColumns + " x " + MeshConfig.gridRows);

	}
}

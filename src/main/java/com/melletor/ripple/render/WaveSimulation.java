package com.melletor.ripple.render;

import com.melletor.ripple.config.MeshConfig;
import com.melletor.ripple.config.TextureUtils;
import com.melletor.ripple.surface.WaterSurface;

/**
 * Simulador de ondas sobre una malla 2D de alturas
 * <p>
 * Cada punto se actualiza según: (suma de 4 vecinos / 2 - altura anterior) × amortiguamiento
 *
 * Dependencias:
 * - WaterSurface: objeto 3D de la superficie
 * - TextureUtils: dimensiones de pantalla
 * - MeshConfig: tamaño de malla, altura máxima y amortiguamiento
 */
public class WaveSimulation {

    // ================================================
    // DATOS
    // ================================================

    // Referencia al renderizador
    private WaveRenderer renderer = null;
    /**
     * Nothing in this class reads or writes this flag.
     */
    public boolean running = false;

    // Posición del último toque (donde el usuario tocó la pantalla)
    public float touchX = -1f;
    /**
     * Only strictly positive coordinates inject a drop. The -1 defaults, or 0 on either axis, mean
     * no touch.
     */
    public float touchY = -1f;
    public float velocityX;
    public float velocityY;
    public boolean tapped = false;

    // Timestamp del último toque del usuario (ms desde 1970)
    long lastTouchTime = -1;

    // Alturas actuales y siguientes en la malla
    // Se usa doble buffer: en cada paso se lee de currentHeights y se escribe en
    // nextHeights
    float[][] currentHeights;
    float[][] nextHeights;

    // ================================================
    // CONSTRUCTOR
    // ================================================

    public WaveSimulation(WaveRenderer r) {
        renderer = r;
        // Both buffers are zero-filled and indexed [column][row]. Their size is fixed here, so a
        // later change to gridColumns or gridRows needs a new WaveSimulation.
        currentHeights = new float[MeshConfig.gridColumns][MeshConfig.gridRows];
        nextHeights = new float[MeshConfig.gridColumns][MeshConfig.gridRows];
    }

    // ================================================
    // SIMULACION
    // ================================================

    /**
     * Avanza un paso de simulación y aplica la malla de vértices modificada
     * <p>
     * Algoritmo:
     * 1. Intercambiar buffers
     * 2. Si hay toque activo, inyecta onda en puntos cercanos
     * 3. Propaga alturas: nextHeight = (suma vecinos / 2 - nextHeight) × amortiguamiento
     * 4. Aplica la malla a WaterSurface (vertex controller)
     * <p>
     * Nota: La propagación es isotrópica (igual en todas direcciones)
     * La atenuación se aplica multiplicando por damping
     */
    public void step() {

        // Protección: evitar crash si surface aún no existe
        try {
            // If the surface is missing or is not a WaterSurface, the catch below ends the step
            // before the buffers are swapped.
            WaterSurface water = (WaterSurface) renderer.state.surface;

            // Intercambiar buffers
            float[][] temp = currentHeights;
            // After the swap, nextHeights holds the heights from two steps back. The propagation
            // formula subtracts exactly that value.
            currentHeights = nextHeights;
            nextHeights = temp;

            // ============================================
            // INYECTAR ONDA POR TOQUE DE USUARIO
            // ============================================
            if ((touchX > 0) && (touchY > 0)) {

                // The timestamp is refreshed on every step while the touch coordinates stay
                // positive, so the fade below counts from the last step that saw a touch.
                lastTouchTime = System.currentTimeMillis();

                // screenHeight is derived from the width and the fixed aspect ratio, not from the
                // real surface height, so a touch below it on a taller screen drops on the last row.
                float dx = touchX / TextureUtils.screenWidth;
                float dy = touchY / TextureUtils.screenHeight;

                // Mapear posición de pantalla (0-1) a coordenadas grid
                // Nota: x se invierte para que izquierda→derecha coincida
                int x = MeshConfig.gridColumns - 1 - (int) (dx * MeshConfig.gridColumns);
                // For example, 28 columns and touchX 540 on a 1080 px width give dx 0.5, so x = 28
                // - 1 - 14 = 13.
                int y = Math.min((int) (dy * MeshConfig.gridRows), MeshConfig.gridRows - 1);

                // Inyectar altura máxima en punto exacto del toque
                nextHeights[x][y] = MeshConfig.dropHeight;

                // Inyectar alturas medias en 8 puntos vecinos
                if (y < MeshConfig.gridRows - 1) nextHeights[x][y + 1] = MeshConfig.dropHeight / 2f;
                // Each neighbour gets half the drop height (4.0 with dropHeight 8). A neighbour
                // that falls outside the grid is skipped.
                if (x < MeshConfig.gridColumns - 1) nextHeights[x + 1][y] = MeshConfig.dropHeight / 2f;
                if ((x < MeshConfig.gridColumns - 1) && (y < MeshConfig.gridRows - 1))
                    nextHeights[x + 1][y + 1] = MeshConfig.dropHeight / 2f;
                if ((x < MeshConfig.gridColumns - 1) && (y > 0)) nextHeights[x + 1][y - 1] = MeshConfig.dropHeight / 2f;
                if (y > 0) nextHeights[x][y - 1] = MeshConfig.dropHeight / 2f;
                if (x > 0) nextHeights[x - 1][y] = MeshConfig.dropHeight / 2f;
                if ((x > 0) && (y > 0)) nextHeights[x - 1][y - 1] = MeshConfig.dropHeight / 2f;
                if ((x > 0) && (y < MeshConfig.gridRows - 1)) nextHeights[x - 1][y + 1] = MeshConfig.dropHeight / 2f;
            }

            // ============================================
            // PROPAGAR ONDAS (difusión isotrópica)
            // ============================================
            // Iterar sobre todos los puntos interiores (ignorar bordes para evitar overflow)
            for (int i = 1; i < MeshConfig.gridColumns - 1; i++) {
                // Border cells are never propagated and keep whatever value they were last given.
                // They are still read as neighbours of the interior cells.
                for (int j = 1; j < MeshConfig.gridRows - 1; j++) {

                    // Calcular tiempo transcurrido desde el último toque
                    long sinceLastTouch = System.currentTimeMillis() - lastTouchTime;

                    // Amortiguamiento por defecto
                    float mul = MeshConfig.damping;

                    // Tras el toque: desvanecer la onda progresivamente
                    if ((lastTouchTime > 0) && (sinceLastTouch > 2000)) {
                        // Between 2 and 4 seconds after the last touch, this factor replaces
                        // damping and falls linearly from 1 to 0. For example, 3000 ms gives 0.5.
                        // Past 4000 ms every cell goes to 0.
                        if (sinceLastTouch > 4000) mul = 0f;
                        else mul = ((4000 - sinceLastTouch) / 2000f);
                    }

                    // nextH = (suma de 4 vecinos) / 2 - nextH
                    nextHeights[i][j] = (((
                            currentHeights[i - 1][j] + currentHeights[i + 1][j] + currentHeights[i][j + 1] + currentHeights[i][j - 1]) / 2f)
                            - nextHeights[i][j]);

                    // Amortiguar la onda para que desaparezca con el tiempo
                    nextHeights[i][j] *= mul;
                    // For example, neighbours 8, 0, 0, 0 with an old value of 0 give 8 / 2 - 0 =
                    // 4, and 4 * 0.91 = 3.64. The result is then clamped to ±maxHeight (±8).
                    if (nextHeights[i][j] < -MeshConfig.maxHeight) nextHeights[i][j] = -MeshConfig.maxHeight;
                    if (nextHeights[i][j] > MeshConfig.maxHeight) nextHeights[i][j] = MeshConfig.maxHeight;

                    // Aplicar altura al vértice 3D a través del AtomicReference
                    water.vertexGrid.get()[i][j].z = (
                            nextHeights[i][j]);
                }
            }
            // ============================================
            // APLICAR MALLA AL OBJETO 3D
            // ============================================
            renderer.state.surface.getMesh().applyVertexController();
            // The catch below swallows any exception. If one is thrown after the swap, the buffers
            // stay swapped with only part of the grid updated.
            renderer.state.surface.touch();// mark as changed
        } catch (Exception ex) { }
    }
}

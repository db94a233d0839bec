package com.melletor.ripple.render;

import com.threed.jpct.GenericVertexController;
import com.threed.jpct.SimpleVector;
import com.melletor.ripple.config.MeshConfig;

/**
 * Generador de geometría 3D a partir de malla de alturas
 * <p>
 * Recibe matriz 2D de puntos (SimpleVector[][]) y genera vértices para rendering
 * Cada cuadrado de 4 puntos se convierte en 2 triángulos (6 vértices por celda)
 * <p>
 * Topología resultante:
 * 
 * <pre>
 *    p1, p2, p3   (triángulo 1)
 *    p3, p2, p4   (triángulo 2)
 * </pre>
 * <p>
 * Los dos triángulos juntos cubren un cuadrado completo
 */
public class WaterVertexController extends GenericVertexController {

    // ================================================
    // DATOS
    // ================================================

    /** Matriz 2D de puntos: heightGrid[x][y] = punto en posición (x,y) */
    private SimpleVector[][] heightGrid;

    // ================================================
    // CONSTRUCTOR
    // ================================================

    /**
     * @param heights Matriz de puntos
     *                Genera número de triángulos = (gridColumns-1) * (gridRows-1) * 2
     */
    public WaterVertexController(SimpleVector[][] heights) {
        // The array is kept by reference, so changes made to these SimpleVector objects between
        // calls appear in the next apply().
        this.heightGrid = heights;
    }

    // ================================================
    // APLICACIÓN DE VÉRTICES
    // ================================================

    /**
     * Convierte matriz de puntos en malla de vértices 3D
     * Proceso:
     * 1. Para cada celda de la matriz ((gridColumns-1) x (gridRows-1))
     * 2. Extrae sus 4 puntos
     * 3. Crea 6 vértices (2 triángulos)
     * 4. Divide x e y entre 10 para normalizar escala 3D
     */
    @Override
    public void apply() {

        // Obtener malla de entrada (no se usa)
        this.getSourceMesh();

        // Obtener referencia a malla de salida (escribimos vértices aquí)
        SimpleVector[] outMesh = this.getDestinationMesh();

        // ============================================
        // GENERAR VÉRTICES DESDE MATRIZ DE PUNTOS
        // ============================================

        // Iterar excepto la última fila y columna (no tienen vecino siguiente)
        // Cada celda [i,j] produce 6 vértices en el buffer linear
        for (int i = 0; i < (MeshConfig.gridColumns - 1); i++) {
            // Loop bounds come from MeshConfig at call time, so heightGrid must be at least
            // gridColumns x gridRows. The destination mesh needs (gridColumns - 1) * (gridRows -
            // 1) * 6 slots; for 28 x 49 that is 27 * 48 * 6 = 7776.
            for (int j = 0; j < (MeshConfig.gridRows - 1); j++) {

                // Cuatro puntos que forman el cuadrado de esta celda:
                // p1 -- p2
                // |    |
                // p3 -- p4

                // p1: punto actual (i, j)
                SimpleVector p1 = heightGrid[i][j];

                // p2: punto (i+1, j)
                SimpleVector p2 = heightGrid[i + 1][j];

                // p3: punto (i, j+1)
                SimpleVector p3 = heightGrid[i][j + 1];

                // p4: punto (i+1, j+1)
                SimpleVector p4 = heightGrid[i + 1][j + 1];

                // Triángulo 1: p1, p2, p3
                outMesh[((MeshConfig.gridRows - 1) * i + j) * 6] = new SimpleVector(p1.x / 10, p1.y / 10, p1.z);
                // Each cell owns six consecutive slots starting at ((gridRows - 1) * i + j) * 6.
                // For example, with 49 rows, cell (2, 3) starts at (48 * 2 + 3) * 6 = 594.
                outMesh[((MeshConfig.gridRows - 1) * i + j) * 6 + 1] = new SimpleVector(p2.x / 10, p2.y / 10, p2.z);
                outMesh[((MeshConfig.gridRows - 1) * i + j) * 6 + 2] = new SimpleVector(p3.x / 10, p3.y / 10, p3.z);

                // Triángulo 2: p3, p2, p4 (comparte p3 y p2 con el triángulo 1)
                outMesh[((MeshConfig.gridRows - 1) * i + j) * 6 + 3] = new SimpleVector(p3.x / 10, p3.y / 10, p3.z);
                // Only x and y are divided by 10; the wave height z is copied unscaled, so a
                // height of 8 stays 8 in world units.
                outMesh[((MeshConfig.gridRows - 1) * i + j) * 6 + 4] = new SimpleVector(p2.x / 10, p2.y / 10, p2.z);
                // New SimpleVector objects are written on every call, so the destination mesh
                // never shares objects with heightGrid.
                outMesh[((MeshConfig.gridRows - 1) * i + j) * 6 + 5] = new SimpleVector(p4.x / 10, p4.y / 10, p4.z);
            }
        }

        // Aplicar cambios a la malla
        this.updateMesh();

    }
}

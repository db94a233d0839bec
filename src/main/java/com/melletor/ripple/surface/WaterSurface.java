package com.melletor.ripple.surface;

import com.threed.jpct.SimpleVector;
import com.melletor.ripple.config.MeshConfig;
import com.melletor.ripple.render.WaterVertexController;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Superficie del agua: malla de MeshConfig.gridColumns x gridRows puntos con la textura "model"
 * <p>
 * WaveSimulation escribe las alturas en la z de los puntos y WaterVertexController las lleva a la
 * malla de triángulos.
 */
public class WaterSurface extends SurfaceBase {

    /**
     * Width of the grid before WaterVertexController divides x and y by 10: 3.78 after it, what the
     * camera of WaveRenderer sees across (FOV 0.3 at 12.6 units). The points are as far apart along
     * y as along x, so the rows keep the screen's aspect ratio.
     */
    private static final float GRID_WIDTH = 37.8f;

    /** Puntos de la malla: vertexGrid.get()[columna][fila] */
    public AtomicReference<SimpleVector[][]> vertexGrid;

    public WaterSurface(AtomicReference<SimpleVector[][]> vertexGrid) {
        super((MeshConfig.gridColumns - 1) * (MeshConfig.gridRows - 1) * 2);
        this.vertexGrid = vertexGrid;

        float spacing = GRID_WIDTH / (MeshConfig.gridColumns - 1);
        SimpleVector[][] grid = new SimpleVector[MeshConfig.gridColumns][MeshConfig.gridRows];
        for (int i = 0; i < MeshConfig.gridColumns; i++) {
            for (int j = 0; j < MeshConfig.gridRows; j++) {
                grid[i][j] = new SimpleVector(i * spacing, j * spacing, 0);
            }
        }
        vertexGrid.set(grid);

        // Two triangles a cell, in the order WaterVertexController rewrites them; the texture
        // covers the whole grid once.
        float du = 1f / (MeshConfig.gridColumns - 1);
        float dv = 1f / (MeshConfig.gridRows - 1);
        for (int i = 0; i < MeshConfig.gridColumns - 1; i++) {
            for (int j = 0; j < MeshConfig.gridRows - 1; j++) {
                SimpleVector p1 = scaled(grid[i][j]);
                SimpleVector p2 = scaled(grid[i + 1][j]);
                SimpleVector p3 = scaled(grid[i][j + 1]);
                SimpleVector p4 = scaled(grid[i + 1][j + 1]);
                addTriangle(p1, i * du, j * dv, p2, (i + 1) * du, j * dv, p3, i * du, (j + 1) * dv);
                addTriangle(p3, i * du, (j + 1) * dv, p2, (i + 1) * du, j * dv, p4, (i + 1) * du, (j + 1) * dv);
            }
        }

        setTexture("model");
        build();
        getMesh().setVertexController(new WaterVertexController(grid), false);
    }

    /** A grid point at the scale of the mesh, as WaterVertexController places it. */
    private static SimpleVector scaled(SimpleVector point) {
        return new SimpleVector(point.x / 10, point.y / 10, point.z);
    }
}

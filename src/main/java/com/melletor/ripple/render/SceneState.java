package com.melletor.ripple.render;

import com.threed.jpct.Light;
import com.threed.jpct.World;
import com.melletor.ripple.config.TextureUtils;
import com.melletor.ripple.surface.SurfaceBase;

/**
 * Estado de la escena 3D - contenedor de objetos y configuración
 * <p>
 * Referenciado por:
 * - WaveRenderer: rendering y animation loop
 */
public class SceneState {

    // ================================================
    // OBJETOS 3D
    // ================================================

    /** Mundo 3D principal de jPCT (toda la escena) */
    public World world = null;

    /** Fuente de luz */
    public Light light = null;

    /** Superficie 3D del agua */
    public SurfaceBase surface;

    // ================================================
    // TEXTURAS
    // ================================================

    /** ID del recurso drawable actual para textura del agua */
    public int textureId = TextureUtils.textureResource("image1");

    // ================================================
    // CONFIGURACIÓN DE RENDERIZADO
    // ================================================

    /** Velocidad de throttling: 0=100ms, 9=10ms entre frames */
    public int speed = 4;

    /** Usar malla reducida a la mitad */
    public boolean superSpeed = false;

    /** Desactiva la simulación de ondas: el agua permanece calma */
    public boolean noWaves = false;

}

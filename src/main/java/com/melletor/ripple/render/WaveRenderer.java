package com.melletor.ripple.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.BitmapHelper;
import com.threed.jpct.util.MemoryHelper;
import com.melletor.ripple.config.MeshConfig;
import com.melletor.ripple.config.TextureUtils;
import com.melletor.ripple.surface.WaterSurface;
import com.melletor.ripple.utils.BitmapLoader;
import com.melletor.ripple.utils.GlSurface;
import com.melletor.ripple.utils.text.TextRenderer;
import com.melletor.ripple.views.OrientationSensor;

import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer para efecto de agua en fondo de pantalla
 * <p>
 * Renderiza una malla de agua que responde a toques del usuario con ondulaciones
 *
 * Dependencias:
 * - WaveSimulation: lógica de propagación de ondas
 * - FrameBuffer: buffer de renderizado
 * - TextRenderer: renderizado de texto en pantalla
 * - Texture/TextureManager: imagen que se mapea sobre la malla
 */
public class WaveRenderer implements GlSurface.Renderer {

    // ================================================
    // DATOS
    // ================================================

    /** Referencia al contexto de la aplicación */
    private Context context = null;

    /** Referencia al estado de la escena (contiene world, surface, light, etc.) */
    public SceneState state = null;

    /** Buffer de renderizado */
    public FrameBuffer frameBuffer = null;

    /** Sensor de orientación */
    public OrientationSensor orientation;

    /** Timestamp de inicio del frame actual (ms desde 1970) */
    private long frameStartTime;

    /** Timestamp de fin del frame actual (ms desde 1970) */
    private long frameEndTime;

    /** Tiempo mínimo entre frames en ms */
    private int frameInterval;

    /** Simulador de ondas del agua */
    public WaveSimulation waves = null;

    /** Contador de frames del segundo actual */
    private int fpsCounter = 0;

    /** Valor actual de FPS (actualizado cada segundo) */
    private int fpsValue = 0;

    /** Timestamp de último cálculo FPS (ms desde 1970) */
    private long fpsStartTime = System.currentTimeMillis();

    /** Renderizador de texto para mostrar los FPS */
    TextRenderer fpsTextPaint;

    /** Preferencias compartidas por defecto */
    public SharedPreferences prefs = null;

    // ================================================
    // CONSTRUCTOR
    // ================================================

    /**
     * @param ctx   Contexto de la aplicación (acceso a res, prefs, etc.)
     * @param state Estado de la escena (se mantiene referencia directa)
     */
    public WaveRenderer(Context ctx, SceneState state) {
        this.context = ctx;
        this.state = state;

        // prefs is assigned here, so the null check in reloadSettings passes on any constructed
        // renderer.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }

    // ================================================
    // RENDERIZADO Y INICIALIZACIÓN
    // ================================================

    /**
     * Recrea el framebuffer y, si la escena aún no existe, la genera
     * Se llama cuando la superficie cambia de tamaño
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        Log.d("3D", "SphereRenderer onSurfaceChanged() event.");

        // Crear/recrear buffer de renderizado (consume memoria)
        if (frameBuffer != null) frameBuffer.dispose();
        // The old buffer is disposed first so the GL memory of two framebuffers is never held at
        // once. The new buffer uses the real w x h.
        frameBuffer = new FrameBuffer(gl, w, h);

        Log.d("3D", "onSurfaceChanged Screen Size: " + w + " x " + h);

        // Guardar dimensiones y relación de aspecto para cálculos de malla
        TextureUtils.screenWidth = w;
        // The aspect ratio is fixed at 16:9 whatever h is. For example, w = 1080 gives
        // screenHeight = (int)(1080 * 1.7777778) = 1920.
        TextureUtils.screenAspect = 1.7777778f;
        TextureUtils.screenHeight = (int) (w * TextureUtils.screenAspect);

        // Regenerar escena solo si aún no existe
        if (state.world == null || state.surface == null) {
            // Settings are read before the build because the world uses textureId and superSpeed.
            // Later size changes keep the existing mesh and replace only the framebuffer.
            readSettings();
            regenerateWorld();
        }
    }

    /**
     * Llamado cuando se crea el contexto GL; no realiza ninguna acción
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    /**
     * Regenera toda la escena 3D: mundo, textura, malla de agua y cámara
     * Se llama al iniciar y cuando cambia la configuración de superSpeed
     */
    public void regenerateWorld() {

        // Does nothing while frameBuffer is null, that is, before the first onSurfaceChanged.
        Log.d("3D", "Regenerate 3D World...");

        // Asegurar que frameBuffer está disponible (necesario para renderizado)
        if (frameBuffer != null) {

            // Crear nuevo mundo 3D
            state.world = new World();
            state.world.setAmbientLight(150, 150, 150);

            // Cargar y configurar textura del agua
            uploadTexture();

            // ============================================
            // DEFINIR TAMAÑO MALLA DE AGUA
            // ============================================
            MeshConfig.updateGridSize(state.superSpeed);

            // ============================================
            // INICIALIZAR SIMULADOR DE ONDAS
            // ============================================
            waves = new WaveSimulation(this);

            // ============================================
            // CREAR SUPERFICIE DE AGUA 3D
            // ============================================

            // Referencia compartida a la malla de vértices de la superficie
            AtomicReference<SimpleVector[][]> vertices = new AtomicReference<>();
            // By this point updateGridSize and the new WaveSimulation have run, so the vertex grid
            // and the height buffers see the same MeshConfig sizes.
            state.surface = new WaterSurface(vertices);

            // Añadir la superficie al mundo
            state.surface.addToWorld(state.world);

            // ============================================
            // CONFIGURAR CÁMARA 3D
            // ============================================
            Camera cam = state.world.getCamera();
            // The FOV is set to the lower limit of this range.
            cam.setFOVLimits(0.3f, 1.5f);
            cam.setFOV(0.3f);
            // The camera aims at the surface center before it is moved and before the surface is
            // rotated.
            cam.lookAt(state.surface.getTransformedCenter());

            // Alejar la cámara para ver la superficie
            cam.moveCamera(Camera.CAMERA_MOVEOUT, 12.6f);

            // Orientar la superficie frente a la cámara
            state.surface.rotateX((float) (-Math.PI / 2f));
            state.surface.rotateY((float) (-Math.PI / 2f));
            // 0.515 rad is about 29.5 degrees.
            state.surface.rotateZ(0.515f);

        }

    }

    /**
     * Loop principal de renderizado (llamado por cada frame)
     * <p>
     * Secuencia:
     * 1. Calcular intervalo entre frames según la velocidad
     * 2. Simular propagación de ondas
     * 3. Renderizar mundo 3D al framebuffer
     * 4. Dibujar texto FPS sobre el render
     * 5. Calcular FPS actual
     * 6. Sleep si el frame fue muy rápido
     */
    @Override
    public void onDrawFrame(GL10 gl) {

        // ============================================
        // THROTTLE: Calcular intervalo entre frames según velocidad
        // speed 0 = 100ms, speed 9 = 10ms
        // ============================================
        frameInterval = 1000 / ((state.speed * 10) + 10);

        // waves and surface are both created in regenerateWorld, so waves is non-null here. With
        // no surface nothing is drawn, no sleep happens and frameStartTime is not updated.
        if (state.surface != null) {

            // Si noWaves está activo, el agua permanece calma
            if (!state.noWaves) {
                // Simular propagación de ondas
                waves.step();
            }

            // ============================================
            // RENDERIZAR ESCENA 3D
            // ============================================
            // Limpiar buffer con color negro
            frameBuffer.clear(TextureUtils.parseColor("Black"));

            // Renderizar escena completa
            state.world.renderScene(frameBuffer);
            // In jPCT, renderScene must come before draw, because draw uses the transformed and
            // lit scene.
            state.world.draw(frameBuffer);

            // ============================================
            // DIBUJAR TEXTO DE FPS EN PANTALLA
            // ============================================

            // Dibujar los FPS si hay renderizador de texto
            if (fpsTextPaint != null)
                fpsTextPaint.drawText(frameBuffer, fpsValue + " fps", 15, 65, 10, RGBColor.WHITE);

            // Mostrar el framebuffer
            frameBuffer.display();

            // ============================================
            // CALCULAR FPS (cada 1000ms)
            // ============================================
            if (System.currentTimeMillis() - fpsStartTime >= 1000) {
                // The FPS shown can lag by up to one second. The frame that closes the window is
                // counted in the next one.
                fpsValue = fpsCounter;
                fpsCounter = 0;
                fpsStartTime = System.currentTimeMillis();
            }
            fpsCounter++;

            // ============================================
            // THROTTLE: Esperar tiempo sobrante si frame fue muy rápido
            // ============================================
            frameEndTime = System.currentTimeMillis();
            // frameStartTime was taken at the end of the previous call, so delta also covers time
            // spent outside this method. For example, speed 4 gives 1000 / 50 = 20 ms, and a delta
            // of 8 ms sleeps for 12 ms. On the first frame frameStartTime is 0, so there is no
            // sleep.
            long delta = (frameEndTime - frameStartTime);
            if (delta < frameInterval) {
                try {
                    Thread.sleep(frameInterval - delta);
                } catch (InterruptedException ex) {
                    // Ignorar: la interrupción no es crítica
                }
            }
            // This is taken after the sleep, so the sleep is not counted in the next delta.
            frameStartTime = System.currentTimeMillis();

        }

    }

    /** No realiza ninguna acción */
    public void release() {

    }

    // ================================================
    // SETTINGS
    // ================================================

    /**
     * Lee todas las preferencias al iniciar
     */
    public void readSettings() {
        // These defaults match the initial values in SceneState.
        Log.d("3D", "Read Settings for first time");

        String texture = prefs.getString("texture", "image1");
        // An unknown stored name loads image1.
        state.textureId = TextureUtils.textureResource(texture);

        state.speed = prefs.getInt("speed", 4);
        state.superSpeed = prefs.getBoolean("superspeed", false);
        state.noWaves = prefs.getBoolean("nowave", false);

    }

    /**
     * Re-lee preferencias de waves, texture y speed
     * Un cambio de superSpeed requiere regenerateWorld(); un cambio de textura solo la recarga
     */
    public void reloadSettings() {

        // ============================================
        // Solo re-leer si prefs ya fue creado
        // ============================================
        if (prefs != null) {

            Log.d("3D", "Read Settings for changes ...");

            // ============================================
            // Si la escena no existe, solo leer la configuración
            // ============================================
            if ((state.world == null) || (state.surface == null)) {
                // With no scene yet there is nothing to rebuild; onSurfaceChanged builds the world
                // from these values.
                readSettings();
                return;
            }

            int newTextureId = TextureUtils.textureResource(prefs.getString("texture", "image1"));
            state.speed = prefs.getInt("speed", 4);
            boolean newSuperSpeed = prefs.getBoolean("superspeed", false);
            state.noWaves = prefs.getBoolean("nowave", false);

            // ============================================
            // superSpeed requiere regenerar mundo porque cambia malla
            // ============================================
            if (newSuperSpeed != state.superSpeed) {
                // textureId is assigned before the rebuild so that uploadTexture inside
                // regenerateWorld loads the new image. The return skips the texture-only branch.
                state.superSpeed = newSuperSpeed;
                state.textureId = newTextureId;
                regenerateWorld();
                return;
            }

            // speed and noWaves are already applied by the assignments above, and a changed
            // texture needs only a re-upload.
            if (state.textureId != newTextureId) {
                Log.d("3D", "Solo aplica textura!");
                // ============================================
                // Cambia solo la textura
                // ============================================
                state.textureId = newTextureId;
                uploadTexture();
                return;
            }

        }

    }

    /**
     * Carga textura desde recursos, la reescala y registra en TextureManager.
     * Si ya existe, la reemplaza en vez de añadir nueva
     */
    private void uploadTexture() {

        // Limpiar memoria (forzar garbage collection)
        System.gc();

        // Cargar bitmap del recurso almacenado en drawable
        Bitmap bmp = BitmapLoader.loadBitmap(context.getResources(), state.textureId, 512, 1024);

        // Reescalar a 512x1024
        Bitmap rescaled = BitmapHelper.rescale(bmp, 512, 1024);

        // Crear textura con canal alfa
        Texture texture = new Texture(rescaled, true);

        // Registrar o reemplazar en TextureManager (nombre interno: "model")
        if (TextureManager.getInstance().containsTexture("model")) {
            // Replacing under the same name "model" means anything that references that name picks
            // up the new image without being reassigned.
            TextureManager.getInstance().replaceTexture("model", texture);
        } else {
            TextureManager.getInstance().addTexture("model", texture);
        }

        // Intentar comprimir textura para ahorrar memoria
        try {
            // If compress throws, compact is also skipped, and the textures stay uncompressed.
            TextureManager.getInstance().compress();
            MemoryHelper.compact();
        } catch (Exception ex) {
            // Falla silenciosa: texturas se quedarán sin comprimir
        }

        // Liberar el bitmap reescalado
        rescaled.recycle();

    }

    /**
     * Cicla a la siguiente textura y la guarda en preferencias
     *
     * @param ctx Contexto (no se usa)
     */
    public void cycleTexture(Context ctx) {

        // If an exception is thrown after textureId changes, the state keeps the new id even
        // though the upload did not finish.
        System.gc();
        try {
            // Obtener siguiente textura en la secuencia
            state.textureId = TextureUtils.nextTexture(state.textureId);

            // Guardar en preferencias para persistencia
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // The texture is stored by name, so readSettings can map it back through
            // textureResource.
            prefsEditor.putString("texture", TextureUtils.textureName(state.textureId));
            // commit writes synchronously, before the texture is reloaded.
            prefsEditor.commit();

            // Recargar textura
            uploadTexture();

        } catch (Exception ex) {
            System.gc();
        }
    }

}

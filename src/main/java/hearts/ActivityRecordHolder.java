/*
 * Keeps a locked list of floating hearts that emitHeart fills from any thread and onDrawFrame
 * walks once per frame on the GL thread. Each heart's position, size, sway and fade are worked out
 * from the time since it was emitted, the current config and the surface size, so no per-heart
 * motion is stored. onSurfaceCreated must run before drawing, since it builds the shader program
 * and marks every texture for re-upload. onSurfaceChanged supplies the size that turns pixels into
 * device units.
 */
package hearts;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The hearts renderer. Each emitted heart starts at the bottom centre, rises at the configured
 * speed (screen heights a second), sways sideways within the configured spread and fades out as
 * it reaches the top, where it is dropped. Drawing happens on the surface's GL thread; emitHeart
 * and applyConfig may be called from any thread.
 */
public final class ActivityRecordHolder implements GLSurfaceView.Renderer {
    public static final ConfigDefaults Companion = new ConfigDefaults();

    /**
     * Places the unit quad: each corner becomes uRect.xy plus its position times uRect.zw, so one
     * quad serves every heart with only a uniform change.
     */
    private static final String VERTEX_SHADER =
            "attribute vec2 aPos;\n"
            + "attribute vec2 aUv;\n"
            + "uniform vec4 uRect;\n"
            + "varying vec2 vUv;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(uRect.x + aPos.x * uRect.z, uRect.y + aPos.y * uRect.w, 0.0, 1.0);\n"
            + "  vUv = aUv;\n"
            + "}\n";
    /**
     * Multiplies the texture's own alpha by uAlpha, so see-through bitmap edges stay see-through
     * while the whole heart fades.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform float uAlpha;\n"
            + "varying vec2 vUv;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(uTexture, vUv);\n"
            + "  gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
            + "}\n";
    /** One quad from (0,0) to (1,1), as x, y, u, v; v is flipped because bitmaps start at the top. */
    private static final float[] QUAD = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f, 0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    /**
     * Fixed emission data plus a texture made on demand, where a texture of 0 means not yet
     * uploaded on the current surface.
     */
    private static final class Heart {
        final Bitmap bitmap;
        final int width;
        final int height;
        final int id;
        final float scale;
        final long startMillis;
        /**
         * The phase is a random start angle in [0, 2π), so hearts emitted together don't sway in
         * step; the direction, 1 or -1, mirrors the swing.
         */
        final float swayPhase;
        final float swayDirection;
        int texture;

        Heart(Bitmap bitmap, int width, int height, int id, float scale, long startMillis, float swayPhase, float swayDirection) {
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
            this.id = id;
            this.scale = scale;
            this.startMillis = startMillis;
            this.swayPhase = swayPhase;
            this.swayDirection = swayDirection;
        }
    }

    public final Context context;
    /**
     * Guarded by its own monitor, since emitHeart and heartCount run on other threads while
     * onDrawFrame iterates and removes.
     */
    private final ArrayList<Heart> hearts = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Volatile, so a config set from another thread is seen by the next frame without locking.
     */
    private volatile HeartsConfig config = Companion.getDEFAULT_CONFIG();
    private final FloatBuffer quad;
    private int program;
    /**
     * The sizes start at 1 and are clamped to at least 1, so the size divisions in onDrawFrame
     * never divide by zero.
     */
    private int surfaceWidth = 1;
    private int surfaceHeight = 1;

    public ActivityRecordHolder(Context context) {
        this.context = context;
        // GL reads vertex data from a direct buffer in native byte order, at 4 bytes a float.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    public void applyConfig(HeartsConfig config) {
        this.config = config;
    }

    public HeartsConfig getConfig() {
        return config;
    }

    /** Adds a heart of the bitmap, drawn width by height pixels times scale. */
    public void emitHeart(Bitmap bitmap, int width, int height, int id, float scale) {
        synchronized (hearts) {
            // The start time uses uptime, the same clock onDrawFrame reads, so progress measures
            // elapsed uptime.
            hearts.add(new Heart(bitmap, width, height, id, scale, SystemClock.uptimeMillis(),
                    random.nextFloat() * 6.2831855f, random.nextBoolean() ? 1f : -1f));
        }
    }

    /** The hearts still floating. */
    public int heartCount() {
        synchronized (hearts) {
            return hearts.size();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig eglConfig) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Textures of the old surface are gone with it.
        synchronized (hearts) {
            for (Heart heart : hearts) {
                heart.texture = 0;
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        surfaceWidth = Math.max(1, width);
        surfaceHeight = Math.max(1, height);
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPos");
        int uv = GLES20.glGetAttribLocation(program, "aUv");
        // Each vertex is four floats (16 bytes): positions start at float 0 and texture
        // coordinates at float 2, with the same stride.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(uv, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(uv);
        int rect = GLES20.glGetUniformLocation(program, "uRect");
        int alpha = GLES20.glGetUniformLocation(program, "uAlpha");
        // Read once, so the whole frame uses one config even if applyConfig runs mid-frame.
        HeartsConfig current = config;
        long now = SystemClock.uptimeMillis();
        synchronized (hearts) {
            Iterator<Heart> iterator = hearts.iterator();
            while (iterator.hasNext()) {
                Heart heart = iterator.next();
                // The fraction of the rise done: at speed 1, 500 ms after emission gives 0.5,
                // while speed 2 would give 1 and end the heart.
                float progress = (now - heart.startMillis) / 1000f * current.speed;
                if (progress >= 1f) {
                    if (heart.texture != 0) {
                        GLES20.glDeleteTextures(1, new int[] {heart.texture}, 0);
                    }
                    iterator.remove();
                    continue;
                }
                if (heart.texture == 0) {
                    heart.texture = upload(heart.bitmap);
                }
                // Sizes in normalised device units (the surface spans 2 in each direction).
                float w = 2f * heart.width * heart.scale * current.scale / surfaceWidth;
                float h = 2f * heart.height * heart.scale * current.scale / surfaceHeight;
                // The sine turns one full cycle over the whole rise, and its amplitude is spread
                // times half a heart width: 0.1 with spread 1 and w = 0.2.
                float sway = (float) Math.sin(heart.swayPhase + progress * 6.2831855f) * heart.swayDirection
                        * current.spread * w * 0.5f;
                float x = -w / 2f + sway;
                // y is the quad's bottom edge: at progress 0 it is -1 - h, just below the surface,
                // and at progress 1 it is 1, just past the top, so the heart travels 2 + h in all.
                float y = -1f + progress * (2f + h) - h;
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, heart.texture);
                GLES20.glUniform4f(rect, x, y, w, h);
                // Fades linearly, so progress 0.5 draws at half opacity.
                GLES20.glUniform1f(alpha, 1f - progress);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Uses linear filtering and clamped edges, and texImage2D takes the size and format from the
     * bitmap; it needs the GL thread's current context.
     */
    private static int upload(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textures[0];
    }
}

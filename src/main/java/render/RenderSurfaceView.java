package render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * An OpenGL ES 2 surface view with its surface settings (colour, depth and stencil bits,
 * multisampling, transparency, frame rate) kept in fields that subclasses read from attributes.
 * setSurfaceRenderer starts drawing with the renderer, continuously.
 */
public class RenderSurfaceView extends GLSurfaceView implements RenderSurface {
    protected double frameRate = 60.0;
    protected int multisampleCount;
    protected ConfigMode configMode = ConfigMode.NONE;
    protected boolean isTransparent;
    protected int redBits = 5;
    protected int greenBits = 6;
    protected int blueBits = 5;
    protected int alphaBits;
    protected int depthBits = 16;
    protected int stencilBits;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    /** A transparent surface keeps an alpha channel and lets the views behind it show through. */
    public void setTransparent(boolean transparent) {
        this.isTransparent = transparent;
        if (transparent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    public void setSurfaceRenderer(GLSurfaceView.Renderer renderer) {
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }
}

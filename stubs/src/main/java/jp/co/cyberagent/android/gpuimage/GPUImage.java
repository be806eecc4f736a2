// Stand-in for GPUImage's GPUImage: draws the camera preview on its GLSurfaceView unfiltered, as the filter renderer is not here.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a camera preview on a GLSurfaceView without any filter. setGLSurfaceView must come before
 * setUpCamera, because setUpCamera asks the stored view for a render. The camera and flip flags go
 * to the renderer, which attaches the camera to an external texture on the GL thread, starts its
 * preview and redraws whenever a new frame arrives. The flip flags mirror the full-screen quad
 * through the scale uniform.
 */
public class GPUImage {

    private final CameraRenderer renderer = new CameraRenderer();
    private GLSurfaceView surfaceView;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    /** Draws on view from now on. */
    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
        renderer.view = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(renderer);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /** Starts camera's preview on the view, turned by degrees and mirrored as asked. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.setDisplayOrientation(degrees);
        renderer.flipHorizontal = flipHorizontal;
        renderer.flipVertical = flipVertical;
        renderer.pendingCamera = camera;
        surfaceView.requestRender();
    }

    /** Keeps the filter; the preview is drawn unfiltered. */
    public void setFilter(GPUImageFilter filter) {
        // The real GPUImage draws the preview through the filter it is given. This stub only
        // stores the filter and never reads it, so every frame is drawn unfiltered.
        this.filter = filter;
    }

    /** Draws the camera's frames, through a SurfaceTexture, over the whole view. */
    private static final class CameraRenderer implements GLSurfaceView.Renderer {

        private static final String VERTEX_SHADER = "attribute vec2 position;\n"
                + "attribute vec4 texCoord;\n"
                + "uniform mat4 texMatrix;\n"
                + "uniform vec2 scale;\n"
                + "varying vec2 coord;\n"
                + "void main() {\n"
                + "  gl_Position = vec4(position * scale, 0.0, 1.0);\n"
                + "  coord = (texMatrix * texCoord).xy;\n"
                + "}\n";
        private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 coord;\n"
                + "uniform samplerExternalOES frame;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(frame, coord);\n"
                + "}\n";
        /** x, y, s, t of the four corners, as a triangle strip. */
        private static final float[] QUAD = {
                -1f, -1f, 0f, 0f,
                1f, -1f, 1f, 0f,
                -1f, 1f, 0f, 1f,
                1f, 1f, 1f, 1f,
        };

        volatile GLSurfaceView view;
        volatile Camera pendingCamera;
        volatile boolean flipHorizontal;
        volatile boolean flipVertical;

        private final float[] texMatrix = new float[16];
        private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
        private Camera camera;
        private SurfaceTexture surfaceTexture;
        private int program;

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(textures[0]);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture texture) {
                    view.requestRender();
                }
            });
            // A new context has a new texture: the camera shown before is moved onto it.
            if (pendingCamera == null && camera != null) {
                pendingCamera = camera;
            }
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            Camera next = pendingCamera;
            if (next != null) {
                pendingCamera = null;
                camera = next;
                try {
                    next.setPreviewTexture(surfaceTexture);
                    next.startPreview();
                } catch (IOException | RuntimeException e) {
                    Log.e("GPUImage", "cannot start the camera preview", e);
                }
            }
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);

            GLES20.glUseProgram(program);
            int position = GLES20.glGetAttribLocation(program, "position");
            int texCoord = GLES20.glGetAttribLocation(program, "texCoord");
            quad.position(0);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
            quad.position(2);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(position);
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "texMatrix"), 1, false, texMatrix, 0);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "scale"),
                    flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "frame"), 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(position);
            GLES20.glDisableVertexAttribArray(texCoord);
        }

        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}

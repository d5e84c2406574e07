/*
 * Keeps two lazily created managers for GL resources, each holding a list of entries tagged with
 * the class name of the renderer that registered them. addResource uploads a texture and registers
 * it, copying state from any entry with the same textureName. releaseResources frees the current
 * renderer's entries, as shaders for kind 0 and as textures for any other kind. It then makes the
 * last pending renderer current and queues a task on it, or clears the list if none is pending.
 * currentTask and pendingTasks are inherited state that both methods rely on.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.resource.ResourceManager;
import app.scene.Renderer;
import app.scene.RendererTask;
import app.texture.AuxWebFragment;
import app.texture.BitmapTexture;
import app.texture.TextureException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public final class GlResourceManager extends ResourceManager {

	/**
	 * instance1 is built with kind 0 and instance2 with kind 1.
	 */
	public static GlResourceManager instance1;
	public static GlResourceManager instance2;
	public List items;
	public final int kind;

	/**
	 * kind picks the branch in releaseResources. The lists are not created here, so a manager
	 * built directly has null items.
	 */
	public GlResourceManager(int x) {
		super(0);
		kind = x;
	}

	public static GlResourceManager getPrimary() {
		if (instance1 == null) {
			instance1 = new GlResourceManager(0);
			instance1.items = Collections.synchronizedList(new CopyOnWriteArrayList());
			instance1.pendingTasks = Collections.synchronizedList(new CopyOnWriteArrayList());
		}
		return instance1;
	}

	public static GlResourceManager getSecondary() {
		if (instance2 == null) {
			instance2 = new GlResourceManager(1);
			instance2.items = Collections.synchronizedList(new CopyOnWriteArrayList());
			instance2.pendingTasks = Collections.synchronizedList(new CopyOnWriteArrayList());
		}
		return instance2;
	}

	/**
	 * Without reload, an entry that is the same object returns at once. A different object with
	 * the same textureName copies state from each match, and the owner is set to the current
	 * renderer's class, which requires currentTask to be a Renderer. A TextureException from
	 * upload is rethrown unchecked. Only a non-reload adds the entry, so a reload never duplicates
	 * one.
	 */
	public void addResource(AuxWebFragment texture, boolean reload) {
		List resources = this.items;
		if(!reload) {
			int count = resources.size();

			for(int index = 0; index < count; ++index) {
				if(((AuxWebFragment)resources.get(index)).textureName.equals(texture.textureName)) {
					if(resources.get(index) == texture) {
						return;
					}

					texture.copyFrom((AuxWebFragment)resources.get(index));
				}
			}

			texture.ownerName = ((Renderer)currentTask).getClass().toString();
		}

		try {
			texture.upload();
		} catch (TextureException exception) {
			throw new RuntimeException(exception);
		}

		if(!reload) {
			resources.add(texture);
		}
	}

	/**
	 * Each entry is uploaded again with reload set, which keeps its owner and its place in the
	 * list.
	 */
	public void reloadAll() {
		Iterator iterator = this.items.iterator();

		while(iterator.hasNext()) {
			AuxWebFragment texture = (AuxWebFragment)iterator.next();
			this.addResource(texture, true);
		}

	}

	// Frees the resources owned by the current renderer, then hands over to the last pending one.
	public final void releaseResources() {
		// Kind 0 treats entries as MaterialShader; every other kind treats them as textures.
		switch(this.kind) {
			case 0:
				List shaders = this.items;
				int index = 0;
				int count = shaders.size();

				while(index < count) {
					MaterialShader shader = (MaterialShader)shaders.get(index);
					String owner = shader.ownerName;
					if(owner != null && owner.equals(((Renderer)currentTask).getClass().toString())) {
						ArrayList fragments = shader.shaderFragments;
						if(fragments != null) {
							fragments.clear();
						}

						boolean hasContext;
						// GL objects are deleted only while an EGL context is current. Without
						// one, the shader is still dropped from the list.
						if(((EGL10)EGLContext.getEGL()).eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT) {
							hasContext = true;
						} else {
							hasContext = false;
						}

						if(hasContext) {
							GLES20.glDeleteShader(shader.vertexShaderHandle);
							GLES20.glDeleteShader(shader.fragmentShaderHandle);
							GLES20.glDeleteProgram(shader.programHandle);
						}

						// Stepping index and count back makes the element that shifted into this
						// slot get checked next. For example, removing index 2 of 5 re-examines
						// index 2 with count 4.
						shaders.remove(index);
						--index;
						--count;
					}

					++index;
				}

				// The last pending renderer becomes current and gets task code 2. It is not
				// removed from pendingTasks here.
				if(((List)this.pendingTasks).size() > 0) {
					List renderers = (List)this.pendingTasks;
					currentTask = (Renderer)renderers.get(renderers.size() - 1);
					Renderer renderer = (Renderer)currentTask;
					renderer.queueTask(new RendererTask(renderer, 2));
				} else {
					shaders.clear();
				}
				break;
			default:
				List textures = this.items;
				int position = 0;

				try {
					int size = textures.size();
					// The array is sized for the worst case. Only the first `released` ids are
					// passed to glDeleteTextures.
					int[] textureIds = new int[size];
					int released = 0;
	
					while(true) {
						if(position >= size) {
							int frameCount = Renderer.frameCount;
							boolean hasCurrentContext;
							if(((EGL10)EGLContext.getEGL()).eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT) {
								hasCurrentContext = true;
							} else {
								hasCurrentContext = false;
							}
	
							if(hasCurrentContext) {
								GLES20.glDeleteTextures(released, textureIds, 0);
							}
	
							List pending;
							if(((List)this.pendingTasks).size() > 0) {
								pending = (List)this.pendingTasks;
								currentTask = (Renderer)pending.get(pending.size() - 1);
								Renderer next = (Renderer)currentTask;
								// The texture branch hands over with task code 0, where the shader
								// branch uses 2.
								next.queueTask(new RendererTask(next, 0));
							} else {
								textures.clear();
							}
							break;
						}
	
						AuxWebFragment texture = (AuxWebFragment)textures.get(position);
						// Every texture owned by the current renderer is cast to BitmapTexture,
						// and its bitmap is recycled and nulled.
						if(texture.ownerName.equals(((Renderer)currentTask).getClass().toString())) {
							BitmapTexture bitmapTexture = (BitmapTexture)texture;

							Bitmap bitmap = bitmapTexture.bitmap;
							if(bitmap != null) {
								bitmap.recycle();
								bitmapTexture.bitmap = null;
							}
	
							// The id is collected for a single batched delete once the loop ends.
							textureIds[released++] = texture.textureId;
							textures.remove(position);
							--position;
							--size;
						}
	
						++position;
					}
				} catch (TextureException exception) {
					throw new RuntimeException(exception);
				}
		}

	}
}

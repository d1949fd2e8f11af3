// Stand-in renderer for the host: this machine has no GL. It draws nothing and answers as a
// working GL ES 2.0 would: shaders compile and programs link, new objects get increasing handles,
// uniforms are found, framebuffers are complete; other queries answer 0 and strings are empty.
package com.dorrivan.start;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {
	private static final AtomicInteger handles = new AtomicInteger();

	private StandInGL() {
	}

	public static GL20 gl20() {
		return create(GL20.class);
	}

	public static GL10 gl10() {
		return create(GL10.class);
	}

	private static <T> T create(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "glCreateShader": case "glCreateProgram": case "glGenBuffer":
						case "glGenTexture": case "glGenFramebuffer": case "glGenRenderbuffer":
						case "glGetUniformLocation":
							return handles.incrementAndGet();
						case "glGetShaderiv": case "glGetProgramiv":
							int status = (int) args[1] == GL20.GL_COMPILE_STATUS
									|| (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0;
							((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), status);
							return null;
						case "glCheckFramebufferStatus":
							return GL20.GL_FRAMEBUFFER_COMPLETE;
						default:
							return zero(method.getReturnType());
					}
				}));
	}

	private static Object zero(Class<?> type) {
		if (type == String.class) return "";
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		return null;
	}
}
